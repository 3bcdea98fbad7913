/*
 * Implements a hostile undead mob that holds a dead player's items, wears that player's last gear,
 * and fights until it is put down or despawns. Another part of the program calls rise() to bind a
 * new remnant to its owner, items and gear; natural spawns go through method_5943 instead and
 * become forgotten remnants with random worn gear. While it lives, server ticks in method_5773 and
 * method_5958 count down its many timers and drive poise, phase changes, dormancy, emergence and
 * the boss bars. Combat runs through the RemnantBrain goal plus the damage pipeline in
 * method_5643. On death, layToRest releases the stored items once, to the owner or as protected
 * drops. Client-visible state lives in tracked data keys, and method_5652 and method_5749 save and
 * restore everything else.
 */
package dev.remnants.entity;

import dev.remnants.CarrionCrows;
import dev.remnants.DeathHandler;
import dev.remnants.RemnantTracker;
import dev.remnants.RemnantsConfig;
import dev.remnants.RemnantsMod;
import dev.remnants.SoulResonance;
import dev.remnants.bossbar.BossStyle;
import dev.remnants.bossbar.StyledBossEvent;
import dev.remnants.entity.ai.Ability;
import dev.remnants.entity.ai.CombatStyle;
import dev.remnants.entity.ai.RemnantBrain;
import dev.remnants.item.ForgeQuality;
import dev.remnants.item.SpectralForge;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;
import dev.remnants.registry.ModParticles;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1266;
import net.minecraft.class_1280;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1370;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1603;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_8111;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * Most state the client needs (owner, tier, phase, animation, poise, variant, emergence) sits in
 * the tracked data keys below. Server-only counters sit in plain fields. lookTargetId exposes the
 * tracked look target through LookTarget.
 */
public class RemnantEntity extends class_1588 implements class_1603, LookTarget {
    /**
     * Each key is created once for this class and gets its starting value in method_5693. Server
     * code writes a key with method_12778 and any side reads it with method_12789.
     */
    private static final class_2940<Optional<UUID>> DATA_OWNER = class_2945.method_12791(RemnantEntity.class, class_2943.field_13313);
    /**
     * Holds the numeric id of the current target, or -1 when there is none. method_5958 rewrites
     * it every tick and lookTargetId returns it.
     */
    private static final class_2940<Integer> DATA_LOOK = class_2945.method_12791(RemnantEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> DATA_TIER = class_2945.method_12791(RemnantEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> DATA_PHASE = class_2945.method_12791(RemnantEntity.class, class_2943.field_13327);
    /**
     * Holds one of the ANIM_ constants through setAnim and getAnim. In this class only NONE,
     * DORMANT, ROAR and RECOVER are set.
     */
    private static final class_2940<Integer> DATA_ANIM = class_2945.method_12791(RemnantEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_EMPOWERED = class_2945.method_12791(RemnantEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_ILLUSION = class_2945.method_12791(RemnantEntity.class, class_2943.field_13323);
    private static final class_2940<Boolean> DATA_SHIELD_UP = class_2945.method_12791(RemnantEntity.class, class_2943.field_13323);
    /**
     * Runs from 0 to MAX_POISE. damagePoise lowers it, tickPoise raises it, and method_5749 clamps
     * a saved value into that range.
     */
    private static final class_2940<Float> DATA_POISE = class_2945.method_12791(RemnantEntity.class, class_2943.field_13320);
    /**
     * Stores a ForgottenVariant ordinal. getVariant turns it back through ForgottenVariant.byId,
     * so the enum order must stay stable for synced values to keep their meaning.
     */
    private static final class_2940<Integer> DATA_VARIANT = class_2945.method_12791(RemnantEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> DATA_CRUST = class_2945.method_12791(RemnantEntity.class, class_2943.field_13323);
    /**
     * DATA_EMERGE counts the remaining rise ticks down to 0. DATA_EMERGE_TOTAL keeps the starting
     * length, so emergeProgress can turn the count into a 0 to 1 fraction on either side.
     */
    private static final class_2940<Integer> DATA_EMERGE = class_2945.method_12791(RemnantEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> DATA_EMERGE_TOTAL = class_2945.method_12791(RemnantEntity.class, class_2943.field_13327);
    /**
     * Set only through setSinkTicks. Any nonzero value blocks ordinary damage in method_5643 and
     * disables method_5810.
     */
    private static final class_2940<Integer> DATA_SINK = class_2945.method_12791(RemnantEntity.class, class_2943.field_13327);

    /** Default length of the rise out of the ground. */
    public static final int EMERGE_TICKS = 40;

    /** Sink progress at which the remnant is fully below ground. */
    public static final int SINK_TICKS = 12;

    /**
     * Passed to method_18408 along with the anchor in rise, method_5825, method_5749 and the
     * unowned branch of method_5943.
     */
    private static final int LINGER_RADIUS = 12;
    /**
     * An illusion whose lifeTicks passes this value is removed in method_5773, so it lasts a
     * little over 400 ticks.
     */
    private static final int ILLUSION_LIFE = 400;

    /**
     * The animation ids are plain ints stored in DATA_ANIM. Any new value has to stay distinct
     * from the ones already listed.
     */
    public static final int ANIM_NONE = 0;
    public static final int ANIM_RAISE = 1;
    public static final int ANIM_NOVA = 2;
    public static final int ANIM_STANCE = 3;
    public static final int ANIM_CHARGE = 4;
    public static final int ANIM_STUNNED = 5;
    public static final int ANIM_CAST = 6;
    public static final int ANIM_AIM = 7;
    public static final int ANIM_ROAR = 8;
    public static final int ANIM_DORMANT = 9;
    public static final int ANIM_WINDUP = 10;
    /** Recovery pose after an ability. */
    public static final int ANIM_RECOVER = 11;
    /**
     * Serves as the default in method_5693, the cap in tickPoise and method_5749, and the divisor
     * for the poise bar's progress.
     */
    public static final float MAX_POISE = 100f;
    public static final int PARRY_WINDOW = 12;

    /**
     * Fixed ids for attribute modifiers. TIER_SPEED is added in applyTierStats and ENRAGE_SPEED on
     * entering phase 3. TIDE_SPEED is added and removed by id in the drowned check, and
     * TIER_DAMAGE is only ever removed.
     */
    private static final class_2960 TIER_DAMAGE = RemnantsMod.id("tier_damage");
    private static final class_2960 TIER_SPEED = RemnantsMod.id("tier_speed");
    private static final class_2960 ENRAGE_SPEED = RemnantsMod.id("enrage_speed");
    private static final class_2960 TIDE_SPEED = RemnantsMod.id("tide_speed");

    /**
     * Holds the owner's items until release. Crows remove stacks from it, releaseItems empties it,
     * and method_5652 saves its non-empty stacks. getStoredItems hands out this live list.
     */
    private final List<class_1799> storedItems = new ArrayList<>();

    /**
     * The health bar starts hidden (constructor) and is shown by updateBossBar. updatePhase
     * recolors it, and the method_5665 override keeps its title equal to the entity's name.
     */
    private final class_3213 bossEvent = new StyledBossEvent(class_2561.method_43470("Remnant"),
            class_1259.class_1260.field_5780, class_1259.class_1261.field_5791, BossStyle.ECHO);
    /**
     * Uses the same player set as bossEvent: updateBossBar adds and removes players from both
     * together. It is only made visible while poise is enabled and a target exists.
     */
    private final class_3213 poiseEvent = new StyledBossEvent(class_2561.method_43471("bossbar.remnants.poise"),
            class_1259.class_1260.field_5786, class_1259.class_1261.field_5796, BossStyle.POISE);
    /**
     * Stays null until method_5959 builds it. Most callers check for null before using it.
     */
    private RemnantBrain brain;

    /**
     * An empty value makes refreshName show "???". Illusions copy it from their master or
     * template.
     */
    private String ownerName = "";
    /**
     * Counts server ticks, drives illusion expiry and config despawn, and is saved and loaded, so
     * age survives a reload.
     */
    private long lifeTicks;
    /**
     * Only stored, returned and saved here. The owning code sets it through setAbandonedSince.
     */
    private long abandonedSince;
    private int crowSteals;
    @Nullable
    private class_2338 anchor;
    /**
     * Once true, releaseItems returns at once and takeForCrow and hasCrowLoot give nothing, so
     * items are never handed out twice.
     */
    private boolean itemsReleased;
    /**
     * method_6099 and method_16080 both call layToRest, and this flag lets only the first call
     * run.
     */
    private boolean laidToRest;

    /**
     * transitionTicks counts down in tickTransition. stanceTicks, stunTicks, shieldDisabledTicks,
     * recoverTicks and awakenTicks count down in method_5958.
     */
    private int transitionTicks;
    private int stanceTicks;
    private int stunTicks;
    private int shieldDisabledTicks;
    /**
     * Reset whenever the remnant is hurt by a living attacker or has a target. Out-of-combat
     * regeneration starts only after it passes 300.
     */
    private int outOfCombatTicks;
    private int recoverTicks;
    /** Ticks since poise was last damaged; poise refills once this is high enough. */
    private int poiseIdleTicks;
    /**
     * Set to 110 by stagger. While it is positive, damagePoise ignores hits and tickPoise refills
     * poise quickly instead of slowly.
     */
    private int poiseImmuneTicks;
    /** Roar ticks after waking up. */
    private int awakenTicks;
    /**
     * Not tracked data. Clients learn about dormancy only through ANIM_DORMANT in DATA_ANIM. Both
     * player-target predicates in method_5959 reject every candidate while it is set.
     */
    private boolean dormant;
    /**
     * Handed out by releaseItems: given to the owner directly, or spawned as orbs. It is zeroed
     * there and in fadeAway.
     */
    private int storedXp;
    @Nullable
    private class_2561 lastWords;
    /** 0-1 rating of the death gear. */
    private float gearScore = 1f;
    /** 1-4 rank; caps the highest phase and decides illusions. */
    private int echoRank = 4;
    /**
     * UUID of the entity that made this illusion. master() resolves it each tick, and
     * illusionCount matches illusions to their master by it.
     */
    @Nullable
    private UUID masterId;
    /** Extra item released together with the stored items. */
    private class_1799 epitaph = class_1799.field_8037;
    /** Whether the variant kit has been applied. */
    private boolean variantKit;
    /** Armor slot temporarily emptied by {@link #stripArmor(int)}. */
    @Nullable
    private class_1304 strippedSlot;
    /**
     * strippedItem is a copy of the removed armor, and strippedTicks counts down to its return in
     * method_5773. strippedSlot being non-null is what marks a strip as active.
     */
    private class_1799 strippedItem = class_1799.field_8037;
    private int strippedTicks;

    /**
     * The 50 in field_6194 is only a starting value: applyTierStats, equipForgotten and crown
     * replace it. Both bars start hidden until updateBossBar decides to show them.
     */
    public RemnantEntity(class_1299<? extends RemnantEntity> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 50;
        if (type != ModEntities.FORGOTTEN_REMNANT) {
            // Only forgotten remnants may despawn.
            this.method_5971();
        }
        this.bossEvent.method_14091(false);
        this.poiseEvent.method_14091(false);
    }

    /**
     * These are starting values only. applyTierStats or equipForgotten replaces the max-health
     * base, and applyTierStats also resets the attack-damage base and adds a speed modifier on top
     * of 0.27.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 100.0)
                .method_26868(class_5134.field_23719, 0.27)
                .method_26868(class_5134.field_23721, 2.0)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_23718, 0.5)
                .method_26868(class_5134.field_47761, 1.0)
                .method_26868(class_5134.field_49079, 64.0);
    }

    /**
     * Every key declared above gets a default here. Phase starts at 1, poise at full, look at -1
     * (no target) and the emerge total at EMERGE_TICKS, so emergeProgress has a sane divisor
     * before any emerge call.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_LOOK, -1);
        builder.method_56912(DATA_OWNER, Optional.empty());
        builder.method_56912(DATA_TIER, 0);
        builder.method_56912(DATA_PHASE, 1);
        builder.method_56912(DATA_ANIM, ANIM_NONE);
        builder.method_56912(DATA_EMPOWERED, false);
        builder.method_56912(DATA_ILLUSION, false);
        builder.method_56912(DATA_SHIELD_UP, false);
        builder.method_56912(DATA_POISE, MAX_POISE);
        builder.method_56912(DATA_VARIANT, 0);
        builder.method_56912(DATA_CRUST, false);
        builder.method_56912(DATA_EMERGE, 0);
        builder.method_56912(DATA_EMERGE_TOTAL, EMERGE_TICKS);
        builder.method_56912(DATA_SINK, 0);
    }

    /**
     * Lower priority numbers win when goals compete for the same controls. DormantGoal shares
     * priority 0 with class_1347 and sits above the brain, so it can hold a dormant or emerging
     * remnant still.
     */
    @Override
    protected void method_5959() {
        this.brain = new RemnantBrain(this);
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(0, new DormantGoal());
        this.field_6201.method_6277(1, this.brain);
        this.field_6201.method_6277(5, new class_1370(this, 1.0));
        this.field_6201.method_6277(6, new class_1394(this, 0.7));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 16f));
        this.field_6201.method_6277(7, new class_1376(this));
        // Target selectors are checked in priority order, so the owner selector at 2 is tried
        // before the general player selector at 3.
        this.field_6185.method_6277(1, new class_1399(this, RemnantEntity.class));
        // The owner is always a target; other players only when configured, or for illusions and forgotten remnants.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, 10, true, false,
                target -> !this.dormant && this.isOwner(target)));
        this.field_6185.method_6277(3, new class_1400<>(this, class_1657.class, 10, true, false,
                target -> !this.dormant && (RemnantsConfig.get().attackOtherPlayers || this.isIllusion() || this.isForgotten())));
    }

    /** Holds the entity still while it is dormant or emerging. */
    private final class DormantGoal extends class_1352 {
        DormantGoal() {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406, class_1352.class_4134.field_18407));
        }

        @Override
        public boolean method_6264() {
            return RemnantEntity.this.dormant || RemnantEntity.this.isEmerging();
        }

        @Override
        public void method_6268() {
            RemnantEntity.this.method_5942().method_6340();
        }
    }

    /* ------------------------------------------------------------------
     *  Summoning
     * ---------------------------------------------------------------- */

    public void rise(class_3222 owner, List<class_1799> items, EquipmentSnapshot look, int tier, boolean forceEmpower) {
        rise(owner, items, look, tier, forceEmpower, false);
    }

    /**
     * The call order inside matters. The weapon is upgraded before the gear is equipped, so the
     * shown copy is the upgraded one. The rank is computed after empower sets DATA_EMPOWERED, and
     * applyTierStats reads both. The weakened cut comes last so applyTierStats does not overwrite
     * it. The anchor is the remnant's current block, so its position must be set before this call.
     */
    public void rise(class_3222 owner, List<class_1799> items, EquipmentSnapshot look, int tier, boolean forceEmpower, boolean weakened) {
        this.field_6011.method_12778(DATA_OWNER, Optional.of(owner.method_5667()));
        this.field_6011.method_12778(DATA_TIER, tier);
        this.ownerName = owner.method_7334().getName();
        this.storedItems.clear();
        this.storedItems.addAll(items);
        this.anchor = this.method_24515();
        this.method_18408(this.anchor, LINGER_RADIUS);

        class_1799 mainHand = look.mainHand();
        RemnantsConfig cfg = RemnantsConfig.get();
        // Chance to upgrade the shown weapon with the Spectral Forge.
        if (!weakened && !items.isEmpty() && SpectralForge.canUpgrade(mainHand, cfg.maxSpectralLevel)
                && (forceEmpower || this.field_5974.method_43058() < cfg.empoweredChance)) {
            mainHand = this.empower(mainHand);
        }

        // Copies every slot except those of type field_48825 from the snapshot, using the possibly
        // upgraded mainHand, and sets 0 via method_5946 for each.
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_5925() != class_1304.class_1305.field_48825) {
                this.method_5673(slot, slot == class_1304.field_6173 ? mainHand : look.get(slot));
                this.method_5946(slot, 0f);
            }
        }
        // Rank from the death gear, one higher when empowered.
        this.gearScore = gearScore(look);
        // The rank uses the original snapshot, not the upgraded weapon. Example: score 0.62 gives
        // rank 3, and an empowered remnant goes to 4. Math.min keeps a score-based 4 from becoming
        // 5.
        this.echoRank = Math.min(4, rankFor(this.gearScore) + (this.isEmpowered() ? 1 : 0));
        this.applyTierStats();
        // Dormancy: the remnant holds still until a player approaches (see DormantGoal).
        this.dormant = cfg.dormantUntilApproached;
        this.setAnim(this.dormant ? ANIM_DORMANT : ANIM_NONE);
        // Weakened rises get 60% of the max health.
        if (weakened) {
            class_1324 maxHealth = this.method_5996(class_5134.field_23716);
            if (maxHealth != null) {
                maxHealth.method_6192(maxHealth.method_6201() * 0.6);
                this.method_6033(this.method_6063());
            }
        }
        this.refreshName();

        // Copies the owner's facing so the remnant appears turned the way the player was.
        this.field_6241 = owner.method_5791();
        this.method_36456(owner.method_36454());
    }

    /**
     * Looks for the first stored stack equal to the shown one under method_7973 and swaps in a
     * copy of the upgrade, so the item the owner gets back is upgraded too. Only then is
     * DATA_EMPOWERED set. With no match the shown stack comes back unchanged and the remnant stays
     * unempowered.
     */
    private class_1799 empower(class_1799 shown) {
        class_1799 upgraded = SpectralForge.upgrade(shown, this.method_56673());
        for (int i = 0; i < this.storedItems.size(); i++) {
            if (class_1799.method_7973(this.storedItems.get(i), shown)) {
                this.storedItems.set(i, upgraded.method_7972());
                this.field_6011.method_12778(DATA_EMPOWERED, true);
                return upgraded.method_7972();
            }
        }
        return shown;
    }

    /** Copy of an entity's worn armor and held items. */
    public record EquipmentSnapshot(class_1799 head, class_1799 chest, class_1799 legs, class_1799 feet,
                                    class_1799 mainHand, class_1799 offHand) {
        /**
         * Each slot is copied with method_7972, so later changes to the entity's gear do not alter
         * the snapshot.
         */
        public static EquipmentSnapshot of(class_1309 entity) {
            return new EquipmentSnapshot(
                    entity.method_6118(class_1304.field_6169).method_7972(),
                    entity.method_6118(class_1304.field_6174).method_7972(),
                    entity.method_6118(class_1304.field_6172).method_7972(),
                    entity.method_6118(class_1304.field_6166).method_7972(),
                    entity.method_6047().method_7972(),
                    entity.method_6079().method_7972());
        }

        /**
         * Slots other than the six listed return the empty stack.
         */
        class_1799 get(class_1304 slot) {
            return switch (slot) {
                case field_6169 -> head;
                case field_6174 -> chest;
                case field_6172 -> legs;
                case field_6166 -> feet;
                case field_6173 -> mainHand;
                case field_6171 -> offHand;
                default -> class_1799.field_8037;
            };
        }
    }

    /** Rates a loadout from 0 to 1 by armor, weapon damage and enchantment levels. */
    public static float gearScore(EquipmentSnapshot look) {
        double armor = 0;
        double toughness = 0;
        int enchants = 0;
        for (class_1799 piece : new class_1799[]{look.head(), look.chest(), look.legs(), look.feet()}) {
            if (piece.method_7909() instanceof class_1738 armorItem) {
                // ForgeQuality.percent raises the armor value proportionally: 10 percent turns 8
                // armor into 8.8.
                armor += armorItem.method_7687() * (1.0 + ForgeQuality.percent(piece) / 100.0);
                toughness += armorItem.method_26353();
            }
            // Enchantment levels are summed for every stack in the four armor slots, even ones
            // that are not class_1738 items.
            enchants += piece.method_58657().method_57539().stream().mapToInt(e -> e.getIntValue()).sum();
        }
        class_1799 weapon = look.mainHand();
        double damage = 1.0; // Bare-fist baseline
        // Only attack-damage modifier entries with operation field_6328 add to the baseline of
        // 1.0. Other attributes and operations are ignored.
        class_9285 modifiers = weapon.method_57824(class_9334.field_49636);
        if (modifiers != null) {
            for (class_9285.class_9287 entry : modifiers.comp_2393()) {
                if (entry.comp_2395().equals(class_5134.field_23721)
                        && entry.comp_2396().comp_2450() == class_1322.class_1323.field_6328) {
                    damage += entry.comp_2396().comp_2449();
                }
            }
        }
        // A class_1811 weapon with little or no attack modifier still counts as 6 damage, so the
        // damage term reaches 0.40*5/7 ≈ 0.286.
        if (weapon.method_7909() instanceof class_1811) {
            damage = Math.max(damage, 6.0); // Ranged weapons count as at least 6 damage
        }
        enchants += weapon.method_58657().method_57539().stream().mapToInt(e -> e.getIntValue()).sum();
        // The weights 0.45, 0.40 and 0.15 add up to 1, and each term is capped at 1. At 20
        // effective armor, 8 bonus damage and 20 enchantment levels the score maxes out at 1.
        double score = 0.45 * Math.min(1.0, (armor + 0.5 * toughness) / 20.0)
                + 0.40 * Math.min(1.0, Math.max(0, damage - 1.0) / 7.0)
                + 0.15 * Math.min(1.0, enchants / 20.0);
        return (float) Math.max(0.0, Math.min(1.0, score));
    }

    /** Maps a gear score to an echo rank from 1 to 4. */
    public static int rankFor(float gearScore) {
        return gearScore < 0.30f ? 1
                : gearScore < 0.55f ? 2
                : gearScore < 0.80f ? 3
                : 4;
    }

    public int getEchoRank() {
        return this.echoRank;
    }

    public float getGearScore() {
        return this.gearScore;
    }

    /**
     * Health follows the gear score on a 1.5 power curve. With minHealth 20, baseHealth 100 and
     * score 0.64, 0.64^1.5 = 0.512, so the base is 20 + 80*0.512 ≈ 61. That is then multiplied by
     * healthMultiplier, tierScale and 1.5 when empowered, and floored at 1. Health is refilled to
     * the new max.
     */
    private void applyTierStats() {
        RemnantsConfig cfg = RemnantsConfig.get();
        double empowerMultiplier = this.isEmpowered() ? 1.5 : 1.0;
        double tiered = cfg.minHealth + (cfg.baseHealth - cfg.minHealth) * Math.pow(this.gearScore, 1.5);
        class_1324 maxHealth = this.method_5996(class_5134.field_23716);
        if (maxHealth != null) {
            maxHealth.method_6192(Math.max(1.0, tiered * cfg.healthMultiplier * this.tierScale() * empowerMultiplier));
        }
        class_1324 attack = this.method_5996(class_5134.field_23721);
        if (attack != null) {
            // The weapon's share is added in weaponDamage(), so the base stays at the configured value.
            attack.method_6192(Math.max(0.0, cfg.baseDamage));
            // Removing any TIER_DAMAGE modifier leaves the attack attribute at cfg.baseDamage
            // alone.
            attack.method_6200(TIER_DAMAGE);
        }
        class_1324 speed = this.method_5996(class_5134.field_23719);
        if (speed != null) {
            // Adds 0.02 per tier, capped at 0.08 from tier 4 up.
            speed.method_61163(new class_1322(TIER_SPEED, Math.min(0.08, 0.02 * this.getTier()), class_1322.class_1323.field_6330));
        }
        this.method_6033(this.method_6063());
        // Example: an unempowered tier-2 remnant gets 40 + 20 = 60, an empowered one 120.
        this.field_6194 = (this.isEmpowered() ? 100 : 40) + 10 * this.getTier();
    }

    /** Tier used for scaling, capped by the config. */
    private int scaledTier() {
        return Math.min(this.getTier(), Math.max(0, RemnantsConfig.get().maxScalingTier));
    }

    /**
     * Example: scalingPerDeath 0.1 and a scaled tier of 3 give a health factor of 1.3.
     */
    private double tierScale() {
        return 1.0 + RemnantsConfig.get().scalingPerDeath * this.scaledTier();
    }

    /** Damage multiplier from the config, the tier and empowerment. */
    public double damageScale() {
        RemnantsConfig cfg = RemnantsConfig.get();
        return cfg.damageMultiplier * (1.0 + cfg.scalingPerDeath * 0.5 * this.scaledTier()) * (this.isEmpowered() ? 1.15 : 1.0);
    }

    /**
     * The config format is applied with the owner name as its only argument. Any exception from a
     * bad format string falls back to the fixed "[Ghost] " label. The tier shown is tier+1, so
     * tier 1 reads "II", and tier 0 shows no numeral at all.
     */
    private void refreshName() {
        RemnantsConfig cfg = RemnantsConfig.get();
        String who = this.ownerName.isEmpty() ? "???" : this.ownerName;
        String label;
        try {
            label = String.format(cfg.nameFormat, who);
        } catch (Exception exception) {
            label = "[Ghost] " + who;
        }
        class_2561 name = class_2561.method_43470((this.isEmpowered() ? "✦ " : "") + label)
                .method_27695(this.isEmpowered() ? class_124.field_1076 : class_124.field_1075, class_124.field_1056);
        if (cfg.showTierInName && this.getTier() > 0) {
            name = name.method_27661().method_10852(class_2561.method_43470(" " + roman(this.getTier() + 1)).method_27692(class_124.field_1062));
        }
        // Append the echo rank.
        name = name.method_27661()
                .method_10852(class_2561.method_43470(" · ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43471("entity.remnants_of_the_past.echo_rank." + this.echoRank).method_27692(class_124.field_1080));
        this.method_5665(name);
        this.method_5880(true);
    }

    /**
     * Keeps the boss bar title equal to the entity name whenever any code renames it.
     */
    @Override
    public void method_5665(@Nullable class_2561 name) {
        super.method_5665(name);
        this.bossEvent.method_5413(this.method_5476());
    }

    /**
     * Covers 0 to 10. Index 0 is the empty string, and values of 11 or more are printed as digits.
     */
    private static String roman(int n) {
        String[] r = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        return n < r.length ? r[n] : Integer.toString(n);
    }

    /* ------------------------------------------------------------------
     *  Accessors
     * ---------------------------------------------------------------- */

    public boolean isForgotten() {
        return this.method_5864() == ModEntities.FORGOTTEN_REMNANT;
    }

    public Optional<UUID> getOwnerUuid() {
        return this.field_6011.method_12789(DATA_OWNER);
    }

    public int getTier() {
        return this.field_6011.method_12789(DATA_TIER);
    }

    public int getPhase() {
        return this.field_6011.method_12789(DATA_PHASE);
    }

    /** Animation state synced to the client. */
    public int getAnim() {
        return this.field_6011.method_12789(DATA_ANIM);
    }

    public void setAnim(int anim) {
        this.field_6011.method_12778(DATA_ANIM, anim);
    }

    public boolean isEmpowered() {
        return this.field_6011.method_12789(DATA_EMPOWERED);
    }

    public boolean isIllusion() {
        return this.field_6011.method_12789(DATA_ILLUSION);
    }

    public boolean isShieldUp() {
        return this.field_6011.method_12789(DATA_SHIELD_UP);
    }

    /**
     * The stored flag is only true when canRaiseShield also holds. A stunned remnant, one whose
     * shield is disabled, or one without the class_1802.field_8255 item in its offhand is forced
     * down.
     */
    public void setShieldUp(boolean up) {
        this.field_6011.method_12778(DATA_SHIELD_UP, up && this.canRaiseShield());
    }

    public boolean canRaiseShield() {
        return this.method_6079().method_31574(class_1802.field_8255) && this.shieldDisabledTicks <= 0 && this.stunTicks <= 0;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public long abandonedSince() {
        return this.abandonedSince;
    }

    public void setAbandonedSince(long gameTime) {
        this.abandonedSince = gameTime;
    }

    /** Number of items crows have taken from this remnant. */
    public int crowSteals() {
        return this.crowSteals;
    }

    public void addCrowSteal() {
        this.crowSteals++;
    }

    /** Non-empty stacks without durability, which a crow may carry off. */
    private static boolean crowLoot(class_1799 stack) {
        return !stack.method_7960() && !stack.method_7963();
    }

    public boolean hasCrowLoot() {
        return !this.itemsReleased && this.storedItems.stream().anyMatch(RemnantEntity::crowLoot);
    }

    /** Removes one random crow-carriable stack, or returns empty if nothing is left to take. */
    public class_1799 takeForCrow(class_5819 random) {
        List<Integer> picks = new ArrayList<>();
        for (int i = 0; i < this.storedItems.size(); i++) {
            if (crowLoot(this.storedItems.get(i))) {
                picks.add(i);
            }
        }
        if (picks.isEmpty() || this.itemsReleased) {
            return class_1799.field_8037;
        }
        return this.storedItems.remove((int) picks.get(random.method_43048(picks.size())));
    }

    /**
     * The live list, not a copy: changes made by callers affect what is released and saved.
     */
    public List<class_1799> getStoredItems() {
        return this.storedItems;
    }

    /**
     * With no owner set, the Optional is empty and this is false.
     */
    public boolean isOwner(class_1309 entity) {
        return this.getOwnerUuid().map(entity.method_5667()::equals).orElse(false);
    }

    public boolean isRangedMode() {
        return this.method_6047().method_7909() instanceof class_1811;
    }

    /** Makes the brain run the given ability. */
    public void forceAbility(Class<? extends Ability> type) {
        if (this.brain != null) {
            this.brain.force(type);
        }
    }

    /** Text description of the brain state. */
    public String debugBrain() {
        return this.brain == null ? "none" : this.brain.debugState();
    }

    public CombatStyle getStyle() {
        return CombatStyle.of(this.method_6047());
    }

    /**
     * Covers the phase roar, the wake roar, dormancy and emergence. damagePoise refuses poise
     * damage while this is true.
     */
    public boolean isTransitioning() {
        return this.transitionTicks > 0 || this.awakenTicks > 0 || this.dormant || this.isEmerging();
    }

    public boolean isStunned() {
        return this.stunTicks > 0;
    }

    /**
     * Keeps whichever stun is longer. With 30 ticks left, stun(20) leaves 30. It always lowers the
     * shield.
     */
    public void stun(int ticks) {
        this.stunTicks = Math.max(this.stunTicks, ticks);
        this.setShieldUp(false);
    }

    /** Counter stance: melee hits taken during it are answered with a counter. */
    public boolean inStance() {
        return this.stanceTicks > 0;
    }

    /**
     * Also sets method_5834 while the stance lasts. method_5958 clears that flag when stanceTicks
     * reaches zero.
     */
    public void setStance(int ticks) {
        this.stanceTicks = ticks;
        this.method_5834(ticks > 0);
    }

    /** Melee damage: the base attribute plus a configured share of the weapon's bonus, scaled. */
    public float weaponDamage() {
        RemnantsConfig cfg = RemnantsConfig.get();
        class_1324 attack = this.method_5996(class_5134.field_23721);
        double base = attack != null ? attack.method_6201() : cfg.baseDamage;
        double weapon = Math.max(0.0, this.method_45325(class_5134.field_23721) - base);
        return (float) ((base + weapon * cfg.weaponDamageShare) * this.damageScale());
    }

    /** Shared strength scaler for all abilities: illusions are weak, phase 3 hits harder. */
    public float abilityScale() {
        return (this.isIllusion() ? 0.25f : 1f) * (this.getPhase() >= 3 ? 1.1f : 1f);
    }

    /** Owners with the Soul Bond perk take less damage from their own remnant. */
    public float againstTarget(class_1309 target, float amount) {
        if (target instanceof class_3222 player && this.isOwner(player)
                && SoulResonance.has(player, SoulResonance.Perk.SOUL_BOND)) {
            return amount * 0.85f;
        }
        return amount;
    }

    /** Holds the remnant in the recovery pose for at least the given ticks. */
    public void recover(int ticks) {
        if (ticks <= 0 || this.isIllusion()) {
            return;
        }
        this.recoverTicks = Math.max(this.recoverTicks, ticks);
        this.setAnim(ANIM_RECOVER);
    }

    public boolean isRecovering() {
        return this.recoverTicks > 0;
    }

    /** Poise: damage depletes it, idling refills it, reaching zero staggers. */
    public float getPoise() {
        return this.field_6011.method_12789(DATA_POISE);
    }

    /** @return true if this hit staggered the entity (poise broken) */
    public boolean damagePoise(float amount, @Nullable class_1309 by) {
        if (!RemnantsConfig.get().poise || this.isIllusion() || this.isForgotten()
                || this.poiseImmuneTicks > 0 || this.isTransitioning()) {
            return false;
        }
        this.poiseIdleTicks = 0;
        float left = this.getPoise() - amount;
        if (left > 0f) {
            this.field_6011.method_12778(DATA_POISE, left);
            return false;
        }
        this.field_6011.method_12778(DATA_POISE, 0f);
        this.stagger(by);
        return true;
    }

    /**
     * The stun lasts 50 ticks and poise immunity 110. Once the stun ends, tickPoise adds 2.5 per
     * tick for the remaining 60 ticks (up to 150), so poise is full before immunity ends.
     */
    private void stagger(@Nullable class_1309 by) {
        // A stagger interrupts the current ability and cancels any recovery.
        if (this.brain != null) {
            this.brain.interrupt();
        }
        this.recoverTicks = 0;
        this.stun(50);
        this.poiseImmuneTicks = 110;
        this.sound(class_3417.field_15239, 1.6f, 0.6f);
        this.sound(class_3417.field_38830, 0.5f, 1.8f);
        class_3218 level = this.serverLevel();
        level.method_14199(class_2398.field_23114, this.method_23317(), this.method_23318() + 1.4, this.method_23321(), 30, 0.4, 0.5, 0.4, 0.08);
        level.method_14199(class_2398.field_11208, this.method_23317(), this.method_23318() + 1.4, this.method_23321(), 25, 0.5, 0.6, 0.5, 0.3);
        level.method_14199(ModParticles.TWINKLE, this.method_23317(), this.method_23318() + 2.2, this.method_23321(), 6, 0.4, 0.1, 0.4, 0.02);
        level.method_14199(ModParticles.SOUL_BURST,
                this.method_23317(), this.method_23318() + 1.2, this.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        if (by instanceof class_3222 sp) {
            sp.method_7353(class_2561.method_43471("message.remnants.staggered")
                    .method_27692(class_124.field_1065), true);
        }
    }

    public boolean isDormant() {
        return this.dormant;
    }

    /** Wakes a dormant remnant with a roar and shows its name to nearby players. */
    public void wake(@Nullable class_1309 by) {
        if (!this.dormant) {
            return;
        }
        this.dormant = false;
        this.awakenTicks = 30;
        this.setAnim(ANIM_ROAR);
        this.sound(class_3417.field_23060.comp_349(), 2.0f, 0.5f);
        this.sound(class_3417.field_38067, 0.7f, 1.4f);
        this.serverLevel().method_14199(ModParticles.REMNANT_SOUL,
                this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 40, 0.5, 0.9, 0.5, 0.06);
        this.serverLevel().method_14199(ModParticles.SKULL_WISP,
                this.method_23317(), this.method_23318() + 2.6, this.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        this.serverLevel().method_14199(ModParticles.SOUL_BURST,
                this.method_23317(), this.method_23318() + 1.1, this.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        this.serverLevel().method_14199(ModParticles.SHOCK_RING,
                this.method_23317(), this.method_23318() + 0.2, this.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        // The owner's last words, if any, become the subtitle.
        class_2561 sub = this.lastWords != null
                ? this.lastWords.method_27661().method_27695(class_124.field_1080, class_124.field_1056)
                : class_2561.method_43471("message.remnants.awaken.sub").method_27692(class_124.field_1080);
        this.title(this.method_5476().method_27661(), sub, 24);
    }

    /**
     * Waking happens only on the server (field_9236 false). wake clears dormant first, so the
     * later method_5980 call in the proximity check does not wake it twice.
     */
    @Override
    public void method_5980(@Nullable class_1309 target) {
        // Gaining a target wakes a dormant remnant.
        if (target != null && this.dormant && !this.method_37908().field_9236) {
            this.wake(target);
        }
        super.method_5980(target);
    }

    /** Experience handed back when the remnant releases its items. */
    public void setStoredXp(int xp) {
        this.storedXp = Math.max(0, xp);
    }

    public int getStoredXp() {
        return this.storedXp;
    }

    public void setLastWords(@Nullable class_2561 words) {
        this.lastWords = words;
    }

    /**
     * Changes only the synced owner UUID. ownerName and the stored items are left as they are.
     */
    public void setDisplayOwner(UUID owner) {
        this.field_6011.method_12778(DATA_OWNER, Optional.of(owner));
    }

    /* ------------------------------------------------------------------
     *  Forgotten Remnant variants
     * ---------------------------------------------------------------- */

    public ForgottenVariant getVariant() {
        return ForgottenVariant.byId(this.field_6011.method_12789(DATA_VARIANT));
    }

    public void setVariant(ForgottenVariant variant) {
        this.field_6011.method_12778(DATA_VARIANT, variant.ordinal());
    }

    /** Applies the variant's extras: an ice crust for frozen, sometimes a worn weapon for drowned. */
    public void applyVariantKit() {
        this.variantKit = true;
        ForgottenVariant v = this.getVariant();
        this.field_6011.method_12778(DATA_CRUST, v == ForgottenVariant.FROZEN);
        if (v == ForgottenVariant.DROWNED && !this.method_37908().field_9236
                && this.field_5974.method_43057() < 0.3f) {
            this.method_5673(class_1304.field_6173, this.worn(new class_1799(class_1802.field_8547)));
        }
    }

    /**
     * Only forgotten remnants with a real variant get the per-variant translation key. All others
     * use the default name.
     */
    @Override
    protected class_2561 method_23315() {
        ForgottenVariant v = this.getVariant();
        return this.isForgotten() && v != ForgottenVariant.NONE
                ? class_2561.method_43471("entity.remnants_of_the_past.forgotten_remnant." + v.key())
                : super.method_23315();
    }

    public boolean hasCrust() {
        return this.field_6011.method_12789(DATA_CRUST);
    }

    /**
     * Two damage tags, or a direct entity for which method_5809 holds, always break the crust.
     * Otherwise only melee breaks it: a class_1743 weapon, or a weapon with the
     * class_1893.field_9124 enchantment at level 1 or more.
     */
    private boolean breaksIce(class_1282 source, boolean melee) {
        if (source.method_48789(class_8103.field_42246) || source.method_48789(class_8103.field_42249)
                || source.method_5526() != null && source.method_5526().method_5809()) {
            return true;
        }
        if (!melee || !(source.method_5529() instanceof class_1309 attacker)) {
            return false;
        }
        class_1799 weapon = attacker.method_6047();
        return weapon.method_7909() instanceof class_1743
                || class_1890.method_8225(this.method_56673().method_30530(class_7924.field_41265).method_40290(class_1893.field_9124), weapon) > 0;
    }

    /**
     * Clears the synced flag first, then plays effects. After that the 30% crust reduction in
     * method_5643 stops applying.
     */
    private void shatterCrust() {
        this.field_6011.method_12778(DATA_CRUST, false);
        this.sound(class_3417.field_15081, 1.2f, 0.7f);
        this.sound(class_3417.field_27853, 1.0f, 0.8f);
        this.serverLevel().method_14199(new class_2388(class_2398.field_11217, class_2246.field_10225.method_9564()),
                this.method_23317(), this.method_23318() + 1.1, this.method_23321(), 40, 0.35, 0.6, 0.35, 0.1);
        this.serverLevel().method_14199(class_2398.field_28013,
                this.method_23317(), this.method_23318() + 1.1, this.method_23321(), 20, 0.4, 0.6, 0.4, 0.05);
    }

    /* ------------------------------------------------------------------
     * Emergence: rising out of the ground
     * ---------------------------------------------------------------- */

    public int getEmergeTicks() {
        return this.field_6011.method_12789(DATA_EMERGE);
    }

    public boolean isEmerging() {
        return this.getEmergeTicks() > 0;
    }

    /** 0 = fully below ground, 1 = fully risen. */
    public float emergeProgress(float partialTick) {
        int total = Math.max(1, this.field_6011.method_12789(DATA_EMERGE_TOTAL));
        return class_3532.method_15363(1f - (this.getEmergeTicks() - partialTick) / total, 0f, 1f);
    }

    /** Starts a rise out of the ground lasting {@code ticks}. */
    public void emerge(int ticks) {
        this.field_6011.method_12778(DATA_EMERGE_TOTAL, ticks);
        this.field_6011.method_12778(DATA_EMERGE, ticks);
        this.method_5942().method_6340();
        if (!this.method_37908().field_9236) {
            this.sound(class_3417.field_28601, 1.0f, 0.7f);
            this.groundBurst(10);
        }
    }

    /**
     * Counts down once per server tick and bursts particles when the remaining count is a multiple
     * of 4. For a 40-tick rise the big burst fires at 40/3 = 13 ticks left, two-thirds through. At
     * 0, isEmerging turns false and DormantGoal lets go.
     */
    private void tickEmerge() {
        int left = this.getEmergeTicks() - 1;
        this.field_6011.method_12778(DATA_EMERGE, left);
        this.method_5942().method_6340();
        int total = this.field_6011.method_12789(DATA_EMERGE_TOTAL);
        if (left % 4 == 0) {
            this.groundBurst(4);
        }
        // Two-thirds through the rise: a louder burst of sound and particles.
        if (left == total / 3) {
            this.sound(class_3417.field_23060.comp_349(), 1.5f, 0.6f);
            this.sound(class_3417.field_28601, 1.2f, 0.5f);
            this.groundBurst(16);
            this.serverLevel().method_14199(ModParticles.REMNANT_SOUL,
                    this.method_23317(), this.method_23318() + 0.8, this.method_23321(), 12, 0.3, 0.5, 0.3, 0.03);
            this.serverLevel().method_14199(ModParticles.SOUL_SMOKE,
                    this.method_23317(), this.method_23318() + 0.4, this.method_23321(), 4, 0.4, 0.1, 0.4, 0.01);
        }
    }

    /**
     * Skipped when the block state below reports method_26215. The particles reuse that block
     * state.
     */
    private void groundBurst(int count) {
        class_2680 ground = this.method_37908().method_8320(this.method_24515().method_10074());
        if (ground.method_26215()) {
            return;
        }
        this.serverLevel().method_14199(new class_2388(class_2398.field_11217, ground),
                this.method_23317(), this.method_23318() + 0.1, this.method_23321(), count, 0.35, 0.05, 0.35, 0.12);
    }

    /* ------------------------------------------------------------------
     * Sinking into the ground
     * ---------------------------------------------------------------- */

    public int getSinkTicks() {
        return this.field_6011.method_12789(DATA_SINK);
    }

    /** Sets the sink progress; at {@link #SINK_TICKS} or more the remnant is fully burrowed and invisible. */
    public void setSinkTicks(int ticks) {
        this.field_6011.method_12778(DATA_SINK, ticks);
        this.method_5648(ticks >= SINK_TICKS); // Invisible once fully sunk
        if (ticks > 0 && ticks <= SINK_TICKS && ticks % 3 == 0) {
            this.groundBurst(6);
        }
    }

    /** Fully sunk below the ground. */
    public boolean isBurrowed() {
        return this.getSinkTicks() >= SINK_TICKS;
    }

    /** True if the block below has a solid top face, holds no fluid and has a hardness from 0 up to 5. */
    public boolean standsOnDiggable() {
        class_2338 below = this.method_24515().method_10074();
        class_2680 ground = this.method_37908().method_8320(below);
        return ground.method_26206(this.method_37908(), below, class_2350.field_11036)
                && ground.method_26227().method_15769()
                && ground.method_26214(this.method_37908(), below) >= 0.0F
                && ground.method_26214(this.method_37908(), below) < 5.0F;
    }

    public void setEpitaph(class_1799 stack) {
        this.epitaph = stack;
    }

    /**
     * Returns 64.0 for the drowned variant. Every other variant uses the inherited value.
     */
    @Override
    public double method_29241() {
        return this.getVariant() == ForgottenVariant.DROWNED ? 64.0 : super.method_29241();
    }

    /* ------------------------------------------------------------------
     *  Shared combat helpers used by the brain and abilities
     * ---------------------------------------------------------------- */

    public class_3218 serverLevel() {
        return (class_3218) this.method_37908();
    }

    /**
     * Searches a cube around the center, then keeps only players within the true radius, since the
     * cube's corners reach farther. Players failing method_5805 or flagged by method_7325 or
     * method_7337 are dropped.
     */
    public List<class_1657> playersNear(class_243 center, double radius) {
        return this.method_37908().method_8390(class_1657.class, new class_238(center, center).method_1014(radius),
                p -> p.method_5805() && !p.method_7325() && !p.method_7337() && p.method_19538().method_1022(center) <= radius);
    }

    /** Ability damage; in phase 3 the remnant heals by a tenth of it. */
    public boolean abilityHit(class_1309 target, float amount) {
        boolean hit = target.method_5643(this.method_48923().method_48812(this),
                this.againstTarget(target, amount * this.abilityScale()));
        if (hit && this.getPhase() >= 3 && !this.isIllusion()) {
            this.method_6025(amount * 0.1f);
        }
        return hit;
    }

    /**
     * Replaces the target's velocity rather than adding to it, and sets the two flags so the
     * change takes effect.
     */
    public void push(class_1309 target, class_243 velocity) {
        target.method_18799(velocity);
        target.field_6037 = true;
        target.field_6007 = true;
    }

    /**
     * Places points evenly around the circle: 40 points are 9 degrees apart, all 0.1 above center.
     */
    public void ring(class_243 center, double radius, class_2394 particle, int points) {
        class_3218 level = this.serverLevel();
        for (int i = 0; i < points; i++) {
            double a = 2 * Math.PI * i / points;
            level.method_14199(particle, center.field_1352 + Math.cos(a) * radius, center.field_1351 + 0.1,
                    center.field_1350 + Math.sin(a) * radius, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Uses n = length/step segments (at least 1) and spawns n+1 particles, so both ends are
     * included. A 5-block line with step 0.5 gives 11 particles.
     */
    public void line(class_243 from, class_243 to, class_2394 particle, double step) {
        class_243 d = to.method_1020(from);
        int n = (int) Math.max(1, d.method_1033() / step);
        for (int i = 0; i <= n; i++) {
            class_243 p = from.method_1019(d.method_1021((double) i / n));
            this.serverLevel().method_14199(particle, p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0);
        }
    }

    /**
     * Passes no source player, so the sound is broadcast to everyone nearby.
     */
    public void sound(class_3414 sound, float volume, float pitch) {
        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                sound, class_3419.field_15251, volume, pitch);
    }

    /**
     * Sends timing (5, 40, 15) first, then subtitle, then title, to each server player within the
     * radius.
     */
    public void title(class_2561 title, class_2561 subtitle, double radius) {
        for (class_1657 p : this.playersNear(this.method_19538(), radius)) {
            if (p instanceof class_3222 sp) {
                sp.field_13987.method_14364(new class_5905(5, 40, 15));
                sp.field_13987.method_14364(new class_5903(subtitle));
                sp.field_13987.method_14364(new class_5904(title));
            }
        }
    }

    /* ------------------------------------------------------------------
     *  Attacks
     * ---------------------------------------------------------------- */

    @Override
    public boolean method_6121(class_1297 target) {
        RemnantsConfig cfg = RemnantsConfig.get();
        class_1282 source = this.method_48923().method_48812(this);
        float damage = this.weaponDamage();
        if (this.method_37908() instanceof class_3218 level) {
            float enchanted = class_1890.method_60120(level, this.method_59958(), target, source, damage);
            damage += (enchanted - damage) * (float) cfg.weaponDamageShare;
        }
        if (this.isIllusion()) {
            damage *= 0.25f;
        }
        if (target instanceof class_1309 living) {
            damage = this.againstTarget(living, damage);
        }

        boolean hit = target.method_5643(source, damage);
        if (hit) {
            float knockback = this.method_59924(target, source);
            if (knockback > 0f && target instanceof class_1309 knocked) {
                knocked.method_6005(knockback * 0.5f, class_3532.method_15374(this.method_36454() * 0.017453292F),
                        -class_3532.method_15362(this.method_36454() * 0.017453292F));
            }
            // Illusions skip the post-hit enchantment effects, and they also skip the phase-3 heal
            // below.
            if (this.method_37908() instanceof class_3218 level && !this.isIllusion()) {
                class_1890.method_60107(level, target, source);
            }
            this.method_6114(target);
            if (this.getPhase() >= 3 && !this.isIllusion()) {
                this.method_6025(damage * 0.1f);
            }
        }
        return hit;
    }

    /**
     * Fires a plain shot: no yaw offset, normal damage, not explosive.
     */
    @Override
    public void method_7105(class_1309 target, float power) {
        this.shootArrow(target, power, 0f, 1f, false);
    }

    /** Turns the body toward the target by at most {@code step} degrees. */
    public void turnToward(class_1309 target, float step) {
        float yaw = (float) (class_3532.method_15349(target.method_23321() - this.method_23321(), target.method_23317() - this.method_23317()) * 57.2957763671875) - 90.0f;
        this.method_36456(class_3532.method_15388(this.method_36454(), yaw, step));
        this.field_6283 = this.method_36454();
    }

    /** Faces the target exactly, including pitch. */
    public void faceTarget(class_1309 target) {
        double dx = target.method_23317() - this.method_23317();
        double dz = target.method_23321() - this.method_23321();
        double dy = target.method_23320() - this.method_23320();
        float yaw = (float) (class_3532.method_15349(dz, dx) * 57.2957763671875) - 90.0f;
        this.method_36456(yaw);
        this.field_6283 = yaw;
        this.field_6241 = yaw;
        this.method_36457((float) (-class_3532.method_15349(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957763671875));
    }

    /**
     * Damage chain example: arrow damage 2, ranged multiplier 1.0, damageScale 1.15, damageMul 1
     * and abilityScale 1 give 2*1.15*0.85 ≈ 1.96. The shot aims at one third of the target's
     * height and rises 0.17 (0.10 for class_1764) per block of flat distance, so at 20 blocks it
     * aims 3.4 higher.
     */
    public PhantomArrowEntity shootArrow(class_1309 target, float power, float yawOffset, float damageMul, boolean explosive) {
        this.faceTarget(target);
        class_1799 weapon = this.method_6047();
        // When the held item is a class_1811, firedFrom comes from it via method_46651(1).
        // Otherwise a new class_1802.field_8102 stack is used.
        class_1799 firedFrom = weapon.method_7909() instanceof class_1811 ? weapon.method_46651(1) : new class_1799(class_1802.field_8102);
        PhantomArrowEntity arrow = new PhantomArrowEntity(this.method_37908(), this, new class_1799(class_1802.field_8107), firedFrom);
        arrow.method_59955(power);
        RemnantsConfig cfg = RemnantsConfig.get();
        arrow.method_7438(arrow.method_7448() * cfg.rangedDamageMultiplier * this.damageScale() * damageMul * this.abilityScale() * 0.85);
        arrow.setExplosive(explosive);

        double dx = target.method_23317() - this.method_23317();
        double dy = target.method_23323(0.3333333333333333) - arrow.method_23318();
        double dz = target.method_23321() - this.method_23321();
        double flat = Math.sqrt(dx * dx + dz * dz);
        // yawOffset turns the shot sideways from the direct line.
        class_243 dir = new class_243(dx, 0, dz).method_1024(yawOffset * 0.017453292F);
        boolean crossbow = weapon.method_7909() instanceof class_1764;
        float velocity = crossbow ? 2.4f : 1.8f;
        // Spread is 6 minus twice the value from method_8407().method_5461(), minus the phase,
        // floored at 0.5. A value of 3 in phase 2 gives -2, which becomes 0.5.
        float inaccuracy = Math.max(0.5f, 6 - this.method_37908().method_8407().method_5461() * 2 - this.getPhase());
        // Aim higher with distance to offset gravity; crossbow bolts fly flatter.
        arrow.method_7485(dir.field_1352, dy + flat * (crossbow ? 0.10 : 0.17), dir.field_1350, velocity, inaccuracy);
        // The pitch falls between 0.6/1.2 = 0.5 and 0.6/0.8 = 0.75.
        this.sound(crossbow ? class_3417.field_15187 : class_3417.field_14633, 1.0f, 0.6f / (this.method_59922().method_43057() * 0.4f + 0.8f));
        this.method_37908().method_8649(arrow);
        return arrow;
    }

    /* ------------------------------------------------------------------
     *  Damage, defense, membership
     * ---------------------------------------------------------------- */

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_37908().field_9236) {
            return false;
        }
        boolean unstoppable = source.method_48789(class_8103.field_42242);
        class_1297 attacker = source.method_5529();

        if (this.isIllusion() && attacker instanceof class_1657) {
            this.serverLevel().method_14199(class_2398.field_23114, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 25, 0.3, 0.6, 0.3, 0.04);
            this.sound(class_3417.field_14941, 1.0f, 1.6f);
            this.method_31472();
            return true;
        }
        // Damage carrying the class_8103.field_42242 tag gets through the roar, emergence,
        // sinking, the counter stance, the shield and the crust.
        if (this.transitionTicks > 0 && !unstoppable) {
            return false;
        }
        // Emerging or sinking remnants only take unstoppable damage.
        if ((this.isEmerging() || this.getSinkTicks() > 0) && !unstoppable) {
            return false;
        }
        // A dormant remnant wakes up from the hit.
        if (this.dormant && attacker instanceof class_1309 waker) {
            this.wake(waker);
        }

        // Counts as melee only when the direct entity is the attacker itself, so projectiles never
        // trigger the counter stance or the class_1743 shield break.
        boolean melee = attacker instanceof class_1309 && source.method_5526() == attacker;
        // Counter stance: melee hits are answered with a counter instead of landing.
        if (this.stanceTicks > 0 && melee && !unstoppable) {
            this.brain.counterAttack((class_1309) attacker);
            return false;
        }
        // A frontal hit on a raised shield is blocked unless tagged field_43116. When the attacker
        // holds a class_1743 in melee, the shield is disabled for 100 ticks and the remnant
        // stunned for 20, and the hit is not cancelled: it continues on, now with the ×1.5 stun
        // bonus.
        if (this.isShieldUp() && !unstoppable && !source.method_48789(class_8103.field_43116) && this.isFrontal(source)) {
            if (melee && ((class_1309) attacker).method_6047().method_7909() instanceof class_1743) {
                this.shieldDisabledTicks = 100;
                this.stun(20);
                this.sound(class_3417.field_15239, 1.0f, 0.8f);
            } else {
                this.sound(class_3417.field_15150, 1.0f, 0.8f + this.field_5974.method_43057() * 0.4f);
                if (melee) {
                    ((class_1309) attacker).method_6005(0.5, this.method_23317() - attacker.method_23317(), this.method_23321() - attacker.method_23321());
                }
                return false;
            }
        }
        // A crust-breaking hit deals full damage and removes the crust. Any other hit is cut by
        // 30%.
        if (this.hasCrust() && !unstoppable) {
            if (this.breaksIce(source, melee)) {
                this.shatterCrust();
            } else {
                amount *= 0.7f;
                this.sound(class_3417.field_26982, 1.0f, 1.6f);
            }
        }
        if (this.stunTicks > 0) {
            amount *= 1.5f; // punish window
        }
        // Spectral Forge weapons deal 15% more per level.
        if (attacker instanceof class_1309 attackerLiving) {
            int spectral = SpectralForge.level(attackerLiving.method_6047());
            amount *= 1f + 0.15f * spectral;
        }
        // Owners with Soul Bond deal more damage to their own remnant.
        if (attacker instanceof class_3222 player && this.isOwner(player)
                && SoulResonance.has(player, SoulResonance.Perk.SOUL_BOND)) {
            amount *= 1.2f;
        }

        // Poise and the brain are only notified when the inherited call reports the hit landed and
        // the attacker is a living entity.
        boolean hurt = super.method_5643(source, amount);
        if (hurt && attacker instanceof class_1309 hurtLiving && this.brain != null) {
            this.brain.onHurtBy(hurtLiving, source, melee);
            this.outOfCombatTicks = 0;
            this.damagePoise(this.poiseDamage(hurtLiving, amount, melee), hurtLiving);
        }
        return hurt;
    }

    /** Poise damage: melee breaks poise faster, more so from falling attackers or axes. */
    private float poiseDamage(class_1309 attacker, float amount, boolean melee) {
        if (!melee) {
            return 6f + amount * 0.5f;
        }
        float p = 6f + amount * 1.5f;
        if (attacker.field_6017 > 0f && !attacker.method_24828() && !attacker.method_5799()) {
            p *= 1.4f;
        }
        if (attacker.method_6047().method_7909() instanceof class_1743) {
            p *= 1.3f;
        }
        return p;
    }

    /** Armor counts for a configured fraction of its value. */
    @Override
    protected float method_6132(class_1282 source, float amount) {
        if (source.method_48789(class_8103.field_42241)) {
            return amount;
        }
        float armor = (float) (this.method_6096() * RemnantsConfig.get().ghostArmorFactor);
        return class_1280.method_5496(this, amount, source, armor, 0f);
    }

    @Override
    protected float method_6036(class_1282 source, float amount) {
        if (source.method_48789(class_8103.field_42243) || source.method_48789(class_8103.field_42244)
                || !this.method_6059(class_1294.field_5907)) {
            return amount;
        }
        int level = this.method_6112(class_1294.field_5907).method_5578() + 1;
        return Math.max(0f, amount * (25 - level * 5) / 25f);
    }

    /* ------------------------------------------------------------------
     *  Knockback is mostly ignored while committed to an ability.
     * ---------------------------------------------------------------- */

    @Override
    public void method_6005(double strength, double x, double z) {
        if (this.brain != null && this.brain.isCommitted() && !this.isStunned()) {
            strength *= 0.15;
        }
        super.method_6005(strength, x, z);
    }

    /**
     * Compares the horizontal direction to the damage source with the body's facing. A dot product
     * above 0.15 covers roughly 81 degrees to each side. With no source position it returns false,
     * so the shield does not block.
     */
    private boolean isFrontal(class_1282 source) {
        class_243 from = source.method_5510();
        if (from == null) {
            return false;
        }
        class_243 to = from.method_1020(this.method_19538()).method_18805(1.0, 0.0, 1.0).method_1029();
        class_243 facing = class_243.method_1030(0.0f, this.field_6283);
        return to.method_1026(facing) > 0.15;
    }

    /** Immune to several damage types and to damage from remnants and Soul Kings. */
    @Override
    public boolean method_5679(class_1282 source) {
        return source.method_49708(class_8111.field_42347)
                || source.method_49708(class_8111.field_42340)
                || source.method_49708(class_8111.field_42344)
                || source.method_49708(class_8111.field_42336)
                || source.method_48789(class_8103.field_42251)
                || source.method_48789(class_8103.field_42250)
                || source.method_5529() instanceof RemnantEntity
                || source.method_5529() instanceof SoulKingEntity
                || super.method_5679(source);
    }

    /** No fall damage. */
    @Override
    public boolean method_5747(float distance, float multiplier, class_1282 source) {
        return false;
    }

    /**
     * Both this and method_5974 return true only for forgotten remnants, the same split the
     * constructor draws.
     */
    @Override
    protected boolean method_23734() {
        return this.isForgotten();
    }

    @Override
    public boolean method_5974(double distance) {
        return this.isForgotten();
    }

    /**
     * Illusions and forgotten remnants return false here. Owned remnants return true.
     */
    @Override
    public boolean method_17326() {
        return !this.isIllusion() && !this.isForgotten();
    }

    /**
     * Always false for illusions, whatever the inherited check says.
     */
    @Override
    public boolean method_31746() {
        return !this.isIllusion() && super.method_31746();
    }

    /**
     * Moves the remnant to its anchor, or to the top block at its current column when the anchor
     * is missing or at or below the bottom Y. If that is still at the bottom, the server's
     * method_43126 position is used. Velocity is zeroed, and the chosen spot becomes the new
     * anchor and linger center.
     */
    @Override
    protected void method_5825() {
        class_2338 target = this.anchor != null && this.anchor.method_10264() > this.method_37908().method_31607()
                ? this.anchor : this.method_37908().method_8598(class_2902.class_2903.field_13203, this.method_24515());
        if (target.method_10264() <= this.method_37908().method_31607() && this.method_37908() instanceof class_3218 server) {
            target = server.method_43126();
        }
        this.method_5859(target.method_10263() + 0.5, target.method_10264() + 1, target.method_10260() + 0.5);
        this.method_18799(class_243.field_1353);
        this.anchor = target;
        this.method_18408(target, LINGER_RADIUS);
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_23060.comp_349();
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15072;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_38367;
    }

    /**
     * Returns a random value from 0.6 to 0.8.
     */
    @Override
    public float method_6017() {
        return 0.6f + this.field_5974.method_43057() * 0.2f;
    }

    /* ------------------------------------------------------------------
     *  Ticking
     * ---------------------------------------------------------------- */

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) {
            if (RemnantsConfig.get().particleTrail) {
                this.spawnTrail();
            }
            return;
        }

        this.lifeTicks++;
        // The pre-decrement reaches zero exactly once, so the armor is restored on a single tick.
        if (this.strippedTicks > 0 && --this.strippedTicks == 0) {
            this.restoreStripped();
        }
        if (this.isEmerging()) {
            this.tickEmerge();
        }
        if (this.hasCrust() && (this.method_5809() || this.method_5771())) {
            this.shatterCrust();
        }
        // Drowned variants move faster in water.
        if (this.getVariant() == ForgottenVariant.DROWNED && this.field_6012 % 10 == 0) {
            class_1324 speed = this.method_5996(class_5134.field_23719);
            if (speed != null) {
                // Rechecked every 10 ticks: the 0.6 TIDE_SPEED modifier is applied while
                // method_5799 holds and removed by id otherwise.
                if (this.method_5799()) {
                    speed.method_61163(new class_1322(TIDE_SPEED, 0.6, class_1322.class_1323.field_6330));
                } else {
                    speed.method_6200(TIDE_SPEED);
                }
            }
        }

        if (this.isIllusion()) {
            // An illusion with no resolvable master, or a master that fails method_5805, vanishes
            // at once, as it does after ILLUSION_LIFE ticks.
            if (this.lifeTicks > ILLUSION_LIFE || this.master().map(m -> !m.method_5805()).orElse(true)) {
                this.serverLevel().method_14199(class_2398.field_23114, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 15, 0.3, 0.6, 0.3, 0.02);
                this.method_31472();
            }
            return;
        }

        long despawn = RemnantsConfig.get().despawnTicks;
        // A despawnTicks of 0 or less disables the timed fade.
        if (despawn > 0 && this.lifeTicks >= despawn) {
            this.fadeAway();
            return;
        }
        // Crows check this remnant every two seconds.
        if (this.field_6012 % 40 == 0) {
            CarrionCrows.tick(this);
        }
        // Proximity wake-up: a visible player within the wake radius brings the dormant remnant to its feet.
        if (this.dormant && this.field_6012 % 10 == 0) {
            // Checked every 10 ticks. Only players that pass the method_7325 and method_7337
            // checks and that the remnant can see (method_6057) within wakeRadius count.
            class_1657 near = this.method_37908().method_8604(this.method_23317(), this.method_23318(), this.method_23321(),
                    RemnantsConfig.get().wakeRadius, p -> !p.method_7325() && !((class_1657) p).method_7337() && this.method_6057(p));
            if (near != null) {
                this.wake(near);
                this.method_5980(near);
            } else if (this.field_5974.method_43048(4) == 0) {
                this.serverLevel().method_14199(class_2398.field_23114,
                        this.method_23317(), this.method_23318() + 0.4, this.method_23321(), 1, 0.3, 0.1, 0.3, 0.01);
            }
        }
        // Keep the owner's remnant tracker up to date.
        if (this.field_6012 % 40 == 0 && this.method_5805()) {
            this.getOwnerUuid().ifPresent(owner -> RemnantTracker.get(this.serverLevel().method_8503())
                    .update(owner, this.method_5667(), this.serverLevel(), this.method_24515(), this.getTier()));
        }
    }

    /**
     * DATA_LOOK is written before the inherited step, so clients see the target from the start of
     * the tick. Stun, recovery and awakening each stop navigation every tick they are active.
     */
    @Override
    protected void method_5958() {
        this.field_6011.method_12778(DATA_LOOK, this.method_5968() == null ? -1 : this.method_5968().method_5628());
        super.method_5958();

        if (this.stanceTicks > 0 && --this.stanceTicks == 0) {
            this.method_5834(false);
        }
        if (this.stunTicks > 0) {
            this.stunTicks--;
            this.method_5942().method_6340();
            if (this.field_6012 % 4 == 0) {
                this.serverLevel().method_14199(class_2398.field_11205, this.method_23317(), this.method_23318() + 2.1, this.method_23321(), 3, 0.3, 0.1, 0.3, 0.05);
            }
        }
        if (this.shieldDisabledTicks > 0) {
            this.shieldDisabledTicks--;
        }
        if (this.recoverTicks > 0) {
            this.method_5942().method_6340();
            // The animation is reset only if it is still ANIM_RECOVER, so an animation set
            // meanwhile by something else is kept.
            if (--this.recoverTicks == 0 && this.getAnim() == ANIM_RECOVER) {
                this.setAnim(ANIM_NONE);
            } else if (this.field_6012 % 5 == 0) {
                this.serverLevel().method_14199(class_2398.field_23114, this.method_23317(),
                        this.method_23320() + 0.2, this.method_23321(), 1, 0.15, 0.05, 0.15, 0.01);
            }
        }
        if (this.awakenTicks > 0) {
            this.method_5942().method_6340();
            if (--this.awakenTicks == 0 && this.getAnim() == ANIM_ROAR) {
                this.setAnim(ANIM_NONE);
            }
        }

        // Illusions and forgotten remnants skip phases, poise, regeneration and the boss bar
        // entirely, so neither ever shows a bar.
        if (!this.isIllusion() && !this.isForgotten()) {
            this.updatePhase();
            if (this.transitionTicks > 0) {
                this.tickTransition();
            }
            this.tickPoise();
            if (this.method_5968() == null) {
                // Out of combat: slowly regenerate up to a cap set by the phase.
                float cap = this.method_6063() * (this.getPhase() >= 3 ? 0.25f : this.getPhase() == 2 ? 0.6f : 1f);
                if (++this.outOfCombatTicks > 300 && this.field_6012 % 20 == 0 && this.method_6032() < cap) {
                    this.method_6033(Math.min(cap, this.method_6032() + this.method_6063() * 0.03f));
                }
            } else {
                this.outOfCombatTicks = 0;
            }
            this.updateBossBar();
        }
    }

    /**
     * During immunity poise returns 2.5 per tick, but only once the stun has ended. Otherwise,
     * after 50 idle ticks it returns 0.6 per tick, so refilling from 0 takes about 167 more ticks.
     */
    private void tickPoise() {
        if (this.poiseImmuneTicks > 0) {
            this.poiseImmuneTicks--;
            if (this.stunTicks <= 0) { // Poise returns quickly after the stagger
                this.field_6011.method_12778(DATA_POISE, Math.min(MAX_POISE, this.getPoise() + 2.5f));
            }
            return;
        }
        if (++this.poiseIdleTicks > 50 && this.getPoise() < MAX_POISE) {
            this.field_6011.method_12778(DATA_POISE, Math.min(MAX_POISE, this.getPoise() + 0.6f));
        }
    }

    /**
     * Disabling the config or being dormant clears all viewers at once. Otherwise viewers are
     * refreshed every 10 ticks: players within 48 blocks (compared as squared distance, 2304) who
     * pass the method_7325 check are added, and others removed. Membership is checked on bossEvent
     * and mirrored onto poiseEvent.
     */
    private void updateBossBar() {
        RemnantsConfig cfg = RemnantsConfig.get();
        if (!cfg.bossBar || this.dormant) {
            this.bossEvent.method_14094();
            this.poiseEvent.method_14094();
            return;
        }
        this.bossEvent.method_5408(this.method_6032() / this.method_6063());
        this.bossEvent.method_14091(true);
        // The poise bar shows only while the remnant has a target.
        boolean showPoise = cfg.poise && this.method_5968() != null;
        this.poiseEvent.method_5408(class_3532.method_15363(this.getPoise() / MAX_POISE, 0f, 1f));
        // The poise bar changes color while poise immunity lasts after a stagger.
        this.poiseEvent.method_5416(this.poiseImmuneTicks > 0 ? class_1259.class_1260.field_5782 : class_1259.class_1260.field_5786);
        this.poiseEvent.method_14091(showPoise);
        if (this.field_6012 % 10 == 0) {
            for (class_3222 p : this.serverLevel().method_18456()) {
                boolean near = p.method_5858(this) < 48.0 * 48.0 && !p.method_7325();
                if (near && !this.bossEvent.method_14092().contains(p)) {
                    this.bossEvent.method_14088(p);
                    this.poiseEvent.method_14088(p);
                } else if (!near && this.bossEvent.method_14092().contains(p)) {
                    this.bossEvent.method_14089(p);
                    this.poiseEvent.method_14089(p);
                }
            }
        }
    }

    /**
     * Removes the player from both bars along with the inherited handling.
     */
    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossEvent.method_14089(player);
        this.poiseEvent.method_14089(player);
    }

    /**
     * Clears both bars before the entity goes away, so no player keeps a bar with no entity behind
     * it.
     */
    @Override
    public void method_5650(class_1297.class_5529 reason) {
        this.bossEvent.method_14094();
        this.poiseEvent.method_14094();
        super.method_5650(reason);
    }

    /* ------------------------------------------------------------------
     *  Phases: a transition while the AI winds down.
     * ---------------------------------------------------------------- */

    public void updatePhase() {
        float frac = this.method_6032() / this.method_6063();
        int phase = frac <= 0.25f ? 3 : frac <= 0.6f ? 2 : 1;
        // The echo rank caps the highest phase.
        phase = Math.min(phase, this.echoRank <= 1 ? 1 : this.echoRank == 2 ? 2 : 3);
        if (phase <= this.getPhase()) {
            return;
        }
        this.field_6011.method_12778(DATA_PHASE, phase);
        this.transitionTicks = 30;
        this.setAnim(ANIM_ROAR);
        this.setStance(0);
        this.setShieldUp(false);
        this.stunTicks = 0;
        this.recoverTicks = 0;
        if (this.brain != null) {
            this.brain.interrupt();
        }
        this.method_5942().method_6340();
        this.sound(class_3417.field_14733, 2.0f, 0.6f);
        this.sound(class_3417.field_14792, 0.6f, 1.6f);
        this.bossEvent.method_5416(phase == 2 ? class_1259.class_1260.field_5783 : class_1259.class_1260.field_5784);
        this.bossEvent.method_5406(phase == 3);
        this.title(class_2561.method_43471("message.remnants.phase" + phase).method_27692(phase == 2 ? class_124.field_1076 : class_124.field_1061),
                class_2561.method_43471("message.remnants.phase" + phase + ".sub").method_27692(class_124.field_1080), 40);
        if (phase == 3) {
            class_1324 speed = this.method_5996(class_5134.field_23719);
            if (speed != null) {
                speed.method_61163(new class_1322(ENRAGE_SPEED, 0.15, class_1322.class_1323.field_6330));
            }
        }
    }

    /**
     * Spans 30 ticks. The shockwave fires at 20, ten ticks in, and at 0 the roar ends and
     * illusions may split off. Rank 3 makes one and rank 4 makes two.
     */
    private void tickTransition() {
        this.transitionTicks--;
        this.method_5942().method_6340();
        class_3218 level = this.serverLevel();
        level.method_14199(ModParticles.REMNANT_SOUL, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 6, 0.5, 0.9, 0.5, 0.05);

        if (this.transitionTicks == 20) {
            // Shockwave: pushes back and hurts nearby players.
            for (class_1657 p : this.playersNear(this.method_19538(), 7.0)) {
                // The push is the horizontal unit vector away from the remnant, scaled to 1.4,
                // plus 0.5 upward, followed by 3 ability damage.
                class_243 away = p.method_19538().method_1020(this.method_19538()).method_18805(1.0, 0.0, 1.0).method_1029();
                this.push(p, away.method_1021(1.4).method_1031(0.0, 0.5, 0.0));
                this.abilityHit(p, 3f);
            }
            this.ring(this.method_19538(), 3.5, class_2398.field_22246, 40);
            this.ring(this.method_19538(), 6.0, class_2398.field_22246, 60);
            level.method_14199(class_2398.field_38908, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 1, 0, 0, 0, 0);
            level.method_14199(ModParticles.SHOCK_RING, this.method_23317(), this.method_23318() + 0.2, this.method_23321(), 1, 0, 0, 0, 0);
            level.method_14199(ModParticles.SOUL_EXPLOSION, this.method_23317(), this.method_23318() + 1.2, this.method_23321(), 1, 0, 0, 0, 0);
            for (int i = 0; i < 12; i++) {
                double a = 2 * Math.PI * i / 12;
                level.method_14199(ModParticles.RUNE,
                        this.method_23317() + Math.cos(a) * 3.0, this.method_23318() + 0.3, this.method_23321() + Math.sin(a) * 3.0, 1, 0, 0, 0, 0);
            }
        }
        if (this.transitionTicks == 0) {
            this.setAnim(ANIM_NONE);
            if (RemnantsConfig.get().illusions && this.echoRank >= 3) {
                // Rank 3 and above split off illusions after a phase change.
                this.spawnIllusions(this.echoRank >= 4 ? 2 : 1);
            }
        }
    }

    /* ------------------------------------------------------------------
     *  Spectral Illusions
     * ---------------------------------------------------------------- */

    public void spawnIllusions(int count) {
        class_1309 target = this.method_5968();
        class_243 center = target != null ? target.method_19538() : this.method_19538();
        class_3218 level = this.serverLevel();
        // count + 1 spots on a ring around the target; the real remnant takes one of them.
        int slots = count + 1;
        int me = this.field_5974.method_43048(slots);
        double offset = this.field_5974.method_43058() * Math.PI * 2;
        for (int i = 0; i < slots; i++) {
            double a = offset + 2 * Math.PI * i / slots;
            class_243 pos = center.method_1031(Math.cos(a) * 6.0, 0.0, Math.sin(a) * 6.0);
            if (i == me) {
                // The real remnant teleports to its spot, leaving a puff where it stood.
                class_243 from = this.method_19538();
                if (this.method_6082(pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, false)) {
                    level.method_14199(class_2398.field_23114, from.field_1352, from.field_1351 + 1.0, from.field_1350, 20, 0.3, 0.6, 0.3, 0.05);
                }
                continue;
            }
            // An echo made here gets one health, the illusion flag, the master's owner, phase,
            // empowerment, name and copies of its gear. It never goes through rise or
            // applyTierStats.
            RemnantEntity echo = ModEntities.REMNANT.method_5883(level);
            if (echo == null) {
                continue;
            }
            echo.field_6011.method_12778(DATA_ILLUSION, true);
            echo.field_6011.method_12778(DATA_OWNER, this.getOwnerUuid());
            echo.field_6011.method_12778(DATA_PHASE, this.getPhase());
            echo.field_6011.method_12778(DATA_EMPOWERED, this.isEmpowered());
            echo.masterId = this.method_5667();
            echo.ownerName = this.ownerName;
            for (class_1304 slot : class_1304.values()) {
                if (slot.method_5925() != class_1304.class_1305.field_48825) {
                    echo.method_5673(slot, this.method_6118(slot).method_7972());
                    echo.method_5946(slot, 0f);
                }
            }
            echo.method_5665(this.method_5797());
            echo.method_5880(true);
            class_1324 hp = echo.method_5996(class_5134.field_23716);
            if (hp != null) {
                hp.method_6192(1.0);
            }
            echo.method_6033(1.0f);

            echo.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, this.field_5974.method_43057() * 360f, 0f);
            // Try closer spots along the same spoke, then fall back next to the master.
            boolean placed = false;
            // Tries the slot at 6, 4 and 2 blocks along the same angle. If none succeeds, the echo
            // is placed one block from the master in that direction without a teleport check.
            for (double r : new double[]{6.0, 4.0, 2.0}) {
                class_243 tryPos = center.method_1031(Math.cos(a) * r, 0.0, Math.sin(a) * r);
                if (echo.method_6082(tryPos.field_1352, tryPos.field_1351 + 1.0, tryPos.field_1350, false)) {
                    placed = true;
                    break;
                }
            }
            if (!placed) {
                echo.method_5808(this.method_23317() + Math.cos(a), this.method_23318(), this.method_23321() + Math.sin(a), this.field_5974.method_43057() * 360f, 0f);
            }
            echo.method_5980(target);
            level.method_8649(echo);
            level.method_14199(class_2398.field_23114, echo.method_23317(), echo.method_23318() + 1.0, echo.method_23321(), 20, 0.3, 0.6, 0.3, 0.05);
        }
        this.sound(class_3417.field_14941, 2.0f, 0.7f);
    }

    /**
     * Looks the UUID up on the server level and yields it only if it is a class_1309. Anything
     * else, or nothing, gives an empty result.
     */
    private Optional<class_1309> master() {
        if (this.masterId == null) {
            return Optional.empty();
        }
        return this.serverLevel().method_14190(this.masterId) instanceof class_1309 l ? Optional.of(l) : Optional.empty();
    }

    /** Spawns a one-health illusion wearing the template's equipment, bound to {@code master}. */
    public static RemnantEntity spawnEcho(class_3218 level, class_1309 master, class_1309 template, class_243 pos, @Nullable class_1309 target) {
        RemnantEntity echo = ModEntities.REMNANT.method_5883(level);
        if (echo == null) {
            return null;
        }
        echo.field_6011.method_12778(DATA_ILLUSION, true);
        echo.field_6011.method_12778(DATA_PHASE, 2);
        if (template instanceof class_1657 p) {
            echo.field_6011.method_12778(DATA_OWNER, Optional.of(p.method_5667()));
            echo.ownerName = p.method_7334().getName();
        }
        echo.masterId = master.method_5667();
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_5925() != class_1304.class_1305.field_48825) {
                echo.method_5673(slot, template.method_6118(slot).method_7972());
                echo.method_5946(slot, 0f);
            }
        }
        echo.method_5665(class_2561.method_43470("[Echo] " + echo.ownerName).method_27695(class_124.field_1064, class_124.field_1056));
        echo.method_5880(true);
        class_1324 hp = echo.method_5996(class_5134.field_23716);
        if (hp != null) {
            hp.method_6192(1.0);
        }
        echo.method_6033(1.0f);
        echo.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, level.field_9229.method_43057() * 360f, 0f);
        echo.method_5980(target);
        level.method_8649(echo);
        level.method_14199(class_2398.field_23114, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 20, 0.3, 0.6, 0.3, 0.05);
        return echo;
    }

    /**
     * Counts illusions whose masterId is this entity within a box grown by 32 blocks. Illusions
     * farther away are not counted.
     */
    public long illusionCount() {
        return this.method_37908().method_8390(RemnantEntity.class, this.method_5829().method_1014(32.0),
                r -> r.isIllusion() && this.method_5667().equals(r.masterId)).size();
    }

    /* ------------------------------------------------------------------
     *  Particle trails (client side)
     * ---------------------------------------------------------------- */

    private void spawnTrail() {
        boolean moving = this.method_18798().method_37268() > 0.0001;
        // Sparse wisps while idle, more while moving.
        if (moving || this.field_5974.method_43048(4) == 0) {
            for (int i = 0, n = moving ? 2 : 1; i < n; i++) {
                this.method_37908().method_8406(ModParticles.REMNANT_SOUL,
                        this.method_23322(0.6), this.method_23318() + this.field_5974.method_43058() * 1.6,
                        this.method_23325(0.6), -this.method_18798().field_1352 * 0.5, 0.0, -this.method_18798().field_1350 * 0.5);
            }
        }
        if (this.field_5974.method_43048(10) == 0) {
            this.method_37908().method_8406(class_2398.field_23114,
                    this.method_23322(0.4), this.method_23318() + 0.1, this.method_23325(0.4), 0.0, 0.02, 0.0);
        }
        if (this.isEmpowered() && this.field_5974.method_43048(3) == 0) {
            class_243 hand = this.method_19538().method_1019(class_243.method_1030(0.0f, this.field_6283 + 40.0f).method_1021(0.45)).method_1031(0.0, 1.0, 0.0);
            this.method_37908().method_8406(class_2398.field_22246, hand.field_1352, hand.field_1351, hand.field_1350, 0.0, 0.02, 0.0);
        }
        if (this.getPhase() >= 3 && this.field_5974.method_43048(2) == 0) {
            this.method_37908().method_8406(class_2398.field_38002,
                    this.method_23322(0.8), this.method_23318() + this.field_5974.method_43058() * 2.0, this.method_23325(0.8), 0.0, 0.03, 0.0);
        }
    }

    /* ------------------------------------------------------------------
     *  Death = Laying to Rest
     * ---------------------------------------------------------------- */

    @Override
    protected void method_6099(class_3218 level, class_1282 source, boolean recentlyHit) {
        super.method_6099(level, source, recentlyHit);
        this.layToRest(level, source, true);
    }

    @Override
    protected void method_16080(class_3218 level, class_1282 source) {
        super.method_16080(level, source);
        this.layToRest(level, source, false);
    }

    /**
     * Illusions hold nothing and are skipped. Items go straight back only when the killer is the
     * owner and still alive, and otherwise they drop protected. The tracker is told the remnant
     * was reclaimed, any killing class_3222 gets resonance credit, and forgotten remnants stop
     * before the victory titles.
     */
    private void layToRest(class_3218 level, class_1282 source, boolean loot) {
        if (this.isIllusion() || this.laidToRest) {
            return;
        }
        this.laidToRest = true;

        class_3222 reclaimer = null;
        if (source.method_5529() instanceof class_3222 player && this.isOwner(player) && player.method_5805()) {
            reclaimer = player;
        }
        this.releaseItems(level, reclaimer);
        if (loot) {
            this.dropSoulLoot(level);
        }
        this.getOwnerUuid().ifPresent(owner -> RemnantTracker.get(level.method_8503()).reclaimed(owner, this.method_5667()));
        if (source.method_5529() instanceof class_3222 killer) {
            SoulResonance.onRemnantLaidToRest(killer, this);
        }

        level.method_14199(class_2398.field_23114, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 40, 0.4, 0.8, 0.4, 0.05);
        level.method_14199(ModParticles.REMNANT_SOUL, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 30, 0.5, 0.8, 0.5, 0.02);
        level.method_14199(ModParticles.SOUL_EXPLOSION, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 1, 0, 0, 0, 0);
        level.method_14199(ModParticles.SKULL_WISP, this.method_23317(), this.method_23318() + 2.2, this.method_23321(), 1, 0, 0, 0, 0);
        level.method_14199(ModParticles.RUNE, this.method_23317(), this.method_23318() + 0.8, this.method_23321(), 8, 0.6, 0.6, 0.6, 0.02);
        level.method_14199(ModParticles.SOUL_FLAME, this.method_23317(), this.method_23318() + 0.2, this.method_23321(), 10, 0.5, 0.1, 0.5, 0.01);
        level.method_8396(null, this.method_24515(), class_3417.field_23060.comp_349(), class_3419.field_15251, 2.0f, 0.6f);

        if (this.isForgotten()) {
            return;
        }
        if (this.isEmpowered()) {
            this.title(class_2561.method_43471("message.remnants.victory.empowered").method_27692(class_124.field_1076),
                    class_2561.method_43471("message.remnants.victory.empowered.sub").method_27692(class_124.field_1080), 32);
        } else {
            this.title(class_2561.method_43471("message.remnants.victory").method_27692(class_124.field_1075),
                    class_2561.method_43473(), 32);
        }
    }

    /**
     * Forgotten: min plus a roll of max-min+1 values, so min 1 and max 3 gives 1 to 3, plus 2 and
     * a crown if empowered. Owned empowered: 3 to 5 fragments and a crown. Otherwise, on a
     * soulFragmentChance roll, 1 + (0 or 1) + tier/2, so tier 3 gives 2 or 3. The variant trophy
     * (1, or 2 with 30%) is dropped with method_5775, not as a protected item.
     */
    private void dropSoulLoot(class_3218 level) {
        RemnantsConfig cfg = RemnantsConfig.get();
        int fragments = 0;
        if (this.isForgotten()) {
            fragments = cfg.forgottenFragmentsMin
                    + this.field_5974.method_43048(Math.max(1, cfg.forgottenFragmentsMax - cfg.forgottenFragmentsMin + 1));
            if (this.isEmpowered()) {
                fragments += 2;
                this.dropProtected(level, new class_1799(ModItems.REMNANT_CROWN));
            }
        } else if (this.isEmpowered()) {
            fragments = 3 + this.field_5974.method_43048(3);
            this.dropProtected(level, new class_1799(ModItems.REMNANT_CROWN));
        } else if (this.field_5974.method_43058() < cfg.soulFragmentChance) {
            fragments = 1 + this.field_5974.method_43048(2) + this.getTier() / 2;
        }
        if (fragments > 0) {
            this.dropProtected(level, new class_1799(ModItems.SOUL_FRAGMENT, fragments));
        }
        // Forgotten variants drop their trophy.
        ForgottenVariant variant = this.getVariant();
        if (this.isForgotten() && variant != ForgottenVariant.NONE) {
            this.method_5775(new class_1799(variant.trophy(), 1 + (this.field_5974.method_43057() < 0.3f ? 1 : 0)));
        }
    }

    /**
     * With dropItemsOnDespawn the items and experience are released as drops. Without it, the
     * experience is zeroed and lost. The tracker is told to forget the remnant rather than mark it
     * reclaimed.
     */
    private void fadeAway() {
        if (this.method_37908() instanceof class_3218 level) {
            if (RemnantsConfig.get().dropItemsOnDespawn) {
                this.releaseItems(level, null);
            }
            this.storedXp = 0;
            this.getOwnerUuid().ifPresent(owner -> RemnantTracker.get(level.method_8503()).forget(owner, this.method_5667()));
            level.method_14199(class_2398.field_23114, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 20, 0.3, 0.6, 0.3, 0.02);
        }
        this.method_31472();
    }

    /**
     * Returns the stored items and experience: straight to the owner when given, otherwise as protected
     * ground items and experience orbs.
     */
    private void releaseItems(class_3218 level, @Nullable class_3222 owner) {
        if (this.itemsReleased) {
            return;
        }
        this.itemsReleased = true;
        int returned = 0;
        int stacks = 0;
        for (class_1799 stack : this.storedItems) {
            if (stack.method_7960()) {
                continue;
            }
            stacks++;
            returned += stack.method_7947();
            if (owner != null) {
                if (stack.method_7909() instanceof class_1738 armor && owner.method_6118(armor.method_7685()).method_7960()) {
                    owner.method_5673(armor.method_7685(), stack);
                } else if (!owner.method_31548().method_7394(stack) || !stack.method_7960()) {
                    this.dropProtected(level, stack);
                }
            } else {
                this.dropProtected(level, stack);
            }
        }
        this.storedItems.clear();

        // The epitaph goes into the owner's inventory, or is dropped.
        if (!this.epitaph.method_7960()) {
            if (owner == null || !owner.method_31548().method_7394(this.epitaph)) {
                this.dropProtected(level, this.epitaph);
            }
            this.epitaph = class_1799.field_8037;
        }

        // Experience is zeroed before it is handed out. The chat message reports the change in the
        // owner's field_7520, not the raw xp amount.
        int xp = this.storedXp;
        this.storedXp = 0;
        if (xp > 0) {
            if (owner != null) {
                int before = owner.field_7520;
                DeathHandler.giveExactExperience(owner, xp);
                owner.method_43496(class_2561.method_43469("message.remnants.reclaimed_xp", owner.field_7520 - before)
                        .method_27692(class_124.field_1060));
            } else {
                class_1303.method_31493(level, this.method_19538().method_1031(0.0, 0.5, 0.0), xp);
            }
        }
        RemnantsMod.LOGGER.info("Remnant of {} released {} stacks ({} items) and {} xp {}",
                this.ownerName, stacks, returned, xp, owner != null ? "into the owner's inventory" : "as protected drops");
        if (owner != null) {
            owner.method_7353(class_2561.method_43469("message.remnants.reclaimed", stacks, returned)
                    .method_27692(class_124.field_1075), true);
            level.method_8396(null, owner.method_24515(), class_3417.field_14709, class_3419.field_15248, 0.8f, 1.4f);
        }
    }

    /** Drops a copy as an invulnerable, never-despawning item with a short pickup delay, and empties the original. */
    private void dropProtected(class_3218 level, class_1799 stack) {
        class_1542 item = new class_1542(level, this.method_23317(),
                this.method_23318() + 0.5, this.method_23321(), stack.method_7972(),
                (this.field_5974.method_43058() - 0.5) * 0.2,
                0.25,
                (this.field_5974.method_43058() - 0.5) * 0.2);
        item.method_5684(true);
        item.method_35190();   // Never despawns
        item.method_6982(10);
        level.method_8649(item);
        stack.method_7939(0);
    }

    /* ------------------------------------------------------------------
     *  Natural spawns
     * ---------------------------------------------------------------- */

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnType, @Nullable class_1315 data) {
        class_1315 result = super.method_5943(level, difficulty, spawnType, data);
        if (this.isForgotten()) {
            RemnantsConfig cfg = RemnantsConfig.get();
            this.setVariant(cfg.forgottenVariants
                    ? ForgottenVariant.forBiome(level.method_23753(this.method_24515()), this.method_24515())
                    : ForgottenVariant.NONE);
            this.equipForgotten(difficulty);
            this.applyVariantKit();
            // Only some spawn reasons rise out of the ground.
            boolean rises = spawnType == class_3730.field_16459 || spawnType == class_3730.field_16467
                    || spawnType == class_3730.field_16463 || spawnType == class_3730.field_16469;
            if (cfg.emergeAnimation && rises && this.standsOnDiggable()) {
                this.emerge(EMERGE_TICKS);
            }
            return result;
        }
        if (this.getOwnerUuid().isEmpty() && !this.isIllusion()) {
            this.anchor = this.method_24515();
            this.method_18408(this.anchor, LINGER_RADIUS);
            this.applyTierStats();
            this.method_5665(class_2561.method_43471("entity.remnants_of_the_past.remnant")
                    .method_27695(class_124.field_1075, class_124.field_1056));
        }
        return result;
    }

    /**
     * Each row matches ARMOR_SLOTS by index, and the four columns are the sets that equipForgotten
     * picks from.
     */
    private static final class_1792[][] FORGOTTEN_ARMOR = {
            {class_1802.field_8283, class_1802.field_8743, class_1802.field_8862, class_1802.field_8267},
            {class_1802.field_8873, class_1802.field_8523, class_1802.field_8678, class_1802.field_8577},
            {class_1802.field_8218, class_1802.field_8396, class_1802.field_8416, class_1802.field_8570},
            {class_1802.field_8313, class_1802.field_8660, class_1802.field_8753, class_1802.field_8370}
    };
    private static final class_1304[] ARMOR_SLOTS = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    /**
     * Eight entries with repeats: field_8371 and field_8102 each appear twice, so each has a
     * 2-in-8 chance against 1-in-8 for the rest.
     */
    private static final class_1792[] FORGOTTEN_WEAPONS = {
            class_1802.field_8371, class_1802.field_8371, class_1802.field_8528, class_1802.field_8475,
            class_1802.field_8845, class_1802.field_8102, class_1802.field_8102, class_1802.field_8399
    };

    /** Random worn gear, a chance to be crowned, and health from the config. */
    private void equipForgotten(class_1266 difficulty) {
        RemnantsConfig cfg = RemnantsConfig.get();
        float armorChance = 0.35f + 0.25f * difficulty.method_5458();
        int set = this.field_5974.method_43057() < 0.45f ? 0
                : this.field_5974.method_43057() < 0.5f ? 1
                : this.field_5974.method_43057() < 0.6f ? 2 : 3;
        for (int i = 0; i < ARMOR_SLOTS.length; i++) {
            if (this.field_5974.method_43057() < armorChance) {
                // Mostly one set, sometimes a mismatched piece.
                int pick = this.field_5974.method_43057() < 0.75f ? set : this.field_5974.method_43048(4);
                this.method_5673(ARMOR_SLOTS[i], this.worn(new class_1799(FORGOTTEN_ARMOR[i][pick])));
            }
        }
        this.method_5673(class_1304.field_6173, this.worn(
                new class_1799(FORGOTTEN_WEAPONS[this.field_5974.method_43048(FORGOTTEN_WEAPONS.length)])));
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_5925() != class_1304.class_1305.field_48825) {
                this.method_5946(slot, 0.06f);
            }
        }
        // Rare crowned variant.
        if (this.field_5974.method_43058() < cfg.forgottenCrownedChance) {
            this.field_6011.method_12778(DATA_EMPOWERED, true);
            this.method_5665(class_2561.method_43471("entity.remnants_of_the_past.forgotten_remnant.crowned")
                    .method_27695(class_124.field_1076, class_124.field_1056));
        }
        // Forgotten scores are cut to 80%, and rank is capped at 3, so rank 4 behavior (two
        // illusions) never applies to them.
        this.gearScore = gearScore(EquipmentSnapshot.of(this)) * 0.8f;
        // Forgotten remnants cap at rank 3.
        this.echoRank = Math.min(3, rankFor(this.gearScore) + (this.isEmpowered() ? 1 : 0));
        class_1324 health = this.method_5996(class_5134.field_23716);
        if (health != null) {
            health.method_6192(cfg.forgottenHealth * (this.isEmpowered() ? 2.0 : 1.0));
        }
        this.method_6033(this.method_6063());
        // This overrides the value applyTierStats would give, which forgotten remnants never get.
        this.field_6194 = this.isEmpowered() ? 60 : 15;
    }

    /** Makes this remnant crowned (empowered), raising its rank and health. */
    public void crown() {
        if (this.isEmpowered()) {
            return;
        }
        this.field_6011.method_12778(DATA_EMPOWERED, true);
        this.method_5665(class_2561.method_43471("entity.remnants_of_the_past.forgotten_remnant.crowned")
                .method_27695(class_124.field_1076, class_124.field_1056));
        this.echoRank = Math.min(3, this.echoRank + 1);
        class_1324 health = this.method_5996(class_5134.field_23716);
        if (health != null) {
            health.method_6192(RemnantsConfig.get().forgottenHealth * 2.0);
        }
        this.method_6033(this.method_6063());
        this.field_6194 = 60;
    }

    /* ------------------------------------------------------------------
     *  Temporary armor stripping
     * ---------------------------------------------------------------- */

    /** Removes one random worn armor piece for {@code ticks}, then puts it back. */
    @Nullable
    public class_1304 stripArmor(int ticks) {
        if (this.strippedSlot != null) {
            return null; // Only one piece at a time
        }
        List<class_1304> worn = new ArrayList<>();
        for (class_1304 slot : ARMOR_SLOTS) {
            if (!this.method_6118(slot).method_7960()) {
                worn.add(slot);
            }
        }
        if (worn.isEmpty()) {
            return null;
        }
        class_1304 slot = worn.get(this.field_5974.method_43048(worn.size()));
        this.strippedSlot = slot;
        this.strippedItem = this.method_6118(slot).method_7972();
        this.strippedTicks = ticks;
        this.method_5673(slot, class_1799.field_8037);
        this.sound(class_3417.field_15191.comp_349(), 1.2f, 0.6f);
        return slot;
    }

    public boolean hasStrippedArmor() {
        return this.strippedSlot != null;
    }

    /**
     * The saved piece goes back only if the slot is still empty, so anything equipped meanwhile is
     * kept and the copy is dropped from state. All three strip fields are reset either way.
     */
    private void restoreStripped() {
        if (this.strippedSlot != null) {
            if (this.method_6118(this.strippedSlot).method_7960()) {
                this.method_5673(this.strippedSlot, this.strippedItem);
            }
            this.sound(class_3417.field_14862.comp_349(), 0.8f, 0.8f);
            this.serverLevel().method_14199(class_2398.field_23114, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 8, 0.3, 0.5, 0.3, 0.02);
        }
        this.strippedSlot = null;
        this.strippedItem = class_1799.field_8037;
        this.strippedTicks = 0;
    }

    /** Damages a stack by 35-85% of its durability. */
    private class_1799 worn(class_1799 stack) {
        if (stack.method_7963()) {
            stack.method_7974((int) (stack.method_7936() * (0.35f + 0.5f * this.field_5974.method_43057())));
        }
        return stack;
    }

    /* ------------------------------------------------------------------
     *  NBT, identity
     * ---------------------------------------------------------------- */

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        this.getOwnerUuid().ifPresent(uuid -> tag.method_25927("Owner", uuid));
        tag.method_10582("OwnerName", this.ownerName);
        tag.method_10569("Tier", this.getTier());
        tag.method_10569("Phase", this.getPhase());
        tag.method_10556("Empowered", this.isEmpowered());
        tag.method_10544("LifeTicks", this.lifeTicks);
        tag.method_10544("AbandonedSince", this.abandonedSince);
        tag.method_10569("CrowSteals", this.crowSteals);
        tag.method_10556("Dormant", this.dormant);
        tag.method_10548("GearScore", this.gearScore);
        tag.method_10569("EchoRank", this.echoRank);
        tag.method_10569("StoredXp", this.storedXp);
        tag.method_10548("Poise", this.getPoise());
        tag.method_10582("Variant", this.getVariant().key());
        tag.method_10556("VariantKit", this.variantKit);
        tag.method_10556("Crust", this.hasCrust());
        if (this.strippedSlot != null && !this.strippedItem.method_7960()) {
            tag.method_10582("StrippedSlot", this.strippedSlot.method_5923());
            tag.method_10566("StrippedItem", this.strippedItem.method_57358(this.method_56673()));
            tag.method_10569("StrippedTicks", this.strippedTicks);
        }
        if (!this.epitaph.method_7960()) {
            tag.method_10566("Epitaph", this.epitaph.method_57358(this.method_56673()));
        }
        if (this.lastWords != null) {
            tag.method_10582("LastWords", class_2561.class_2562.method_10867(this.lastWords, this.method_56673()));
        }
        if (this.anchor != null) {
            tag.method_10539("Anchor", new int[]{this.anchor.method_10263(), this.anchor.method_10264(), this.anchor.method_10260()});
        }
        class_2499 items = new class_2499();
        for (class_1799 stack : this.storedItems) {
            if (!stack.method_7960()) {
                items.add(stack.method_57358(this.method_56673()));
            }
        }
        tag.method_10566("StoredItems", items);
    }

    @Override
    public void method_5749(class_2487 tag) {
        if (this.isForgotten() && !tag.method_10545("CustomName")) {
            tag.method_10556("PersistenceRequired", false);
        }
        super.method_5749(tag);
        // The owner key is optional. Without it DATA_OWNER keeps its empty default.
        if (tag.method_25928("Owner")) {
            this.field_6011.method_12778(DATA_OWNER, Optional.of(tag.method_25926("Owner")));
        }
        this.ownerName = tag.method_10558("OwnerName");
        this.field_6011.method_12778(DATA_TIER, tag.method_10550("Tier"));
        this.field_6011.method_12778(DATA_PHASE, Math.max(1, tag.method_10550("Phase")));
        this.field_6011.method_12778(DATA_EMPOWERED, tag.method_10577("Empowered"));
        this.lifeTicks = tag.method_10537("LifeTicks");
        this.abandonedSince = tag.method_10537("AbandonedSince");
        this.crowSteals = tag.method_10550("CrowSteals");
        this.dormant = tag.method_10577("Dormant");
        // Saved rank is kept; saves without one recompute it from the gear.
        if (tag.method_10545("EchoRank")) {
            this.gearScore = tag.method_10583("GearScore");
            this.echoRank = Math.max(1, Math.min(4, tag.method_10550("EchoRank")));
        } else {
            this.gearScore = gearScore(EquipmentSnapshot.of(this));
            this.echoRank = Math.min(4, rankFor(this.gearScore) + (this.isEmpowered() ? 1 : 0));
        }
        this.storedXp = tag.method_10550("StoredXp");
        this.field_6011.method_12778(DATA_CRUST, tag.method_10577("Crust"));
        if (tag.method_10545("StrippedSlot")) {
            this.strippedSlot = class_1304.method_5924(tag.method_10558("StrippedSlot"));
            this.strippedItem = class_1799.method_57360(this.method_56673(), tag.method_10562("StrippedItem")).orElse(class_1799.field_8037);
            // At least 1 tick, so a loaded strip always gets restored on the next server tick.
            this.strippedTicks = Math.max(1, tag.method_10550("StrippedTicks"));
        }
        if (tag.method_10545("Variant")) {
            this.setVariant(ForgottenVariant.byKey(tag.method_10558("Variant")));
            this.variantKit = tag.method_10577("VariantKit");
            // Saves with a variant but without the kit flag get the kit now, which may roll the
            // drowned weapon.
            if (!tag.method_10577("VariantKit")) {
                // The kit was never applied to this save; apply it now.
                this.applyVariantKit();
            }
        }
        this.epitaph = tag.method_10545("Epitaph")
                ? class_1799.method_57360(this.method_56673(), tag.method_10562("Epitaph")).orElse(class_1799.field_8037)
                : class_1799.field_8037;
        this.field_6011.method_12778(DATA_POISE, tag.method_10545("Poise")
                ? class_3532.method_15363(tag.method_10583("Poise"), 0f, MAX_POISE) : MAX_POISE);
        this.lastWords = tag.method_10545("LastWords")
                ? class_2561.class_2562.method_10877(tag.method_10558("LastWords"), this.method_56673()) : null;
        if (this.dormant) {
            this.setAnim(ANIM_DORMANT);
        }

        // Any TIER_DAMAGE modifier on a loaded remnant is removed, matching what applyTierStats
        // leaves.
        class_1324 attack = this.method_5996(class_5134.field_23721);
        if (attack != null) {
            attack.method_6200(TIER_DAMAGE);
        }
        // A missing key reads as an array that fails the length check, and the anchor stays unset.
        int[] a = tag.method_10561("Anchor");
        if (a.length == 3) {
            this.anchor = new class_2338(a[0], a[1], a[2]);
            this.method_18408(this.anchor, LINGER_RADIUS);
        }
        this.storedItems.clear();
        // Reads the list as type 10 entries. Stacks that fail to parse are skipped, not stored as
        // empty.
        class_2499 items = tag.method_10554("StoredItems", 10);
        for (int i = 0; i < items.size(); i++) {
            class_1799.method_57360(this.method_56673(), items.method_10602(i)).ifPresent(this.storedItems::add);
        }
        // Loading skips updatePhase's recolor, so the bar title and phase color are set again
        // here.
        this.bossEvent.method_5413(this.method_5476());
        // Restore the phase color on the boss bar.
        this.bossEvent.method_5416(this.getPhase() == 1 ? class_1259.class_1260.field_5780
                : this.getPhase() == 2 ? class_1259.class_1260.field_5783 : class_1259.class_1260.field_5784);
    }

    /* ------------------------------------------------------------------
     *  Misc
     * ---------------------------------------------------------------- */

    @Override
    public boolean method_5722(class_1297 other) {
        // Returns true for any other RemnantEntity, on top of the inherited result.
        return other instanceof RemnantEntity || super.method_5722(other);
    }

    public boolean method_5931() {
        return false;
    }

    /** Not collidable while burrowed. */
    @Override
    public boolean method_5863() {
        return !this.isBurrowed() && super.method_5863();
    }

    /** Only while neither sinking nor emerging. */
    @Override
    public boolean method_5810() {
        return this.getSinkTicks() == 0 && !this.isEmerging() && super.method_5810();
    }

    /**
     * Returns false for every vehicle.
     */
    @Override
    protected boolean method_5860(class_1297 vehicle) {
        return false;
    }

    @Override
    public int lookTargetId() {
        return this.field_6011.method_12789(DATA_LOOK);
    }
}
