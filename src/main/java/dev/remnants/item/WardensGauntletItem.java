package dev.remnants.item;

import dev.remnants.RemnantsConfig;
import dev.remnants.RemnantsMod;
import dev.remnants.registry.ModItems;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/** The Warden's gauntlet. Held in the off hand, a melee hit on a target that isn't facing the attacker gets the
 * configured backstab bonus: the attack damage attribute is raised for that single attack, and the modifier is
 * removed again on the next attack or at the end of the server tick, so it never "sticks". */
public class WardensGauntletItem extends LoreItem {

    public static final class_2960 BACKSTAB = RemnantsMod.id("backstab");
    /**
     * The test compares the dot product with cos(100°), which is about -0.17. A victim looking
     * straight away from the attacker gives -1 and counts; one turned 90° away gives 0 and does
     * not.
     */
    public static final float BEHIND = 100f; // angle in degrees between the victim's look and the attacker beyond which a hit counts as from behind

    /** Players whose backstab bonus is currently applied; removed again on the next attack or at tick end. */
    private static final Set<UUID> ARMED = new HashSet<>();

    public WardensGauntletItem(class_1792.class_1793 properties) {
        super(properties, 2);
    }

    /** True when `attacker` is striking from the victim's back (outside their facing cone). */
    public static boolean notFacing(class_1309 victim, class_1297 attacker) {
        // The look vector is built with zero pitch, so only the victim's yaw matters and looking
        // up or down has no effect.
        class_243 look = class_243.method_1030(0, victim.method_5791());
        class_243 to = new class_243(attacker.method_23317() - victim.method_23317(), 0,
                attacker.method_23321() - victim.method_23321());
        // An attacker standing on the victim's XZ spot has no usable direction, since normalizing
        // a near-zero vector is meaningless. That case counts as not behind.
        if (to.method_1027() < 1.0e-6) return false;
        return look.method_1026(to.method_1029()) < Math.cos(Math.toRadians(BEHIND));
    }

    /** Called just before the damage is dealt. Only ever grants a transient bonus for this one attack. */
    public static class_1269 onAttack(class_1657 player, class_1937 level, class_1268 hand, class_1297 target,
            @Nullable class_3966 hit) {
        // The bonus is applied only on the server and only for server players. Everything else
        // passes through untouched.
        if (level.field_9236 || !(player instanceof class_3222 sp)) return class_1269.field_5811;
        // new attack: drop any bonus still armed from a prior swing (always strip even when unequipped)
        disarm(sp);
        if (!player.method_6079().method_31574(ModItems.WARDENS_GAUNTLET)) return class_1269.field_5811;
        if (!(target instanceof class_1309 victim) || !notFacing(victim, player)) return class_1269.field_5811;

        class_1324 attr = player.method_5996(class_5134.field_23721);
        if (attr == null) return class_1269.field_5811;
        // The disarm call above strips a tracked BACKSTAB modifier first, because the same
        // modifier id can't be added to the attribute twice.
        attr.method_55696(new class_1322(BACKSTAB,
                RemnantsConfig.get().gauntletBackstabBonus, class_1322.class_1323.field_6331));
        // Recording the UUID is what lets the next attack or endTick find the modifier and remove
        // it.
        ARMED.add(player.method_5667());
        ((class_3218) level).method_14199(class_2398.field_11205, victim.method_23317(),
                victim.method_23318() + victim.method_17682() * 0.7,
                victim.method_23321(), 8, 0.25, 0.25, 0.25, 0.2);
        // Passing lets the attack go on with the raised attribute; disarm() at the next attack or tick end
        // removes it again, so the bonus covers exactly this blow.
        return class_1269.field_5811;
    }

    /**
     * The attribute is only touched when the player was recorded as armed.
     */
    private static void disarm(class_3222 player) {
        if (ARMED.remove(player.method_5667())) {
            class_1324 attr = player.method_5996(class_5134.field_23721);
            if (attr != null) attr.method_6200(BACKSTAB);
        }
    }

    /** Forget every armed player. */
    public static void reset() { ARMED.clear(); }

    /** Server tick end: remove every bonus still armed, and forget players who are no longer online. */
    public static void endTick(MinecraftServer server) {
        if (ARMED.isEmpty()) return;
        // Iterate over a copy, because disarm and remove both change ARMED during the loop.
        for (UUID id : Set.copyOf(ARMED)) {
            class_3222 p = server.method_3760().method_14602(id);
            // An offline player's attribute can't be reached, so the entry is simply forgotten.
            if (p != null) disarm(p);
            else ARMED.remove(id);
        }
    }
}
