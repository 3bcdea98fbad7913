package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.server.GameTestMain;
import org.junit.jupiter.api.Test;

/**
 * Runs the mod's GameTests on the stand-in's GameTest runner. A failing test on {@link #MUST_PASS}
 * (or on -Dgametests.mustPass=A.b,C.d) fails this test; with -Dgametests.strict=true so does every
 * failing test not on the README's list of those the stand-in cannot host.
 */
class GameTestsTest {
    /** GameTests that must pass already; grow it as the stand-in fills in. */
    static final Set<String> MUST_PASS = Set.of();

    /** The README's "GameTests the stand-in cannot host" lines, "- Class.method: reason", by name. */
    static Map<String, String> cannotHost() throws IOException {
        Map<String, String> out = new HashMap<>();
        boolean inSection = false;
        for (String line : Files.readAllLines(Path.of("README.md"))) {
            if (line.startsWith("## ")) inSection = line.toLowerCase().contains("cannot host");
            else if (inSection && line.startsWith("- ") && line.contains(":")) {
                out.put(line.substring(2, line.indexOf(':')).trim(), line.substring(line.indexOf(':') + 1).trim());
            }
        }
        return out;
    }

    @Test
    void gameTestsRunOnTheStandIn() throws IOException {
        String filter = System.getProperty("gametest.filter");
        List<String> registered = GameTestMain.registered(filter);
        List<GameTestMain.Result> results = GameTestMain.run(filter, System.out::println);
        long failed = results.stream().filter(r -> !r.passed()).count();
        System.out.println((results.size() - failed) + " passed, " + failed + " failed");
        assertEquals(registered, results.stream().map(GameTestMain.Result::name).toList(), "every registered GameTest runs once");

        Map<String, String> cannotHost = cannotHost();
        boolean strict = Boolean.getBoolean("gametests.strict");
        Set<String> mustPass = new TreeSet<>(MUST_PASS);
        String extra = System.getProperty("gametests.mustPass", "");
        if (!extra.isBlank()) mustPass.addAll(Arrays.asList(extra.split("\\s*,\\s*")));
        List<String> bad = new ArrayList<>();
        for (GameTestMain.Result r : results) {
            if (!r.passed() && !cannotHost.containsKey(r.name()) && (strict || mustPass.contains(r.name()))) bad.add(r.toString());
        }
        assertTrue(bad.isEmpty(), bad.size() + " GameTests failed:\n" + String.join("\n", bad));
    }
}
