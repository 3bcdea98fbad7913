/*
 * Supplies the client renderers for five Archive minion entities, each nested class binding one
 * entity type to a model or to quads drawn by hand. Page hands its drawing to ArchivePageModel and
 * takes its hurt flash from CombatFx. Tome, Star and Eye wrap their own transforms in a push and a
 * matching pop, so the base renderer called at the end of each sees the pose it was given. Rune,
 * Star and Eye draw glowing quads through CraftFx at full-bright light, and the texture constants
 * at the bottom are shared between the classes.
 */
package dev.remnants.client.archive;

import dev.remnants.RemnantsMod;
import dev.remnants.block.CryptEyeBlock;
import dev.remnants.client.craft.CraftFx;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.entity.ArchiveEyeEntity;
import dev.remnants.entity.ArchivePageEntity;
import dev.remnants.entity.ArchiveRuneEntity;
import dev.remnants.entity.ArchiveStarEntity;
import dev.remnants.entity.FlyingTomeEntity;
import dev.remnants.registry.ModBlocks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_557;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_927;

/** Renderers for the Archive's minions: the animated page, the flying tome, the runes, the star
 *  and the eye. */
@Environment(EnvType.CLIENT)
public final class ArchiveEntityRenderers {

    /** Flying page drawn with its animated model, flashing white when hurt. */
    @Environment(EnvType.CLIENT)
    public static final class Page extends class_927<ArchivePageEntity, ArchivePageModel> {
        public Page(class_5617.class_5618 ctx) {
            // The model is baked from ArchivePageModel.LAYER, so that layer has to be registered
            // before this renderer is built; 0.25F is the size passed to the base renderer
            // alongside the model.
            super(ctx, new ArchivePageModel(ctx.method_32167(ArchivePageModel.LAYER)), 0.25F);
        }

        @Override public class_2960 method_3931(ArchivePageEntity entity) { return PAGE; }
        @Override protected float method_4039(ArchivePageEntity entity) { return 0; }
        /**
         * The overlay value comes from CombatFx.flash, which gives the white hurt flash; the
         * Archivist renderer uses the same call, so both flash alike.
         */
        @Override protected float method_23185(ArchivePageEntity entity, float partialTicks) {
            return CombatFx.flash(entity, partialTicks);
        }
    }

    /** Flying tome: a spinning enchanting-table book that turns the other way while returning. */
    @Environment(EnvType.CLIENT)
    public static final class Tome extends class_897<FlyingTomeEntity> {
        /**
         * Built once per renderer from the context's baked layer and reused on every frame; only
         * its animation state is changed per call.
         */
        private final class_557 book;

        public Tome(class_5617.class_5618 ctx) {
            super(ctx);
            book = new class_557(ctx.method_32167(class_5602.field_27685));
        }

        @Override
        public void method_3936(FlyingTomeEntity entity, float yaw, float partialTick, class_4587 pose,
                                class_4597 buffers, int packedLight) {
            // Entity age plus the partial tick gives a smooth time in ticks that drives both the
            // spin and the page flip.
            float t = entity.field_6012 + partialTick;
            pose.method_22903();
            pose.method_22904(0, 0.25, 0);
            // Spin is 30 degrees per tick, negated while returning, so at t = 10 the book has
            // turned 300 degrees one way or -300 the other.
            pose.method_22907(class_7833.field_40716.rotationDegrees(t * (entity.isReturning() ? -30.0F : 30.0F)));
            pose.method_22907(class_7833.field_40718.rotationDegrees(80.0F));
            // The pages flip back and forth as the book tumbles.
            float flip = class_3532.method_22450(t * 0.08F);
            // The two page amounts are flip and 1 - flip, each clamped to 0..1, so one page opens
            // as the other closes; 1.1F is the final setup value passed with them.
            book.method_17073(t, class_3532.method_15363(flip, 0.0F, 1.0F),
                    class_3532.method_15363(1.0F - flip, 0.0F, 1.0F), 1.1F);
            // The book is drawn with the BOOK texture and the no-overlay value, so it never takes
            // the hurt tint.
            book.method_2828(pose, buffers.getBuffer(class_1921.method_23572(BOOK)), packedLight,
                    class_4608.field_21444, -1);
            pose.method_22909();
            // The base call runs after the pop, so it works with the untransformed pose.
            super.method_3936(entity, yaw, partialTick, pose, buffers, packedLight);
        }

        @Override public class_2960 method_3931(FlyingTomeEntity entity) { return BOOK; }
    }

    /** A single glowing rune glyph billboard. */
    @Environment(EnvType.CLIENT)
    public static final class Rune extends class_897<ArchiveRuneEntity> {
        public Rune(class_5617.class_5618 ctx) { super(ctx); }

        @Override
        public void method_3936(ArchiveRuneEntity entity, float yaw, float partialTick, class_4587 pose,
                                class_4597 buffers, int packedLight) {
            // The entity id picks one of the eight glyphs on the rune sheet; drawn full-bright.
            int variant = Math.floorMod(entity.method_5628(), CraftFx.RUNE_COUNT);
            class_4588 vc = buffers.getBuffer(CraftFx.glow(CraftFx.RUNES));
            // The glyph is cut from the sheet by its U range: with RUNE_COUNT of 8 and an entity
            // id of 13, variant is 5 and U runs from 0.625 to 0.75; floorMod also keeps a negative
            // id in range, so -3 gives 5 as well.
            CraftFx.billboard(vc, pose, 0, 0.15F, 0, 0.6F, variant / (float) CraftFx.RUNE_COUNT, 0, (variant + 1) / (float) CraftFx.RUNE_COUNT, 1,
                    0xF08FF5EC, 15728880);
            super.method_3936(entity, yaw, partialTick, pose, buffers, packedLight);
        }

        @Override public class_2960 method_3931(ArchiveRuneEntity entity) { return CraftFx.RUNES; }
    }

    /** A flat spinning star on the ground that grows with its fuse and pulses near the end. */
    @Environment(EnvType.CLIENT)
    public static final class Star extends class_897<ArchiveStarEntity> {
        public Star(class_5617.class_5618 ctx) { super(ctx); }

        @Override
        public void method_3936(ArchiveStarEntity entity, float yaw, float partialTick, class_4587 pose,
                                class_4597 buffers, int packedLight) {
            // f is the fuse progress that the entity reports for this partial tick, and it drives
            // both the star's size and its alpha.
            float f = entity.fuse(partialTick);
            // Size starts at 0.35 and grows by up to 0.65 through CraftFx.ease, and it is
            // multiplied by 5 when the quad is drawn.
            float size = 0.35F + 0.65F * CraftFx.ease(f);
            // Alpha is 120 + 120 * f, scaled by an oscillating factor once f passes 0.8; at f =
            // 0.5 it is 180, and near f = 1 it swings between about 120 and 240, so it stays below
            // 256 and fits the top colour byte.
            int alpha = (int) (120 + 120 * f * (f > 0.8F
                    ? 0.5F + 0.5F * class_3532.method_15374((entity.field_6012 + partialTick) * 2) : 1));
            pose.method_22903();
            // Turns the flat quad by 3 degrees per tick about the vertical axis before it is laid
            // down.
            pose.method_22907(class_7833.field_40716.rotationDegrees((entity.field_6012 + partialTick) * 3));
            class_4588 vc = buffers.getBuffer(CraftFx.glow(STAR));
            // The quad sits 0.02 above the entity's origin, so it does not clash with the ground
            // surface; it spans the full texture from 0 to 1 in U and V.
            CraftFx.flat(vc, pose, 0, 0.02F, 0, size * 5, 0, 0, 1, 1,
                    (alpha << 24) | 0xBFF8F2, 15728880);
            pose.method_22909();
            super.method_3936(entity, yaw, partialTick, pose, buffers, packedLight);
        }

        @Override public class_2960 method_3931(ArchiveStarEntity entity) { return STAR; }
    }

    /** The crypt eye block drawn as an entity; while open it is full-bright with a teal glow. */
    @Environment(EnvType.CLIENT)
    public static final class Eye extends class_897<ArchiveEyeEntity> {
        public Eye(class_5617.class_5618 ctx) { super(ctx); }

        @Override
        public void method_3936(ArchiveEyeEntity entity, float yaw, float partialTick, class_4587 pose,
                                class_4597 buffers, int packedLight) {
            // The block state is rebuilt on every frame: it faces a fixed direction, since the
            // pose rotation below supplies the turning, and STRUCK is set exactly when the eye is
            // not open.
            class_2680 state = ModBlocks.CRYPT_EYE.method_9564()
                    .method_11657(class_2741.field_12481, class_2350.field_11043)
                    .method_11657(CryptEyeBlock.STRUCK, !entity.isOpen());
            pose.method_22903();
            pose.method_22904(0, 0.45, 0);
            // Turn the block to the entity's yaw, then centre it on the entity.
            pose.method_22907(class_7833.field_40716.rotationDegrees(180 - entity.method_36454()));
            // After the 0.9 scale, the -0.5 shift moves the block's unit cube so that its centre
            // sits on the pivot.
            pose.method_22905(0.9F, 0.9F, 0.9F);
            pose.method_22904(-0.5, -0.5, -0.5);
            // An open eye ignores the world light and draws at full brightness; a closed one uses
            // the light it was given.
            class_310.method_1551().method_1541().method_3353(state, pose, buffers,
                    entity.isOpen() ? 15728880 : packedLight, class_4608.field_21444);
            pose.method_22909();
            if (entity.isOpen()) {
                float t = entity.field_6012 + partialTick;
                // The glow's alpha oscillates around 60 with an amplitude of 40, so it stays
                // between 20 and 100.
                int alpha = (int) (60 + 40 * class_3532.method_15374(t * 0.15F));
                // This runs after the pop, so the glow billboard sits 0.45 above the entity's
                // origin and is neither rotated nor scaled.
                CraftFx.billboard(buffers.getBuffer(CraftFx.glow(STAR)), pose, 0, 0.45F, 0, 1.6F,
                        0, 0, 1, 1, (alpha << 24) | 0x6FE8E2, 15728880);
            }
            super.method_3936(entity, yaw, partialTick, pose, buffers, packedLight);
        }

        /**
         * Returns STAR, the same texture that the open-eye glow uses.
         */
        @Override public class_2960 method_3931(ArchiveEyeEntity entity) { return STAR; }
    }

    private ArchiveEntityRenderers() {
    }

    /**
     * PAGE and STAR resolve in the mod's namespace, while BOOK is resolved through method_60656
     * with a path of its own.
     */
    public static final class_2960 PAGE = RemnantsMod.id("textures/entity/archive_page.png");
    public static final class_2960 STAR = RemnantsMod.id("textures/entity/archive/star.png");
    public static final class_2960 BOOK = class_2960.method_60656(
            "textures/entity/enchanting_table_book.png");
}
