package dev.remnants.multiblock;

import dev.remnants.RemnantsMod;
import dev.remnants.registry.ModParticles;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1264;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7225;
import net.minecraft.class_8779;

import org.jetbrains.annotations.Nullable;

/** Shared behaviour for every "heart" block entity: assemble from a {@link MultiblockPattern} (any of 4 Y-rotations,
 {@link Multiblocks#FORMED} toggled on every matching block), tick a phased job, and disassemble cleanly.
 */
public abstract class HeartBlockEntity extends class_2586 {

    /** How long the assembly hologram lasts, in ticks. */
    public static final int HOLOGRAM_TICKS = 200;
    /** How long the assembly wave travels through the structure, in ticks. */
    public static final int WAVE_TICKS = 20;

    /** "Never" sentinel — comfortably negative of any real world time. */
    public static final long NEVER = -1L << 61;

    protected boolean formed;
    /**
     * Rotation counts quarter turns, 0..3, as MultiblockPattern uses them. It only has meaning
     * while formed.
     */
    protected int rotation;
    /** Game time the structure last formed, or {@link #NEVER}. */
    protected long formedAt = NEVER;
    /** Game time of the last assembly warning, or {@link #NEVER}. */
    protected long hologramAt = NEVER;
    /** The rotation the hologram shows — the closest the structure got to forming. */
    protected int hologramRotation;
    protected int phase;        // 0 = idle; 1..lastPhase() = the job's phases
    /**
     * This is the game time the current phase began. Phase ticks and timed waits are measured from
     * it.
     */
    protected long phaseStart;
    @Nullable protected UUID operator;     // who started the current job
    /** The operator's name, sent to clients with the update tag. */
    protected String operatorName = "";

    /** Client-side effects timestamp; {@link #NEVER} until set. */
    public long clientFxTick = NEVER;

    protected HeartBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    // ---- contract for subclasses ------------------------------------------------------------

    public abstract MultiblockPattern pattern();

    /** Game ticks phase {@code phase} takes; {@code >0} = a timed wait, {@code <=0} = the phase doesn't advance on its own. */
    protected abstract int phaseLength(int phase);

    /**
     * This is the highest phase number. Advancing from it returns to idle (0).
     */
    protected abstract int lastPhase();

    /** Fires once when a phase begins, including the return to idle (0). */
    protected abstract void onPhaseStart(class_3218 level, int phase);

    /** Fires every tick while a phase runs. Default no-op. */
    protected void onPhaseTick(class_3218 level, int phase, int tick) {}

    /** Drain and return every stored item. */
    protected abstract List<class_1799> takeAll();

    /**
     * This is used both for saved data and for the client update tag.
     */
    protected abstract void saveContents(class_2487 tag, class_7225.class_7874 lookup);

    protected abstract void loadContents(class_2487 tag, class_7225.class_7874 lookup);

    // ---- state ------------------------------------------------------------------------------

    public boolean isFormed() { return formed; }
    public int rotation() { return rotation; }
    public int phase() { return phase; }
    public boolean isWorking() { return phase != 0; }
    public long phaseStart() { return phaseStart; }
    /** Game time the structure last formed, or {@link #NEVER}. */
    public long formedAt() { return formedAt; }
    /** Game time of the last assembly warning, or {@link #NEVER}. */
    public long hologramAt() { return hologramAt; }
    /** The rotation the hologram shows: the closest the structure got to forming. */
    public int hologramRotation() { return hologramRotation; }
    /** The operator's name. */
    public String operatorName() { return operatorName; }
    @Nullable public UUID operator() { return operator; }

    // ---- ticking ----------------------------------------------------------------------------

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, HeartBlockEntity heart) {
        // Client-side ticking does nothing.
        if (level instanceof class_3218 server) heart.tick(server);
    }

    protected void tick(class_3218 level) {
        // If any required structural block is gone (broken, exploded, replaced) the structure is no longer
        // "formed" — un-form the rest so the heart doesn't read as a finished structure. Check every tick while a
        // job runs, otherwise only every 4 ticks.
        if (formed && (phase != 0 || level.method_8510() % 4L == 0L)
                && !pattern().missingParts(level, field_11867, rotation).isEmpty()) {
            // Disassembly sets the phase to 0, so the job step below is skipped.
            disassemble(level);
            return;
        }
        if (phase == 0) return;
        // Elapsed ticks since the phase began, e.g. phaseStart 1000 at time 1005 gives 5.
        int tick = (int) (level.method_8510() - phaseStart);
        onPhaseTick(level, phase, tick);
        // onPhaseTick may change the phase itself. In that case the length is read for the new
        // phase, whose fresh phaseStart gives 0 elapsed ticks, so it can't advance twice in one
        // tick.
        int len = phaseLength(phase);
        // Example: length 40 and phaseStart 1000 advance at time 1040. A phase with length <= 0
        // waits for jumpTo, advance or cancel.
        if (phase != 0 && len > 0 && (level.method_8510() - phaseStart) >= len) advance(level);
    }

    protected void advance(class_3218 level) {
        // After lastPhase() the job wraps back to idle.
        setPhase(level, phase >= lastPhase() ? 0 : phase + 1);
    }

    /**
     * phaseStart is set before onPhaseStart, so the callback sees the new start. The operator is
     * cleared after it, so the idle callback can still read who ran the job.
     */
    protected void setPhase(class_3218 level, int newPhase) {
        phase = newPhase;
        phaseStart = level.method_8510();
        onPhaseStart(level, phase);
        if (phase == 0) operator = null;
        sync();
    }

    /** Jump the job to a specific phase. 0 = idle. */
    public void jumpTo(class_3218 level, int newPhase) { setPhase(level, newPhase); }

    /** Finish whatever is running by advancing one phase at a time until idle, at most 16 steps. */
    public void finishNow(class_3218 level) {
        // The guard caps this at 16 steps, so phases that keep re-entering can't loop forever. A
        // job with more than 16 steps left stops short of idle.
        for (int guard = 0; phase != 0 && guard < 16; guard++) advance(level);
    }

    // ---- interaction ------------------------------------------------------------------------

    /** Hammer entry point: tries to assemble the structure while it isn't formed. Subclasses may override to add
     * more on top. */
    public void onHammer(class_3218 level, class_3222 player, class_1799 hammer) {
        if (!formed) tryAssemble(level, player);
    }

    /** The rotation a new assembly prefers: the heart's horizontal facing, or north when it has none. */
    protected int preferredRotation() {
        class_2680 state = method_11010();
        // A heart without a horizontal facing prefers rotation 0.
        return state.method_28498(class_2741.field_12481)
                ? MultiblockPattern.rotationOf(state.method_11654(class_2741.field_12481)) : 0;
    }

    /** Try to assemble at any of the four Y-rotations, starting from the preferred rotation. Returns {@code true}
     * on success. On failure it shows a hologram for the rotation that came closest and reports how many blocks
     * are still missing there. */
    public boolean tryAssemble(class_3218 level, @Nullable class_1657 player) {
        class_2338 pos = field_11867;
        int preferred = preferredRotation();
        // The preferred rotation is tried first, so a structure that matches in several rotations
        // takes the heart's own facing.
        int rot = pattern().match(level, pos, preferred);
        if (rot < 0) {
            // The hologram uses the rotation with the fewest missing blocks, and the count below
            // is taken for that same rotation.
            hologramRotation = pattern().closest(level, pos, preferred);
            hologramAt = level.method_8510();
            int missing = pattern().missingParts(level, pos, hologramRotation).size();
            if (player != null) player.method_7353(class_2561
                    .method_43469("message.remnants.multiblock.missing", missing).method_27692(class_124.field_1065), true);
            level.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 1f, 0.6f);
            // Syncing sends hologramAt and hologramRotation to clients so they can draw the
            // hologram.
            sync();
            return false;
        }
        form(level, rot, player);
        return true;
    }

    /** Mark the heart and every part as formed at rotation {@code rot}, and run the activation effect. */
    public void form(class_3218 level, int rot, @Nullable class_1657 player) {
        class_2338 pos = field_11867;
        formed = true;
        rotation = rot;
        formedAt = level.method_8510();
        // Forming clears any pending assembly hologram.
        hologramAt = NEVER;
        for (MultiblockPattern.Part part : pattern().parts()) {
            class_2338 p = pattern().at(pos, part, rot);
            class_2680 s = level.method_8320(p);
            class_2680 n = s;
            if (n.method_28498(Multiblocks.FORMED)) n = n.method_11657(Multiblocks.FORMED, true);
            // A part's authored facing turns with the structure, e.g. east at rot 1 becomes south.
            if (part.facing() != null && n.method_28498(class_2741.field_12481))
                n = n.method_11657(class_2741.field_12481, MultiblockPattern.rotate(part.facing(), rot));
            // Flag 2 sends the change to clients. A state is only written when something actually
            // changed.
            if (n != s) level.method_8652(p, n, 2);
        }
        class_2680 hs = method_11010();
        class_2680 hn = hs.method_28498(Multiblocks.FORMED) ? hs.method_11657(Multiblocks.FORMED, true) : hs;
        // The heart faces north turned by rot, e.g. rot 1 gives east. preferredRotation maps that
        // back to 1, so re-assembly prefers the same rotation.
        if (hn.method_28498(class_2741.field_12481))
            hn = hn.method_11657(class_2741.field_12481,
                    MultiblockPattern.rotate(class_2350.field_11043, rot));
        if (hn != hs) level.method_8652(pos, hn, 2);
        level.method_8396(null, pos, class_3417.field_14703, class_3419.field_15245, 1f, 1.3f);
        level.method_8396(null, pos, class_3417.field_43154, class_3419.field_15245, 1.5f, 0.7f);
        level.method_14199(class_2398.field_22246, pos.method_10263() + 0.5, pos.method_10264() + 1.0,
                pos.method_10260() + 0.5, 30, 1.2, 0.3, 1.2, 0.02);
        level.method_14199(ModParticles.RUNE, pos.method_10263() + 0.5, pos.method_10264() + 1.2,
                pos.method_10260() + 0.5, 16, 1.4, 0.4, 1.4, 0.02);
        level.method_14199(ModParticles.TWINKLE, pos.method_10263() + 0.5, pos.method_10264() + 1.6,
                pos.method_10260() + 0.5, 6, 1.0, 0.5, 1.0, 0.0);
        level.method_14199(ModParticles.SOUL_BURST, pos.method_10263() + 0.5, pos.method_10264() + 1.2,
                pos.method_10260() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
        if (player instanceof class_3222 sp) {
            sp.method_7353(class_2561.method_43471("message.remnants.multiblock.formed")
                    .method_27692(class_124.field_1075), true);
            award(sp, "first_structure");
        }
        sync();
    }

    /** Un-form everything (drop contents, clear {@link Multiblocks#FORMED}, cancel a job). Idempotent. */
    public void disassemble(class_3218 level) {
        if (!formed) return;
        formed = false;
        // Drop whatever is stored before the parts are un-formed.
        dropContents(level);
        // The job is dropped without a refund because its contents were already spilled above.
        // Neither this nor cancel calls onPhaseStart(0).
        if (phase != 0) { phase = 0; operator = null; }
        unformParts(level);
        class_2680 h = level.method_8320(field_11867);
        // The heart is only changed if the block here is still this heart's block and is still
        // formed.
        if (h.method_27852(method_11010().method_26204()) && h.method_28498(Multiblocks.FORMED) && h.method_11654(Multiblocks.FORMED))
            level.method_8652(field_11867, h.method_11657(Multiblocks.FORMED, false), 2);
        level.method_8396(null, field_11867, class_3417.field_19344, class_3419.field_15245, 1f, 1.2f);
        sync();
    }

    /** Clear {@link Multiblocks#FORMED} from every part of the pattern (leaves the heart itself to the caller). */
    protected void unformParts(class_3218 level) {
        for (MultiblockPattern.Part part : pattern().parts()) {
            class_2338 p = pattern().at(field_11867, part, rotation);
            class_2680 s = level.method_8320(p);
            if (s.method_28498(Multiblocks.FORMED) && s.method_11654(Multiblocks.FORMED))
                level.method_8652(p, s.method_11657(Multiblocks.FORMED, false), 2);
        }
    }

    /** Called when the heart block itself is broken: spill contents and un-form any formed structure. */
    public void onHeartRemoved(class_3218 level) {
        // Unlike disassemble, this plays no sound, doesn't sync and leaves the phase alone.
        dropContents(level);
        if (formed) { formed = false; unformParts(level); }
    }

    /** Spill stored items into the world, draining the heart's inventory. */
    protected void dropContents(class_3218 level) {
        class_2338 pos = field_11867;
        for (class_1799 stack : takeAll()) {
            class_1264.method_5449(level, pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, stack);
        }
        method_5431();
    }

    /** Cancel the running job. Refunds inputs to {@code player}'s inventory (or the world if there is no player or
     * the inventory is full). Returns whether the job was cancelled. */
    public boolean cancel(class_3218 level, @Nullable class_1657 player) {
        if (phase == 0) return false;
        // Another player may not cancel someone else's job unless the ability flag checked here is
        // set. With no player or no recorded operator, cancelling is always allowed.
        if (player != null && operator != null && !operator.equals(player.method_5667())
                && !player.method_31549().field_7477) {
            player.method_7353(class_2561.method_43469("message.remnants.crucible.busy", operatorName)
                    .method_27692(class_124.field_1080), true);
            return false;
        }
        // Unlike disassemble, stored inputs are refunded rather than spilled at the heart.
        phase = 0;
        operator = null;
        for (class_1799 stack : takeAll()) give(level, player, field_11867, stack);
        level.method_8396(null, field_11867, class_3417.field_15102, class_3419.field_15245, 0.6f, 1.4f);
        if (player != null) player.method_7353(class_2561.method_43471("message.remnants.multiblock.cancelled")
                .method_27692(class_124.field_1080), true);
        sync();
        return true;
    }

    protected static void give(class_3218 level, @Nullable class_1657 player, class_2338 at, class_1799 stack) {
        if (stack.method_7960()) return;
        // If the inventory doesn't take the stack, the player drops what is left of it.
        if (player != null && player.method_31548().method_7394(stack)) return;
        if (player != null) player.method_7328(stack, false);
        else class_1264.method_5449(level, at.method_10263() + 0.5, at.method_10264() + 1, at.method_10260() + 0.5, stack);
    }

    public static void award(class_3222 player, String advancement) {
        // The advancement id is "main/" plus the name, e.g. main/first_structure. An unknown
        // advancement is skipped.
        class_8779 holder = player.field_13995.method_3851().method_12896(RemnantsMod.id("main/" + advancement));
        if (holder != null) player.method_14236().method_12878(holder, "done");
    }

    /** Mark the block entity dirty and re-send it to clients. */
    public void sync() {
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            // Passing the same old and new state with flag 2 resends the block and its update tag
            // without changing the block.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    // ---- persistence (formed/rotation + subclass contents) ----------------------------------

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 lookup) {
        super.method_11007(tag, lookup);
        // Saved data holds only Formed, Rotation and the contents.
        tag.method_10556("Formed", formed);
        tag.method_10569("Rotation", rotation);
        saveContents(tag, lookup);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 lookup) {
        super.method_11014(tag, lookup);
        formed = tag.method_10577("Formed");
        rotation = tag.method_10550("Rotation");
        // The job state, timestamps and operator only arrive with the update tag; saved data carries just
        // Formed, Rotation and the contents, so after a restart the heart is idle. The missing-parts check in
        // tick() un-forms later if needed.
        phase = tag.method_10550("Phase");
        phaseStart = tag.method_10537("PhaseStart");
        // A missing timestamp reads as NEVER, so "ticks since" comes out huge rather than 0.
        formedAt = tag.method_10545("FormedAt") ? tag.method_10537("FormedAt") : NEVER;
        hologramAt = tag.method_10545("HologramAt") ? tag.method_10537("HologramAt") : NEVER;
        hologramRotation = tag.method_10550("HologramRotation");
        operatorName = tag.method_10558("Operator");
        loadContents(tag, lookup);
    }

    // The full state, including the running job, is sent to clients.

    @Override
    public class_2487 method_16887(class_7225.class_7874 lookup) {
        // The tag is built fresh so the job state goes only to clients. The operator's name is
        // sent, but not its UUID.
        class_2487 tag = new class_2487();
        tag.method_10556("Formed", formed);
        tag.method_10569("Rotation", rotation);
        tag.method_10569("Phase", phase);
        tag.method_10544("PhaseStart", phaseStart);
        tag.method_10544("FormedAt", formedAt);
        tag.method_10544("HologramAt", hologramAt);
        tag.method_10569("HologramRotation", hologramRotation);
        tag.method_10582("Operator", operatorName);
        saveContents(tag, lookup);
        return tag;
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet carries the tag built by method_16887.
        return class_2622.method_38585(this);
    }
}
