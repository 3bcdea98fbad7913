/*
 * Renders the Bell of Rest body as a single baked model, rotated about a hinge point rather than
 * the block centre. Each frame starts from zero tilt. If the bell is shaking, a decaying swing is
 * put on one axis, picked by the clicked side. At night a small sway driven by world time is added
 * to the x tilt. The pose is pushed, pivoted, drawn and popped, so the rotation does not leak into
 * later rendering.
 */
package dev.remnants.client.crypt;

import dev.remnants.RemnantsMod;
import dev.remnants.block.entity.BellOfRestBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4722;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/** Swings the bell body about its hinge. While shaking, the swing decays over
 * {@code ticks} and tilts away from the clicked side; at night a slow, faint
 * sway is added on top. */
@Environment(EnvType.CLIENT)
public class BellOfRestRenderer implements class_827<BellOfRestBlockEntity> {

    public static final class_2960 BODY = RemnantsMod.id("block/bell_of_rest_body");

    /** hinge height of the bell body */
    private static final float PIVOT_Y = 0.84375F;

    public BellOfRestRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(BellOfRestBlockEntity bell, float partialTick, class_4587 pose,
                       class_4597 buffers, int light, int overlay) {
        float xRot = 0F;
        float zRot = 0F;

        if (bell.shaking) {
            float time = bell.ticks + partialTick;
            // The oscillating term is divided by 4 + time/3, so the amplitude shrinks as ticks
            // grow: the divisor is 4 at time 0 and 14 at time 30. HUM strength scales the whole
            // swing to 0.35.
            float swing = class_3532.method_15374(time / (float) Math.PI)
                    / (4.0F + time / 3.0F)
                    * (bell.strength == BellOfRestBlockEntity.HUM ? 0.35F : 1.0F);
            // Each of the four listed sides sets one axis with a fixed sign; any other side leaves
            // the shake tilt at zero.
            switch (bell.clickDirection) {
                case field_11043 -> xRot = -swing;
                case field_11035 -> xRot = swing;
                case field_11034 -> zRot = -swing;
                case field_11039 -> zRot = swing;
                default -> {
                }
            }
        }
        // The world can be null, for example before the entity is placed, so the sway is skipped
        // then.
        if (bell.night && bell.method_10997() != null) {
            xRot += class_3532.method_15374((bell.method_10997().method_8510() + partialTick) * 0.05F) * 0.03F;
        }

        pose.method_22903();
        // Translating to the pivot, rotating, then translating back makes both rotations turn
        // about (0.5, PIVOT_Y, 0.5) instead of the model origin.
        pose.method_46416(0.5F, PIVOT_Y, 0.5F);
        pose.method_22907(class_7833.field_40714.rotation(xRot));
        pose.method_22907(class_7833.field_40718.rotation(zRot));
        pose.method_46416(-0.5F, -PIVOT_Y, -0.5F);

        class_1087 model = class_310.method_1551()
                .method_1554().getModel(BODY);
        // Drawn untinted (1, 1, 1) with the block's light.
        class_310.method_1551().method_1541().method_3350()
                .method_3367(pose.method_23760(), buffers.getBuffer(class_4722.method_24074()),
                        null, model, 1.0F, 1.0F, 1.0F, light, class_4608.field_21444);
        pose.method_22909();
    }
}
