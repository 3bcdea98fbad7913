/*
 * Boots a singleplayer game and checks two paths end to end: a server command adding resonance
 * must show up in ClientResonance after one tick, and a summoned Remnant must get a client entity
 * drawn by a RemnantRenderer that carries both a ForgottenVariantLayer and a RemnantCrownLayer. To
 * prove those layers actually run, each is swapped, in the renderer's own feature list, for a
 * Counting wrapper that forwards every call and bumps a counter, and the originals are put back in
 * a finally block. An outer finally stops the game whatever fails.
 */
package dev.remnants.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.remnants.registry.ModEntities;
import dev.remnants.client.codex.ClientResonance;
import dev.remnants.entity.RemnantEntity;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.class_1297;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_897;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Singleplayer boots through the client launcher's own boot: payloads reach the mod's receivers, Remnants are drawn. */
class SingleplayerTest {
    @Test
    void resonanceReachesTheClientAndASummonedRemnantIsDrawnWithBothLayers() {
        Main.Singleplayer game = Main.boot();
        try {
            // A payload sent by the server reaches the mod's client receiver through its codec.
            int before = ClientResonance.get().points();
            game.chat("/remnants resonance add 5");
            game.tick();
            // Compared with the reading taken before the command rather than with 5, so points
            // already held from earlier state don't matter.
            assertEquals(before + 5, ClientResonance.get().points());

            // A summoned Remnant gets a client copy drawn by the RemnantRenderer, layers included.
            game.chat("/remnants summon melee");
            game.tick();
            RemnantEntity remnant = null;
            // If more than one Remnant is on the client, the last one listed is kept; any one is
            // enough here.
            for (class_1297 entity : game.world.entities()) {
                if (entity instanceof RemnantEntity r) remnant = r;
            }
            assertNotNull(remnant, "no client copy of the summoned Remnant");
            // Both the renderer looked up for this entity and the one registered for the
            // FORGOTTEN_REMNANT type must be RemnantRenderer instances.
            class_897<? super RemnantEntity> renderer = game.client.method_1561().getRenderer(remnant);
            RemnantRenderer remnants = assertInstanceOf(RemnantRenderer.class, renderer);
            assertInstanceOf(RemnantRenderer.class, game.client.method_1561().renderers().get(ModEntities.FORGOTTEN_REMNANT));

            List<class_3887<RemnantEntity, RemnantModel>> features = remnants.features();
            assertTrue(features.stream().anyMatch(ForgottenVariantLayer.class::isInstance), features.toString());
            assertTrue(features.stream().anyMatch(RemnantCrownLayer.class::isInstance), features.toString());
            AtomicInteger variantCalls = new AtomicInteger();
            AtomicInteger crownCalls = new AtomicInteger();
            // Swapped by index in the list that features() returns, so the renderer itself holds
            // the wrappers; layers of any other kind are left in place.
            for (int i = 0; i < features.size(); i++) {
                class_3887<RemnantEntity, RemnantModel> layer = features.get(i);
                if (layer instanceof ForgottenVariantLayer) features.set(i, counting(remnants, layer, variantCalls));
                if (layer instanceof RemnantCrownLayer) features.set(i, counting(remnants, layer, crownCalls));
            }
            try {
                // Frame after frame while it rises out of the ground and after.
                int frames = 0;
                // The loop spans the rise out of the ground plus twenty more ticks, rendering one
                // frame per tick at a partial tick of 0.5.
                for (int tick = 0; tick < RemnantEntity.EMERGE_TICKS + 20; tick++) {
                    game.tick();
                    game.render(0.5F);
                    frames++;
                }
                assertTrue(game.gameRenderer.worldRenderer().renderedEntities() >= 1, "the Remnant was not in view");
                // The bar is half the frames, with integer division: 61 frames would need 30 calls
                // from each layer.
                assertTrue(variantCalls.get() >= frames / 2, "ForgottenVariantLayer ran " + variantCalls + " times in " + frames + " frames");
                assertTrue(crownCalls.get() >= frames / 2, "RemnantCrownLayer ran " + crownCalls + " times in " + frames + " frames");
            } finally {
                // Restores each original from the wrapper's delegate even when an assertion above
                // failed, leaving the renderer as it was before the swap.
                for (int i = 0; i < features.size(); i++) {
                    if (features.get(i) instanceof Counting c) features.set(i, c.delegate);
                }
            }
        } finally {
            game.stop();
        }
    }

    private static Counting counting(RemnantRenderer renderer, class_3887<RemnantEntity, RemnantModel> delegate, AtomicInteger calls) {
        return new Counting(renderer, delegate, calls);
    }

    /** Passes each call on to the layer and counts it. */
    private static final class Counting extends class_3887<RemnantEntity, RemnantModel> {
        /**
         * Package-private so the restoring loop can read it back out.
         */
        final class_3887<RemnantEntity, RemnantModel> delegate;
        private final AtomicInteger calls;

        Counting(RemnantRenderer renderer, class_3887<RemnantEntity, RemnantModel> delegate, AtomicInteger calls) {
            super(renderer);
            this.delegate = delegate;
            this.calls = calls;
        }

        @Override
        public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, RemnantEntity entity,
                float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
            // Counted before forwarding, so a call still counts if the wrapped layer then throws.
            calls.incrementAndGet();
            delegate.method_4199(matrices, vertexConsumers, light, entity, limbAngle, limbDistance, tickDelta,
                    animationProgress, headYaw, headPitch);
        }
    }
}
