package dev.remnants.client.crypt;

import dev.remnants.RemnantsMod;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.entity.GraveMimicEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4606;
import net.minecraft.class_4722;
import net.minecraft.class_5617;
import net.minecraft.class_778;
import net.minecraft.class_922;
import net.minecraft.class_927;

/**
 * The Grave Mimic. Dormant it renders as an actual Ossuary Urn — the same
 * block models, drawn from the baked-model manager, with a lid that lifts now
 * and then; once it wakes it becomes its model and animation.
 */
@Environment(EnvType.CLIENT)
public class GraveMimicRenderer extends class_927<GraveMimicEntity, GraveMimicModel> {

    /** The urn's block models — body and lid separate so the lid can lift. */
    public static final class_2960 BODY = RemnantsMod.id("block/ossuary_urn_body");
    public static final class_2960 LID = RemnantsMod.id("block/ossuary_urn_lid");

    public static final class_2960 TEXTURE = RemnantsMod.id("textures/entity/grave_mimic.png");
    public static final class_2960 GLOW = RemnantsMod.id("textures/entity/grave_mimic_glow.png");

    public GraveMimicRenderer(class_5617.class_5618 ctx) {
        super(ctx, new GraveMimicModel(ctx.method_32167(GraveMimicModel.LAYER)), 0.45f);
        method_4046(new class_4606<>(this) {
            @Override public class_1921 method_23193() { return class_1921.method_23026(GLOW); }
        });
    }

    private static class_1087 model(class_2960 id) {
        return class_310.method_1551().method_1554().getModel(id);
    }

    @Override
    public void method_4054(GraveMimicEntity e, float yaw, float partial, class_4587 pose,
            class_4597 buffers, int light) {
        // Only the dormant path skips super, so the entity model and its glow layer are never
        // drawn while the mimic poses as an urn.
        if (!e.isDormant()) { super.method_4054(e, yaw, partial, pose, buffers, light); return; }
        float age = e.field_6012 + partial;
        // Every 100–299 ticks, staggered per mimic so none groan in time:
        // a short lid creak — a sixteenth of a block — to remember it's alive.
        float lift = 0f;
        // Period is 100 to 299 ticks; e.g. id 5 gives 100 + (265 mod 200) = 165. floorMod keeps it
        // positive even if id * 53 overflows negative.
        int breath = 100 + Math.floorMod(e.method_5628() * 53, 200);
        // The lid lifts for the first 10 ticks of each period, phase-shifted by id * 37 so mimics
        // with equal periods still differ.
        if (Math.floorMod((int) age + e.method_5628() * 37, breath) < 10) lift = 0.0625f;
        pose.method_22903();
        // The strike is armed — write the telegraph in the body: a shake that
        // dies away over 20 ticks, with the lid held open.
        if (e.getAnim() == GraveMimicEntity.ANIM_FLINCH) {
            // Amplitude is 0.035 * (1 - since / 20): 0.0175 at 10 ticks after the anim started,
            // and 0 from 20 ticks on.
            float since = age - e.clientAnimStart;
            // Applied before the centring offset, so the shake only moves along x.
            pose.method_46416(class_3532.method_15374(age * 3.1f) * 0.035f * Math.max(0f, 1f - since / 20f),
                    0, 0);
            lift = 0.0625f;
        }
        // The models are authored 0..1 in block space; centre them on the entity.
        pose.method_46416(-0.5f, 0f, -0.5f);
        int overlay = class_922.method_23622(e, 0f);
        class_4588 vc = buffers.getBuffer(class_4722.method_24074());
        class_778 renderer = class_310.method_1551()
                .method_1541().method_3350();
        // Body is drawn before the lid translation, so only the lid moves with the lift.
        renderer.method_3367(pose.method_23760(), vc, null, model(BODY), 1f, 1f, 1f, light, overlay);
        // The lid rides the breath.
        pose.method_46416(0, lift, 0);
        renderer.method_3367(pose.method_23760(), vc, null, model(LID), 1f, 1f, 1f, light, overlay);
        // Pairs with the push above; the dormant path has no early return between them.
        pose.method_22909();
    }

    @Override
    protected float method_23185(GraveMimicEntity entity, float tickDelta) {
        return CombatFx.flash(entity, tickDelta);
    }

    @Override
    protected float method_4039(GraveMimicEntity entity) {
        return 0.0f;
    }

    @Override
    public class_2960 method_3931(GraveMimicEntity entity) {
        return TEXTURE;
    }
}
