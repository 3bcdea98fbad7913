/*
 * Drives the memorial multiblock heart: it remembers the player who formed it and counts how many
 * pattern positions hold a niche with an epitaph. Under a key built from dimension and position,
 * it records for that owner whether the memorial is full. form, disassemble and refresh keep the
 * count and the owner's record in step, and onHeartRemoved clears the record. play starts the
 * single timed replay phase only when the structure is formed and idle and the player has a last
 * record.
 */
package dev.remnants.block.entity;

import dev.remnants.LastRecord;
import dev.remnants.RemnantTracker;
import dev.remnants.RemnantsConfig;
import dev.remnants.SoulResonance;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlockEntities;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * Heart of the memorial multiblock: counts the filled epitaph niches in its pattern for its owner and replays a
 * player's last record.
 */
public class MemorialBlockEntity extends HeartBlockEntity {

    /** Length of the replay phase, in ticks. */
    public static final int REPLAY_TICKS = 240;
    /** Filled niches needed for a full memorial. */
    public static final int FULL = 15;

    /**
     * UUID of the player who formed the memorial; it stays null until a non-null player forms it,
     * and it is saved with the contents.
     */
    private @Nullable UUID owner;
    /** Filled niches counted on the last refresh. */
    private int tablets;

    public MemorialBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.MEMORIAL, pos, state);
    }

    @Override
    public MultiblockPattern pattern() {
        return Multiblocks.memorial();
    }

    @Override
    protected int phaseLength(int phase) {
        // Phase 1 is the replay and lasts REPLAY_TICKS; every other phase reports a length of 0.
        return phase == 1 ? REPLAY_TICKS : 0;
    }

    @Override
    protected int lastPhase() {
        return 1;
    }

    @Override
    protected void onPhaseStart(class_3218 level, int phase) {
    }

    @Override
    protected List<class_1799> takeAll() {
        // The memorial holds no items, so there is nothing to hand back.
        return List.of();
    }

    public int tablets() {
        return tablets;
    }

    public @Nullable UUID owner() {
        return owner;
    }

    public boolean isFull() {
        // Both conditions are needed: fifteen filled niches on an unformed structure do not count,
        // and tablets changes only in refresh.
        return formed && tablets >= FULL;
    }

    private String key() {
        // Tracker key; for example, dimension id d at 10, 64, -3 gives "d 10 64 -3", and without a
        // world the dimension part is "?".
        return (field_11863 == null ? "?" : field_11863.method_27983().method_29177().toString()) + " "
            + field_11867.method_10263() + " " + field_11867.method_10264() + " " + field_11867.method_10260();
    }

    /** Binds the memorial to the player who forms it, then recounts the niches. */
    @Override
    public void form(class_3218 level, int rotation, @Nullable class_1657 player) {
        // a different previous owner loses this memorial
        if (player != null) {
            // The old owner's record for this key is cleared before rebinding, so that owner stops
            // counting a memorial they lost; a null player leaves the owner unchanged.
            if (this.owner != null && !this.owner.equals(player.method_5667())) {
                RemnantTracker.get(level.method_8503()).setMemorial(this.owner, key(), false);
            }
            this.owner = player.method_5667();
        }
        super.form(level, rotation, player);
        // Refresh runs after the base form, so it sees the new rotation and formed state and
        // reports to the new owner.
        refresh(level);
    }

    /** Recounts the filled niches, updates the owner's memorial record and notifies the owner when it becomes full. */
    public void refresh(class_3218 level) {
        // While unformed the count stays 0, so the owner's record becomes not full.
        int n = 0;
        if (formed) {
            for (MultiblockPattern.Part part : pattern().parts()) {
                // Each part's position is rotated with the stored rotation; only niche block
                // entities with a non-null epitaph are counted.
                if (level.method_8321(pattern().at(field_11867, part, rotation))
                        instanceof EpitaphNicheBlockEntity niche
                    && niche.epitaph() != null) {
                    n++;
                }
            }
        }
        // Captured before tablets is updated so that only a rise to full triggers the reward:
        // going from 14 to 15 awards once, while 15 to 16 does nothing.
        boolean was = isFull();
        this.tablets = n;
        if (owner != null) {
            // The record is written even when the owner is offline; only the award, message, sound
            // and resonance sync need the player to be online.
            RemnantTracker.get(level.method_8503()).setMemorial(owner, key(), isFull());
            class_3222 p = level.method_8503().method_3760().method_14602(owner);
            if (p != null) {
                if (isFull() && !was) {
                    award(p, "eternal_memory");
                    // The bonus is shown as a percentage, so a value of 0.25 appears as 25.
                    p.method_43496(class_2561.method_43469("message.remnants.memorial.full",
                            Math.round(RemnantsConfig.get().memorialResonanceBonus * 100.0))
                        .method_27692(class_124.field_1076));
                    level.method_8396(null, field_11867, class_3417.field_14891, class_3419.field_15245, 1f, 0.8f);
                }
                SoulResonance.sync(p);
            }
        }
        sync();
    }

    @Override
    public void disassemble(class_3218 level) {
        super.disassemble(level);
        // Recounts after the base disassembly so that the owner's record follows the structure's
        // new state.
        refresh(level);
    }

    @Override
    public void onHeartRemoved(class_3218 level) {
        super.onHeartRemoved(level);
        if (owner != null) {
            RemnantTracker.get(level.method_8503()).setMemorial(owner, key(), false);
        }
    }

    /**
     * Replays the interacting player's last record, if the memorial is formed and idle.
     */
    public void play(class_3218 level, class_3222 player) {
        if (!formed) {
            // An assembly attempt is made with no player, yet the unformed message is still sent
            // and this use does not start a replay.
            tryAssemble(level, null);
            player.method_7353(class_2561.method_43471("message.remnants.memorial.unformed")
                .method_27692(class_124.field_1080), true);
            return;
        }
        if (phase != 0) {
            player.method_7353(class_2561.method_43471("message.remnants.memorial.busy")
                .method_27692(class_124.field_1080), true);
            return;
        }
        // The record is checked before any state changes, so a missing record leaves the memorial
        // idle.
        if (!LastRecord.play(level, player.method_5667(), field_11867)) {
            player.method_7353(class_2561.method_43471("message.remnants.memorial.no_record")
                .method_27692(class_124.field_1080), true);
            return;
        }
        this.operator = player.method_5667();
        this.operatorName = player.method_7334().getName();
        // Entering phase 1 makes the memorial busy, so further play calls are refused until the
        // phase returns to 0.
        setPhase(level, 1);
        level.method_8396(null, field_11867, class_3417.field_14703, class_3419.field_15245, 0.8f, 1.6f);
        level.method_8396(null, field_11867, class_3417.field_23060.comp_349(), class_3419.field_15245, 1.5f, 0.6f);
        level.method_14199(class_2398.field_23114, field_11867.method_10263() + 0.5, field_11867.method_10264() + 1.0,
            field_11867.method_10260() + 0.5, 20, 0.3, 0.1, 0.3, 0.02);
        award(player, "last_record");
    }

    @Override
    protected void saveContents(class_2487 nbt, class_7225.class_7874 registries) {
        if (owner != null) nbt.method_25927("Owner", owner);
        nbt.method_10569("Tablets", tablets);
    }

    @Override
    protected void loadContents(class_2487 nbt, class_7225.class_7874 registries) {
        // A missing Owner loads as null and a missing Tablets as 0.
        this.owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        this.tablets = nbt.method_10550("Tablets");
    }
}
