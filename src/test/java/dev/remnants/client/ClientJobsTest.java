package dev.remnants.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.RemnantsConfig;
import dev.remnants.block.OssuaryGateBlock;
import dev.remnants.block.entity.MemorialBlockEntity;
import dev.remnants.block.entity.ReflectingPoolBlockEntity;
import dev.remnants.client.codex.AnchorScreen;
import dev.remnants.client.craft.GhostFormLayer;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.entity.DecoyEchoEntity;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.fx.CombatCues;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModItems;
import java.util.List;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7924;
import net.minecraft.class_922;
import net.minecraft.class_9304;
import net.minecraft.client.main.Main;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

/** Client jobs the server drives, in singleplayer, each from the player's input or the server event that starts it. */
class ClientJobsTest {
    /** Job 5: a sneak-use of an attuned anchor opens the network; a click on another anchor's row jumps there after the dissolve, and moving away refunds. */
    @Test
    void anchorScreenSendsTheJumpAndTheServerCarriesThePlayer() throws InterruptedException {
        Main.Singleplayer game = Main.boot();
        try {
            class_2338 a = new class_2338(2, -60, 2);
            class_2338 b = new class_2338(2, -60, 14);
            for (class_2338 p : new class_2338[]{a, b}) game.serverPlayer().method_51469().method_8652(p, ModBlocks.SOUL_ANCHOR.method_9564(), 3);
            game.serverPlayer().method_31548().method_5447(5, new class_1799(ModItems.SOUL_FRAGMENT, 1));

            // Empty hands: the wheel moves off the codex the first join put in the first slot.
            game.scroll(0, 0, 1);
            game.tick();
            assertTrue(game.player.method_6047().method_7960());
            // Using each anchor attunes to it.
            lookAt(game, 2.5, 16.2, b);
            game.useItem();
            lookAt(game, 2.5, 4.2, a);
            game.useItem();
            game.tick();

            // Jump, then walk off during the dissolve: cancelled, the fragment comes back.
            openAnchors(game);
            clickOn(game, "2 -60 14");
            assertNull(game.client.field_1755);
            game.tick();
            assertEquals(0, fragments(game.serverPlayer()));
            game.player.method_5808(2.5, -60, 8.5, 0, 0);
            game.tick();
            game.tick();
            assertEquals(1, fragments(game.serverPlayer()));

            // Jump and wait out the dissolve: carried to the other anchor for the fragment.
            lookAt(game, 2.5, 4.2, a);
            openAnchors(game);
            clickOn(game, "2 -60 14");
            for (int i = 0; i < 30; i++) game.tick();
            class_3222 me = game.serverPlayer();
            assertTrue(me.method_24515().method_19455(b.method_10084()) <= 2, "ended at " + me.method_24515());
            assertEquals(0, fragments(me));
            assertTrue(game.player.method_24515().method_19455(b.method_10084()) <= 2, "the client still sees the player at " + game.player.method_24515());
        } finally {
            game.stop();
        }
    }

    /** Job 6: with the Ritual Hammer, looking at a formed idle pool with several options, one hotbar notch moves the server's selection by one and the hotbar stays put. */
    @Test
    void hotbarScrollWithTheHammerTurnsThePoolWheel() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3218 level = game.serverPlayer().method_51469();
            class_2338 heart = new class_2338(3, -60, 3);
            for (MultiblockPattern.Part part : Multiblocks.pool().parts()) {
                level.method_8652(Multiblocks.pool().at(heart, part, 0), Multiblocks.pool().ghost(part, 0), 3);
            }
            level.method_8652(heart, ModBlocks.REFLECTING_BASIN.method_9564(), 3);
            ReflectingPoolBlockEntity pool = (ReflectingPoolBlockEntity) level.method_8321(heart);
            assertTrue(pool.tryAssemble(level, null));
            class_2378<class_1887> enchantments = level.method_30349().method_30530(class_7924.field_41265);
            class_1799 sword = new class_1799(class_1802.field_8802);
            class_9304.class_9305 builder = new class_9304.class_9305(class_9304.field_49385);
            builder.method_57547(enchantments.method_40290(class_1893.field_9118), 3);
            builder.method_57547(enchantments.method_40290(class_1893.field_9119), 2);
            class_1890.method_57530(sword, builder.method_57549());
            pool.load(sword, new class_1799(class_1802.field_8371));
            assertEquals(2, pool.options().size());

            game.serverPlayer().method_31548().method_5447(0, new class_1799(ModItems.RITUAL_HAMMER));
            game.serverPlayer().method_31548().field_7545 = 0;
            lookAt(game, 3.5, 7.2, heart);
            game.tick();
            assertEquals(0, pool.selectedIndex());

            game.scroll(0, 0, -1);
            game.tick();
            game.tick();
            assertEquals(1, pool.selectedIndex(), "the wheel did not reach the pool");
            assertEquals(0, game.player.method_31548().field_7545, "the hotbar moved");
            assertEquals(0, game.serverPlayer().method_31548().field_7545, "the server saw the hotbar move");

            // Looking away from the pool, a notch is only a hotbar notch.
            game.player.method_5808(3.5, -60, 7.2, 0, -60);
            game.tick();
            game.scroll(0, 0, -1);
            game.tick();
            game.tick();
            assertEquals(1, pool.selectedIndex());
            assertEquals(1, game.serverPlayer().method_31548().field_7545);
        } finally {
            game.stop();
        }
    }

    /** Job 7: using a formed Memorial Projector with a recorded death sends the replay to the player nearby, whose client stages the ghost and clears it after. */
    @Test
    void memorialProjectorReplaysTheLastDeathAsAClientGhost() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3218 level = game.serverPlayer().method_51469();
            class_2338 heart = new class_2338(3, -60, 6);
            MultiblockPattern memorial = Multiblocks.memorial();
            for (MultiblockPattern.Part part : memorial.parts()) level.method_8652(memorial.at(heart, part, 0), memorial.ghost(part, 0), 3);
            level.method_8652(heart, ModBlocks.MEMORIAL_PROJECTOR.method_9564(), 3);
            assertTrue(((MemorialBlockEntity) level.method_8321(heart)).tryAssemble(level, null));

            // A life of a few seconds, recorded, ended by a death.
            for (int i = 0; i < 40; i++) game.tick();
            game.serverPlayer().method_5768();
            for (int i = 0; i < 60; i++) game.tick();

            game.scroll(0, 0, 1);
            lookAt(game, 3.5, 3.2, heart);
            assertTrue(game.player.method_6047().method_7960());
            game.useItem();
            game.tick();
            game.tick();
            assertTrue(ghosts(game) == 1, "no ghost staged on the client");
            for (int i = 0; i < 300; i++) game.tick();
            assertEquals(0, ghosts(game), "the ghost outlived its replay");
        } finally {
            game.stop();
        }
    }

    /** The client-only replay ghosts (Decoy Echoes the client made itself, under negative ids). */
    private static long ghosts(Main.Singleplayer game) {
        return game.world.entities().stream().filter(e -> e instanceof DecoyEchoEntity && e.method_5628() < 0 && !e.method_31481()).count();
    }

    /** Job 8: a Ghost Step save tells the client, whose GhostFormLayer draws the player's shimmer for the save's ticks and then stops. */
    @Test
    void ghostStepSaveShimmersThePlayerForItsTicks() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            me.method_5673(class_1304.field_6169, new class_1799(ModItems.MOURNER_HOOD));
            me.method_5673(class_1304.field_6174, new class_1799(ModItems.MOURNER_ROBE));
            me.method_5673(class_1304.field_6172, new class_1799(ModItems.MOURNER_LEGGINGS));
            me.method_5673(class_1304.field_6166, new class_1799(ModItems.MOURNER_BOOTS));
            for (int i = 0; i < 61; i++) game.tick(); // past the 3 s a joining player cannot be hurt
            float health = me.method_6032();
            class_922<?, ?> renderer = assertInstanceOf(class_922.class, game.client.method_1561().getRenderer(game.player));
            GhostFormLayer layer = (GhostFormLayer) renderer.features().stream().filter(GhostFormLayer.class::isInstance).findFirst()
                    .orElseThrow(() -> new AssertionError("players have no GhostFormLayer: " + renderer.features()));
            assertEquals(0, shimmer(game, layer));

            me.method_5643(me.method_48923().method_48821(), 1000F);
            assertTrue(me.method_5805() && me.method_6032() != health, "the Ghost Step did not save the player: health " + me.method_6032());
            game.tick();
            assertTrue(shimmer(game, layer) > 0, "no shimmer after the save");
            for (int i = 0; i < RemnantsConfig.get().ghostStepTicks + 2; i++) game.tick();
            assertEquals(0, shimmer(game, layer), "the shimmer outlasted its ticks");
        } finally {
            game.stop();
        }
    }

    /** The render layers the layer draws the client's player into in one frame (the stand-in's vanilla player model has no cuboids, so counts are of layers, not vertices). */
    private static int shimmer(Main.Singleplayer game, GhostFormLayer layer) {
        class_4597.class_4598 buffers = new class_4597.class_4598();
        layer.method_4199(new class_4587(), buffers, 15728880, game.player, 0F, 0F, 0.5F, game.player.field_6012, 0F, 0F);
        buffers.method_22993();
        return buffers.drawnLayers().size();
    }

    /** Job 9: the Ossuary key opens a gate; the server's synced block event reaches the client, whose GateLift hauls the bars up, clanking as they go. */
    @Test
    void openingAGateStartsTheClientLift() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3218 level = game.serverPlayer().method_51469();
            for (int x = 3; x <= 5; x++) {
                for (int y = -60; y <= -58; y++) {
                    level.method_8652(new class_2338(x, y, 6), ModBlocks.OSSUARY_GATE.method_9564().method_11657(OssuaryGateBlock.TIP, y == -60), 3);
                }
            }
            game.serverPlayer().method_6122(class_1268.field_5808, new class_1799(ModItems.OSSUARY_KEY));
            lookAt(game, 4.5, 8.5, new class_2338(4, -59, 6));
            assertEquals(0, clanks(game, 20), "a closed gate clanked");

            game.useItem();
            game.tick();
            assertTrue(level.method_8320(new class_2338(4, -60, 6)).method_26215(), "the key did not open the gate");
            int clanks = clanks(game, 60);
            assertTrue(clanks >= 5, "the lift clanked " + clanks + " times");
            assertEquals(0, clanks(game, 20), "the lift did not end");
        } finally {
            game.stop();
        }
    }

    /** Plays ticks and frames, counting the chain clanks the client starts. */
    private static int clanks(Main.Singleplayer game, int ticks) {
        int clanks = 0;
        List<Object> heard = new java.util.ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            game.tick();
            game.render(0.5F);
            for (var sound : game.client.method_1483().playing()) {
                if (sound.id().equals(class_2960.method_60656("block.chain.step")) && !heard.contains(sound)) {
                    heard.add(sound);
                    clanks++;
                }
            }
        }
        return clanks;
    }

    /** Job 10: a boss's styled bar reaches the client, the HUD hook draws it styled instead of vanilla, and its theme plays while the bar shows and fades out once it goes. */
    @Test
    void styledBossBarDrawsThroughTheHudHookAndPlaysItsTheme() {
        Main.Singleplayer game = Main.boot();
        try {
            game.chat("/remnants summon melee");
            RemnantEntity remnant = null;
            for (int i = 0; i < 200 && game.client.field_1705.method_1740().bars().isEmpty(); i++) {
                game.tick();
                for (var e : game.serverPlayer().method_51469().entities()) if (e instanceof RemnantEntity r) remnant = r;
            }
            assertTrue(remnant != null && !game.client.field_1705.method_1740().bars().isEmpty(), "no boss bar reached the client");
            String name = game.client.field_1705.method_1740().bars().values().iterator().next().method_5414().getString();
            List<String> hud = game.client.renderGui(new class_4597.class_4598(), 0, 0, 0.5F).texts();
            // Vanilla writes a bar's name once; the styled plate outlines it in ink, four passes, then writes it.
            assertEquals(5, hud.stream().filter(name::equals).count(), hud.toString());
            assertTrue(theme(game) != null, "the echo theme did not start");
            // Faded fully in, and past the music manager's first delay (100 ticks): no vanilla music starts over the theme.
            for (int i = 0; i < 30 || game.ticks() <= 120; i++) {
                game.tick();
                assertNull(game.client.method_1538().current(), "vanilla music started over the boss theme");
            }

            remnant.method_31472();
            for (int i = 0; i < 5; i++) game.tick();
            assertTrue(game.client.field_1705.method_1740().bars().isEmpty(), "the bar stayed");
            assertTrue(theme(game) != null, "the theme was cut, not faded");
            for (int i = 0; i < 80; i++) game.tick();
            assertNull(theme(game), "the theme did not fade out");
        } finally {
            game.stop();
        }
    }

    /** The Shroud Glider used in mid-air: the client flies the player forward, and the server takes the flight instead of a fall. */
    @Test
    void theShroudGlidersFlightOnTheClientReachesTheServer() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            me.method_31548().method_5447(me.method_31548().field_7545, new class_1799(ModItems.SHROUD_GLIDER));
            // Off a tower: 20 blocks up, looking level along +z.
            game.player.method_5808(0.5, -40, 0.5, 0, 0);
            game.tick();
            game.useItem();
            for (int i = 0; i < 40; i++) game.tick();
            assertTrue(game.serverPlayer().method_23321() > 5.5, "the server player did not glide forward: z " + game.serverPlayer().method_23321());
            assertTrue(game.serverPlayer().method_23318() > -46, "the server player fell: y " + game.serverPlayer().method_23318());
        } finally {
            game.stop();
        }
    }

    /** The echo boss theme, when the client is playing it. */
    private static Object theme(Main.Singleplayer game) {
        return game.client.method_1483().playing().stream()
                .filter(sound -> sound.id().equals(class_2960.method_60655("remnants_of_the_past", "music.boss_echo")))
                .findFirst().orElse(null);
    }

    /** Job 11: a boss's telegraph and impact cues reach CombatFx: the telegraph is drawn, the attacker is held in hit-stop and the camera shakes through the hurt-tilt hook; each switch in the config turns its part off. */
    @Test
    void combatCuesMakeTelegraphHitStopAndShakeWithinTheSwitches() {
        Main.Singleplayer game = Main.boot();
        RemnantsConfig cfg = RemnantsConfig.get();
        boolean telegraphs = cfg.telegraphs;
        boolean hitStop = cfg.hitStop;
        double shake = cfg.screenShake;
        try {
            game.chat("/remnants summon melee");
            game.tick();
            RemnantEntity boss = null;
            for (var e : game.serverPlayer().method_51469().entities()) if (e instanceof RemnantEntity r) boss = r;
            boss.method_5977(true);
            for (int i = 0; i < RemnantEntity.EMERGE_TICKS + 5; i++) game.tick();
            class_1297 copy = game.clientCopy(boss);
            assertTrue(copy != null, "the client does not see the boss");

            Cue on = cue(game, boss, copy);
            assertTrue(on.telegraph(), "no telegraph drawn");
            assertTrue(on.lag() > 0, "no hit-stop on the attacker");
            assertTrue(on.shake() > 1e-4, "the camera did not shake");

            cfg.telegraphs = false;
            cfg.hitStop = false;
            cfg.screenShake = 0.0;
            for (int i = 0; i < 40; i++) game.tick(); // the earlier cues run out
            Cue off = cue(game, boss, copy);
            assertTrue(!off.telegraph() && off.lag() == 0 && off.shake() < 1e-4, off.toString());
        } finally {
            cfg.telegraphs = telegraphs;
            cfg.hitStop = hitStop;
            cfg.screenShake = shake;
            game.stop();
        }
    }

    private record Cue(boolean telegraph, float lag, float shake) {
    }

    /** The view of the last AFTER_ENTITIES of a frame, and the camera's own rotation then. */
    private static final Matrix4f[] LAST_VIEW = new Matrix4f[2];
    private static boolean watching;

    /** The server's boss telegraphs a disc and strikes the player; one tick and one frame later, what the client shows. */
    private static Cue cue(Main.Singleplayer game, RemnantEntity boss, class_1297 copy) {
        if (!watching) {
            watching = true;
            WorldRenderEvents.AFTER_ENTITIES.register(context -> {
                LAST_VIEW[0] = new Matrix4f(context.matrixStack().method_23760().method_23761());
                LAST_VIEW[1] = new Matrix4f().rotate(new Quaternionf(context.camera().method_23767()).conjugate());
            });
        }
        class_243 at = boss.method_19538();
        CombatCues.disc(boss, at, 3F, 30);
        CombatCues.impact(boss, game.serverPlayer(), game.serverPlayer().method_19538(), 0.8F, 0F, 6);
        int since = copy.field_6012;
        game.tick();
        game.render(0.5F);
        boolean telegraph = game.lastWorldLayers().keySet().stream()
                .anyMatch(layer -> class_2960.method_60655("remnants_of_the_past", "textures/misc/telegraph.png").equals(layer.texture()));
        float lag = CombatFx.lag(copy, since, copy.field_6012 + 1);
        float shake = 0F;
        for (int c = 0; c < 4; c++) for (int r = 0; r < 4; r++) shake = Math.max(shake, Math.abs(LAST_VIEW[0].get(c, r) - LAST_VIEW[1].get(c, r)));
        return new Cue(telegraph, lag, shake);
    }

    /** Crouches, uses the anchor in the crosshair with empty hands, and lets go; the server's list opens the screen. */
    private static void openAnchors(Main.Singleplayer game) {
        game.sneak(true);
        game.tick();
        game.useItem();
        game.tick();
        game.sneak(false);
        assertInstanceOf(AnchorScreen.class, game.client.field_1755);
    }

    private static int fragments(class_3222 player) {
        return player.method_31548().method_18861(ModItems.SOUL_FRAGMENT);
    }

    /** The player walks to (x, z) on the ground and turns to look at the block's centre. */
    static void lookAt(Main.Singleplayer game, double x, double z, class_2338 block) {
        double eye = -60 + 1.62;
        double dx = block.method_10263() + 0.5 - x;
        double dy = block.method_10264() + 0.5 - eye;
        double dz = block.method_10260() + 0.5 - z;
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        game.player.method_5808(x, -60, z, yaw, pitch);
        game.tick();
    }

    /** One GUI frame after the screen's opening has run, the cursor in the window's corner. */
    static class_332 settled(Main.Singleplayer game) throws InterruptedException {
        game.client.renderGui(new class_4597.class_4598(), 0, 0, 0.5F);
        Thread.sleep(220);
        return game.client.renderGui(new class_4597.class_4598(), 0, 0, 0.5F);
    }

    /** A left click where the text is drawn on the open screen. */
    static void clickOn(Main.Singleplayer game, String text) throws InterruptedException {
        class_437 screen = game.client.field_1755;
        List<class_332.Placed> at = settled(game).placedTexts().stream().filter(p -> p.text().equals(text)).toList();
        assertTrue(!at.isEmpty(), "nothing drawn reads " + text + ": " + settled(game).texts());
        screen.method_25402(at.get(0).x() + at.get(0).width() / 2.0, at.get(0).y() + 4, 0);
    }
}
