package dev.remnants.block.entity;

import dev.remnants.RemnantsConfig;
import dev.remnants.RemnantsMod;
import dev.remnants.block.BurialCasketBlock;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.item.EpitaphItem;
import dev.remnants.registry.ModBlockEntities;
import dev.remnants.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_124;
import net.minecraft.class_1542;
import net.minecraft.class_173;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_8567;
import net.minecraft.class_8779;

import org.jetbrains.annotations.Nullable;

/**
 * A burial casket. Unsealed, it simply opens and closes. Sealed, opening it breaks the seal: the grave loot spills
 * out, and by chance the grave's owner rises, targeting whoever opened it.
 */
public class BurialCasketBlockEntity extends class_2586 {
    /**
     * Loot table rolled by every spill; the id sits under the mod's namespace.
     */
    public static final class_5321<class_52> LOOT =
        class_5321.method_29179(class_7924.field_50079, RemnantsMod.id("graves/forgotten_grave"));

    /** Counts the caskets spilled since startup. */
    public static final AtomicInteger SPILLS = new AtomicInteger();

    /** True until the seal breaks. */
    private boolean sealed = false;
    /** Game time recorded when the casket was sealed, or {@code Long.MIN_VALUE} if it never was. */
    private long riseStart = Long.MIN_VALUE;

    public BurialCasketBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.BURIAL_CASKET, pos, state);
    }

    public boolean isSealed() {
        return sealed;
    }

    /** The game time recorded when the casket was sealed. */
    public long riseStart() {
        return riseStart;
    }

    /** Seals the casket. */
    public void seal(long gameTime) {
        // The seal and its time are marked dirty together, and the block update with an unchanged
        // state pushes the sealed data to clients.
        this.sealed = true;
        this.riseStart = gameTime;
        method_5431();
        if (field_11863 != null) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    /**
     * Opens or closes an unsealed casket with a soft creak. A sealed casket is forced open and disturbed
     * ({@link #disturb}).
     */
    public void use(class_3218 world, class_3222 player) {
        class_2338 pos = this.field_11867;
        class_2680 state = method_11010();
        // An unsealed casket only toggles OPEN and plays the open or close sound; nothing spills.
        if (!this.sealed) {
            boolean open = !state.method_11654(BurialCasketBlock.OPEN);
            world.method_8652(pos, state.method_11657(BurialCasketBlock.OPEN, open), 3);
            world.method_8396(null, pos,
                open ? class_3417.field_14982 : class_3417.field_14823,
                class_3419.field_15245, 0.7f, 0.6f);
            return;
        }
        // A sealed casket is forced open and stays open.
        world.method_8652(pos, state.method_11657(BurialCasketBlock.OPEN, true), 3);
        world.method_8396(null, pos, class_3417.field_14982, class_3419.field_15245, 1.0f, 0.5f);
        disturb(world, player);
    }

    /**
     * Breaks the seal: plays the effects, spills the contents, grants the grave robber advancement and, by chance,
     * raises the grave's owner against the player.
     */
    public void disturb(class_3218 world, class_3222 player) {
        // Only a sealed casket reacts. Spill unseals it, so effects, advancement and rise happen
        // at most once per seal.
        if (!this.sealed) {
            return;
        }
        class_2338 pos = this.field_11867;
        world.method_8396(null, pos, class_3417.field_43159, class_3419.field_15245, 1.0f, 0.7f);
        world.method_14199(class_2398.field_23114, pos.method_10263() + 0.5, pos.method_10264() + 0.8,
            pos.method_10260() + 0.5, 12, 0.3, 0.2, 0.3, 0.03);
        world.method_14199(class_2398.field_11251, pos.method_10263() + 0.5, pos.method_10264() + 0.8,
            pos.method_10260() + 0.5, 10, 0.3, 0.1, 0.3, 0.01);

        // Spill runs before the advancement and the rise, so the loot is out and the seal broken
        // before the owner appears.
        spill(world, player);
        class_8779 grave = world.method_8503().method_3851()
            .method_12896(RemnantsMod.id("main/grave_robber"));
        // A missing advancement is skipped instead of failing the disturb.
        if (grave != null) {
            player.method_14236().method_12878(grave, "opened");
        }
        // chance for the grave's owner to rise
        if (world.field_9229.method_43058() < RemnantsConfig.get().graveOwnerChance) {
            raiseOwner(world, pos, player);
        }
    }

    /**
     * Spills the grave loot and, by chance, an epitaph. Only a sealed casket has contents; spilling unseals it.
     */
    public void spill(class_3218 world, @Nullable class_3222 opener) {
        if (!this.sealed) {
            return;
        }
        // Unseal before spawning anything, so any repeated call finds the casket empty.
        this.sealed = false;
        // Process-wide and not saved: counts spills in every world since startup.
        SPILLS.incrementAndGet();
        method_5431(); // the spill flips sealed to false; save it
        class_2338 pos = this.field_11867;
        // Loot origin is the block centre.
        class_8567.class_8568 ctxB = new class_8567.class_8568(world)
            .method_51874(class_181.field_24424, class_243.method_24953(pos));
        // With a null opener the table rolls without a player in the context.
        if (opener != null) {
            ctxB.method_51874(class_181.field_1226, opener).method_51871(opener.method_7292());
        }
        List<class_1799> loot = new ArrayList<>(world.method_8503().method_58576()
            .method_58295(LOOT).method_51878(ctxB.method_51875(class_173.field_1179)));
        // The epitaph needs both the config switch and its own roll, independent of the loot
        // table.
        if (RemnantsConfig.get().epitaphs &&
                world.field_9229.method_43058() < RemnantsConfig.get().graveEpitaphChance) {
            loot.add(EpitaphItem.unknown(world.field_9229, pos, world.method_27983().method_29177().toString()));
        }
        for (class_1799 stack : loot) {
            // Each stack appears 0.85 above the block base, moving up 0.25 to 0.38 and drifting
            // within plus or minus 0.12 on x and z.
            class_1542 item = new class_1542(world,
                pos.method_10263() + 0.5, pos.method_10264() + 0.85, pos.method_10260() + 0.5, stack,
                class_3532.method_15366(world.field_9229, -0.12, 0.12),
                class_3532.method_15366(world.field_9229, 0.25, 0.38),
                class_3532.method_15366(world.field_9229, -0.12, 0.12));
            item.method_6988();
            world.method_8649(item);
        }
    }

    // Raises the grave's owner next to the casket, facing and targeting the player.
    private static void raiseOwner(class_3218 world, class_2338 casket, class_3222 player) {
        RemnantEntity owner = ModEntities.FORGOTTEN_REMNANT.method_5883(world);
        // A failed creation ends the rise quietly; the loot has already spilled.
        if (owner == null) {
            // no entity could be created; skip the rise
            return;
        }
        // Search rings of up to three blocks around the casket for a spot the owner can stand on; if none fits,
        // he rises right above the casket.
        class_2338 rising = null;
        // Rings are square outlines: ring 1 has 8 columns, ring 2 has 16 and ring 3 has 24. Each
        // ring tries heights 1, 0, 2, -1 in turn, so at most 4 * 48 = 192 spots, nearer rings
        // first.
        search: for (int ring = 1; ring <= 3; ring++) {
            for (int dy : new int[] { 1, 0, 2, -1 }) {
                for (int dx = -ring; dx <= ring; dx++) {
                    for (int dz = -ring; dz <= ring; dz++) {
                        // Skips inner cells, so each ring checks only its outer edge.
                        if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) continue;
                        class_2338 pos = casket.method_10069(dx, dy, dz);
                        // needs a solid top face below and room for the mob's bounding box
                        if (world.method_8320(pos.method_10074())
                                .method_26206(world, pos.method_10074(), class_2350.field_11036)
                                && world.method_18026(owner.method_5864().method_58629(pos.method_10263() + 0.5,
                                    pos.method_10264(), pos.method_10260() + 0.5))) {
                            rising = pos;
                            break search;
                        }
                    }
                }
            }
        }
        if (rising == null) {
            // The fallback spot is not checked for a solid floor or room.
            rising = casket.method_10084();
        }

        // Offset angle in degrees minus 90 gives a yaw toward the player: a player straight along
        // +x gives 0 - 90 = -90.
        float facing = (float) (class_3532.method_15349(
            player.method_23321() - rising.method_10260() - 0.5,
            player.method_23317() - rising.method_10263() - 0.5) * 57.2957763671875) - 90.0f;
        owner.method_5808(rising.method_10263() + 0.5, rising.method_10264(), rising.method_10260() + 0.5, facing, 0);
        owner.method_5847(facing);

        // Initialised and given its target before being added to the world.
        owner.method_5943(world, world.method_8404(rising), class_3730.field_16467, null);
        owner.method_5980(player);
        world.method_8649(owner);
        // Shown in the action bar.
        player.method_7353(class_2561.method_43471("message.remnants.grave.owner").method_27692(class_124.field_1061),
            true);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10556("Sealed", this.sealed);
        nbt.method_10544("RiseStart", this.riseStart);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        this.sealed = nbt.method_10577("Sealed");
        // A missing RiseStart leaves the current value, Long.MIN_VALUE for a fresh entity.
        if (nbt.method_10545("RiseStart")) this.riseStart = nbt.method_10537("RiseStart");
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        // Client data carries both Sealed and RiseStart.
        nbt.method_10556("Sealed", this.sealed);
        nbt.method_10544("RiseStart", this.riseStart);
        return nbt;
    }

    @Override
    public @Nullable class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
