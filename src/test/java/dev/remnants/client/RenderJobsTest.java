/*
 * Each check boots its own singleplayer game, changes the server side (spawning entities, placing
 * blocks, filling slots, dealing damage), advances it with tick, then draws a frame and asserts on
 * what the client drew: vertex counts per texture, tooltip text, item model predicate values or
 * quad texture coordinates. Helpers sit beside the checks that use them. drawn reads the last
 * world pass, inHand and predicate put a stack in hand and read its predicate, face aims the
 * player, and hover reads GUI text. Recording and Flash wrap the buffer source to watch vertices
 * while still passing positions to the real buffers. Every check stops its game in a finally
 * block, so a failed assertion does not leave a running game behind.
 */
package dev.remnants.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.RemnantsConfig;
import dev.remnants.RemnantsMod;
import dev.remnants.client.anim.BoneAnimations;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.block.BurialCasketBlock;
import dev.remnants.block.entity.BellOfRestBlockEntity;
import dev.remnants.block.entity.SoulCrucibleBlockEntity;
import dev.remnants.entity.BoneChakramEntity;
import dev.remnants.entity.CarrionCrowEntity;
import dev.remnants.entity.CryptWardenEntity;
import dev.remnants.entity.DecoyEchoEntity;
import dev.remnants.entity.ForgottenVariant;
import dev.remnants.entity.GraveMimicEntity;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.entity.SoulCrystalEntity;
import dev.remnants.entity.SoulKingEntity;
import dev.remnants.entity.SpectralWeaponEntity;
import dev.remnants.item.ChakramInlay;
import dev.remnants.item.EpitaphData;
import dev.remnants.item.ForgeQuality;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;
import dev.remnants.registry.ModParticles;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.*;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** The client's drawing jobs, each run in singleplayer from its start. */
class RenderJobsTest {
    /** Vertices the frame's world pass gave to layers drawing the texture. */
    private static int drawn(Main.Singleplayer game, String texture) {
        // Sums over all world-pass layers, so two layers sharing one texture add together; layers
        // without a texture are skipped, and a texture nobody drew gives 0.
        int n = 0;
        for (Map.Entry<class_1921, Integer> e : game.lastWorldLayers().entrySet()) {
            if (e.getKey().texture() != null && e.getKey().texture().toString().equals(texture)) n += e.getValue();
        }
        return n;
    }

    @Test
    void oneOfEachModEntityInViewIsDrawnByItsRendererWithItsLayers() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            class_3218 world = me.method_51469();
            List<class_1297> spawned = new ArrayList<>();
            SoulKingEntity king = null;
            RemnantEntity remnant = null;
            int i = 0;
            // Walks the whole entity type registry in registry order and keeps only the mod's
            // namespace, so a newly registered mod entity is covered here with no change to the
            // check.
            for (class_1299<?> type : class_7923.field_41177) {
                if (!class_7923.field_41177.method_10221(type).method_12836().equals(RemnantsMod.MOD_ID)) continue;
                class_1297 e = type.method_5883(world);
                // What each needs in play: a thrower, a king to orbit, a Remnant that threw the weapon.
                if (e instanceof SpectralWeaponEntity) {
                    // The plain instance is swapped for one built through launched, with the first
                    // Remnant seen so far as its owner.
                    e = SpectralWeaponEntity.launched(world, remnant, new class_1799(class_1802.field_8371),
                            class_243.field_1353, class_243.field_1353, 0, false);
                }
                // Replaced by a chakram built with the player and a chakram stack, since the bare
                // created instance has no thrower.
                if (e instanceof BoneChakramEntity) {
                    e = new BoneChakramEntity(world, me, new class_1799(ModItems.BONE_CHAKRAM), class_1268.field_5808, false);
                }
                // Any projectile, including the two built above, gets the player as its owner.
                if (e instanceof class_1676 projectile) projectile.method_7432(me);
                // Gets the latest Soul King seen so far, which stays null until the king's type
                // has come up in the loop.
                if (e instanceof SoulCrystalEntity crystal) crystal.setKing(king);
                // Only the first Remnant is kept, so later Remnant types never become a spectral
                // weapon's owner.
                if (e instanceof RemnantEntity r && remnant == null) remnant = r;
                // The forgotten Remnant is given a variant so that the forgotten_variants texture
                // layer asserted below has something to draw.
                if (e instanceof RemnantEntity r && type == ModEntities.FORGOTTEN_REMNANT) r.setVariant(ForgottenVariant.SANDY);
                // Lays entities out in rows of seven, 2.5 blocks apart and centred on the player,
                // with rows 3 blocks apart starting 6 ahead. For example, i = 9 gives column 9 % 7
                // = 2, so x offset (2 - 3) * 2.5 = -2.5, and row 9 / 7 = 1, so z offset 6 + 3 = 9.
                // Yaw 180 turns each one back toward the player.
                e.method_5808(me.method_23317() + (i % 7 - 3) * 2.5, me.method_23318() + 1, me.method_23321() + 6 + (i / 7) * 3, 180, 0);
                if (e instanceof SoulKingEntity k) {
                    king = k;
                    // The ritual starts at the king's own block position with an empty list, and
                    // this happens before the king is added to the world.
                    k.beginRitual(k.method_24515(), List.of());
                }
                world.method_8649(e);
                spawned.add(e);
                i++;
            }
            // Three tick-and-render rounds give the client time to receive the spawns before the
            // frame's counts are read.
            for (int t = 0; t < 3; t++) {
                game.tick();
                game.render(0.5F);
            }

            // A frame-level count: it must match the number spawned, so any entity culled or out
            // of view fails here before the per-entity checks run.
            assertEquals(spawned.size(), game.gameRenderer.worldRenderer().renderedEntities(), "not every entity was in view");
            class_898 dispatcher = game.client.method_1561();
            for (class_1297 e : spawned) {
                // The assertions use the client's copy, because the renderer draws client-side
                // state such as synced variants and flags.
                class_1297 copy = game.clientCopy(e);
                assertNotNull(copy, "no client copy of " + e.method_5864());
                assertNotNull(dispatcher.getRenderer(copy), "no renderer for " + e.method_5864());
                // Drawn alone the same way the frame drew it, it leaves vertices behind.
                class_4597.class_4598 alone = new class_4597.class_4598();
                // The copy is drawn at the origin with a fresh pose stack into a private buffer
                // set, so the vertices counted belong to this entity alone.
                dispatcher.render(copy, 0, 0, 0, 0, 0.5F, new class_4587(), alone, 0xF000F0);
                // Ends the batch so drawnLayers holds this entity's layers before they are summed.
                alone.method_22993();
                int vertices = alone.drawnLayers().values().stream().mapToInt(Integer::intValue).sum();
                // A dormant mimic is drawn as the urn, whose models are blank placeholders that draw nothing.
                boolean blank = copy instanceof GraveMimicEntity mimic && mimic.isDormant();
                // Each entity must draw something, and a dormant mimic must draw nothing; a mimic
                // that draws while dormant fails just as a silent entity does.
                assertEquals(!blank, vertices > 0, e.method_5864() + (blank ? " drew its blank models" : " drew nothing"));
            }
            // These three read the frame drawn by the loop above, so the sandy variant, a crowned
            // Remnant and a tethered projectile must each appear in the world pass.
            assertTrue(drawn(game, "remnants_of_the_past:textures/entity/forgotten_variants.png") > 0, "no forgotten variant layer");
            assertTrue(drawn(game, "remnants_of_the_past:textures/entity/remnant_crown.png") > 0, "no crown layer");
            assertTrue(drawn(game, "minecraft:textures/block/chain.png") > 0, "no chain from the Soul Tether to its thrower");
        } finally {
            game.stop();
        }
    }

    @Test
    void particlesTheServerSpawnsNearThePlayerAreMadeByTheirClientFactories() throws ReflectiveOperationException {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            class_3218 world = me.method_51469();
            // Reads the private static LIVE list by reflection; the same list object is read again
            // after each spawn to see whether a mesh effect started.
            java.lang.reflect.Field live = dev.remnants.client.fx.MeshFx.class.getDeclaredField("LIVE");
            live.setAccessible(true);
            List<?> meshes = (List<?>) live.get(null);
            int types = 0;
            // Loops over the particle types that have a registered client factory, restricted to
            // the mod's namespace; types counts them for the floor asserted at the end.
            for (class_2396<?> type : ParticleFactoryRegistry.getInstance().factories().keySet()) {
                class_2960 id = class_7923.field_41180.method_10221(type);
                if (!id.method_12836().equals(RemnantsMod.MOD_ID)) continue;
                types++;
                // An identity set, so that a new particle that happens to equal an old one still
                // counts as new.
                java.util.Set<class_703> before = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
                before.addAll(game.client.particles());
                int meshesBefore = meshes.size();
                // Spawns exactly one particle two blocks in front of the player, with zero spread
                // and zero speed, so it lands in view of the client.
                world.method_14199((class_2394) type, me.method_23317(), me.method_33571().field_1351, me.method_23321() + 2, 1, 0, 0, 0, 0);
                // One tick carries the server's spawn packet to the client, where the factory
                // runs.
                game.tick();
                List<class_703> made = game.client.particles().stream().filter(p -> !before.contains(p)).toList();
                // Ids starting with fx_ must start a mesh effect. Any other type passes if it made
                // either a particle or a mesh.
                if (id.method_12832().startsWith("fx_")) {
                    assertTrue(meshes.size() > meshesBefore, id + " started no mesh effect");
                } else {
                    assertTrue(!made.isEmpty() || meshes.size() > meshesBefore, id + " made nothing on the client");
                }
                if (type == ModParticles.REMNANT_SOUL) {
                    assertTrue(made.stream().anyMatch(RemnantSoulParticle.class::isInstance), "remnant_soul made " + made);
                }
                // Drawing a frame after each type makes the new particles and meshes render once,
                // which surfaces any error in their drawing before the next type runs.
                game.render(0.5F);
            }
            // A floor on the count, so that losing factory registrations fails even though every
            // remaining type passes.
            assertTrue(types >= 20, "only " + types + " particle types have client factories");
        } finally {
            game.stop();
        }
    }

    @Test
    void theClientResourceLoadReadsBoneAnimationsAndModelsWithoutThemStillDraw() {
        Main.Singleplayer game = Main.boot();
        try {
            // A clip file on the class path (a test resource) is read by the listener at the client's resource load.
            BoneAnimations probe = BoneAnimations.get(class_2960.method_60655("remnants_probe", "probe"));
            assertTrue(probe.version >= 1 && probe.has("wave"), "the probe clip was not loaded");
            BoneAnimations.Pose pose = new BoneAnimations.Pose();
            // Samples the wave clip at time 1.25 with weight 1.0 into an empty pose; the expected
            // 22.5 is the arm's first rotation component.
            probe.add("wave", 1.25F, 1.0F, pose);
            assertEquals(22.5F, pose.rotation("arm")[0], 1e-3F, "looped linear sample a quarter in");
            // The mod's own ship blank: the Soul King's model gets a set with no clips and is still drawn, at rest.
            assertTrue(!BoneAnimations.get(RemnantsMod.id("soul_king")).has("idle"));
            class_3222 me = game.serverPlayer();
            SoulKingEntity king = ModEntities.SOUL_KING.method_5883(me.method_51469());
            king.method_5808(me.method_23317(), me.method_23318(), me.method_23321() + 8, 180, 0);
            me.method_51469().method_8649(king);
            // Five rounds let the client get the king and draw it several times through the path
            // with no clip.
            for (int t = 0; t < 5; t++) {
                game.tick();
                game.render(0.5F);
            }
            assertTrue(drawn(game, "remnants_of_the_past:textures/entity/soul_king.png") > 0, "the Soul King was not drawn");
        } finally {
            game.stop();
        }
    }

    @Test
    void aFrameWithTheKingTheWardenAFormedCrucibleAndTheCodexDrawsTheModsArtFromItsFiles() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            class_3218 world = me.method_51469();
            SoulKingEntity king = ModEntities.SOUL_KING.method_5883(world);
            king.method_5808(me.method_23317() - 3, me.method_23318(), me.method_23321() + 8, 180, 0);
            world.method_8649(king);
            CryptWardenEntity warden = ModEntities.CRYPT_WARDEN.method_5883(world);
            warden.method_5808(me.method_23317() + 3, me.method_23318(), me.method_23321() + 8, 180, 0);
            world.method_8649(warden);
            MultiblockPattern crucible = Multiblocks.crucible();
            class_2338 heart = me.method_24515().method_10069(0, 0, 5);
            // Every part of the crucible pattern is placed as its ghost block at rotation 0, and
            // the heart block goes in last, after the parts it needs to find.
            for (MultiblockPattern.Part part : crucible.parts()) world.method_8652(crucible.at(heart, part, 0), crucible.ghost(part, 0), 3);
            world.method_8652(heart, ModBlocks.SOUL_CRUCIBLE.method_9564(), 3);
            // Casts the block entity at the heart; tryAssemble must report that the structure
            // formed, so the frame below draws the formed crucible.
            assertTrue(((SoulCrucibleBlockEntity) world.method_8321(heart)).tryAssemble(world, me), "the crucible did not form");
            CodexScreenTest.openCodex(game);
            // A single frame draws the king, the warden, the formed crucible and the open codex,
            // so any texture or model they load by id is requested here.
            game.render(0.5F);

            // Only the mod's namespace is checked, so missing textures from other namespaces do
            // not fail this check.
            assertEquals(List.of(), game.client.textureManager().missing().stream()
                    .filter(id -> id.method_12836().equals(RemnantsMod.MOD_ID)).toList(), "drawn with the missing texture");
            // Compared to the empty set, so the failure message lists every extra model id that
            // had no file.
            assertEquals(java.util.Set.of(), game.client.method_1554().missingExtraModels(), "models loaded by id with no file");
            for (String animations : List.of("soul_king", "crypt_warden")) {
                assertTrue(BoneAnimations.get(RemnantsMod.id(animations)).version >= 1, animations + " has no bone animation file");
            }
        } finally {
            game.stop();
        }
    }

    @Test
    void tooltipsShowTheEpitaphSlabTheForgeQualityAndTheGhostStepCooldown() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            class_1799 sword = new class_1799(class_1802.field_8371);
            // Quality 12 is expected to show as "Forge quality: +12%" in the tooltip check below.
            sword.method_57379(ModComponents.FORGE_QUALITY, new ForgeQuality(12, ""));
            class_1799 tablet = new class_1799(ModItems.EPITAPH);
            tablet.method_57379(ModComponents.EPITAPH, new EpitaphData("Alex", class_2561.method_43470("fell from a high place"),
                    "minecraft:overworld", new class_2338(1, 64, 2), 7, 2, 3, false));
            // Sword in slot 0 and tablet in slot 1; the two hover points below are 18 pixels apart
            // for these two slots.
            me.method_31548().method_5447(0, sword);
            me.method_31548().method_5447(1, tablet);
            // All four Mourner pieces are worn, which Ghost Step needs; the hood is the stack
            // hovered for the cooldown line.
            me.method_5673(class_1304.field_6169, new class_1799(ModItems.MOURNER_HOOD));
            me.method_5673(class_1304.field_6174, new class_1799(ModItems.MOURNER_ROBE));
            me.method_5673(class_1304.field_6172, new class_1799(ModItems.MOURNER_LEGGINGS));
            me.method_5673(class_1304.field_6166, new class_1799(ModItems.MOURNER_BOOTS));
            for (int t = 0; t < 61; t++) game.tick(); // past the join's invulnerable three seconds
            // A fall that would kill: the Mourner set's Ghost Step saves the wearer and starts its cooldown.
            me.method_5643(me.method_48923().method_48827(), 1000.0F);
            assertTrue(me.method_5805(), "Ghost Step did not save the player");
            // One more tick sends the cooldown to the client before its tooltip is read.
            game.tick();

            game.client.method_1507(new class_490(game.player)); // the inventory key
            // Centres the 176 by 166 inventory panel in the scaled window; the hover offsets below
            // are measured from its top-left corner.
            int left = (game.client.scaledWidth() - 176) / 2, top = (game.client.scaledHeight() - 166) / 2;
            List<String> swordLines = hover(game, left + 16, top + 150);
            // Index 1 is the line after the first, and the whole list is given as the message if
            // it does not match.
            assertEquals("Forge quality: +12%", swordLines.get(1), swordLines.toString());
            List<String> tabletLines = hover(game, left + 34, top + 150);
            assertTrue(tabletLines.contains("Here lies") && tabletLines.contains("Alex"), tabletLines.toString());
            List<String> hoodLines = hover(game, left + 16, top + 16);
            assertTrue(hoodLines.stream().anyMatch(l -> l.startsWith("Ghost Step returns in ")), hoodLines.toString());
        } finally {
            game.stop();
        }
    }

    /** The text a GUI frame draws with the mouse at (x, y). */
    private static List<String> hover(Main.Singleplayer game, int x, int y) {
        // Draws one GUI frame into a fresh buffer set with the mouse at (x, y) and returns all
        // text drawn, tooltip included.
        return game.client.renderGui(new class_4597.class_4598(), x, y, 0.5F).texts();
    }

    @Test
    void itemModelPredicatesReadTheStackInHand() {
        Main.Singleplayer game = Main.boot();
        try {
            // The player dies with a sword; their Remnant rises and the Spectral Compass points at it.
            class_3222 me = game.serverPlayer();
            // A sword in slot 0 gives the player something to leave behind, from which the Remnant
            // rises.
            me.method_31548().method_5447(0, new class_1799(class_1802.field_8371));
            for (int t = 0; t < 61; t++) game.tick(); // past the join's invulnerable three seconds
            me.method_5643(me.method_48923().method_48827(), 1000.0F);
            // Ticks until the server player object is replaced, which happens on respawn, capped
            // at 45 ticks.
            for (int t = 0; t < 45 && game.serverPlayer() == me; t++) game.tick();
            inHand(game, null, null, ModItems.SPECTRAL_COMPASS);
            // 21 ticks let the compass, once in hand, pick up its target and the client receive
            // the stack.
            for (int t = 0; t < 21; t++) game.tick();
            class_9291 tracker = game.player.method_6047().method_57824(class_9334.field_49614);
            assertNotNull(tracker, "the compass in hand has no target");
            // orElseThrow fails the check if the tracker holds no position.
            class_2338 target = tracker.comp_2402().orElseThrow().comp_2208();
            // Bearing of the target block's centre from the player in the x-z plane, in turns:
            // atan2 gives radians in (-pi, pi], and dividing by 2 pi maps that to (-0.5, 0.5].
            double toTarget = Math.atan2(target.method_10260() + 0.5 - game.player.method_23321(),
                    target.method_10263() + 0.5 - game.player.method_23317()) / (Math.PI * 2);
            // Yaw is turned into turns and shifted a quarter before the bearing is subtracted. For
            // yaw 0 and a target due +x, toTarget = 0, (0 + 0.25) % 1 = 0.25 and needle = 0.5 -
            // 0.25 = 0.25. Java's % keeps the sign of a negative yaw, so the floor on the next
            // line brings the result into [0, 1).
            double needle = 0.5 - ((game.player.method_36454() / 360.0 + 0.25) % 1.0 - toTarget);
            assertEquals(needle - Math.floor(needle), predicate(game, class_2960.method_60656("angle")), 1e-4);

            // The Soul Dowser hears a sleeping Grave Mimic: a faint signal, whose needle cycles 0, 1, 0, 2 every 6 ticks.
            class_3222 now = game.serverPlayer();
            GraveMimicEntity mimic = ModEntities.GRAVE_MIMIC.method_5883(now.method_51469());
            // The mimic is placed six blocks away along +x, near enough for the dowser to hear it.
            mimic.method_5808(now.method_23317() + 6, now.method_23318(), now.method_23321(), 0, 0);
            now.method_51469().method_8649(mimic);
            inHand(game, null, null, ModItems.SOUL_DOWSER);
            java.util.Set<Float> frames = new java.util.TreeSet<>();
            // 25 samples from tick 5 on span more than four 6-tick cycles, so every frame of 0, 1,
            // 0, 2 is seen. Those three frames read as 0, 0.25 and 0.5.
            for (int t = 0; t < 30; t++) {
                game.tick();
                if (t >= 5) frames.add(predicate(game, RemnantsMod.id("signal")));
            }
            // The TreeSet keeps distinct values, and set equality ignores order, so only which
            // frames occur matters.
            assertEquals(java.util.Set.of(0.0F, 0.25F, 0.5F), frames);
            inHand(game, ModComponents.CHAKRAM_INLAY, ChakramInlay.TIDE, ModItems.BONE_CHAKRAM);
            assertEquals(0.5F, predicate(game, RemnantsMod.id("inlay")));
            // An empty compound is enough: only the presence of the captured component should turn
            // filled to 1.0.
            inHand(game, ModComponents.CAPTURED, class_9279.method_57456(new class_2487()), ModItems.SOUL_LANTERN_TRAP);
            assertEquals(1.0F, predicate(game, RemnantsMod.id("filled")));

            // The arsenal: sneak-use turns it to the bow, a plain use draws it.
            inHand(game, null, null, ModItems.SOUL_KING_ARSENAL);
            assertEquals(0.0F, predicate(game, RemnantsMod.id("form")));
            // Sneak is held across the use and its tick, then released for one tick, so the form
            // read below comes from the sneak-use and not from a sneak still held.
            game.sneak(true);
            game.useItem();
            game.tick();
            game.sneak(false);
            game.tick();
            // After one sneak-use, form moves from 0 to 0.25 while pulling stays 0, so switching
            // form did not also start a draw.
            assertEquals(0.25F, predicate(game, RemnantsMod.id("form")));
            assertEquals(0.0F, predicate(game, class_2960.method_60656("pulling")));
            // A plain use without sneak starts the draw, and one tick later pulling is 1.0.
            game.useItem();
            game.tick();
            assertEquals(1.0F, predicate(game, class_2960.method_60656("pulling")));
        } finally {
            game.stop();
        }
    }

    /** The server puts a stack (with a component) in the player's selected slot; the client has it after a tick. */
    private static <T> void inHand(Main.Singleplayer game, class_9331<T> component, T value, class_1792 item) {
        class_3222 me = game.serverPlayer();
        class_1799 stack = new class_1799(item);
        // With a null component nothing is set and value is ignored.
        if (component != null) stack.method_57379(component, value);
        // Writes into the server inventory's selected slot, replacing whatever was there, so the
        // client sees it only after the tick that follows.
        me.method_31548().method_5447(me.method_31548().field_7545, stack);
        game.tick();
    }

    /** The item model predicate's value for the client player's main-hand stack. */
    private static float predicate(Main.Singleplayer game, class_2960 id) {
        class_1799 stack = game.player.method_6047();
        // Looks the provider up by the item and predicate id; a missing one fails the check by
        // name and does not throw on the call.
        class_6395 provider = class_5272.get(stack.method_7909(), id);
        assertNotNull(provider, "no predicate " + id + " for " + stack);
        // The last argument is passed as 0 in every call here.
        return provider.call(stack, game.world, game.player, 0);
    }

    @Test
    void theMournerSetDrawsThroughItsArmorRendererAndTwoFaceItemsPickTheirModelByContext() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            me.method_5673(class_1304.field_6169, new class_1799(ModItems.MOURNER_HOOD));
            me.method_5673(class_1304.field_6174, new class_1799(ModItems.MOURNER_ROBE));
            me.method_5673(class_1304.field_6172, new class_1799(ModItems.MOURNER_LEGGINGS));
            me.method_5673(class_1304.field_6166, new class_1799(ModItems.MOURNER_BOOTS));
            me.method_5673(class_1304.field_6173, new class_1799(ModItems.SOUL_KING_ARSENAL));
            me.method_5673(class_1304.field_6171, new class_1799(ModItems.WARDENS_GAUNTLET));
            // The crown goes in the hotbar slot after the selected one, wrapping from 8 to 0, so
            // it is drawn as an icon in the hotbar and not in a hand.
            me.method_31548().method_5447((me.method_31548().field_7545 + 1) % 9, new class_1799(ModItems.REMNANT_CROWN));
            game.tick();
            // A Remnant rises in front of the player, dressed and armed as the player is.
            game.chat("/remnants summon melee");
            // Two ticks past the emerge time, so the Remnant is fully up and its held items are
            // drawn.
            for (int t = 0; t < RemnantEntity.EMERGE_TICKS + 2; t++) game.tick();

            Recording frame = new Recording();
            // The Recording records every batch this frame finishes; index 0 below is taken as the
            // world pass and the last as the GUI.
            game.render(0.5F, frame);
            assertTrue(drawn(game, "remnants_of_the_past:textures/models/armor/mourner_3d.png") > 0, "the Mourner set was not drawn by its renderer");
            // The world pass (hands of the Remnant) draws the 3D faces; the GUI (the hotbar) the icons.
            java.util.function.Function<String, class_1058> sprite = name ->
                    game.client.method_1549(class_1059.field_5275).apply(RemnantsMod.id("item/" + name));
            List<float[]> world = frame.batches.get(0), gui = frame.batches.get(frame.batches.size() - 1);
            assertTrue(uses(world, sprite.apply("arsenal_sword_3d")) && uses(world, sprite.apply("wardens_gauntlet_3d")), "3D models not held");
            // The negative checks guard against both models of a two-face item being drawn, not
            // just the right one.
            assertTrue(!uses(world, sprite.apply("arsenal_sword_icon")), "an icon drawn in a hand");
            assertTrue(uses(gui, sprite.apply("arsenal_sword_icon")) && uses(gui, sprite.apply("remnant_crown_icon")), "icons not in the hotbar");
            assertTrue(!uses(gui, sprite.apply("arsenal_sword_3d")), "a 3D model drawn in the GUI");
        } finally {
            game.stop();
        }
    }

    private static boolean uses(List<float[]> quadCentres, class_1058 sprite) {
        // A quad counts only if its uv centre lies strictly inside the sprite's bounds, so a quad
        // sitting on the sprite's edge would not count.
        return quadCentres.stream().anyMatch(c -> c[0] > sprite.method_4594() && c[0] < sprite.method_4577()
                && c[1] > sprite.method_4593() && c[1] < sprite.method_4575());
    }

    /** Buffers that keep, per finished batch, the texture-coordinate centre of every quad drawn. */
    private static final class Recording extends class_4597.class_4598 {
        /**
         * One list per finished batch, in the order the batches were flushed.
         */
        final List<List<float[]>> batches = new ArrayList<>();
        /**
         * Shared by all layer wrappers, so quads from every layer in one batch go into the same
         * list.
         */
        private List<float[]> current = new ArrayList<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Positions are forwarded to the real buffer so that its vertex counts, which drawn()
            // reads, still add up.
            class_4588 counting = super.getBuffer(layer);
            return new class_4588() {
                // The uv sums and the call count are kept for each wrapper, so quads on different
                // layers do not mix.
                private float u, v;
                private int n;

                @Override
                public class_4588 vertex(float x, float y, float z) {
                    counting.vertex(x, y, z);
                    return this;
                }

                @Override
                public class_4588 method_22913(float tu, float tv) {
                    u += tu;
                    v += tv;
                    if (++n == 4) {
                        current.add(new float[]{u / 4, v / 4});
                        u = v = n = 0;
                    }
                    return this;
                }
            };
        }

        @Override
        public void method_22993() {
            // The real flush runs first; after it the batch is stored and a new list is started,
            // so an empty batch is stored as well.
            super.method_22993();
            batches.add(current);
            current = new ArrayList<>();
        }
    }

    @Test
    void eachModBlockEntityInViewIsDrawnByItsRenderer() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            class_3218 world = me.method_51469();
            class_2338 base = me.method_24515();
            class_2248[] blocks = {ModBlocks.SPIRIT_ALTAR, ModBlocks.BURIED_GRAVE, ModBlocks.REFLECTING_BASIN, ModBlocks.SOUL_CRUCIBLE,
                    ModBlocks.REST_STONE, ModBlocks.BELL_OF_REST, ModBlocks.MEMORIAL_PROJECTOR, ModBlocks.EPITAPH_NICHE, ModBlocks.SOUL_ASTROLABE};
            List<class_2338> at = new ArrayList<>();
            for (int i = 0; i < blocks.length; i++) {
                // Nine blocks in a row three apart, from x offset -12 (i = 0) to +12 (i = 8), six
                // blocks ahead of the player.
                at.add(base.method_10069((i - 4) * 3, 0, 6));
                world.method_8652(at.get(i), blocks[i].method_9564(), 3);
            }
            // What a player does to each: digs up the grave (a casket rises), hammers the five
            // structure hearts (each shows its missing parts), rings the bell, sets an epitaph in the niche.
            face(game, at.get(1));
            // Index 1 is the buried grave; breaking it should make the casket rise, which is
            // asserted below.
            game.breakBlock();
            // Indices 2, 3, 4, 6 and 8 are the basin, crucible, rest stone, projector and
            // astrolabe. The hammer is handed over again before each block, and the player faces
            // that block before the use.
            for (int i : new int[]{2, 3, 4, 6, 8}) {
                inHand(game, null, null, ModItems.RITUAL_HAMMER);
                face(game, at.get(i));
                game.useItem();
            }
            // The item in hand is swapped before the bell at index 5 is used, so the hammer is not
            // the item used on the bell.
            inHand(game, null, null, class_1802.field_8162);
            face(game, at.get(5));
            game.useItem();
            class_1799 tablet = new class_1799(ModItems.EPITAPH);
            tablet.method_57379(ModComponents.EPITAPH, new EpitaphData("Alex", class_2561.method_43470("fell"),
                    "minecraft:overworld", new class_2338(1, 64, 2), 7, 2, 3, false));
            // The tablet goes straight into the server's selected slot here, with no tick before
            // face, which ticks once itself.
            game.serverPlayer().method_31548().method_5447(game.serverPlayer().method_31548().field_7545, tablet);
            face(game, at.get(7));
            game.useItem();
            // Moves the client player back to 6.5 blocks behind the base, looking toward +z and
            // slightly down, so all nine blocks are ahead of it.
            game.player.method_5808(base.method_10263() + 0.5, base.method_10264(), base.method_10260() - 6.5, 0, 10);
            game.tick();
            game.tick();
            game.render(0.5F);

            // Nine is the length of the blocks array; any block entity left undrawn in the frame
            // lowers the count.
            assertEquals(9, game.gameRenderer.worldRenderer().renderedBlockEntities(), "not every block entity was drawn");
            assertTrue(game.world.method_8320(at.get(1)).method_11654(BurialCasketBlock.RISING), "no casket rising");
            for (class_2338 pos : at) {
                // Drawn alone as the frame drew it, each leaves vertices behind.
                class_2586 blockEntity = game.world.method_8321(pos);
                @SuppressWarnings("unchecked")
                class_827<class_2586> renderer = (class_827<class_2586>) game.gameRenderer.worldRenderer().blockEntityRenderers().get(blockEntity.getType());
                class_4597.class_4598 alone = new class_4597.class_4598();
                // Drawn at the origin with a fresh pose stack into a private buffer set, so only
                // this block entity's vertices are counted.
                renderer.method_3569(blockEntity, 0.5F, new class_4587(), alone, 0xF000F0, class_4608.field_21444);
                alone.method_22993();
                // The bell's body is a blank placeholder model, which draws nothing.
                boolean blank = blockEntity instanceof BellOfRestBlockEntity;
                assertEquals(!blank, alone.drawnLayers().values().stream().mapToInt(Integer::intValue).sum() > 0,
                        blockEntity.getClass().getSimpleName() + (blank ? " drew its blank model" : " drew nothing"));
            }
        } finally {
            game.stop();
        }
    }

    /** The player steps in front of the block, looking at its middle. */
    private static void face(Main.Singleplayer game, class_2338 pos) {
        class_3222 me = game.serverPlayer();
        // Reduces to 0.5 minus the eye height, the height of the block's middle measured from the
        // eye, because the player is placed at the block's own y. The eye height is read from the
        // server player.
        double dy = pos.method_10264() + 0.5 - (pos.method_10264() + me.method_5751());
        // The horizontal distance is 1.5, from z - 1 to the block's centre at z + 0.5. With an eye
        // height of 1.62, dy = -1.12, atan2 gives about -36.7 degrees, and the pitch is about
        // +36.7, looking down.
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, 1.5));
        // Only the client player is moved; the tick that follows is what carries the position
        // over.
        game.player.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() - 1.0, 0, pitch);
        game.tick();
    }

    @Test
    void aCrowHitByThePlayerFlashesWhiteInTheFirstFrameAfterTheHit() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            CarrionCrowEntity crow = ModEntities.CARRION_CROW.method_5883(me.method_51469());
            crow.method_5808(me.method_23317(), me.method_23318(), me.method_23321() + 5, 0, 0);
            me.method_51469().method_8649(crow);
            // One tick and one frame before the hit, so a client copy of the crow exists to read.
            game.tick();
            game.render(0.5F);
            class_1297 copy = game.clientCopy(crow);

            crow.method_5643(me.method_48923().method_48802(me), 1.0F);
            game.tick();
            // The copy's tick count just after the hit tick, which is passed to CombatFx.lag below
            // as the reference point.
            int since = copy.field_6012;
            Flash frame = new Flash();
            game.render(0.5F, frame);
            // 0.75 white at the hit, fading over 2.5 ticks: half a tick in, 0.6 (9 of 15).
            assertTrue(frame.strongest >= 8, "the first frame's white flash was " + frame.strongest + " of 15");
            // The second argument is the tick count read just after the hit, and the third is one
            // tick past the copy's current count.
            assertTrue(CombatFx.lag(copy, since, copy.field_6012 + 1) > 0, "the crow's model did not see the hit");
        } finally {
            game.stop();
        }
    }

    /** Buffers that keep the strongest white flash (the overlay's u, 0 to 15) a vertex was drawn with. */
    private static final class Flash extends class_4597.class_4598 {
        /**
         * Highest overlay value seen across all layers in the frame; it starts at 0 and only
         * grows.
         */
        int strongest;

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            class_4588 counting = super.getBuffer(layer);
            return new class_4588() {
                @Override
                public class_4588 vertex(float x, float y, float z) {
                    // Positions go to the real buffer so the frame still draws as usual.
                    counting.vertex(x, y, z);
                    return this;
                }

                @Override
                public class_4588 method_22922(int overlay) {
                    // Keeps the largest low 16 bits of any overlay value, whatever layer it came
                    // from.
                    strongest = Math.max(strongest, overlay & 0xFFFF);
                    return this;
                }
            };
        }
    }

    @Test
    void aCarrionCrowCarriesWhatItTookInItsBeakNotBehindIt() {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            CarrionCrowEntity crow = ModEntities.CARRION_CROW.method_5883(me.method_51469());
            crow.method_5808(me.method_23317(), me.method_23318(), me.method_23321() + 5, 0, 0);
            // Set before the crow joins the world, so the client copy arrives already carrying the
            // sword.
            crow.showCarrying(new class_1799(class_1802.field_8371));
            me.method_51469().method_8649(crow);
            game.tick();
            game.render(0.5F);
            class_1297 copy = game.clientCopy(crow);
            // Facing south (+z): the beak, and what it holds, are on the +z side of the crow.
            double[] itemZ = {0, 0};
            // A buffer source that draws nothing and only measures; it averages the z of vertices
            // on layers textured with the atlas the item is taken to be drawn from.
            class_4597 buffers = layer -> new class_4588() {
                @Override
                public class_4588 vertex(float x, float y, float z) {
                    if (class_1059.field_5275.equals(layer.texture())) {
                        itemZ[0] += z;
                        itemZ[1]++;
                    }
                    return this;
                }
            };
            // Drawn at the origin with a fresh pose stack, so z is measured from the crow's own
            // position.
            game.client.method_1561().render(copy, 0, 0, 0, 0, 0.5F, new class_4587(), buffers, 0xF000F0);
            assertTrue(itemZ[1] > 0, "the carried item was not drawn");
            // The mean z must be more than 0.3 blocks toward +z; an item drawn behind the crow
            // would average negative.
            assertTrue(itemZ[0] / itemZ[1] > 0.3, "the carried item is drawn at z " + itemZ[0] / itemZ[1]);
        } finally {
            game.stop();
        }
    }

    @Test
    void aThrownDecoyEchoFadesOnTheClientAsItAges() throws ReflectiveOperationException {
        Main.Singleplayer game = Main.boot();
        try {
            class_3222 me = game.serverPlayer();
            me.method_6122(class_1268.field_5808, new class_1799(ModItems.DECOY_ECHO));
            // Keeps the player's position and pitches the view down 30 degrees before the throw.
            me.method_5808(me.method_23317(), me.method_23318(), me.method_23321(), 0, 30);
            game.tick();
            game.useItem();
            DecoyEchoEntity echo = null;
            // Checks server entities for up to 60 ticks; if there are several echoes the last one
            // found is kept.
            for (int i = 0; i < 60 && echo == null; i++) {
                game.tick();
                for (class_1297 e : me.method_51469().entities()) if (e instanceof DecoyEchoEntity d) echo = d;
            }
            assertNotNull(echo, "no echo rose from the thrown decoy");
            class_1297 copy = game.clientCopy(echo);
            float young = echoAlpha(game, copy);
            // Ticks to 15 before the configured echo lifetime ends, counted from when the first
            // alpha was read.
            for (int i = 0; i < RemnantsConfig.get().decoyTicks - 15; i++) game.tick();
            float old = echoAlpha(game, copy);
            // Both bounds are checked together, and the failure message gives both values.
            assertTrue(young > 0.65F && old < 0.5F, "alpha " + young + " young, " + old + " near its end");
        } finally {
            game.stop();
        }
    }

    /** The alpha the echo's renderer draws the client copy with this frame. */
    private static float echoAlpha(Main.Singleplayer game, class_1297 copy) throws ReflectiveOperationException {
        class_897<?> renderer = game.client.method_1561().getRenderer(copy);
        // Alpha is set only as a side effect of drawing, so the copy is drawn once into a
        // throwaway buffer set before the field is read.
        game.client.method_1561().render(copy, 0, 0, 0, 0, 0.5F, new class_4587(), new class_4597.class_4598(), 0xF000F0);
        // getDeclaredField looks only at the renderer's own class, so an alpha field declared in a
        // superclass would raise NoSuchFieldException.
        java.lang.reflect.Field alpha = renderer.getClass().getDeclaredField("alpha");
        alpha.setAccessible(true);
        return alpha.getFloat(renderer);
    }
}
