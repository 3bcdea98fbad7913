// Stand-in for Minecraft's TestContext (class_4516): the helper a GameTest gets for its area: relative positions, scheduled tasks, assertions, and the test's pass/fail state the runner ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.GameTestException;

public class class_4516 {
    private record TimedTask(long tick, long order, Runnable task) {
    }

    private final class_3218 world;
    private final class_2338 origin;
    private final int tickLimit;
    private final List<TimedTask> timedTasks = new ArrayList<>();
    private final List<Runnable> everyTick = new ArrayList<>();
    private final List<Runnable> finalTasks = new ArrayList<>();
    private long order;
    private int tick;
    private boolean done;
    private Throwable failure;
    private GameTestException lastFinalFailure;

    /** A helper for a test whose area starts at origin (relative 0, 0, 0) and that may run tickLimit ticks. */
    public class_4516(class_3218 world, class_2338 origin, int tickLimit) {
        this.world = world;
        this.origin = origin.method_10062();
        this.tickLimit = tickLimit;
    }

    public class_3218 method_35943() {
        return world;
    }

    /** The test area's position of a position given relative to its corner. */
    public class_2338 method_36052(class_2338 relative) {
        return origin.method_10081(relative);
    }

    /** Sets the block's default state at a relative position, updating neighbours and clients. */
    public void method_35984(class_2338 relative, class_2248 block) {
        world.method_8652(method_36052(relative), block.method_9564(), 3);
    }

    /** Runs the task once, the given number of ticks from now. */
    public void method_36003(long ticks, Runnable task) {
        timedTasks.add(new TimedTask(tick + ticks, order++, task));
    }

    /** Runs the task every tick until the test ends. */
    public void method_36040(Runnable task) {
        everyTick.add(task);
    }

    /** Retries the task every tick until it runs without a failed assertion, then the test passes. */
    public void method_36018(Runnable task) {
        finalTasks.add(task);
    }

    /** The test passes (unless it has failed already). */
    public void method_36036() {
        done = true;
    }

    public void method_46226(boolean condition, String message) {
        if (!condition) throw new GameTestException(message);
    }

    public void method_49994(boolean condition, String message) {
        if (condition) throw new GameTestException(message);
    }

    // ---- the runner's side ----

    public class_2338 origin() {
        return origin;
    }

    public int tickLimit() {
        return tickLimit;
    }

    /** Ticks the test has run. */
    public int ticks() {
        return tick;
    }

    public boolean isDone() {
        return done;
    }

    /** Null while running or after passing; what failed the test otherwise. */
    public Throwable failure() {
        return failure;
    }

    /** Ends the test as failed, unless it has ended already. */
    public void fail(Throwable cause) {
        if (done) return;
        failure = cause;
        done = true;
    }

    /**
     * One tick of the test, after the server's tick: tasks due now run in the order they are due,
     * then the every-tick tasks, then the final tasks; past the tick limit an unfinished test fails
     * with its last final-task failure, or by timeout.
     */
    public void tickTest() {
        if (done) return;
        tick++;
        while (!done) {
            TimedTask next = null;
            for (TimedTask t : timedTasks) {
                if (t.tick() <= tick && (next == null || t.tick() < next.tick() || t.tick() == next.tick() && t.order() < next.order())) next = t;
            }
            if (next == null) break;
            timedTasks.remove(next);
            run(next.task());
        }
        for (Runnable task : new ArrayList<>(everyTick)) {
            if (done) return;
            run(task);
        }
        for (Runnable task : new ArrayList<>(finalTasks)) {
            if (done) return;
            try {
                task.run();
                method_36036();
            } catch (GameTestException e) {
                lastFinalFailure = e;
            } catch (Throwable t) {
                fail(t);
            }
        }
        if (!done && tick >= tickLimit) {
            fail(lastFinalFailure != null ? lastFinalFailure : new GameTestException("Didn't succeed or fail within " + tickLimit + " ticks"));
        }
    }

    private void run(Runnable task) {
        try {
            task.run();
        } catch (Throwable t) {
            fail(t);
        }
    }
}
