/*
 * Builds and animates the Grave Mimic's mesh on the client. createLayer defines a box tree on a
 * 128×64 texture: root, then body, with a tongue and tongue tip, a lid, and four legs of two
 * segments each. Each frame method_2819 resets every part, blends named clips from BoneAnimations
 * into a Pose and applies it. It then drives the tongue tip's secondary motion, fires the clip
 * events through fire and spawns ambient particles. The resolved parts map, checked against
 * partsVersion, and the eyeTrails counter persist across frames, and method_2828 draws from root.
 */
package dev.remnants.client.crypt;

import dev.remnants.RemnantsMod;
import dev.remnants.client.anim.BoneAnimations;
import dev.remnants.client.anim.SecondaryMotion;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.client.fx.MeshFx;
import dev.remnants.client.fx.MobFx;
import dev.remnants.client.fx.ModelPoints;
import dev.remnants.entity.GraveMimicEntity;
import dev.remnants.registry.ModParticles;
import dev.remnants.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1282;
import net.minecraft.class_1921;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5819;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * Grave Mimic model, posed by {@link BoneAnimations} clips with a secondary-motion tongue tip.
 */
@Environment(EnvType.CLIENT)
public class GraveMimicModel extends class_583<GraveMimicEntity> {

    public static final class_5601 LAYER = new class_5601(RemnantsMod.id("grave_mimic"), "main");
    /**
     * Key for looking up this model's clip set through BoneAnimations.get each frame; it is a
     * separate identifier from LAYER's.
     */
    private static final class_2960 ANIMS = RemnantsMod.id("grave_mimic");
    /** State-crossfade blend time, in ticks (0.15 s). */
    private static final float FADE_TICKS = 3f;

    /**
     * mesh keeps the whole baked tree so anims.resolve can find bones by name from the top; root
     * is its child named "root", used for resets, rendering and model-to-world point lookups.
     */
    private final class_630 mesh, root;
    /**
     * Bone-name to part map from anims.resolve, which pose.applyTo and the tongue motion write
     * into; it starts empty until the first version check fills it.
     */
    private Map<String, class_630> parts = Map.of();
    /**
     * Version of the clip set that parts was resolved against; MIN_VALUE makes the first frame
     * resolve unless the set itself reports that value.
     */
    private int partsVersion = Integer.MIN_VALUE;
    /** Count of eye-trail particles spawned, used to alternate the eye. */
    private int eyeTrails;
    /**
     * Secondary motion bound to the tongue_tip bone with a null second argument; the float tuning
     * values are passed to link unchanged.
     */
    private final SecondaryMotion tongue = new SecondaryMotion().link("tongue_tip", null, 0.22f, 0.18f, 1.6f, 2.4f, 0.03f, 1.2f, 0f, -0.6f, 0.9f, 0.6f);

    /**
     * Receives the baked tree and passes the render-layer factory method_23578 to the superclass.
     */
    public GraveMimicModel(class_630 root) {
        super(class_1921::method_23578);
        this.mesh = root;
        this.root = root.method_32086("root");
    }

    public static class_5607 createLayer() {
        class_5609 mesh = new class_5609();
        class_5610 parts = mesh.method_32111();
        // The root pivot sits 24 units down in model space, and body hangs 6 units above it, so
        // the bottom cube of body ends at the root's level.
        class_5610 root = parts.method_32117("root", class_5606.method_32108(), class_5603.method_32090(0f, 24f, 0f));
        class_5610 body = root.method_32117("body", class_5606.method_32108()
                .method_32101(28, 28).method_32098(-3f, -1f, -3f, 6f, 1f, 6f, new class_5605(0f))
                .method_32101(36, 16).method_32098(-4f, -3f, -4f, 8f, 2f, 8f, new class_5605(0f))
                .method_32101(0, 0).method_32098(-5f, -9f, -5f, 10f, 6f, 10f, new class_5605(0f))
                .method_32101(40, 0).method_32098(-5.5f, -7f, -5.5f, 11f, 2f, 11f, new class_5605(0f))
                .method_32101(98, 36).method_32098(-3.5f, -10.5f, -4f, 7f, 2f, 1f, new class_5605(0f))
                .method_32101(0, 42).method_32098(-3.5f, -10.5f, 3f, 7f, 2f, 1f, new class_5605(0f))
                .method_32101(0, 28).method_32098(-4f, -10.5f, -3f, 1f, 2f, 6f, new class_5605(0f))
                .method_32101(14, 28).method_32098(3f, -10.5f, -3f, 1f, 2f, 6f, new class_5605(0f))
                .method_32101(16, 42).method_32098(1f, -10.75f, 1.5f, 2f, 2f, 1f, new class_5605(0f))
                .method_32101(22, 42).method_32098(-3f, -10.75f, 1.5f, 2f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32090(0f, -6f, 0f));
        // The tongue pivots from the top of the chest, and its tip is a child offset 3 units
        // forward, so the tip follows the tongue's rotation before its own lag is added.
        class_5610 tongue = body.method_32117("tongue", class_5606.method_32108()
                .method_32101(12, 36).method_32098(-1.5f, -0.25f, -3f, 3f, 1f, 4f, new class_5605(0f)),
                class_5603.method_32090(0f, -9f, 1f));
        tongue.method_32117("tongue_tip", class_5606.method_32108()
                .method_32101(96, 28).method_32098(-1.5f, -0.5f, -5f, 3f, 1f, 5f, new class_5605(0f))
                .method_32101(28, 42).method_32098(-1.5f, -0.5f, -7f, 1f, 1f, 2f, new class_5605(0f))
                .method_32101(34, 42).method_32098(0.5f, -0.5f, -7f, 1f, 1f, 2f, new class_5605(0f)),
                class_5603.method_32090(0f, 0.25f, -3f));
        // The lid's pivot is at the back top edge (z 4.5) while its cubes extend 9 units forward,
        // so rotating it about that pivot swings the front open.
        body.method_32117("lid", class_5606.method_32108()
                .method_32101(0, 16).method_32098(-4.5f, -3f, -9f, 9f, 3f, 9f, new class_5605(0f))
                .method_32101(40, 42).method_32098(-3f, -0.75f, -8.75f, 6f, 1f, 1f, new class_5605(0f))
                .method_32101(112, 28).method_32098(-4.25f, -0.75f, -7f, 1f, 1f, 5f, new class_5605(0f))
                .method_32101(0, 36).method_32098(3.25f, -0.75f, -7f, 1f, 1f, 5f, new class_5605(0f))
                .method_32101(52, 28).method_32098(-3f, -4f, -7.5f, 6f, 1f, 6f, new class_5605(0f))
                .method_32101(100, 16).method_32098(-3.5f, -5f, -8f, 7f, 1f, 7f, new class_5605(0f))
                .method_32101(76, 28).method_32098(-2.5f, -6f, -7f, 5f, 1f, 5f, new class_5605(0f))
                .method_32101(26, 36).method_32098(-1f, -8f, -5.5f, 2f, 2f, 2f, new class_5605(0f))
                .method_32101(54, 42).method_32098(1f, -2f, -9.5f, 2f, 1f, 1f, new class_5605(0f))
                .method_32101(60, 42).method_32098(-3f, -2f, -9.5f, 2f, 1f, 1f, new class_5605(0f)),
                class_5603.method_32090(0f, -9f, 4.5f));
        // Each leg has a hip cube at a body corner (±3.5, ±3.5), a tilted femur piece, a lower
        // joint offset (±5, -4, ±4.5) and a tilted tibia; left and right legs mirror the x offsets
        // and the z rotations, and front and back legs mirror the z offsets and the x rotations.
        class_5610 leg_front_right = body.method_32117("leg_front_right", class_5606.method_32108()
                .method_32101(34, 36).method_32098(-1f, -1.5f, -1f, 2f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32090(-3.5f, -2f, -3.5f));
        leg_front_right.method_32117("femur_r1", class_5606.method_32108()
                .method_32101(68, 16).method_32098(-1f, -4f, -1f, 2f, 8f, 2f, new class_5605(0f)),
                class_5603.method_32091(-2.5f, -2f, -2.25f, 0.6126f, 0.0f, -0.8961f));
        class_5610 leg_front_right_lower = leg_front_right.method_32117("leg_front_right_lower", class_5606.method_32108()
                .method_32101(42, 36).method_32098(-1f, -1f, -1f, 2f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32090(-5f, -4f, -4.5f));
        leg_front_right_lower.method_32117("tibia_r1", class_5606.method_32108()
                .method_32101(84, 0).method_32098(-0.5f, -6f, -0.5f, 1f, 12f, 1f, new class_5605(0f)),
                class_5603.method_32091(-0.5f, 5.75f, -0.75f, 0.1292f, 0.0f, -3.0548f));
        class_5610 leg_front_left = body.method_32117("leg_front_left", class_5606.method_32108()
                .method_32101(50, 36).method_32098(-1f, -1.5f, -1f, 2f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32090(3.5f, -2f, -3.5f));
        leg_front_left.method_32117("femur_r2", class_5606.method_32108()
                .method_32101(76, 16).method_32098(-1f, -4f, -1f, 2f, 8f, 2f, new class_5605(0f)),
                class_5603.method_32091(2.5f, -2f, -2.25f, 0.6126f, 0.0f, 0.8961f));
        class_5610 leg_front_left_lower = leg_front_left.method_32117("leg_front_left_lower", class_5606.method_32108()
                .method_32101(58, 36).method_32098(-1f, -1f, -1f, 2f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32090(5f, -4f, -4.5f));
        leg_front_left_lower.method_32117("tibia_r2", class_5606.method_32108()
                .method_32101(88, 0).method_32098(-0.5f, -6f, -0.5f, 1f, 12f, 1f, new class_5605(0f)),
                class_5603.method_32091(0.5f, 5.75f, -0.75f, 0.1292f, 0.0f, 3.0548f));
        class_5610 leg_back_right = body.method_32117("leg_back_right", class_5606.method_32108()
                .method_32101(66, 36).method_32098(-1f, -1.5f, -1f, 2f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32090(-3.5f, -2f, 3.5f));
        leg_back_right.method_32117("femur_r3", class_5606.method_32108()
                .method_32101(84, 16).method_32098(-1f, -4f, -1f, 2f, 8f, 2f, new class_5605(0f)),
                class_5603.method_32091(-2.5f, -2f, 2.25f, -0.6126f, 0.0f, -0.8961f));
        class_5610 leg_back_right_lower = leg_back_right.method_32117("leg_back_right_lower", class_5606.method_32108()
                .method_32101(74, 36).method_32098(-1f, -1f, -1f, 2f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32090(-5f, -4f, 4.5f));
        leg_back_right_lower.method_32117("tibia_r3", class_5606.method_32108()
                .method_32101(92, 0).method_32098(-0.5f, -6f, -0.5f, 1f, 12f, 1f, new class_5605(0f)),
                class_5603.method_32091(-0.5f, 5.75f, 0.75f, -0.1292f, 0.0f, -3.0548f));
        class_5610 leg_back_left = body.method_32117("leg_back_left", class_5606.method_32108()
                .method_32101(82, 36).method_32098(-1f, -1.5f, -1f, 2f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32090(3.5f, -2f, 3.5f));
        leg_back_left.method_32117("femur_r4", class_5606.method_32108()
                .method_32101(92, 16).method_32098(-1f, -4f, -1f, 2f, 8f, 2f, new class_5605(0f)),
                class_5603.method_32091(2.5f, -2f, 2.25f, -0.6126f, 0.0f, 0.8961f));
        class_5610 leg_back_left_lower = leg_back_left.method_32117("leg_back_left_lower", class_5606.method_32108()
                .method_32101(90, 36).method_32098(-1f, -1f, -1f, 2f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32090(5f, -4f, 4.5f));
        leg_back_left_lower.method_32117("tibia_r4", class_5606.method_32108()
                .method_32101(96, 0).method_32098(-0.5f, -6f, -0.5f, 1f, 12f, 1f, new class_5605(0f)),
                class_5603.method_32091(0.5f, 5.75f, 0.75f, -0.1292f, 0.0f, 3.0548f));
        // Packs the tree with a 128 by 64 texture size, which every method_32101 offset above must
        // fit inside.
        return class_5607.method_32110(mesh, 128, 64);
    }

    /**
     * Order matters: the reset must come before blending, the pose must be applied before the
     * tongue motion reads body rotation, and events fire after that so the world points they
     * compute use this frame's pose.
     */
    @Override
    public void method_2819(GraveMimicEntity e, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch) {
        // Returns every part under root to its default transform, so nothing from the last frame's
        // pose leaks into this one.
        root.method_32088().forEach(class_630::method_41923);
        BoneAnimations anims = BoneAnimations.get(ANIMS);
        // Re-resolves the bone map whenever the clip set reports a new version, for example after
        // the set is reloaded.
        if (anims.version != partsVersion) { parts = anims.resolve(mesh); partsVersion = anims.version; }
        BoneAnimations.Pose pose = new BoneAnimations.Pose();
        // The fraction of the current tick: age 105.4 with tick count 105 gives 0.4.
        float partial = age - e.field_6012;
        // Events are collected while clips are sampled and fired only after the pose is applied.
        List<Object[]> events = new ArrayList<>();

        // While the death counter is positive, only the death clip plays: 7 ticks plus 0.5 partial
        // gives 0.375 seconds.
        if (e.field_6213 > 0) {
            float t = (e.field_6213 + partial) / 20f;
            anims.add("death", t, 1f, pose);
            CombatFx.clipEvents(e, "move", anims, "death", t, (n, st) -> events.add(new Object[]{n, st}));
        } else {
            CombatFx.watchHurt(e, 1);
            // Crossfade from the previous clip to the current one.
            float ramp = class_3532.method_15363((age - e.clientAnimChanged) / FADE_TICKS, 0f, 1f);
            float fade = ramp * ramp * (3f - 2f * ramp); // smoothstep
            String cur = clip(e.getAnim());
            String prev = clip(e.clientPrevAnim);
            if (e.getAnim() == GraveMimicEntity.ANIM_WAKE) {
                // Wake plays at full weight with no crossfade.
                fade = 1f;
                prev = null;
            }
            // A missing clip gets no weight: at fade 0.25 with only a previous clip, wPrev is 0.75
            // and idle and walk share the remaining 0.25.
            float wCur = cur == null ? 0f : fade, wPrev = prev == null ? 0f : 1f - fade;
            float wBase = Math.max(0f, 1f - wCur - wPrev); // remaining weight for idle/walk
            if (wBase > 0f) {
                anims.add("idle", age / 20f, wBase, pose);
                // Walk weight grows with leg motion: a limbSwingAmount of 0.2 gives 0.6 of wBase,
                // and 0.34 or more gives all of it.
                anims.add("walk", age / 20f, class_3532.method_15363(limbSwingAmount * 3f, 0f, 1f) * wBase, pose);
            }
            // The previous clip keeps its own start time, so it continues from where it was rather
            // than restarting while it fades out.
            if (prev != null) anims.add(prev, seconds(e, e.clientPrevAnim, e.clientPrevAnimStart, age, anims, prev), wPrev, pose);
            if (cur != null) {
                float t = seconds(e, e.getAnim(), e.clientAnimStart, age, anims, cur);
                anims.add(cur, t, wCur, pose);
                CombatFx.clipEvents(e, "move", anims, cur, t, (n, st) -> events.add(new Object[]{n, st}));
            }
            // Hurt reactions are skipped while dormant; the clip time counts from when the hurt
            // started, so a maximum of 10 with 7 left gives 3 ticks plus partial.
            if (e.field_6235 > 0 && !e.isDormant()) {
                class_1282 src = e.method_6081();
                class_243 at = src == null ? null : src.method_5510();
                // The front test takes the dot product of the body-yaw facing vector with the
                // horizontal offset to the damage position; a result of zero or more, or no known
                // position, picks hurt_front.
                boolean front = at == null
                        || class_243.method_1030(0f, e.field_6283).method_1026(at.method_1020(e.method_19538()).method_18805(1, 0, 1)) >= 0;
                anims.add(front ? "hurt_front" : "hurt_back", (e.field_6254 - e.field_6235 + partial) / 20f, 1f, pose);
            }
        }

        pose.applyTo(parts);
        // The tongue's secondary motion follows the body's rotation; damped while dying.
        class_630 body = root.method_32086("body");
        // The final argument is 0.3 while dying and 1 otherwise, scaling the tongue's lag during
        // death.
        tongue.apply(e, age, partial, body.field_3654, body.field_3675, e.field_6213 > 0 ? 0.3f : 1f, parts);
        for (Object[] ev : events) fire(e, partial, (String) ev[0], (Float) ev[1]);
        ambient(e, age, partial, body);

        // Wake burst: once per wake, only shortly after it started.
        if (e.getAnim() == GraveMimicEntity.ANIM_WAKE && MeshFx.once(e, 0, e.clientAnimStart)
                && e.field_6012 - e.clientAnimStart < 4) {
            MeshFx.burst(e.method_19538().method_1031(0, 0.6, 0), 0.9f);
        }
    }

    /** Slots: 0 dormant soul embers, 1 soul drips, 2 eye trail, 3 landing dust. */
    private void ambient(GraveMimicEntity e, float age, float partial, class_630 body) {
        if (e.field_6213 > 0) return; // no ambient effects while dying
        class_5819 rng = e.method_59922();
        // While dormant, only embers spawn and the method returns, so drips, eye trails and
        // landing dust never appear on a dormant mimic.
        if (e.isDormant()) {
            // MobFx.due gives how many spawns slot 0 owes at this rate; each ember starts at a
            // random spot within ±4 units in x and z at the body's top height.
            for (int i = MobFx.due(e, 0, age, 0.25f); i > 0; i--) {
                class_243 at = MobFx.at(e, partial, (rng.method_43057() - 0.5f) * 8f, -9f, (rng.method_43057() - 0.5f) * 8f, root, body);
                MobFx.spawn(e, ModParticles.SOUL_EMBER, at, 0, 0.02, 0);
            }
            return;
        }
        // Drips come from a random x within ±3 at a fixed point near the front edge.
        for (int i = MobFx.due(e, 1, age, 1.4f); i > 0; i--) {
            MobFx.spawn(e, ModParticles.SOUL_DRIP, MobFx.at(e, partial, (rng.method_43057() - 0.5f) * 6f, -8.5f, -5.2f, root, body), 0, 0, 0);
        }
        for (int i = MobFx.due(e, 2, age, 16f); i > 0; i--) { // alternates between the two eyes
            // The side comes from the parity of the spawn count: odd gives -2, even gives 2.
            float side = (eyeTrails++ & 1) == 0 ? 2f : -2f;
            MobFx.spawn(e, ModParticles.EYE_TRAIL, MobFx.at(e, partial, side, -9.5f, -4.6f, root, body), 0, 0, 0);
        }
        // Landing dust is six particles at the feet each time MobFx.landed reports a landing for
        // slot 3.
        if (MobFx.landed(e, 3)) {
            for (int i = 0; i < 6; i++) MobFx.spawn(e, ModParticles.GRAVE_DUST, e.method_19538().method_1031(0, 0.1, 0), 0.6, 0, 0.02, 0, 0.1);
        }
    }

    /** @return the clip time in seconds. Clips with a fixed tick length are rescaled so they
     *  span exactly that many ticks; others play at real time. */
    private static float seconds(GraveMimicEntity e, int anim, int start, float age, BoneAnimations anims, String clip) {
        // Elapsed ticks since the clip started, minus what CombatFx.lag reports for that start.
        float elapsed = age - start - CombatFx.lag(e, start, age);
        // A length of 0 for leap, hold or any other id makes the clip play at real time.
        int len = anim == GraveMimicEntity.ANIM_BITE ? 10
                : anim == GraveMimicEntity.ANIM_SPIT ? 14
                : anim == GraveMimicEntity.ANIM_CROUCH ? GraveMimicEntity.CROUCH_TICKS
                : anim == GraveMimicEntity.ANIM_WAKE ? 8 : 0;
        // Bite has length 10, so 5 elapsed ticks give half the clip's length, and the clamp holds
        // it at the end once 10 ticks pass; a real-time clip at 30 ticks gives 1.5 seconds.
        return len > 0 ? class_3532.method_15363(elapsed / len, 0, 1) * anims.length(clip) : elapsed / 20f;
    }

    /**
     * Draws the root subtree with the given light, overlay and colour.
     */
    public void method_2828(class_4587 poses, class_4588 buffer, int light, int overlay, int argb) {
        root.method_22699(poses, buffer, light, overlay, argb);
    }

    /**
     * Any id not listed, such as the idle state, maps to null, and method_2819 then gives that
     * slot no weight, leaving it to idle and walk.
     */
    static String clip(int anim) {
        return switch (anim) {
            case GraveMimicEntity.ANIM_BITE -> "bite";
            case GraveMimicEntity.ANIM_LEAP -> "leap";
            case GraveMimicEntity.ANIM_SPIT -> "spit";
            case GraveMimicEntity.ANIM_HOLD -> "hold";
            case GraveMimicEntity.ANIM_WAKE -> "wake";
            case GraveMimicEntity.ANIM_CROUCH -> "crouch";
            default -> null;
        };
    }

    /**
     * Event names come from the clip data; any name not matched here is ignored.
     */
    private void fire(GraveMimicEntity e, float partial, String name, float strength) {
        class_630 body = root.method_32086("body");
        switch (name) {
            case "snap" -> {
                // The snap point is at the front of the mouth in body space; volume is 0.5 + 0.6 ×
                // strength, and pitch varies between 0.9 and 1.1.
                class_243 at = ModelPoints.world(e, partial, 0, -9f, -5f, root, body);
                e.method_37908().method_8486(at.field_1352, at.field_1351, at.field_1350, ModSounds.MIMIC_SNAP,
                        class_3419.field_15251, 0.5f + 0.6f * strength, 0.9f + e.method_59922().method_43057() * 0.2f, false);
                // Spark count is 3 + round(4 × strength): strength 1 gives 7, and strength 0.5
                // gives 5.
                for (int i = 0; i < 3 + Math.round(4f * strength); i++) {
                    e.method_37908().method_8406(ModParticles.BONE_SPARK, at.field_1352, at.field_1351, at.field_1350,
                            (e.method_59922().method_43058() - 0.5) * 0.4, e.method_59922().method_43058() * 0.25,
                            (e.method_59922().method_43058() - 0.5) * 0.4);
                }
            }
            case "land" -> {
                // Eight particles at the entity's feet, each drifting up slowly with a small
                // random sideways push.
                for (int i = 0; i < 8; i++) {
                    e.method_37908().method_8406(class_2398.field_11203, e.method_23317(), e.method_23318() + 0.1, e.method_23321(),
                            (e.method_59922().method_43058() - 0.5) * 0.15, 0.02, (e.method_59922().method_43058() - 0.5) * 0.15);
                }
            }
            // The glint sits one unit behind the snap point, and its strength is scaled by 0.7.
            case "glint_eyes" -> CombatFx.glint(ModelPoints.world(e, partial, 0, -9f, -4f, root, body), strength * 0.7f);
            default -> {}
        }
    }

}
