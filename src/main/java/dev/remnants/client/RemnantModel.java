package dev.remnants.client;

import dev.remnants.entity.RemnantEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_591;
import net.minecraft.class_630;

/**
 * The Remnant's body: the player-shaped model wearing its owner's skin, posed by the animation state the
 * server syncs ({@link RemnantEntity#getAnim()}) and by its raised shield.
 */
@Environment(EnvType.CLIENT)
public class RemnantModel extends class_591<RemnantEntity> {
    /** Soul glow of an ordinary Remnant. */
    private static final int SOUL_TINT = 0x7FE8E2;
    /** Brighter glow while empowered. */
    private static final int EMPOWERED_TINT = 0xB8FFF6;
    /** Colder glow of an illusion. */
    private static final int ILLUSION_TINT = 0x8FA8FF;

    /** ARGB the body is drawn with this frame; the renderer sets it before each draw. */
    int color = 0xFFFFFFFF;

    public RemnantModel(class_630 root) {
        super(root, false);
    }

    /**
     * RGB of the Remnant's soul light, drawn on its crown and relics: a forgotten Remnant takes its variant's
     * tint (NONE included), an empowered one the bright glow, an illusion the cold one.
     */
    public static int tintOf(RemnantEntity entity) {
        if (entity.isForgotten()) {
            return entity.getVariant().tint & 0xFFFFFF;
        }
        if (entity.isIllusion()) return ILLUSION_TINT;
        return entity.isEmpowered() ? EMPOWERED_TINT : SOUL_TINT;
    }

    @Override
    public void method_2819(RemnantEntity entity, float limbSwing, float limbSwingAmount, float age, float headYaw,
            float headPitch) {
        super.method_2819(entity, limbSwing, limbSwingAmount, age, headYaw, headPitch);
        float sway = class_3532.method_15374(age * 0.3F);
        switch (entity.getAnim()) {
            case RemnantEntity.ANIM_RAISE -> {
                // Both arms lifted overhead, calling the dead up.
                field_3401.field_3654 = -2.8F;
                field_27433.field_3654 = -2.8F;
                field_3401.field_3674 = 0.25F;
                field_27433.field_3674 = -0.25F;
            }
            case RemnantEntity.ANIM_NOVA -> {
                // Arms thrown wide.
                field_3401.field_3654 = 0.0F;
                field_27433.field_3654 = 0.0F;
                field_3401.field_3674 = 1.3F;
                field_27433.field_3674 = -1.3F;
            }
            case RemnantEntity.ANIM_STANCE -> {
                // Weapon forward, guard hand back.
                field_3401.field_3654 = -0.7F;
                field_27433.field_3654 = -0.3F;
                field_3391.field_3654 = 0.1F;
            }
            case RemnantEntity.ANIM_CHARGE -> {
                // Leaning into the run, arms swept back.
                field_3391.field_3654 = 0.35F;
                field_3398.field_3654 -= 0.2F;
                field_3401.field_3654 = 0.9F;
                field_27433.field_3654 = 0.9F;
            }
            case RemnantEntity.ANIM_STUNNED -> {
                // Head lolling, arms hanging, swaying on its feet.
                field_3398.field_3654 = 0.6F;
                field_3398.field_3674 = sway * 0.2F;
                field_3401.field_3654 = 0.1F;
                field_27433.field_3654 = 0.1F;
                field_3391.field_3674 = sway * 0.08F;
            }
            case RemnantEntity.ANIM_CAST -> {
                // Casting hand raised high, swaying with the spell.
                field_3401.field_3654 = -2.6F + sway * 0.15F;
                field_3401.field_3675 = -0.2F;
                field_27433.field_3654 = -0.5F;
            }
            case RemnantEntity.ANIM_AIM -> {
                // Bow drawn along the look direction.
                float yaw = headYaw * ((float) Math.PI / 180F);
                float pitch = headPitch * ((float) Math.PI / 180F);
                field_3401.field_3654 = -(float) Math.PI / 2F + pitch;
                field_3401.field_3675 = -0.1F + yaw;
                field_27433.field_3654 = -(float) Math.PI / 2F + pitch;
                field_27433.field_3675 = 0.5F + yaw;
            }
            case RemnantEntity.ANIM_ROAR -> {
                // Head thrown back, arms out and down.
                field_3398.field_3654 = -0.6F;
                field_3401.field_3654 = -0.4F;
                field_27433.field_3654 = -0.4F;
                field_3401.field_3674 = 0.7F;
                field_27433.field_3674 = -0.7F;
            }
            case RemnantEntity.ANIM_DORMANT -> {
                // Slumped and still.
                field_3398.field_3654 = 0.8F;
                field_3398.field_3675 = 0.0F;
                field_3391.field_3654 = 0.3F;
                field_3401.field_3654 = 0.2F;
                field_27433.field_3654 = 0.2F;
            }
            case RemnantEntity.ANIM_WINDUP -> {
                // Weapon drawn back over the shoulder.
                field_3401.field_3654 = -2.9F;
                field_3401.field_3675 = 0.3F;
                field_3391.field_3675 = 0.3F;
            }
            case RemnantEntity.ANIM_RECOVER -> {
                // Arms dropped after the swing, body bent.
                field_3401.field_3654 = 0.3F;
                field_27433.field_3654 = 0.2F;
                field_3391.field_3654 = 0.15F;
            }
            default -> { }
        }
        if (entity.isShieldUp()) {
            // Off hand brought across the chest.
            field_27433.field_3654 = -0.9F;
            field_27433.field_3675 = 0.5F;
        }
        field_3394.method_17138(field_3398);
        field_3483.method_17138(field_3391);
        field_3486.method_17138(field_3401);
        field_3484.method_17138(field_27433);
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        super.method_2828(matrices, vertices, light, overlay, multiply(color, this.color));
    }

    private static int multiply(int a, int b) {
        int alpha = (a >>> 24) * (b >>> 24) / 255;
        int red = (a >> 16 & 0xFF) * (b >> 16 & 0xFF) / 255;
        int green = (a >> 8 & 0xFF) * (b >> 8 & 0xFF) / 255;
        int blue = (a & 0xFF) * (b & 0xFF) / 255;
        return alpha << 24 | red << 16 | green << 8 | blue;
    }
}
