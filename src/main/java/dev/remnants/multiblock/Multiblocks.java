/*
 * Builds the parts of five multiblock patterns and caches each pattern in a static field, so the
 * first call to a builder creates it and later calls return the same instance. Each part pairs an
 * offset from the heart with a predicate that accepts a state, a ghost state to show, and an
 * optional facing. findHeart maps any spot to its heart block entity: the heart at that spot, or a
 * formed heart within REACH and REACH_Y whose pattern contains the spot. isPost and isWaterSource
 * are the predicates behind the belfry posts and the pool water.
 */
package dev.remnants.multiblock;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The shipped multiblock patterns.
 */
public final class Multiblocks {

    private Multiblocks() {}

    /** The "formed" blockstate property. */
    public static final net.minecraft.class_2746 FORMED = net.minecraft.class_2746.method_11825("formed");
    /** Horizontal and vertical reach when scanning for a heart. */
    public static final int REACH = 2;
    /**
     * No part offset below exceeds 2 sideways or 4 vertically, so a scan of ±REACH by ±REACH_Y
     * around a covered spot reaches the heart of every pattern; the belfry roof at y 4 sets
     * REACH_Y.
     */
    public static final int REACH_Y = 4;

    /**
     * Each field stays null until its builder first runs; the builder then fills it, and every
     * later call returns that object.
     */
    private static MultiblockPattern pool, crucible, belfry, memorial, astrolabe;

    /** 5×5 pool: chiseled soul brick rim & braziers around still source water. */
    public static MultiblockPattern pool() {
        if (pool == null) {
            List<MultiblockPattern.Part> p = new ArrayList<>();
            // Walks the 5×5 square around the heart: cells with both coordinates at ±2 get
            // braziers (4), cells with one coordinate at ±2 get rim bricks (12), and the inner 3×3
            // gets water (8). The centre (0, 0) gets no part, because the heart sits there.
            for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
                net.minecraft.class_2338 o = new net.minecraft.class_2338(dx, 0, dz);
                if (Math.abs(dx) == 2 && Math.abs(dz) == 2) {
                    p.add(part(o, s -> s.method_27852(dev.remnants.registry.ModBlocks.SOUL_BRAZIER),
                            dev.remnants.registry.ModBlocks.SOUL_BRAZIER.method_9564(), null));
                } else if (Math.abs(dx) == 2 || Math.abs(dz) == 2) {
                    p.add(part(o, s -> s.method_27852(dev.remnants.registry.ModBlocks.CHISELED_SOUL_BRICKS),
                            dev.remnants.registry.ModBlocks.CHISELED_SOUL_BRICKS.method_9564(), null));
                } else if (dx != 0 || dz != 0) {
                    // Water is matched with isWaterSource, so a still source is required, while
                    // the ghost is only the block's default state.
                    p.add(part(o, Multiblocks::isWaterSource, net.minecraft.class_2246.field_10382.method_9564(), null));
                }
            }
            // Pool, belfry and astrolabe pass true here; crucible and memorial, which give some
            // parts a facing, pass false.
            pool = new MultiblockPattern(p, true);
        }
        return pool;
    }

    /** The alchemy crucible: a full cauldron, bellows, trough, bricks and chimney around the Soul Hearth. */
    public static MultiblockPattern crucible() {
        if (crucible == null) {
            // Plain and chiseled soul bricks both match, but the ghost always shows plain bricks.
            java.util.function.Predicate<net.minecraft.class_2680> bricks = s ->
                    s.method_27852(dev.remnants.registry.ModBlocks.SOUL_BRICKS)
                            || s.method_27852(dev.remnants.registry.ModBlocks.CHISELED_SOUL_BRICKS);
            net.minecraft.class_2680 brick = dev.remnants.registry.ModBlocks.SOUL_BRICKS.method_9564();
            List<MultiblockPattern.Part> p = new ArrayList<>();
            // No part sits at the origin: the hearth is at y -1 under it, with the cauldron,
            // bellows, bricks and the z 1 row on that layer, and trough, bricks and chimney above.
            // The cauldron ghost carries a property value of 3, which the predicate does not
            // check.
            p.add(part(new net.minecraft.class_2338(-1, -1, -1), s -> s.method_27852(net.minecraft.class_2246.field_27097),
                    net.minecraft.class_2246.field_27097.method_9564().method_11657(net.minecraft.class_5556.field_27206, 3), null));
            // This spot is matched by tag membership, so any block in the tag fits, while the
            // ghost shows one fixed block.
            p.add(part(new net.minecraft.class_2338(1, -1, -1),
                    s -> s.method_26164(net.minecraft.class_3481.field_15486), net.minecraft.class_2246.field_10535.method_9564(), null));
            // The bellows ghost sets its property to the same direction it passes as the part's
            // facing. The hearth and trough pass a facing without setting it on the ghost.
            p.add(part(new net.minecraft.class_2338(-1, -1, 0), s -> s.method_27852(dev.remnants.registry.ModBlocks.SOUL_BELLOWS),
                    dev.remnants.registry.ModBlocks.SOUL_BELLOWS.method_9564().method_11657(net.minecraft.class_2741.field_12481, net.minecraft.class_2350.field_11034),
                    net.minecraft.class_2350.field_11034));
            p.add(part(new net.minecraft.class_2338(0, -1, 0), s -> s.method_27852(dev.remnants.registry.ModBlocks.SOUL_HEARTH),
                    dev.remnants.registry.ModBlocks.SOUL_HEARTH.method_9564(), net.minecraft.class_2350.field_11043));
            p.add(part(new net.minecraft.class_2338(1, -1, 0), bricks, brick, null));
            // Fills the back row at z 1, x -1 to 1, on the hearth layer.
            for (int x = -1; x <= 1; x++) p.add(part(new net.minecraft.class_2338(x, -1, 1), bricks, brick, null));
            p.add(part(new net.minecraft.class_2338(1, 0, 0), s -> s.method_27852(dev.remnants.registry.ModBlocks.SOUL_TROUGH),
                    dev.remnants.registry.ModBlocks.SOUL_TROUGH.method_9564(), net.minecraft.class_2350.field_11043));
            p.add(part(new net.minecraft.class_2338(-1, 0, 1), bricks, brick, null));
            p.add(part(new net.minecraft.class_2338(1, 0, 1), bricks, brick, null));
            // The chimney is two high, with CAP false below and true on top. Both predicates test
            // only the block, so CAP shapes the ghost and not the match.
            p.add(part(new net.minecraft.class_2338(0, 0, 1), s -> s.method_27852(dev.remnants.registry.ModBlocks.SOUL_CHIMNEY),
                    dev.remnants.registry.ModBlocks.SOUL_CHIMNEY.method_9564()
                            .method_11657(dev.remnants.block.SoulChimneyBlock.CAP, false), null));
            p.add(part(new net.minecraft.class_2338(0, 1, 1), s -> s.method_27852(dev.remnants.registry.ModBlocks.SOUL_CHIMNEY),
                    dev.remnants.registry.ModBlocks.SOUL_CHIMNEY.method_9564()
                            .method_11657(dev.remnants.block.SoulChimneyBlock.CAP, true), null));
            crucible = new MultiblockPattern(p, false);
        }
        return crucible;
    }

    /** The Belfry: a 3×3 tower — brick corners carrying posts, braziers on the edges, a roof layer at y 4 and the bell below it. */
    public static MultiblockPattern belfry() {
        if (belfry == null) {
            var bricks = (java.util.function.Predicate<net.minecraft.class_2680>) s ->
                    s.method_27852(dev.remnants.registry.ModBlocks.SOUL_BRICKS)
                            || s.method_27852(dev.remnants.registry.ModBlocks.CHISELED_SOUL_BRICKS);
            List<MultiblockPattern.Part> p = new ArrayList<>();
            // For the 3×3 grid: the four corners get bricks at y 0 and posts at y 1 to 3, and the
            // four edge cells get braziers at y 0. The centre gets nothing at y 0, where the heart
            // sits. That gives 4 bricks, 12 posts and 4 braziers.
            for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) {
                boolean corner = x != 0 && z != 0;
                if (corner) {
                    p.add(part(new net.minecraft.class_2338(x, 0, z), bricks,
                            dev.remnants.registry.ModBlocks.SOUL_BRICKS.method_9564(), null));
                    for (int y = 1; y <= 3; y++) {
                        p.add(part(new net.minecraft.class_2338(x, y, z), Multiblocks::isPost,
                                net.minecraft.class_2246.field_10132.method_9564(), null));
                    }
                } else if (x != 0 || z != 0) {
                    p.add(part(new net.minecraft.class_2338(x, 0, z),
                            s -> s.method_27852(dev.remnants.registry.ModBlocks.SOUL_BRAZIER),
                            dev.remnants.registry.ModBlocks.SOUL_BRAZIER.method_9564(), null));
                }
                // This runs for all nine cells, the centre included, so the roof is a full 3×3
                // layer matched by tag.
                p.add(part(new net.minecraft.class_2338(x, 4, z), s -> s.method_26164(net.minecraft.class_3481.field_15468),
                        net.minecraft.class_2246.field_10500.method_9564(), null));
            }
            // The bell hangs at (0, 3, 0), one below the roof centre, level with the tops of the
            // posts.
            p.add(part(new net.minecraft.class_2338(0, 3, 0),
                    s -> s.method_27852(dev.remnants.registry.ModBlocks.BELL_OF_REST),
                    dev.remnants.registry.ModBlocks.BELL_OF_REST.method_9564(), null));
            belfry = new MultiblockPattern(p, true);
        }
        return belfry;
    }

    /** The Memorial: a wall of epitaph niches, five wide and three high, facing north. */
    public static MultiblockPattern memorial() {
        if (memorial == null) {
            List<MultiblockPattern.Part> p = new ArrayList<>();
            net.minecraft.class_2680 niche = dev.remnants.registry.ModBlocks.EPITAPH_NICHE.method_9564()
                    .method_11657(net.minecraft.class_2741.field_12481, net.minecraft.class_2350.field_11043);
            // Adds fifteen niches, x -2 to 2 by y 0 to 2, in the plane z 2, two blocks from the
            // heart. Each has the same north-facing ghost and facing, and the predicate checks
            // only the block.
            for (int y = 0; y <= 2; y++) for (int x = -2; x <= 2; x++) {
                p.add(part(new net.minecraft.class_2338(x, y, 2),
                        s -> s.method_27852(dev.remnants.registry.ModBlocks.EPITAPH_NICHE),
                        niche, net.minecraft.class_2350.field_11043));
            }
            memorial = new MultiblockPattern(p, false);
        }
        return memorial;
    }

    /** The Astrolabe: focus crystals on soul-brick walls at the four corners around a chiseled centre. */
    public static MultiblockPattern astrolabe() {
        if (astrolabe == null) {
            var bricks = (java.util.function.Predicate<net.minecraft.class_2680>) s ->
                    s.method_27852(dev.remnants.registry.ModBlocks.SOUL_BRICKS)
                            || s.method_27852(dev.remnants.registry.ModBlocks.CHISELED_SOUL_BRICKS);
            List<MultiblockPattern.Part> p = new ArrayList<>();
            p.add(part(new net.minecraft.class_2338(0, -1, 0),
                    s -> s.method_27852(dev.remnants.registry.ModBlocks.CHISELED_SOUL_BRICKS),
                    dev.remnants.registry.ModBlocks.CHISELED_SOUL_BRICKS.method_9564(), null));
            // Stepping by 2 from -1 visits only -1 and 1, so this gives the four corners. Each
            // corner column is bricks at y -1, a wall at y 0 and a crystal at y 1. With the
            // chiseled centre that makes 13 parts.
            for (int dx = -1; dx <= 1; dx += 2) for (int dz = -1; dz <= 1; dz += 2) {
                p.add(part(new net.minecraft.class_2338(dx, -1, dz), bricks,
                        dev.remnants.registry.ModBlocks.SOUL_BRICKS.method_9564(), null));
                p.add(part(new net.minecraft.class_2338(dx, 0, dz),
                        s -> s.method_27852(dev.remnants.registry.ModBlocks.SOUL_BRICK_WALL),
                        dev.remnants.registry.ModBlocks.SOUL_BRICK_WALL.method_9564(), null));
                p.add(part(new net.minecraft.class_2338(dx, 1, dz),
                        s -> s.method_27852(dev.remnants.registry.ModBlocks.FOCUS_CRYSTAL),
                        dev.remnants.registry.ModBlocks.FOCUS_CRYSTAL.method_9564(), null));
            }
            astrolabe = new MultiblockPattern(p, true);
        }
        return astrolabe;
    }

    /**
     * Only shortens the calls above. facing may be null, and most parts pass null.
     */
    private static MultiblockPattern.Part part(net.minecraft.class_2338 o, java.util.function.Predicate<net.minecraft.class_2680> matches,
                                               net.minecraft.class_2680 ghost, @Nullable net.minecraft.class_2350 facing) {
        return new MultiblockPattern.Part(o, matches, ghost, facing);
    }

    /** Anything the Belfry will accept as a post. */
    public static boolean isPost(net.minecraft.class_2680 s) {
        // Two block tags or the soul brick wall are accepted; any one suffices.
        return s.method_26164(net.minecraft.class_3481.field_17619)
                || s.method_26164(net.minecraft.class_3481.field_15475)
                || s.method_27852(dev.remnants.registry.ModBlocks.SOUL_BRICK_WALL);
    }

    /** A still water source block. */
    public static boolean isWaterSource(net.minecraft.class_2680 s) {
        // All three tests must hold: the block, the fluid type of its fluid state, and the fluid
        // state's final check.
        return s.method_27852(net.minecraft.class_2246.field_10382)
                && s.method_26227().method_39360(net.minecraft.class_3612.field_15910)
                && s.method_26227().method_15771();
    }

    /** The heart at this spot, or the formed heart nearby whose pattern covers it. */
    @Nullable
    public static HeartBlockEntity findHeart(net.minecraft.class_1937 level, net.minecraft.class_2338 at) {
        // A heart at the spot itself is returned even if it is not formed.
        if (level.method_8321(at) instanceof HeartBlockEntity h) return h;
        // Scans the 5×9×5 box (225 spots) around at. The first heart that is formed and whose
        // pattern, placed at its own position and rotation, contains at is returned.
        for (var p : net.minecraft.class_2338.method_10097(at.method_10069(-REACH, -REACH_Y, -REACH),
                at.method_10069(REACH, REACH_Y, REACH))) {
            if (level.method_8321(p) instanceof HeartBlockEntity h && h.isFormed()
                    && h.pattern().contains(h.method_11016(), h.rotation(), at)) return h;
        }
        // Reached when no heart covers the spot.
        return null;
    }
}
