// Stand-in for Minecraft's GameTest server: boots like the server launcher, then runs every fabric-gametest entrypoint's GameTests, each in its own area of the flat overworld, and prints the results.
package net.minecraft.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.gametest.v1.FabricGameTest;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.*;

public final class GameTestMain {
    /** Tests stand this far apart along x, so no test sees another's entities. */
    public static final int SPACING = 200;
    /** The size of the Fabric empty template: an 8 x 8 x 8 box of air. */
    public static final int EMPTY_SIZE = 8;

    public record Result(String name, boolean passed, String message, Throwable failure) {
        @Override
        public String toString() {
            return passed ? "PASS " + name : "FAIL " + name + ": " + message;
        }
    }

    private record Test(String name, Class<?> owner, Method method, class_6302 annotation) {
    }

    private GameTestMain() {}

    /** Runs the GameTests the filter picks (first argument, or -Dgametest.filter), prints each result and the totals. */
    public static void main(String[] args) {
        String filter = args.length > 0 ? args[0] : System.getProperty("gametest.filter");
        List<Result> results = run(filter, System.out::println);
        long failed = results.stream().filter(r -> !r.passed()).count();
        System.out.println((results.size() - failed) + " passed, " + failed + " failed");
        System.exit(failed == 0 ? 0 : 1);
    }

    /**
     * Whether a filter picks a test: null or blank picks all; otherwise a comma-separated list of
     * class names (simple or full) or Class.method names.
     */
    public static boolean picks(String filter, Class<?> owner, String method) {
        if (filter == null || filter.isBlank()) return true;
        for (String part : filter.split(",")) {
            String p = part.trim();
            if (p.equals(owner.getSimpleName()) || p.equals(owner.getName())
                    || p.equals(owner.getSimpleName() + "." + method) || p.equals(owner.getName() + "." + method)) return true;
        }
        return false;
    }

    /** The names (SimpleClass.method) of the registered GameTests the filter picks, in run order. */
    public static List<String> registered(String filter) {
        return tests(filter).stream().map(Test::name).toList();
    }

    private static List<Test> tests(String filter) {
        List<Test> tests = new ArrayList<>();
        for (String className : StandInLoader.entrypointClasses("fabric-gametest")) {
            Class<?> owner;
            try {
                owner = Class.forName(className, false, GameTestMain.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("cannot load GameTest class " + className, e);
            }
            List<Method> methods = new ArrayList<>();
            for (Method m : owner.getDeclaredMethods()) {
                if (m.isAnnotationPresent(class_6302.class) && picks(filter, owner, m.getName())) methods.add(m);
            }
            methods.sort(Comparator.comparing(Method::getName));
            for (Method m : methods) {
                tests.add(new Test(owner.getSimpleName() + "." + m.getName(), owner, m, m.getAnnotation(class_6302.class)));
            }
        }
        return tests;
    }

    /** Boots a server through the launcher's boot and runs the picked tests one after another; each result goes to the listener as it ends. */
    public static List<Result> run(String filter, Consumer<Result> listener) {
        List<Test> tests = tests(filter);
        MinecraftServer server = Main.boot();
        class_3218 world = server.method_30002();
        if (world.method_8320(world.method_43126().method_10074()).method_26215()) world.makeFlat();
        // A GameTest world is flat without biome features, so no generated grave lands in a test's area.
        world.setGeneratesFeatures(false);
        // Nor does anything spawn there on its own: the host turns natural spawning off in a GameTest world.
        world.method_8450().method_20746(class_1928.DO_MOB_SPAWNING).method_20758(false, server);
        List<Result> results = new ArrayList<>();
        List<Object> instances = new ArrayList<>();
        try {
            int index = 0;
            for (Test test : tests) {
                Object instance = instances.stream().filter(test.owner()::isInstance).findFirst().orElse(null);
                Result result;
                if (instance == null) {
                    try {
                        instance = test.owner().getDeclaredConstructor().newInstance();
                        instances.add(instance);
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        result = failed(test.name(), e);
                        results.add(result);
                        listener.accept(result);
                        index++;
                        continue;
                    }
                }
                class_2338 origin = new class_2338(SPACING * ++index, world.method_43126().method_10264(), 0);
                result = runOne(server, world, test, instance, origin);
                results.add(result);
                listener.accept(result);
            }
        } finally {
            server.stop();
        }
        return results;
    }

    private static Result runOne(MinecraftServer server, class_3218 world, Test test, Object instance, class_2338 origin) {
        String template = test.annotation().method_35936();
        if (!template.equals(FabricGameTest.EMPTY_STRUCTURE)) {
            return new Result(test.name(), false, "no structure template " + (template.isEmpty() ? test.name().toLowerCase() : template)
                    + " (the stand-in has only the Fabric empty template)", null);
        }
        buildEmptyArea(world, origin);
        Set<class_3222> playersBefore = new HashSet<>(server.method_3760().method_14571());
        class_4516 helper = new class_4516(world, origin, test.annotation().method_35932());
        try {
            // As on the host, the area is placed on one server tick and the test starts on a later one.
            server.tick();
            test.method().invoke(instance, helper);
        } catch (InvocationTargetException e) {
            helper.fail(e.getCause());
        } catch (Throwable e) {
            helper.fail(e);
        }
        while (!helper.isDone()) {
            try {
                server.tick();
            } catch (Throwable t) {
                helper.fail(t);
                break;
            }
            helper.tickTest();
        }
        clearUp(server, world, origin, playersBefore);
        Throwable failure = helper.failure();
        return failure == null ? new Result(test.name(), true, "", null) : failed(test.name(), failure);
    }

    /**
     * The empty template's box cleared to air, with a stone floor under it where the world has
     * none, enclosed as the host encloses a test area: barrier walls one block outside its sides.
     */
    private static void buildEmptyArea(class_3218 world, class_2338 origin) {
        for (int x = -1; x <= EMPTY_SIZE; x++) {
            for (int z = -1; z <= EMPTY_SIZE; z++) {
                if (x == -1 || z == -1 || x == EMPTY_SIZE || z == EMPTY_SIZE) {
                    for (int y = 1; y < EMPTY_SIZE; y++) world.method_8652(origin.method_10069(x, y, z), class_2246.field_10499.method_9564(), 2);
                    continue;
                }
                class_2338 under = origin.method_10069(x, -1, z);
                if (world.method_8320(under).method_26215()) world.method_8652(under, class_2246.field_10340.method_9564(), 2);
                for (int y = 0; y < EMPTY_SIZE; y++) {
                    class_2338 pos = origin.method_10069(x, y, z);
                    if (!world.method_8320(pos).method_26215()) world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
                }
            }
        }
    }

    /** After a test: its players leave, and the entities and block entities around its area go, so they do not run on into later tests. */
    private static void clearUp(MinecraftServer server, class_3218 world, class_2338 origin, Set<class_3222> playersBefore) {
        for (class_3222 player : new ArrayList<>(server.method_3760().method_14571())) {
            if (!playersBefore.contains(player)) {
                try {
                    server.method_3760().method_14611(player);
                } catch (RuntimeException ignored) {
                }
            }
        }
        int half = SPACING / 2;
        double cx = origin.method_10263() + EMPTY_SIZE / 2.0, cz = origin.method_10260() + EMPTY_SIZE / 2.0;
        for (class_1297 entity : world.entities()) {
            if (entity instanceof class_3222 || Math.abs(entity.method_23317() - cx) > half || Math.abs(entity.method_23321() - cz) > half) continue;
            entity.method_31472();
            world.removeEntity(entity);
        }
        for (class_2586 blockEntity : world.blockEntities()) {
            class_2338 pos = blockEntity.method_11016();
            if (Math.abs(pos.method_10263() - cx) <= half && Math.abs(pos.method_10260() - cz) <= half) world.removeBlockEntity(pos);
        }
    }

    private static Result failed(String name, Throwable failure) {
        return new Result(name, false, describe(failure), failure);
    }

    /** An assertion's message; for any other throwable its class, message and where it was thrown (and the mod's frame it came through). */
    public static String describe(Throwable t) {
        while ((t instanceof InvocationTargetException || t instanceof ExceptionInInitializerError) && t.getCause() != null) t = t.getCause();
        if (t instanceof GameTestException) return t.getMessage();
        StringBuilder out = new StringBuilder(t.getClass().getSimpleName());
        if (t.getMessage() != null) out.append(": ").append(t.getMessage());
        StackTraceElement[] trace = t.getStackTrace();
        if (trace.length > 0) out.append(" at ").append(frame(trace[0]));
        for (StackTraceElement e : trace) {
            if (e.getClassName().startsWith("dev.remnants.")) {
                if (e != trace[0]) out.append(" via ").append(frame(e));
                break;
            }
        }
        return out.toString();
    }

    private static String frame(StackTraceElement e) {
        String cls = e.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName() + ":" + e.getLineNumber();
    }
}
