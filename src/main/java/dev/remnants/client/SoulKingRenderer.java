/*
 * Renders the Soul King mob by adding a glow layer and a weapon layer to the base model, and
 * during the summoning intro also draws the ritual scene from SoulKingRitual. The entity's intro
 * counter drives a ritual time t that decides whether the king is drawn, how large he is, whether
 * he casts a shadow and whether frustum culling applies. A whirlwind action adds spin to the body
 * yaw before the base transforms run.
 */
package dev.remnants.client;

import dev.remnants.RemnantsMod;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.entity.SoulKingEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4606;
import net.minecraft.class_5617;
import net.minecraft.class_927;

/**
 * The Soul King. Draws the model with an emissive glow layer and the weapon layer, and
 * during the summoning draws the ritual scene ({@link SoulKingRitual}) with the king
 * hidden at first and then growing in.
 */
@Environment(EnvType.CLIENT)
public class SoulKingRenderer extends class_927<SoulKingEntity, SoulKingModel> {

    private static final class_2960 TEXTURE = RemnantsMod.id("textures/entity/soul_king.png");
    private static final class_2960 GLOW = RemnantsMod.id("textures/entity/soul_king_glow.png");

    public SoulKingRenderer(class_5617.class_5618 ctx) {
        // The 1.8f argument is the shadow radius, which method_55833 can still override to 0 while
        // the king is hidden.
        super(ctx, new SoulKingModel(ctx.method_32167(SoulKingModel.LAYER)), 1.8f);
        this.method_4046(new class_4606<SoulKingEntity, SoulKingModel>(this) {
            @Override
            public class_1921 method_23193() {
                // The glow texture goes into a separate emissive layer drawn over the base
                // texture, so its lit parts stay bright in the dark.
                return class_1921.method_23026(GLOW);
            }
        });
        this.method_4046(new SoulKingWeaponLayer(this));
    }

    @Override
    public class_2960 method_3931(SoulKingEntity entity) {
        return TEXTURE;
    }

    @Override
    protected int method_24087(SoulKingEntity entity, class_2338 pos) {
        // Block light is always reported as 15, so the king is drawn fully lit wherever he stands.
        return 15;
    }

    @Override
    public void method_4054(SoulKingEntity entity, float yaw, float partialTicks, class_4587 matrices,
                       class_4597 vertices, int light) {
        // The push here is matched by a pop on both exit paths, including the early return.
        matrices.method_22903();
        int intro = entity.getIntro();
        if (intro > 0) {
            // t rises as intro falls: with intro equal to INTRO_TICKS, t is just partialTicks.
            float t = (SoulKingEntity.INTRO_TICKS - intro) + partialTicks;
            SoulKingRitual.render(entity, t, partialTicks, matrices, vertices);
            float s = SoulKingRitual.kingScale(t);
            // kingScale returns 0 before EMERGE_TICK, so only the ritual scene is drawn; the pop
            // before returning keeps the stack balanced.
            if (s <= 0f) {
                matrices.method_22909();
                return; // king not shown yet
            }
            // This scale applies to everything super draws, layers included, and grows from 0.75
            // toward 1.
            matrices.method_22905(s, s, s);
        }
        super.method_4054(entity, yaw, partialTicks, matrices, vertices, light);
        matrices.method_22909();
    }

    @Override
    protected float method_23185(SoulKingEntity entity, float partialTicks) {
        return CombatFx.flash(entity, partialTicks);
    }

    @Override
    protected float method_55833(SoulKingEntity entity) {
        // The cutoff matches kingScale's EMERGE_TICK check but uses whole ticks without
        // partialTicks.
        int intro = entity.getIntro();
        // No shadow while the king is still hidden; normal shadow once he appears.
        return (intro > 0 && (SoulKingEntity.INTRO_TICKS - intro) < SoulKingEntity.EMERGE_TICK) ? 0f : super.method_55833(entity);
    }

    @Override
    public boolean method_3933(SoulKingEntity entity, class_4604 camera, double x, double y, double z) {
        // While the intro runs, culling is skipped so the ritual effects, which reach out to the
        // pedestals, are not dropped when the king's box is off-screen.
        return entity.getIntro() > 0 || super.method_3933(entity, camera, x, y, z);
    }

    @Override
    protected void method_4058(SoulKingEntity entity, class_4587 matrices, float age, float bodyYaw,
                                   float partialTicks, float scale) {
        // Whirlwind spin after the windup: rotate the whole king.
        if (entity.getAction() == SoulKingEntity.Action.WHIRLWIND && entity.field_6012 - entity.clientActionStart > 20) {
            // 36 degrees per tick is one full turn every 10 ticks, starting only after 20 ticks of
            // the action.
            bodyYaw += (entity.field_6012 + partialTicks) * 36f;
        }
        super.method_4058(entity, matrices, age, bodyYaw, partialTicks, scale);
    }

    @Override
    protected float method_4039(SoulKingEntity entity) {
        // Returning 0 keeps the model from tipping over on its side when it dies.
        return 0f;
    }
}
