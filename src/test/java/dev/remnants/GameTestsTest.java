package dev.remnants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.server.GameTestMain;
import org.junit.jupiter.api.Test;

/**
 * Runs the mod's GameTests on the stand-in's GameTest runner and fails on every failing GameTest
 * that is not on the README's list of those the stand-in cannot host (-Dgametest.filter picks some).
 */
class GameTestsTest {
    /** The names on the README's "GameTests the stand-in cannot host" list ("- Class.method: reason"). */
    static Set<String> cannotHost() throws IOException {
        Set<String> out = new HashSet<>();
        boolean inSection = false;
        for (String line : Files.readAllLines(Path.of("README.md"))) {
            if (line.startsWith("## ")) inSection = line.toLowerCase().contains("cannot host");
            else if (inSection && line.startsWith("- ") && line.contains(":")) out.add(line.substring(2, line.indexOf(':')).trim());
        }
        return out;
    }

    @Test
    void gameTestsPassOnTheStandIn() throws IOException {
        String filter = System.getProperty("gametest.filter");
        List<String> registered = GameTestMain.registered(filter);
        List<GameTestMain.Result> results = GameTestMain.run(filter, System.out::println);
        assertEquals(registered, results.stream().map(GameTestMain.Result::name).toList(), "every registered GameTest runs once");

        Set<String> cannotHost = cannotHost();
        List<String> failed = results.stream()
                .filter(r -> !r.passed() && !cannotHost.contains(r.name()))
                .map(GameTestMain.Result::toString)
                .toList();
        assertTrue(failed.isEmpty(), failed.size() + " GameTests failed:\n" + String.join("\n", failed));
    }
}
