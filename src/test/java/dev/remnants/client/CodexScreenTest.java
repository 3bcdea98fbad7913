package dev.remnants.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.RemnantTracker;
import dev.remnants.client.codex.CodexScreen;
import dev.remnants.crafting.CrucibleRecipes;
import dev.remnants.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_4597;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The Soul Codex screen in singleplayer, opened by using the codex and driven by keys, clicks and the wheel. */
class CodexScreenTest {
    /** Job 1: use opens the codex; keys, sidebar clicks and the wheel move and scroll; Esc closes and the chapter is remembered. */
    @Test
    void codexOpensOnUseAndIsDrivenByKeysClicksAndWheel() throws InterruptedException {
        Main.Singleplayer game = Main.boot();
        try {
            class_437 screen = openCodex(game);
            press(screen, GLFW.GLFW_KEY_HOME);
            assertTrue(texts(game).contains(title("home")));
            press(screen, GLFW.GLFW_KEY_D);
            assertTrue(texts(game).contains(title("death")));
            press(screen, GLFW.GLFW_KEY_RIGHT);
            assertTrue(texts(game).contains(title("battle")));
            press(screen, GLFW.GLFW_KEY_A);
            press(screen, GLFW.GLFW_KEY_LEFT);
            assertTrue(texts(game).contains(title("home")));

            clickOn(game, screen, shortTitle("chronicle"), false);
            assertTrue(texts(game).contains(title("chronicle")));

            // A long chapter scrolls by page keys and by the wheel: the blocks scrolled away are no longer drawn.
            press(screen, GLFW.GLFW_KEY_HOME);
            press(screen, GLFW.GLFW_KEY_D);
            List<String> top = settled(game).texts();
            press(screen, GLFW.GLFW_KEY_PAGE_DOWN);
            assertNotEquals(top, settled(game).texts());
            press(screen, GLFW.GLFW_KEY_PAGE_UP);
            assertEquals(top, settled(game).texts());
            game.scroll(screen.field_22789 / 2.0, screen.field_22790 / 2.0, -4);
            assertNotEquals(top, settled(game).texts());
            game.scroll(screen.field_22789 / 2.0, screen.field_22790 / 2.0, 4);
            assertEquals(top, settled(game).texts());

            press(screen, GLFW.GLFW_KEY_ESCAPE);
            assertNull(game.client.field_1755);
            game.tick();
            openCodex(game);
            assertTrue(texts(game).contains(title("death")), "the codex did not reopen at the chapter left open");
        } finally {
            game.stop();
        }
    }

    /** Job 2: the Path chapter shows the resonance the server sent; its branch button asks the server, which refuses below the rank and grants the first choice free. */
    @Test
    void pathChapterShowsResonanceAndChoosesABranchThroughTheServer() throws InterruptedException {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            RemnantTracker tracker = RemnantTracker.get(game.server);
            class_437 screen = openCodex(game);
            clickOn(game, screen, shortTitle("path"), false);
            List<String> before = walk(game, screen);
            assertTrue(before.contains(rank(0)), before.toString());
            assertTrue(!before.contains(text("codex.remnants.path.earned")), before.toString());

            // Below the branch rank the buttons are locked: a click asks nothing of the server.
            String locked = class_2561.method_43469("codex.remnants.path.branch.locked", 3).getString();
            clickOn(game, screen, locked, true);
            game.tick();
            assertEquals("", tracker.branch(me.method_5667()));

            game.chat("/remnants resonance add 30");
            game.tick();
            press(screen, GLFW.GLFW_KEY_HOME);
            clickOn(game, screen, shortTitle("path"), false);
            List<String> after = walk(game, screen);
            assertTrue(after.contains(rank(3)), after.toString());
            assertTrue(after.contains(text("codex.remnants.path.earned")), after.toString());

            // The first choice is free: no Soul King's Heart is carried, yet the server takes it.
            clickOn(game, screen, text("codex.remnants.path.branch.choose"), true);
            game.tick();
            assertEquals("wanderer", tracker.branch(me.method_5667()));
            assertTrue(settled(game).texts().contains(text("codex.remnants.path.branch.chosen")), "the reply did not reach the card");
        } finally {
            game.stop();
        }
    }

    /** Job 3: the Chronicle chapter lists the deaths the server sent, newest first, with their cause; the share button opens the chat pre-filled. */
    @Test
    void chronicleShowsTheDeathsNewestFirstAndSharesOneToChat() throws InterruptedException {
        Main.Singleplayer game = Main.boot();
        try {
            for (int x : new int[]{3, 9}) {
                game.player.method_5808(x + 0.5, -60, 0.5, 0, 0);
                game.tick();
                game.tick(); // the server takes the place the client sent
                class_3222 me = game.serverPlayer();
                if (x == 3) {
                    me.method_5768();
                } else {
                    // The second death is a zombie's work, once the respawned body's invulnerability has passed.
                    for (int i = 0; i < 60; i++) game.tick();
                    me.method_5643(me.method_48923().method_48812(class_1299.field_6051.method_5883(me.method_51469())), Float.MAX_VALUE);
                }
                for (int i = 0; i < 60; i++) game.tick();
            }
            class_437 screen = openCodex(game);
            clickOn(game, screen, shortTitle("chronicle"), false);
            List<String> shown = walk(game, screen);
            int newest = shown.indexOf("9 -60 0");
            int oldest = shown.indexOf("3 -60 0");
            assertTrue(newest >= 0 && oldest > newest, shown.toString());
            assertTrue(shown.contains("Player was killed") && shown.contains("Player was slain by Zombie"),
                    "each card gives the cause in English: " + shown);

            // The last card is the oldest death; its share button opens the chat with the line waiting in it.
            clickOn(game, screen, "3 -60 0", true);
            class_408 chat = assertInstanceOf(class_408.class, game.client.field_1755);
            assertTrue(chat.text().startsWith("Here lies Player") && chat.text().endsWith("at 3, -60, 0."), chat.text());
        } finally {
            game.stop();
        }
    }

    /** Job 4: every chapter draws, page by page: recipe cards from the client's recipes, a card per crucible recipe, schematics and portraits. */
    @Test
    void referencePagesShowRecipesCrucibleWorksSchematicsAndPortraits() throws InterruptedException {
        Main.Singleplayer game = Main.boot();
        try {
            class_437 screen = openCodex(game);
            press(screen, GLFW.GLFW_KEY_HOME);
            List<String> all = new ArrayList<>();
            for (int chapter = 0; chapter < 13; chapter++) {
                all.addAll(walk(game, screen));
                press(screen, GLFW.GLFW_KEY_D);
            }
            // Each recipe card names its output over the "Crafting" caption.
            Set<String> outputs = new TreeSet<>();
            String caption = text("codex.remnants.ui.crafting");
            for (int i = 1; i < all.size(); i++) {
                if (all.get(i).equals(caption)) outputs.add(all.get(i - 1));
            }
            Set<String> expected = new TreeSet<>();
            for (String id : new String[]{"condensed_soul", "soul_bricks", "soul_brazier", "soul_dowser", "bone_chakram",
                    "ritual_hammer", "reflecting_basin", "soul_crucible", "soul_hearth", "soul_bellows", "soul_trough",
                    "soul_chimney", "hand_bell", "soul_tether", "rest_stone", "bell_of_rest", "spirit_altar", "soul_pedestal",
                    "memorial_projector", "epitaph_niche", "soul_astrolabe", "focus_crystal", "shroud_glider",
                    "soul_lantern_trap", "decoy_echo", "spectral_compass", "soul_ward", "soul_anchor", "soul_forge", "phylactery"}) {
                class_1799 result = game.world.method_8433().method_8130(class_2960.method_60655("remnants_of_the_past", id))
                        .orElseThrow(() -> new AssertionError("the client has no recipe " + id))
                        .comp_1933().method_8110(game.world.method_30349());
                expected.add(result.method_7964().getString());
            }
            assertEquals(expected, outputs);
            // Each crucible recipe has its card, which opens with its description.
            for (CrucibleRecipes.Recipe recipe : CrucibleRecipes.all()) {
                String description = text("codex.remnants.crucible_recipe." + recipe.key());
                assertTrue(all.stream().anyMatch(line -> !line.isBlank() && description.startsWith(line)), recipe.key());
            }
        } finally {
            game.stop();
        }
    }

    /** While the codex is open every live portrait ages, so its animation plays; the crypt's three included. */
    @Test
    void theCryptPortraitsAgeWhileTheCodexIsOpen() throws ReflectiveOperationException {
        Main.Singleplayer game = Main.boot();
        try {
            class_437 screen = openCodex(game);
            java.lang.reflect.Field held = screen.getClass().getDeclaredField("portraits");
            held.setAccessible(true);
            Object portraits = held.get(screen);
            for (String name : new String[]{"warden", "mimic", "keener"}) {
                java.lang.reflect.Field field = portraits.getClass().getDeclaredField(name);
                field.setAccessible(true);
                class_1309 portrait = (class_1309) field.get(portraits);
                int age = portrait.field_6012;
                game.tick();
                assertTrue(portrait.field_6012 > age, "the " + name + " portrait stands still");
            }
        } finally {
            game.stop();
        }
    }

    /** Puts a codex in the player's hand and uses it, as the right mouse button does; returns the screen it opened. */
    static class_437 openCodex(Main.Singleplayer game) {
        game.serverPlayer().method_6122(class_1268.field_5808, new class_1799(ModItems.SOUL_CODEX));
        game.tick();
        game.useItem();
        class_437 screen = assertInstanceOf(CodexScreen.class, game.client.field_1755);
        game.tick();
        return screen;
    }

    static void press(class_437 screen, int key) {
        screen.method_25404(key, 0, 0);
    }

    /** One GUI frame, the cursor resting in the window's corner. */
    static class_332 frame(Main.Singleplayer game) {
        return game.client.renderGui(new class_4597.class_4598(), 0, 0, 0.5F);
    }

    static List<String> texts(Main.Singleplayer game) {
        return frame(game).texts();
    }

    /** A frame once the screen's timed easing (opening, chapter switch, scrolling) has run its course. */
    static class_332 settled(Main.Singleplayer game) throws InterruptedException {
        frame(game);
        Thread.sleep(220);
        return frame(game);
    }

    /** Pages down from the top of the open chapter to its end, returning every line drawn on the way. */
    static List<String> walk(Main.Singleplayer game, class_437 screen) throws InterruptedException {
        for (int i = 0; i < 80; i++) press(screen, GLFW.GLFW_KEY_PAGE_UP);
        List<String> seen = new ArrayList<>();
        List<String> last = null;
        for (int page = 0; page < 80; page++) {
            frame(game);
            Thread.sleep(110);
            List<String> now = frame(game).texts();
            if (now.equals(last)) break;
            seen.addAll(now);
            last = now;
            press(screen, GLFW.GLFW_KEY_PAGE_DOWN);
        }
        return seen;
    }

    /** A left click on the first (or last) place the text is drawn, as the player sees it. */
    static void clickOn(Main.Singleplayer game, class_437 screen, String text, boolean last) throws InterruptedException {
        List<class_332.Placed> at = settled(game).placedTexts().stream().filter(p -> p.text().equals(text)).toList();
        assertTrue(!at.isEmpty(), "nothing drawn reads " + text);
        class_332.Placed target = last ? at.get(at.size() - 1) : at.get(0);
        screen.method_25402(target.x() + target.width() / 2.0, target.y() + 4, 0);
    }

    static String text(String key) {
        return class_2561.method_43471(key).getString();
    }

    static String title(String chapter) {
        return text("codex.remnants.chapter." + chapter);
    }

    static String shortTitle(String chapter) {
        return text("codex.remnants.chapter." + chapter + ".short");
    }

    static String rank(int rank) {
        return text("resonance.remnants.rank." + rank);
    }
}
