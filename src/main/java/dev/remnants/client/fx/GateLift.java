package dev.remnants.client.fx;

import dev.remnants.block.OssuaryGateBlock;
import dev.remnants.registry.ModBlocks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_638;
import net.minecraft.class_761;
import net.minecraft.class_776;

/**
 * Client-side animation of an Ossuary Gate's bars being hoisted up into
 * the top block. {@link OssuaryGateBlock} triggers a run through
 * {@code clientLift}; this class draws the moving column of bars each
 * frame and plays a clank as it rises.
 *
 * Runs are dropped when the world changes or when the gate block at the
 * top is gone.
 */
@Environment(EnvType.CLIENT)
public final class GateLift {

    /**
     * One running lift. Everything but clank is fixed when the run starts.
     */
    @Environment(EnvType.CLIENT)
    private static final class Lift {
        final class_2338 top;
        final class_2350.class_2351 axis;
        final int height;  // blocks in the column
        final float start; // MeshFx clock time at start
        final float ticks;
        int clank = -1;    // last step the clank sound was played for

        Lift(class_2338 top, class_2350.class_2351 axis, int height, float start, float ticks) {
            this.top = top;
            this.axis = axis;
            this.height = height;
            this.start = start;
            this.ticks = ticks;
        }
    }

    /**
     * Runs in flight, all for the world held in liveIn. Seeing another world clears the list.
     */
    private static final List<Lift> LIVE = new ArrayList<>();
    private static class_638 liveIn;

    private GateLift() {
    }

    /**
     * Call once: each call adds another render listener, and every bar would then be drawn once
     * per listener.
     */
    public static void register() {
        OssuaryGateBlock.clientLift = GateLift::start;
        WorldRenderEvents.AFTER_ENTITIES.register(GateLift::render);
    }

    /**
     * A 3-block column lasts 12 + 9 × 3 = 39 ticks.
     */
    static void start(class_2338 top, class_2350.class_2351 axis, int height) {
        class_638 level = class_310.method_1551().field_1687;
        // The size check runs before the add, so up to 65 runs can be live at once.
        if (level == null || LIVE.size() > 64) {
            return; // no world, or too many runs already in flight
        }
        if (level != liveIn) { // a new world: drop the old world's runs
            LIVE.clear();
            liveIn = level;
        }
        // 12 ticks plus 9 per block
        LIVE.add(new Lift(top.method_10062(), axis, height, MeshFx.now(0), 12 + 9.0F * height));
    }

    // How far past the top block's floor the top bar travels.
    private static final float FOOT = 0.8125F;

    // Height risen at progress t: a smootherstep haul of (height - 1) + FOOT
    // blocks, plus a short jolt at the start and a faint rattle mid-haul.
    static float risen(float t, int height, float age) {
        // For height 3 the column rises 2.8125 blocks, which leaves the tip bar 0.8125 above the
        // top block's floor.
        float travel = (height - 1) + FOOT;
        // Half a sine over the first 12% of the run, peaking at 0.06 blocks at t = 0.06. It is
        // zero at both ends of that span, so nothing jumps.
        float jolt = t < 0.12F
            ? class_3532.method_15374(t / 0.12F * 3.1415927F) * 0.06F : 0;
        // Smootherstep 6t^5 - 15t^4 + 10t^3 is 0 at t = 0, 0.5 at t = 0.5 and 1 at t = 1, with no
        // speed at either end.
        float ease = t * t * t * (t * (t * 6 - 15) + 10);
        // a thin sway that dies out at both ends of the haul
        float rattle = class_3532.method_15374(age * 2.7F) * 0.012F * class_3532.method_15374(t * 3.1415927F);
        // At t = 1 both jolt and rattle are zero, so the column stops exactly at travel.
        return travel * ease + jolt + rattle;
    }

    private static void render(WorldRenderContext ctx) {
        if (LIVE.isEmpty()) {
            return;
        }
        class_4587 matrices = ctx.matrixStack();
        class_4597 consumers = ctx.consumers();
        class_638 level = class_310.method_1551().field_1687;
        // The list is also cleared here, not only in start, so runs from a world that was left are
        // never drawn.
        if (matrices == null || consumers == null || level == null || level != liveIn) {
            LIVE.clear(); // nothing to draw into, or the world changed
            return;
        }
        class_243 camera = ctx.camera().method_19326();
        // The partial tick keeps the motion smooth. start stamps runs on this same clock with a
        // partial of 0.
        float now = MeshFx.now(ctx.tickCounter().method_60637(false));
        class_776 blocks = class_310.method_1551().method_1541();

        Iterator<Lift> runs = LIVE.iterator();
        while (runs.hasNext()) {
            Lift lift = runs.next();
            // A negative age, where the clock is behind the start stamp, also ends the run.
            float age = now - lift.start;
            // over once finished, or once the gate block itself is gone
            if (age < 0 || age >= lift.ticks
                || !level.method_8320(lift.top).method_27852(ModBlocks.OSSUARY_GATE)) {
                runs.remove();
                continue;
            }
            float t = age / lift.ticks;
            // Comparing against clank plays each step once, however many frames fall within it.
            int step = (int) (age / 4); // a clank every 4 ticks
            if (step != lift.clank) {
                lift.clank = step;
                // Step 0 (ages 0 to 3.99) stays silent, so the first clank comes at age 4. Pitch
                // then cycles 0.55, 0.61, 0.67.
                if (step > 0) {
                    level.method_45446(lift.top, class_3417.field_24064,
                        class_3419.field_15245, 0.4F, 0.55F + 0.06F * (step % 3), false);
                }
            }
            float risen = risen(t, lift.height, age);

            // A top at y = 70 with height 3 gives a bottom of 68, so the bars start at 68, 69 and
            // 70 before risen is added.
            int bottom = lift.top.method_10264() - (lift.height - 1);
            for (int i = 0; i < lift.height; i++) {
                double y = bottom + i + risen;
                // bars that have risen past the top block are hidden
                if (y >= lift.top.method_10264() + 1) {
                    continue;
                }
                // closed bars on the gate's axis; the lowest one is the tip
                class_2680 block = ModBlocks.OSSUARY_GATE.method_9564()
                    .method_11657(OssuaryGateBlock.AXIS, lift.axis)
                    .method_11657(OssuaryGateBlock.OPEN, false)
                    .method_11657(OssuaryGateBlock.TIP, i == 0);
                // Light is sampled at the bar's current centre, so each bar is lit where it has
                // risen to.
                int light = class_761.method_23794(level,
                    class_2338.method_49637(lift.top.method_10263() + 0.5, y + 0.5,
                        lift.top.method_10260() + 0.5));
                // Push and pop once per bar, so the translations don't pile up.
                matrices.method_22903();
                matrices.method_22904(lift.top.method_10263() - camera.field_1352, y - camera.field_1351,
                    lift.top.method_10260() - camera.field_1350);
                blocks.method_3353(block, matrices, consumers, light,
                    class_4608.field_21444);
                matrices.method_22909();
            }
        }
    }
}
