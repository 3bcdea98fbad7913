package dev.remnants.entity.ai;

import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_9362;

/** Combat style derived from the boss's real held weapon. */
public enum CombatStyle {
    /**
     * Combo entries are used in turn and wrap around, and the last entry is the finisher. The
     * melee path and the stuck check never run for ranged styles, so their reach of 0 is not read
     * there.
     */
    SWORD(3.1, new int[]{10, 10, 34}, false),   // two fast light strikes, then a heavy finisher
    AXE(3.0, new int[]{32}, false),              // one committed heavy swing
    TRIDENT(3.4, new int[]{22}, false),
    MACE(2.9, new int[]{34}, false),
    FISTS(2.8, new int[]{8, 8, 26}, false),
    BOW(0.0, new int[]{30}, true),
    CROSSBOW(0.0, new int[]{38}, true);

    public final double reach;
    /** Cooldown ticks after each swing, indexed by the swing position in the current combo. */
    public final int[] combo;
    public final boolean ranged;

    CombatStyle(double reach, int[] combo, boolean ranged) {
        this.reach = reach; this.combo = combo; this.ranged = ranged;
    }

    /**
     * The first matching check wins, so order matters. Any other item yields FISTS.
     */
    public static CombatStyle of(class_1799 weapon) {
        if (weapon.method_7909() instanceof class_1829) return SWORD;
        if (weapon.method_7909() instanceof class_1743) return AXE;
        if (weapon.method_7909() instanceof class_1835) return TRIDENT;
        if (weapon.method_7909() instanceof class_9362) return MACE;
        if (weapon.method_7909() instanceof class_1753) return BOW;
        if (weapon.method_7909() instanceof class_1764) return CROSSBOW;
        return FISTS;
    }
}
