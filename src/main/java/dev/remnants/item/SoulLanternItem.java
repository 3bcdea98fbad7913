/*
 * Implements a reusable soul trap that stores a beaten hostile mob inside the item and later
 * spawns it back as a temporary ally. Hitting a mob calls capture, which first checks the mob with
 * canCatch. A successful catch writes the mob's save data into the CAPTURED component, so that
 * component's presence is the lantern's only "full" state. Using the lantern on a block or in the
 * air calls release, which rebuilds the mob from that data, binds it to the player and then clears
 * the component. The server does all of this work, while the client only returns the matching
 * action result.
 */
package dev.remnants.item;

import dev.remnants.PathBranch;
import dev.remnants.RemnantsConfig;
import dev.remnants.SoulAllies;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.registry.ModComponents;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9279;

import org.jetbrains.annotations.Nullable;

/**
 * The trap lantern: hit a hostile mob with it to catch it, use it in the world
 * to release the mob as a timed ally bound to you — the lantern then comes back
 * empty for reuse. Remnants, tagged types and already-allied souls are immune.
 */
public class SoulLanternItem extends LoreItem {
    /**
     * Entity-type tag in the mod's namespace; any mob whose type is in it is reported as IMMUNE by
     * canCatch.
     */
    public static final class_6862<class_1299<?>> UNCATCHABLE = class_6862.method_40092(
            class_7924.field_41266,
            class_2960.method_60655("remnants_of_the_past", "lantern_immune"));

    public SoulLanternItem(class_1792.class_1793 settings) {
        super(settings, 2);
    }

    /** Whether this lantern currently holds a soul. */
    public static boolean holds(class_1799 stack) {
        // Only the component's presence is checked, so even an empty stored compound counts as
        // full.
        return stack.method_57826(ModComponents.CAPTURED);
    }

    /** The entity type held inside this lantern, or null if it is empty. */
    @Nullable
    public static class_1299<?> heldType(class_1799 stack) {
        class_9279 nbt = stack.method_57824(ModComponents.CAPTURED);
        if (nbt == null) return null;
        // A missing or malformed id makes tryParse-style parsing give null, and an id unknown to
        // the entity registry also ends in null rather than an exception.
        class_2960 id = class_2960.method_12829(nbt.method_57461().method_10558("id"));
        return id == null ? null : class_7923.field_41177.method_17966(id).orElse(null);
    }

    /**
     * CAUGHT means success; the other three values are refusal reasons, and capture turns each
     * lowercased name into a message key.
     */
    public enum Catch { CAUGHT, FULL, HEALTHY, IMMUNE }

    /** Whether target can be caught by this lantern, and if not, why. */
    public static Catch canCatch(class_1799 lantern, class_1309 target) {
        // A full lantern is refused before the target is even inspected, so FULL wins over every
        // other reason.
        if (holds(lantern)) return Catch.FULL;
        // IMMUNE covers anything that is not a hostile mob, Remnants, tagged types, souls already
        // bound as allies, dead targets, and targets failing the final world check.
        if (!(target instanceof class_1308)
                || !(target instanceof class_1569)
                || target instanceof RemnantEntity
                || target.method_5864().method_20210(UNCATCHABLE)
                || SoulAllies.isAlly(target)
                || !target.method_5805()
                || !target.method_61113(target.method_37908(), target.method_37908())) return Catch.IMMUNE;
        // Health must be at or below a configured fraction of max health, for example max 20 with
        // a fraction of 0.25 allows a catch only at 5 or less.
        if (target.method_6032() > target.method_6063() * RemnantsConfig.get().lanternCatchHealth) {
            return Catch.HEALTHY;
        }
        return Catch.CAUGHT;
    }

    /** Captures the target into the lantern and discards it.
     *  Returns the outcome. */
    public static Catch capture(class_3222 owner, class_1799 lantern, class_1309 target) {
        Catch result = canCatch(lantern, target);
        // Refusals only send an action-bar message and leave both the lantern and the target
        // untouched.
        if (result != Catch.CAUGHT) {
            owner.method_7353(class_2561.method_43469(
                    "message.remnants.lantern." + result.name().toLowerCase(Locale.ROOT),
                    target.method_5476()).method_27692(class_124.field_1080), true);
            return result;
        }

        // The mob is serialized with its own save routine, and its type id is added so the entity
        // can be rebuilt from this compound alone.
        class_2487 nbt = new class_2487();
        target.method_5647(nbt);
        nbt.method_10582("id", class_1299.method_5890(target.method_5864()).toString());
        // Dropping the UUID and passengers keeps the stored soul from carrying an identity or
        // riders back into the world on release.
        nbt.method_10551("UUID");
        nbt.method_10551("Passengers");
        // The component is written before the mob is discarded, so a caught soul is recorded
        // before the live entity goes away.
        lantern.method_57379(ModComponents.CAPTURED, class_9279.method_57456(nbt));

        class_3218 world = owner.method_51469();
        world.method_14199(class_2398.field_23114, target.method_23317(),
                target.method_23318() + target.method_17682() * 0.5,
                target.method_23321(), 30, 0.3, 0.5, 0.3, 0.05);
        world.method_8396(null, target.method_24515(), class_3417.field_23060.comp_349(),
                class_3419.field_15248, 1.5f, 1.4f);
        world.method_8396(null, owner.method_24515(), class_3417.field_17743,
                class_3419.field_15248, 1.0f, 0.6f);

        // Detach riders and vehicle before removing the mob.
        target.method_5772();
        // Dismounting from any vehicle follows the rider removal above; discard then removes the
        // mob without a death.
        target.method_5848();
        target.method_31472();
        owner.method_7353(class_2561.method_43469("message.remnants.lantern.caught",
                target.method_5476()).method_27692(class_124.field_1075), true);
        return Catch.CAUGHT;
    }

    /** Releases the captured soul at a position and empties the lantern.
     *  Returns the spawned ally, or null if nothing could be released. */
    @Nullable
    public static class_1308 release(class_3222 owner, class_1799 lantern, class_243 at) {
        // With no stored soul there is nothing to spawn, and the lantern stays as it is.
        class_9279 component = lantern.method_57824(ModComponents.CAPTURED);
        if (component == null) return null;

        class_3218 world = owner.method_51469();
        class_2487 nbt = component.method_57461();
        // The entity is rebuilt from the stored compound and placed at the target point, facing
        // the owner's yaw with zero pitch.
        class_1297 entity = class_1299.method_17842(nbt, world, e -> {
            e.method_5808(at.field_1352, at.field_1351, at.field_1350, owner.method_36454(), 0.0f);
            return e;
        });
        if (!(entity instanceof class_1308 mob)) return null;

        // The stored data has no UUID, and a new random one means repeated releases never clash
        // with another entity.
        mob.method_5826(UUID.randomUUID()); // fresh identity
        mob.method_6033(mob.method_6063());
        // If spawning fails the method returns before the component is removed, so the soul stays
        // in the lantern for another try.
        if (!world.method_8649(mob)) return null;

        lantern.method_57381(ModComponents.CAPTURED);

        // Duration in ticks is the configured value, doubled for KEEPER-branch players, so 600
        // becomes 1200.
        int ticks = RemnantsConfig.get().lanternAllyTicks
                * (PathBranch.is(owner, PathBranch.Branch.KEEPER) ? 2 : 1);
        SoulAllies.bind(mob, owner, ticks);

        world.method_14199(class_2398.field_23114, at.field_1352, at.field_1351 + mob.method_17682() * 0.5,
                at.field_1350, 30, 0.3, 0.6, 0.3, 0.05);
        world.method_14199(class_2398.field_22246, at.field_1352, at.field_1351 + 0.2, at.field_1350,
                12, 0.4, 0.1, 0.4, 0.02);
        world.method_8396(null, class_2338.method_49638(at), class_3417.field_23060.comp_349(),
                class_3419.field_15248, 1.5f, 0.6f);
        owner.method_7353(class_2561.method_43469("message.remnants.lantern.released",
                mob.method_5476(), ticks / 20).method_27692(class_124.field_1075), true);
        HeartBlockEntity.award(owner, "lantern_ally");
        return mob;
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        // A full lantern passes on entity hits, so it acts as an ordinary swing instead of a
        // second catch.
        if (holds(stack)) return class_1269.field_5811;
        if (user instanceof class_3222 player) {
            capture(player, stack, entity);
            // The 10-tick cooldown is set after any attempt, including refused ones.
            user.method_7357().method_7906(this, 10);
        }
        return class_1269.method_29236(user.method_37908().field_9236);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1799 stack = context.method_8041();
        if (!holds(stack) || context.method_8036() == null) return class_1269.field_5811;
        if (context.method_8036() instanceof class_3222 player) {
            // The soul is released in the block next to the clicked face, not inside the clicked
            // block.
            class_2338 place = context.method_8037().method_10093(context.method_8038());
            class_1308 ally = release(player, stack, class_243.method_24955(place));
            // The longer 100-tick cooldown applies only when an ally actually spawned.
            if (ally != null) player.method_7357().method_7906(this, 100);
        }
        return class_1269.method_29236(context.method_8045().field_9236);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!holds(stack)) return class_1271.method_22430(stack);
        if (player instanceof class_3222 serverPlayer) {
            // The point is 2 blocks ahead along the player's yaw with pitch ignored, so looking up
            // or down does not change the height.
            class_243 front = player.method_19538()
                    .method_1019(class_243.method_1030(0.0F, player.method_36454()).method_1021(2.0));
            class_1308 ally = release(serverPlayer, stack, front);
            if (ally != null) serverPlayer.method_7357().method_7906(this, 100);
        }
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        // Glint is always off.
        return false;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tooltip, class_1836 type) {
        // A full lantern shows what it holds and how to release it instead of the usual lore
        // tooltip.
        class_1299<?> held = heldType(stack);
        if (held != null) {
            tooltip.add(class_2561.method_43469(
                    "item.remnants_of_the_past.soul_lantern_trap.holds",
                    held.method_5897()).method_27692(class_124.field_1075));
            tooltip.add(class_2561.method_43471(
                    "item.remnants_of_the_past.soul_lantern_trap.release")
                    .method_27692(class_124.field_1063));
        } else {
            super.method_7851(stack, context, tooltip, type);
        }
    }
}
