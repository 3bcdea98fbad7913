/*
 * Builds and animates the Archive page's model: createLayer describes a 64x64-textured mesh of a
 * body, two leaf halves with corners and a tail under a single root part. On each frame,
 * method_2819 first resets every part, then builds a pose from the named BoneAnimations clips
 * (death, dash or flap, and hurt) and applies it to a part map. That map is resolved from the mesh
 * and cached until the animation set's version changes. The same method asks MobFx how many
 * particles are due and spawns paper scraps and soul embers. Drawing starts at the root part.
 */
package dev.remnants.client.archive;

import dev.remnants.RemnantsMod;
import dev.remnants.client.anim.BoneAnimations;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.client.fx.MobFx;
import dev.remnants.entity.ArchivePageEntity;
import dev.remnants.registry.ModParticles;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/** The Archive page: a two-leaf model driven by bone animations (flap, dash, hurt, death) that
 *  also sheds paper scraps and soul embers. */
@Environment(EnvType.CLIENT)
public class ArchivePageModel extends class_583<ArchivePageEntity> {

    public static final class_5601 LAYER = new class_5601(RemnantsMod.id("archive_page"), "main");
    private static final class_2960 ANIMS = RemnantsMod.id("archive_page");

    /**
     * mesh is the baked top part and is used to resolve the animation part names; root is its
     * child named "root" and is the part that gets reset and drawn.
     */
    private final class_630 mesh, root;
    private Map<String, class_630> parts = Map.of();
    /**
     * MIN_VALUE stands for "not resolved yet", so the first frame resolves the map unless the
     * animations report that exact version.
     */
    private int partsVersion = Integer.MIN_VALUE;

    public ArchivePageModel(class_630 root) {
        super(class_1921::method_23578);
        this.mesh = root;
        this.root = root.method_32086("root");
    }

    public static class_5607 createLayer() {
        class_5609 md = new class_5609();
        // The root's pivot is set 24 units down, which places the model's origin at the entity's
        // feet.
        class_5610 root = md.method_32111().method_32117("root", class_5606.method_32108(),
                class_5603.method_32090(0, 24, 0));

        class_5610 body = root.method_32117("body", class_5606.method_32108()
                        .method_32101(0, 9).method_32098(-0.5f, 0, -4, 1, 1, 8, new class_5605(0.0f))
                        .method_32101(58, 18).method_32098(-0.5f, -1, -2, 1, 1, 1, new class_5605(0.0f))
                        .method_32101(18, 9).method_32098(-1, 1, -3.5f, 2, 1, 7, new class_5605(0.0f)),
                class_5603.method_32090(0, -5, 0));

        class_5610 halfR = body.method_32117("half_right", class_5606.method_32108()
                        .method_32101(0, 0).method_32098(-7, -0.5f, -4, 7, 1, 8, new class_5605(0.0f))
                        .method_32101(46, 9).method_32098(-4.5f, -0.55f, -1.5f, 2, 0, 3, new class_5605(0.0f))
                        .method_32101(26, 18).method_32098(-7, 0, -4.5f, 7, 1, 1, new class_5605(-0.1f)),
                class_5603.method_32090(-0.5f, 0.5f, 0));
        class_5610 cornerR = halfR.method_32117("corner_right", class_5606.method_32108(),
                class_5603.method_32090(-5, 0, 3));
        cornerR.method_32117("corner_r1", class_5606.method_32108().method_32101(10, 18)
                        .method_32098(-1, -0.5f, -1, 2, 1, 2, new class_5605(0.0f)),
                class_5603.method_32091(-1, 0, 1, 0, 0, 0.5236f));

        class_5610 halfL = body.method_32117("half_left", class_5606.method_32108()
                        .method_32101(30, 0).method_32098(0, -0.5f, -4, 7, 1, 8, new class_5605(0.0f))
                        .method_32101(0, 18).method_32098(2.5f, -0.55f, -1.5f, 2, 0, 3, new class_5605(0.0f))
                        .method_32101(42, 18).method_32098(0, 0, -4.5f, 7, 1, 1, new class_5605(-0.1f)),
                class_5603.method_32090(0.5f, 0.5f, 0));
        class_5610 cornerL = halfL.method_32117("corner_left", class_5606.method_32108(),
                class_5603.method_32090(5, 0, 3));
        cornerL.method_32117("corner_r2", class_5606.method_32108().method_32101(18, 18)
                        .method_32098(-1, -0.5f, -1, 2, 1, 2, new class_5605(0.0f)),
                class_5603.method_32091(1, 0, 1, 0, 0, -0.5236f));

        body.method_32117("tail", class_5606.method_32108().method_32101(36, 9)
                        .method_32098(-0.5f, -1, 0, 1, 1, 4, new class_5605(0.0f)),
                class_5603.method_32090(0, 1, 4));

        // The 64 by 64 texture size has to match every texture offset given to the cuboids above.
        return class_5607.method_32110(md, 64, 64);
    }

    @Override
    public void method_2819(ArchivePageEntity entity, float limbSwing, float limbSwingAmount,
                            float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part under root goes back to its default pose first, so the pose applied below
        // starts from rest rather than from the previous frame.
        root.method_32088().forEach(class_630::method_41923);
        BoneAnimations anims = BoneAnimations.get(ANIMS);
        // The part map is resolved again only when the animation set's version changes, so renamed
        // or reloaded bones pick up new parts without a lookup on every frame.
        if (anims.version != partsVersion) {
            parts = anims.resolve(mesh);
            partsVersion = anims.version;
        }
        BoneAnimations.Pose pose = new BoneAnimations.Pose();
        // The entity id shifts the clip time by 3 ticks per id, so pages fly out of step: id 5
        // starts 15 ticks, or 0.75 seconds, ahead.
        float seconds = (ageInTicks + entity.method_5628() * 3) / 20;
        if (entity.field_6213 > 0) {
            // The death clip time is field_6213 plus the fraction ageInTicks - field_6012, in
            // seconds; with field_6213 at 10 and a fraction of 0.5, that is 0.525 seconds.
            anims.add("death", (entity.field_6213 + ageInTicks - entity.field_6012) / 20, 1, pose);
        } else {
            // Exactly one of dash or flap plays for a living page, and CombatFx.watchHurt is only
            // reached while it is alive.
            anims.add(entity.isDashing() ? "dash" : "flap", seconds, 1, pose);
            CombatFx.watchHurt(entity, 1);
            if (entity.field_6235 > 0) {
                // field_6254 - field_6235 counts up while field_6235 counts down, so with 10 and 7
                // the hurt clip is 0.15 seconds in, plus the partial tick.
                anims.add("hurt", (entity.field_6254 - entity.field_6235 + ageInTicks - entity.field_6012)
                        / 20, 1, pose);
            }
        }
        pose.applyTo(parts);

        // Paper scraps burst out on death and trail dashes; a living page also sheds soul embers.
        int scraps = MobFx.due(entity, 0, ageInTicks, entity.field_6213 > 0 ? 16 : entity.isDashing() ? 7 : 0.5F);
        for (int i = scraps; i > 0; i--) {
            MobFx.spawn(entity, ModParticles.PAGE_SCRAP,
                    entity.method_19538().method_1031(0, 0.3, 0), 0.4, 0, 0, 0, 0.06);
        }
        // Embers use a rate of 0 during death, so only the scrap burst plays once the page is
        // dying.
        int motes = MobFx.due(entity, 1, ageInTicks, entity.field_6213 > 0 ? 0 : 1.5F);
        for (int i = motes; i > 0; i--) {
            MobFx.spawn(entity, ModParticles.SOUL_EMBER,
                    entity.method_19538().method_1031(0, 0.3, 0), 0.5, 0, 0.02, 0, 0.02);
        }
    }

    @Override
    public void method_2828(class_4587 poseStack, class_4588 vertexConsumer, int packedLight,
                            int packedOverlay, int color) {
        // Drawing begins at root rather than at mesh, with the colour passed straight through.
        root.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
