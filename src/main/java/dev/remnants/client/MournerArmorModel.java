/*
 * Builds and drives the client-side armor model for the mourner set. createLayer assembles a tree
 * of named pieces under the humanoid limbs. The constructor receives the root of that tree,
 * fetches pieces by slash-separated child paths, and sorts them into per-slot lists using the
 * PIECES table. show(slot) then flips visibility so that only one slot's group is drawn. The child
 * names used in createLayer, in PIECES and in the constructor's find calls have to agree, because
 * every lookup walks those exact names.
 */
package dev.remnants.client;

import dev.remnants.RemnantsMod;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_572;
import net.minecraft.class_630;

/**
 * Humanoid armor model for the mourner set. All pieces hang off the standard
 * humanoid part hierarchy; each armor slot shows only its own group of pieces.
 */
@Environment(EnvType.CLIENT)
public class MournerArmorModel extends class_572<class_1309> {
    /** Model layer location for this armor model. */
    public static final class_5601 LAYER = new class_5601(RemnantsMod.id("mourner_armor"), "main");

    /** piece name, path from the root part, and the armor slot it belongs to. */
    private static final String[][] PIECES = {
        {"hood","head/hood","HEAD"}, {"brow_gem","head/brow_gem","HEAD"},
        {"ear_r","head/ear_r","HEAD"}, {"ear_tip_r","head/ear_r/ear_tip_r","HEAD"},
        {"ear_l","head/ear_l","HEAD"}, {"ear_tip_l","head/ear_l/ear_tip_l","HEAD"},
        {"robe","body/robe","CHEST"}, {"collar_r","body/collar_r","CHEST"},
        {"rib0_r","body/rib0_r","CHEST"}, {"ribwrap0_r","body/rib0_r/ribwrap0_r","CHEST"},
        {"rib1_r","body/rib1_r","CHEST"}, {"ribwrap1_r","body/rib1_r/ribwrap1_r","CHEST"},
        {"rib2_r","body/rib2_r","CHEST"}, {"ribwrap2_r","body/rib2_r/ribwrap2_r","CHEST"},
        {"collar_l","body/collar_l","CHEST"},
        {"rib0_l","body/rib0_l","CHEST"}, {"ribwrap0_l","body/rib0_l/ribwrap0_l","CHEST"},
        {"rib1_l","body/rib1_l","CHEST"}, {"ribwrap1_l","body/rib1_l/ribwrap1_l","CHEST"},
        {"rib2_l","body/rib2_l","CHEST"}, {"ribwrap2_l","body/rib2_l/ribwrap2_l","CHEST"},
        {"throat_gem","body/throat_gem","CHEST"}, {"tabard","body/tabard","CHEST"},
        {"tail","body/tail","CHEST"},
        {"cape","body/cape","CHEST"}, {"cape_lower","body/cape/cape_lower","CHEST"},
        {"sleeve_r","right_arm/sleeve_r","CHEST"}, {"cuff_r","right_arm/cuff_r","CHEST"},
        {"charm0_r","right_arm/charm0_r","CHEST"}, {"charm1_r","right_arm/charm1_r","CHEST"},
        {"sleeve_l","left_arm/sleeve_l","CHEST"}, {"cuff_l","left_arm/cuff_l","CHEST"},
        {"charm0_l","left_arm/charm0_l","CHEST"}, {"charm1_l","left_arm/charm1_l","CHEST"},
        {"pauldron_skull","right_arm/pauldron_skull","CHEST"},
        {"pauldron_lames","left_arm/pauldron_lames","CHEST"},
        {"hips","body/hips","LEGS"},
        {"leg_r","right_leg/leg_r","LEGS"}, {"skirt_r","right_leg/skirt_r","CHEST"},
        {"boot_r","right_leg/boot_r","FEET"},
        {"leg_l","left_leg/leg_l","LEGS"}, {"skirt_l","left_leg/skirt_l","CHEST"},
        {"boot_l","left_leg/boot_l","FEET"},
    };

    /** armor slot -> the parts shown when that slot is rendered. */
    private final Map<class_1304, List<class_630>> pieces = new EnumMap<>(class_1304.class);

    /**
     * Direct handles to parts that PIECES also reaches, fetched by the same paths, so each one is
     * the same object that sits in a slot list. Outside code can reach them without walking the
     * tree. Their visibility is still set by show along with the rest of their slot.
     */
    public final class_630 cape, capeLower, tail, tabard, earRight, earLeft,
        charmR0, charmR1, charmL0, charmL1, skirtRight, skirtLeft, cuffRight, cuffLeft;

    /**
     * Takes the root of a tree shaped like the one createLayer builds; every path used below must
     * exist in it.
     */
    public MournerArmorModel(class_630 root) {
        super(root);
        // The named fields are resolved before the PIECES loop, but neither step depends on the
        // other, since both only read the tree through find.
        cape = find(root, "body/cape");
        capeLower = find(root, "body/cape/cape_lower");
        tail = find(root, "body/tail");
        tabard = find(root, "body/tabard");
        earRight = find(root, "head/ear_r");
        earLeft = find(root, "head/ear_l");
        charmR0 = find(root, "right_arm/charm0_r");
        charmR1 = find(root, "right_arm/charm1_r");
        charmL0 = find(root, "left_arm/charm0_l");
        charmL1 = find(root, "left_arm/charm1_l");
        skirtRight = find(root, "right_leg/skirt_r");
        skirtLeft = find(root, "left_leg/skirt_l");
        cuffRight = find(root, "right_arm/cuff_r");
        cuffLeft = find(root, "left_arm/cuff_l");
        // Walks PIECES top to bottom, so a slot's list keeps table order. A path listed twice
        // would put the same part in a list twice; that is harmless because show only sets a flag.
        for (String[] p : PIECES) {
            class_630 piece = find(root, p[1]);
            // The third column is matched to a class_1304 by its name ("HEAD" is head); a name that
            // matches none throws, so a typo fails at construction. Each slot's list keeps PIECES order.
            // A piece's slot does not depend on the limb it hangs from: skirt_r and skirt_l hang
            // from the legs but are CHEST pieces, and hips hangs from body but is a LEGS piece.
            pieces.computeIfAbsent(java.util.Arrays.stream(class_1304.values()).filter(s -> s.method_15434().equalsIgnoreCase(p[2])).findFirst().orElseThrow(), k -> new ArrayList<>()).add(piece);
        }
    }

    /** walks a slash-separated child path starting at the root part. */
    private static class_630 find(class_630 root, String path) {
        // The walk starts at the part handed in, so paths are relative to the model root and never
        // begin with a slash.
        class_630 p = root;
        // Descends one level per segment. For example, "head/ear_r/ear_tip_r" visits head, then
        // its child ear_r, then that child's ear_tip_r.
        for (String s : path.split("/")) p = p.method_32086(s);
        // Returns the part reached by the last segment, which for a nested path is the deepest
        // one, not the limb it hangs from.
        return p;
    }

    /** makes all parts visible, then shows only the pieces of the given slot. */
    public void show(class_1304 slot) {
        // This runs first so that parts outside every slot list (the limbs themselves and the
        // empty hat) end up visible after any call. The loop that follows then overrides only the
        // listed pieces.
        method_2805(true);
        // Every listed piece gets the result of comparing its own slot with the argument. For
        // example, show(FEET) turns on boot_r and boot_l and turns off every HEAD, CHEST and LEGS
        // piece. show(LEGS) hides skirt_r and skirt_l, because they are CHEST pieces. A slot named
        // nowhere in PIECES has no list, so every piece ends up hidden. Each child piece shares
        // its parent's slot, so a hidden parent never hides another slot's child.
        pieces.forEach((s, ps) -> ps.forEach(p -> p.field_3665 = (s == slot)));
    }

    /**
     * Builds the part tree that the constructor reads. Renaming any child here means changing the
     * matching PIECES row and find call too, or those lookups walk a name that is not there.
     */
    public static class_5607 createLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // hat is added with no boxes and has no PIECES entry, so show never sets it; it only
        // follows method_2805.
        class_5610 head = root.method_32117("head", class_5606.method_32108(), class_5603.field_27701); root.method_32117("hat", class_5606.method_32108(), class_5603.field_27701);
        class_5610 body = root.method_32117("body", class_5606.method_32108(), class_5603.field_27701);
        // The arm pivots sit 5 units either side of centre and 2 down. Children below are placed
        // relative to these pivots, so cuff_r at (-1, 8.5) rests at (-6, 10.5) from the root
        // before any pose is applied.
        class_5610 rightArm = root.method_32117("right_arm", class_5606.method_32108(), class_5603.method_32090(-5.0F, 2.0F, 0.0F));
        class_5610 leftArm = root.method_32117("left_arm", class_5606.method_32108(), class_5603.method_32090(5.0F, 2.0F, 0.0F));
        // The leg pivots sit 1.9 either side of centre at height 12. The boots and skirts below
        // are offset from here.
        class_5610 rightLeg = root.method_32117("right_leg", class_5606.method_32108(), class_5603.method_32090(-1.9F, 12.0F, 0.0F));
        class_5610 leftLeg = root.method_32117("left_leg", class_5606.method_32108(), class_5603.method_32090(1.9F, 12.0F, 0.0F));

        // ---- head ----
        head.method_32117("hood",
            class_5606.method_32108()
            .method_32101(0, 0).method_32098(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f, new class_5605(1.25f))
            .method_32101(62, 59).method_32098(-4.0f, -7.75f, -4.75f, 8.0f, 8.0f, 1.0f, new class_5605(0.1f))
            .method_32101(65, 78).method_32097(-5.5f, -10.0f, -7.0f, 11.0f, 2.0f, 2.0f)
            .method_32101(67, 47).method_32097(-5.75f, -8.25f, -6.75f,  2.0f, 9.0f, 2.0f)
            .method_32101(76, 47).method_32097( 3.75f, -8.25f, -6.75f,  2.0f, 9.0f, 2.0f)
            .method_32101(59, 17).method_32097(-5.5f,  -6.5f, -5.5f, 11.0f,  1.0f, 11.0f), class_5603.field_27701);
        // 0.7854 in the last angle is π/4 radians, or 45 degrees, which turns the square 3x3 gem
        // and its 2x2 inset into a diamond.
        head.method_32117("brow_gem",
            class_5606.method_32108()
            .method_32101(13, 86).method_32097(-1.5f, -1.5f, -0.5f, 3.0f, 3.0f, 1.0f)
            .method_32101(105, 86).method_32097(-1.0f, -1.0f, -1.0f, 2.0f, 2.0f, 1.0f),
            class_5603.method_32091(0.0f, -9.0f, -7.2f, 0.0f, 0.0f, 0.7854f)
        );
        // Each ear is a 3x3x3 box rising from its pivot (y from -3 to 0), set at x -2.75 on the
        // head. ear_l mirrors it with x and the last angle negated.
        class_5610 p_ear_r = head.method_32117("ear_r",
            class_5606.method_32108().method_32101(28, 78).method_32097(-1.5f, -3.0f, -1.5f, 3.0f, 3.0f, 3.0f),
            class_5603.method_32091(-2.75f, -9.0f, 1.0f, -0.15f, 0.0f, -0.18f));
        // The tip pivot at y -2.75 sits near the top of the 3-tall ear box, so the 2-tall tip
        // continues upward and takes on the ear's tilt as well as its own.
        p_ear_r.method_32117("ear_tip_r", class_5606.method_32108().method_32101(22, 86).method_32097(-1.0f, -2.0f, -1.0f, 2.0f, 2.0f, 2.0f), class_5603.method_32091(0.0f, -2.75f, 0.25f, -0.3f, 0.0f, -0.2f));
        class_5610 p_ear_l = head.method_32117("ear_l",
            class_5606.method_32108().method_32101(41, 78).method_32097(-1.5f, -3.0f, -1.5f, 3.0f, 3.0f, 3.0f),
            class_5603.method_32091(2.75f, -9.0f, 1.0f, -0.15f, 0.0f, 0.18f));
        // Same placement as ear_tip_r, with the last angle flipped from -0.2 to 0.2 to mirror it.
        p_ear_l.method_32117("ear_tip_l", class_5606.method_32108().method_32101(31, 86).method_32097(-1.0f, -2.0f, -1.0f, 2.0f, 2.0f, 2.0f), class_5603.method_32091(0.0f, -2.75f, 0.25f, -0.3f, 0.0f, 0.2f));

        // ---- body ----
        body.method_32117("robe",
            class_5606.method_32108()
            .method_32101(33, 0).method_32098(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f, new class_5605(1.0f))
            .method_32101(21, 78).method_32097(-1.0f,  1.5f, -4.25f, 2.0f, 6.0f, 1.0f)
            .method_32101(0, 69).method_32097(-5.5f, 9.25f, -3.5f, 11.0f, 1.0f, 7.0f)
            .method_32101(54, 78).method_32097(-1.5f, 8.25f, -5.25f, 3.0f, 3.0f, 2.0f)
            .method_32101(0, 59).method_32098(-5.5f, -2.25f, -3.5f, 11.0f, 2.0f, 7.0f, new class_5605(0.2f))
            .method_32101(112, 86).method_32097(2.25f,  9.75f, -4.75f, 2.0f, 2.0f, 1.0f),
            class_5603.field_27701);

        // ---- right arm ----
        rightArm.method_32117("sleeve_r",
            class_5606.method_32108()
            .method_32101(58, 0).method_32098(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, new class_5605(0.75f))
            .method_32101(0, 34).method_32097(-4.5f, -3.5f, -3.5f, 7.0f, 5.0f, 7.0f),
            class_5603.field_27701);
        // The pivot x of -1 matches the centre of sleeve_r's box (x from -3 to 1), so the 8-wide
        // cuff (x from -4 to 4) is centred on the sleeve at height 8.5.
        rightArm.method_32117("cuff_r",
            class_5606.method_32108()
            .method_32101(58, 34).method_32097(-4.0f, 0.0f, -4.0f, 8.0f, 3.0f, 8.0f),
            class_5603.method_32091(-1.0f, 8.5f, 0.0f, 0.0f, 0.0f, 0.0f));
        // A 1x3x1 stem hangs from the pivot, with a 1x1x1 bead at its lower end (y 3) that takes a
        // class_5605 argument of 0.2. This one sits at z -3.15 on the outer side of the arm.
        rightArm.method_32117("charm0_r",
            class_5606.method_32108().method_32101(67, 86).method_32097(-0.5f, 0.0f, -0.5f,  1.0f, 3.0f, 1.0f)
                .method_32101(0, 95).method_32098(-0.5f, 3.0f, -0.5f, 1.0f, 1.0f, 1.0f, new class_5605(0.2f)),
            class_5603.method_32091(-4.5f, 1.25f, -3.15f, 0.0f, 0.0f, 0.0f));
        // Same shape as charm0_r, placed at z 3.15 so the pair sits on opposite sides of the arm.
        rightArm.method_32117("charm1_r",
            class_5606.method_32108().method_32101(72, 86).method_32097(-0.5f, 0.0f, -0.5f,  1.0f, 3.0f, 1.0f)
                .method_32101(5, 95).method_32098(-0.5f, 3.0f, -0.5f, 1.0f, 1.0f, 1.0f, new class_5605(0.2f)),
            class_5603.method_32091(-4.5f, 1.25f, 3.15f, 0.0f, 0.0f, 0.0f));

        // The collar halves meet near the centre line: this box runs 4 units in -x from a pivot at
        // -0.75, while collar_l runs +x from 0.75, and their last angles have opposite signs.
        body.method_32117("collar_r",
            class_5606.method_32108().method_32101(14, 91).method_32097(-4.0f, -0.5f, -0.5f, 4.0f, 1.0f, 1.0f),
            class_5603.method_32091(-0.75f, 1.5f, -3.75f, 0.0f, 0.0f, 0.5f));
        // The ribs are stacked 2 units apart (y 2.75, 4.75, 6.75) at the same depth and angles.
        // The first two are 3 long and the last is 2.
        class_5610 p_rib0_r = body.method_32117("rib0_r",
            class_5606.method_32108().method_32101(36, 91).method_32097(-3.0f, -0.5f, -0.5f, 3.0f, 1.0f, 1.0f),
            class_5603.method_32091(-0.9f, 2.75f, -3.6f, 0.0f, 0.3f, -0.12f));
        // The pivot x of -3 equals the rib's length (its box spans x from -3 to 0), so the wrap is
        // hinged at the rib's outer end and bends back by the 0.9 angle.
        p_rib0_r.method_32117("ribwrap0_r", class_5606.method_32108().method_32101(72, 91).method_32097(-2.0f, -0.5f, -0.5f, 2.0f, 1.0f, 1.0f), class_5603.method_32091(-3.0f, 0.0f, 0.0f, 0.0f, 0.9f, -0.15f));
        // Second rib, 2 units below rib0_r, with the same shape and angles.
        class_5610 p_rib1_r = body.method_32117("rib1_r",
            class_5606.method_32108().method_32101(45, 91).method_32097(-3.0f, -0.5f, -0.5f, 3.0f, 1.0f, 1.0f),
            class_5603.method_32091(-0.9f, 4.75f, -3.6f, 0.0f, 0.3f, -0.12f));
        // Hinged at x -3, the outer end of the 3-long rib1_r, like ribwrap0_r.
        p_rib1_r.method_32117("ribwrap1_r", class_5606.method_32108().method_32101(79, 91).method_32097(-2.0f, -0.5f, -0.5f, 2.0f, 1.0f, 1.0f), class_5603.method_32091(-3.0f, 0.0f, 0.0f, 0.0f, 0.9f, -0.15f));
        // The last rib is only 2 long, so its wrap below is hinged at -2 rather than -3.
        class_5610 p_rib2_r = body.method_32117("rib2_r",
            class_5606.method_32108().method_32101(86, 91).method_32097(-2.0f, -0.5f, -0.5f, 2.0f, 1.0f, 1.0f),
            class_5603.method_32091(-0.9f, 6.75f, -3.6f, 0.0f, 0.3f, -0.12f));
        // The pivot x of -2 matches rib2_r's shorter length, which keeps the wrap at that rib's
        // outer end.
        p_rib2_r.method_32117("ribwrap2_r", class_5606.method_32108().method_32101(93, 91).method_32097(-2.0f, -0.5f, -0.5f, 2.0f, 1.0f, 1.0f), class_5603.method_32091(-2.0f, 0.0f, 0.0f, 0.0f, 0.9f, -0.15f));

        // Mirror of collar_r: the box starts at x 0 and runs +x, the pivot is at +0.75, and the
        // angle is -0.5.
        body.method_32117("collar_l",
            class_5606.method_32108().method_32101(25, 91).method_32097(0.0f, -0.5f, -0.5f, 4.0f, 1.0f, 1.0f),
            class_5603.method_32091(0.75f, 1.5f, -3.75f, 0.0f, 0.0f, -0.5f));
        // The left ribs mirror the right ones: the boxes run +x from 0, and the x pivot and the
        // last two angles change sign.
        class_5610 p_rib0_l = body.method_32117("rib0_l",
            class_5606.method_32108().method_32101(54, 91).method_32097(0.0f, -0.5f, -0.5f, 3.0f, 1.0f, 1.0f),
            class_5603.method_32091(0.9f, 2.75f, -3.6f, 0.0f, -0.3f, 0.12f));
        // The pivot at x +3 is the outer end of rib0_l's 3-long box, so this mirrors ribwrap0_r.
        p_rib0_l.method_32117("ribwrap0_l", class_5606.method_32108().method_32101(100, 91).method_32097(0.0f, -0.5f, -0.5f, 2.0f, 1.0f, 1.0f), class_5603.method_32091(3.0f, 0.0f, 0.0f, 0.0f, -0.9f, 0.15f));
        // Second left rib at y 4.75, matching rib1_r across the centre line.
        class_5610 p_rib1_l = body.method_32117("rib1_l",
            class_5606.method_32108().method_32101(63, 91).method_32097(0.0f, -0.5f, -0.5f, 3.0f, 1.0f, 1.0f),
            class_5603.method_32091(0.9f, 4.75f, -3.6f, 0.0f, -0.3f, 0.12f));
        // Hinged at +3, the outer end of rib1_l.
        p_rib1_l.method_32117("ribwrap1_l", class_5606.method_32108().method_32101(107, 91).method_32097(0.0f, -0.5f, -0.5f, 2.0f, 1.0f, 1.0f), class_5603.method_32091(3.0f, 0.0f, 0.0f, 0.0f, -0.9f, 0.15f));
        // The last left rib is 2 long, matching rib2_r.
        class_5610 p_rib2_l = body.method_32117("rib2_l",
            class_5606.method_32108().method_32101(114, 91).method_32097(0.0f, -0.5f, -0.5f, 2.0f, 1.0f, 1.0f),
            class_5603.method_32091(0.9f, 6.75f, -3.6f, 0.0f, -0.3f, 0.12f));
        // The pivot at +2 follows rib2_l's 2-unit length.
        p_rib2_l.method_32117("ribwrap2_l", class_5606.method_32108().method_32101(121, 91).method_32097(0.0f, -0.5f, -0.5f, 2.0f, 1.0f, 1.0f), class_5603.method_32091(2.0f, 0.0f, 0.0f, 0.0f, -0.9f, 0.15f));

        // Built the same way as brow_gem, with the same 45-degree turn, and set at the body's
        // front (z -4.6) just below the collar.
        body.method_32117("throat_gem",
            class_5606.method_32108()
            .method_32101(40, 86).method_32097(-1.5f, -1.5f, -0.5f, 3.0f, 3.0f, 1.0f)
            .method_32101(119, 86).method_32097(-1.0f, -1.0f, -1.0f,  2.0f, 2.0f, 1.0f),
            class_5603.method_32091(0.0f, 2.25f, -4.6f, 0.0f, 0.0f, 0.7854f)
        );
        // Hung at y 10.25 and 9 tall, the tabard reaches y 19.25, which is below the 12-tall robe
        // box it starts on.
        body.method_32117("tabard",
            class_5606.method_32108().method_32101(85, 47).method_32097(-2.5f, 0.0f, -0.5f, 5.0f,  9.0f, 1.0f),
            class_5603.method_32091(0.0f, 10.25f, -4.2f, 0.0f, 0.0f, 0.0f));
        // A 3x15x1 strip pivoted at the back right of the body (x -5.2, z 3.9), with small tilts
        // on the first and last angles.
        body.method_32117("tail",
            class_5606.method_32108().method_32101(0, 17).method_32097(-1.5f, 0.0f, -0.5f, 3.0f, 15.0f, 1.0f),
            class_5603.method_32091(-5.2f, 0.5f, 3.9f, 0.12f, 0.0f, 0.06f));
        // the cape is split into an upper plane and a lower plane hung from its bottom edge
        class_5610 p_cape = body.method_32117("cape",
            class_5606.method_32108()
            .method_32101(25, 47).method_32097(-4.5f, 0.0f, 0.0f, 9.0f, 10.0f, 1.0f),
            class_5603.method_32091(0.0f, 0.25f, 3.5f, 0.10f, 0.0f, 0.0f));
        // The pivot y of 10 equals the upper plane's height, so the lower plane's top edge meets
        // the upper plane's bottom edge. As a child, it follows cape's own rotation on top of its
        // own.
        p_cape.method_32117("cape_lower",
            class_5606.method_32108().method_32101(46, 47).method_32097(-4.5f, 0.0f, 0.0f, 9.0f, 10.0f, 1.0f),
            class_5603.method_32091(0.0f, 10.0f, 0.0f, 0.0f, 0.0f, 0.0f));

        // ---- left arm ----
        leftArm.method_32117("sleeve_l",
            class_5606.method_32108()
            .method_32101(75, 0).method_32098(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, new class_5605(0.75f))
            .method_32101(29, 34).method_32097(-2.5f, -3.5f, -3.5f, 7.0f,  5.0f,  7.0f),
            class_5603.field_27701);
        // Mirror of cuff_r: the pivot x of +1 is the centre of sleeve_l's box (x from -1 to 3).
        leftArm.method_32117("cuff_l",
            class_5606.method_32108().method_32101(91, 34).method_32097(-4.0f, 0.0f, -4.0f, 8.0f, 3.0f, 8.0f),
            class_5603.method_32091(1.0f, 8.5f, 0.0f, 0.0f, 0.0f, 0.0f));
        // Same charm shape as on the right arm, placed at x +4.5, the outward side of this arm.
        leftArm.method_32117("charm0_l",
            class_5606.method_32108().method_32101(77, 86).method_32097(-0.5f, 0.0f, -0.5f,  1.0f, 3.0f, 1.0f)
                .method_32101(10, 95).method_32098(-0.5f, 3.0f, -0.5f, 1.0f, 1.0f, 1.0f, new class_5605(0.2f)),
            class_5603.method_32091(4.5f, 1.25f, -3.15f, 0.0f, 0.0f, 0.0f));
        // Back-side charm of the left arm at z 3.15, paired with charm0_l at -3.15.
        leftArm.method_32117("charm1_l",
            class_5606.method_32108().method_32101(82, 86).method_32097(-0.5f, 0.0f, -0.5f,  1.0f, 3.0f, 1.0f)
                .method_32101(15, 95).method_32098(-0.5f, 3.0f, -0.5f, 1.0f, 1.0f, 1.0f, new class_5605(0.2f)),
            class_5603.method_32091(4.5f, 1.25f, 3.15f, 0.0f, 0.0f, 0.0f));
        // Added to rightArm even though it sits under the left-arm heading; its PIECES path is
        // right_arm/pauldron_skull. The 6x5x6 box rises from the pivot (y from -5 to 0) above the
        // shoulder.
        rightArm.method_32117("pauldron_skull",
            class_5606.method_32108()
            .method_32101(0, 47).method_32097(-3.0f, -5.0f, -3.0f, 6.0f,  5.0f,  6.0f)
            .method_32101(92, 78).method_32097(-2.5f, -0.25f, -3.5f, 5.0f,  1.0f,  3.0f),
            class_5603.method_32091(-2.0f, -3.25f, 0.0f, 0.0f, 0.35f, -0.12f));

        // A flat 6x1x7 plate with a smaller 4x1x6 plate above it, hinged above the left shoulder
        // and tilted by 0.12 on the last angle.
        leftArm.method_32117("pauldron_lames",
            class_5606.method_32108()
            .method_32101(37, 69).method_32097(-3.0f, -1.0f, -3.75f, 6.0f,  1.0f,  7.0f)
            .method_32101(0, 78).method_32097(-2.0f, -1.75f, -3.25f, 4.0f,  1.0f,  6.0f),
            class_5603.method_32091(1.25f, -3.5f, 0.0f, 0.0f, 0.0f, 0.12f));

        // The box spans y 7 to 12 of the body. It is a LEGS piece, so it is drawn with leg_r and
        // leg_l, not with the robe.
        body.method_32117("hips",
            class_5606.method_32108().method_32101(37, 59).method_32098(-4.0f, 7.0f, -2.0f, 8.0f,  5.0f, 4.0f, new class_5605(0.7f)),
            class_5603.field_27701);

        // ---- legs ----
        rightLeg.method_32117("leg_r",
            class_5606.method_32108()
            .method_32101(92, 0).method_32098(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new class_5605(0.5f))
            .method_32101(87, 86).method_32097(-1.5f, 3.5f, -3.1f, 3.0f, 2.0f, 1.0f),
            class_5603.field_27701);
        // Hangs from the leg pivot with a 0.1 tilt on the last angle; skirt_l uses -0.1 for the
        // other side. Both are drawn with the chest, not the legs.
        rightLeg.method_32117("skirt_r",
            class_5606.method_32108()
            .method_32101(9, 17).method_32098(-3.0f, -0.5f, -3.0f, 6.0f,  7.0f, 6.0f, new class_5605(0.25f)),
            class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.1f));
        // The main box covers y 7 to 12, the lower 5 units of the 12-tall leg. A 6x6 rim sits at
        // 6.25, two pieces stick out at the front (z -4.25 and -4.75), and a small spur runs
        // behind from z 2.75 to 4.75.
        rightLeg.method_32117("boot_r",
            class_5606.method_32108()
            .method_32101(81, 59).method_32098(-2.0f, 7.0f, -2.0f, 4.0f,  5.0f, 4.0f, new class_5605(1.0f))
            .method_32101(64, 69).method_32098(-3.0f, 6.25f, -3.0f, 6.0f, 1.0f,  6.0f, new class_5605(0.5f))
            .method_32101(49, 86).method_32097(-1.5f, 8.25f, -4.25f, 3.0f, 3.0f, 1.0f)
            .method_32101(109, 78).method_32097(-2.0f, 10.25f, -4.75f, 4.0f, 2.0f, 2.0f)
            .method_32101(0, 91).method_32097(-0.5f, 10.0f, 2.75f, 1.0f, 1.0f, 2.0f),
            class_5603.field_27701);
        // The same boxes as leg_r, except the class_5605 amount is 0.6 here against 0.5 on the
        // right.
        leftLeg.method_32117("leg_l",
            class_5606.method_32108()
            .method_32101(109, 0).method_32098(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, new class_5605(0.6f))
            .method_32101(96, 86).method_32097(-1.5f, 3.5f, -3.1f, 3.0f, 2.0f, 1.0f),
            class_5603.field_27701);
        // Mirrors skirt_r with the tilt negated, and takes class_5605 0.35 where the right side
        // takes 0.25.
        leftLeg.method_32117("skirt_l",
            class_5606.method_32108()
            .method_32101(34, 17).method_32098(-3.0f, -0.5f, -3.0f, 6.0f,  7.0f, 6.0f, new class_5605(0.35f)),
            class_5603.method_32091(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.1f));
        // Same layout as boot_r, with class_5605 amounts 0.1 larger (1.1 and 0.6).
        leftLeg.method_32117("boot_l",
            class_5606.method_32108()
            .method_32101(98, 59).method_32098(-2.0f, 7.0f, -2.0f, 4.0f,  5.0f, 4.0f, new class_5605(1.1f))
            .method_32101(89, 69).method_32098(-3.0f, 6.25f, -3.0f, 6.0f, 1.0f,  6.0f, new class_5605(0.6f))
            .method_32101(58, 86).method_32097(-1.5f, 8.25f, -4.25f, 3.0f, 3.0f, 1.0f)
            .method_32101(0, 86).method_32097(-2.0f, 10.25f, -4.75f, 4.0f, 2.0f, 2.0f)
            .method_32101(7, 91).method_32097(-0.5f, 10.0f, 2.75f, 1.0f, 1.0f, 2.0f),
            class_5603.field_27701);

        // Every offset given to method_32101 above is below the two 128 values passed here; the
        // largest are 121 across and 95 down.
        return class_5607.method_32110(mesh, 128, 128);
    }
}
