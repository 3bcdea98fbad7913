package dev.remnants.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.client.codex.CodexScreen;
import dev.remnants.registry.ModItems;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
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
            assertTrue(frame(game).contains(title("home")));
            press(screen, GLFW.GLFW_KEY_D);
            assertTrue(frame(game).contains(title("death")));
            press(screen, GLFW.GLFW_KEY_RIGHT);
            assertTrue(frame(game).contains(title("battle")));
            press(screen, GLFW.GLFW_KEY_A);
            press(screen, GLFW.GLFW_KEY_LEFT);
            assertTrue(frame(game).contains(title("home")));

            // The sidebar row of the sixth chapter (Chronicle), where it is drawn.
            int[] row = sidebarRow(screen, 5);
            screen.method_25402(row[0], row[1], 0);
            assertTrue(frame(game).contains(title("chronicle")));

            // A long chapter scrolls by page keys and by the wheel; the blocks scrolled away are no longer drawn.
            press(screen, GLFW.GLFW_KEY_HOME);
            press(screen, GLFW.GLFW_KEY_D);
            List<String> top = settled(game);
            press(screen, GLFW.GLFW_KEY_PAGE_DOWN);
            assertNotEquals(top, settled(game));
            press(screen, GLFW.GLFW_KEY_PAGE_UP);
            assertEquals(top, settled(game));
            game.scroll(screen.field_22789 / 2.0, screen.field_22790 / 2.0, -4);
            assertNotEquals(top, settled(game));
            game.scroll(screen.field_22789 / 2.0, screen.field_22790 / 2.0, 4);
            assertEquals(top, settled(game));

            press(screen, GLFW.GLFW_KEY_ESCAPE);
            assertNull(game.client.field_1755);
            game.tick();
            openCodex(game);
            assertTrue(frame(game).contains(title("death")), "the codex did not reopen at the chapter left open");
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

    /** The text of one GUI frame, the cursor resting in the window's corner. */
    static List<String> frame(Main.Singleplayer game) {
        return game.client.renderGui(new class_4597.class_4598(), 0, 0, 0.5F).texts();
    }

    /** A frame once the screen's timed easing (scrolling, chapter switch) has settled. */
    static List<String> settled(Main.Singleplayer game) throws InterruptedException {
        frame(game);
        Thread.sleep(250);
        frame(game);
        Thread.sleep(120);
        return frame(game);
    }

    static String title(String chapter) {
        return class_2561.method_43471("codex.remnants.chapter." + chapter).getString();
    }

    /** The centre of a chapter's sidebar row: the panel (at most 430 x 256) is centred, rows share the sidebar below its 38 px head. */
    static int[] sidebarRow(class_437 screen, int index) {
        int pw = Math.min(430, screen.field_22789 - 16);
        int ph = Math.min(256, screen.field_22790 - 12);
        int px = (screen.field_22789 - pw) / 2;
        int py = (screen.field_22790 - ph) / 2;
        int rowH = Math.max(14, Math.min(22, (ph - 6 - 38) / 13));
        return new int[]{px + 30, py + 38 + index * rowH + rowH / 2};
    }
}
