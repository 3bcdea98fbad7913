package dev.remnants.client.crypt;

import dev.remnants.entity.SoulTetherEntity;
import dev.remnants.registry.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;

import org.joml.Matrix4f;

/**
 * Draws the Soul Tether's hook and the chain between it and its thrower's hand.
 */
@Environment(EnvType.CLIENT)
public class SoulTetherRenderer extends class_897<SoulTetherEntity> {

    private static final class_2960 CHAIN =
            class_2960.method_60656("textures/block/chain.png");

    /** Half-thickness of the ribbon, in blocks. */
    private static final float HALF_WIDTH = 0.09375f;

    /** The hook is the Mimic Tongue item. */
    private final class_1799 hook = new class_1799(ModItems.MIMIC_TONGUE);

    public SoulTetherRenderer(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public void method_3936(SoulTetherEntity tether, float yaw, float partial, class_4587 pose,
                       class_4597 buffers, int light) {
        class_1297 owner = tether.method_24921();
        // The chain runs from this interpolated position to the hand. Its vertices are relative to
        // the entity origin, which the pose already sits at.
        class_243 mouth = tether.method_30950(partial);

        // The hook at the rope's end: the Mimic Tongue, tilted with the camera pitch.
        pose.method_22903();
        pose.method_22907(class_7833.field_40716.rotationDegrees(-field_4676.field_4686.method_19330()));
        pose.method_22905(0.6f, 0.6f, 0.6f);
        class_310.method_1551().method_1480().method_23178(hook, class_811.field_4318,
                15728880, class_4608.field_21444,
                pose, buffers, tether.method_37908(), tether.method_5628());
        pose.method_22909();

        // A null or non-player owner gets only the hook, with no chain.
        if (owner instanceof class_1657 player) {
            class_243 hand = handPos(player, partial);
            class_243 chain = hand.method_1020(mouth);

            class_4588 vc = buffers.getBuffer(class_1921.method_23578(CHAIN));
            float len = (float) chain.method_1033();
            // For example, a 3-block rope gives vEnd 6.
            float vEnd = len * 2f; // the texture repeats twice per block of rope
            Matrix4f m = pose.method_23760().method_23761();

            // Two crossed ribbons, so the chain reads as a strand from any angle.
            class_243 side = chain.method_1036(new class_243(0, 1, 0));
            // A squared length under 1.0E-4 means the side vector is shorter than 0.01 blocks.
            if (side.method_1027() < 1.0E-4) side = new class_243(1, 0, 0); // vertical rope
            side = side.method_1029().method_1021(HALF_WIDTH);
            // Perpendicular to both the rope and side, so the two ribbons cross at right angles.
            // Each is 2 * HALF_WIDTH = 0.1875 wide.
            class_243 flat = chain.method_1036(side).method_1029().method_1021(HALF_WIDTH);
            strip(vc, m, pose, class_243.field_1353, chain, side, vEnd, light);
            strip(vc, m, pose, class_243.field_1353, chain, flat, vEnd, light);
        }

        super.method_3936(tether, yaw, partial, pose, buffers, light);
    }

    /**
     * One ribbon: a single quad from a to b, offset either side by off.
     */
    private static void strip(class_4588 vc, Matrix4f m, class_4587 pose,
            class_243 a, class_243 b, class_243 off, float vEnd, int light) {
        int full = 15728880;
        // The tether end is lit at full brightness and the hand end uses the entity's light. The
        // four corners go round the quad in order.
        vertex(vc, m, pose, a.method_1020(off), 0, 0, full);
        vertex(vc, m, pose, a.method_1019(off), HALF_WIDTH * 2f, 0, full);
        vertex(vc, m, pose, b.method_1019(off), HALF_WIDTH * 2f, vEnd, light);
        vertex(vc, m, pose, b.method_1020(off), 0, vEnd, light);
    }

    private static void vertex(class_4588 vc, Matrix4f m, class_4587 pose,
            class_243 p, float u, float v, int light) {
        // The normal is always straight up, whatever way the ribbon faces.
        vc.method_22918(m, (float) p.field_1352, (float) p.field_1351, (float) p.field_1350)
                .method_1336(205, 235, 255, 255)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(pose.method_23760(), 0, 1, 0);
    }

    /**
     * The world position of the "throwing hand" — first-person it's measured from
     * the eye position so the chain starts at the held binding (fixed on screen),
     * otherwise from the shoulder offset to the throwing side and slightly forward.
     */
    private class_243 handPos(class_1657 player, float partial) {
        // The side is the main arm, mirrored when the Soul Tether is not in the main hand.
        int sign = player.method_6068() == class_1306.field_6183 ? 1 : -1;
        if (!player.method_6047().method_31574(ModItems.SOUL_TETHER)) sign = -sign;
        // Body yaw is interpolated between the last two ticks, then converted from degrees to
        // radians.
        float bodyYaw = class_3532.method_16439(partial, player.field_6220, player.field_6283) * (float) (Math.PI / 180.0);

        // Only the local player in a first-person camera uses the eye anchor. Other players are
        // placed from their body.
        boolean firstPerson = field_4676.field_4692.method_31044().method_31034()
                && player == class_310.method_1551().field_1724;
        if (firstPerson) {
            // Anchor to the eye position so it tracks the view.
            class_243 look = player.method_5828(partial);
            class_243 right = look.method_1036(new class_243(0, 1, 0)).method_1029();
            // From the eye: 0.6 along the view, 0.32 toward the throwing side, 0.32 down.
            return player.method_5836(partial)
                    .method_1019(look.method_1021(0.6))
                    .method_1019(right.method_1021(0.32 * sign))
                    .method_1031(0, -0.32, 0);
        }

        double sin = class_3532.method_15374(bodyYaw);
        double cos = class_3532.method_15362(bodyYaw);
        // From the feet: 0.35 to the side and 0.4 forward along body yaw, at 1.15 high, or 0.95
        // when sneaking.
        return player.method_30950(partial).method_1031(
                -cos * 0.35 * sign - sin * 0.4,
                player.method_18276() ? 0.95 : 1.15,
                -sin * 0.35 * sign + cos * 0.4);
    }

    @Override
    public class_2960 method_3931(SoulTetherEntity entity) {
        return CHAIN;
    }
}
