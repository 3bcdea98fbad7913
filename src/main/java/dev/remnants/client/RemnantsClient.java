/*
 * Sets up the mod's client side in one pass from onInitializeClient: entity, block-entity and
 * particle renderers, model layers, render layers and tick hooks are registered, with the crafting
 * and crypt content handed to registerCraft and registerCrypts. Payloads pushed by the server are
 * routed into client-side holders such as ClientResonance, ClientChronicle and GhostFormLayer.
 * Static hooks on SoulCodexItem and MournerArmorItem are filled with client code so the shared
 * item classes can open the codex screen and read the local cooldown. Item model predicates turn
 * data components, the world clock or the using entity into a float per stack, and
 * PhantomArrowRenderer draws the arrow mesh full-bright with its own texture.
 */
package dev.remnants.client;

import dev.remnants.RemnantsConfig;
import dev.remnants.RemnantsMod;
import dev.remnants.client.anim.BoneAnimations;
import dev.remnants.client.archive.ArchiveClient;
import dev.remnants.client.bossbar.BossBars;
import dev.remnants.client.bossbar.BossMusic;
import dev.remnants.client.codex.ClientChronicle;
import dev.remnants.client.codex.ClientResonance;
import dev.remnants.client.codex.CodexScreen;
import dev.remnants.client.craft.GhostFormLayer;
import dev.remnants.client.craft.PoolWheel;
import dev.remnants.client.craft.ReflectingPoolRenderer;
import dev.remnants.client.craft.SoulCrucibleRenderer;
import dev.remnants.client.crypt.BelfryRenderer;
import dev.remnants.client.crypt.BellOfRestRenderer;
import dev.remnants.client.crypt.CryptWardenModel;
import dev.remnants.client.crypt.CryptWardenRenderer;
import dev.remnants.client.crypt.GraveMimicModel;
import dev.remnants.client.crypt.GraveMimicRenderer;
import dev.remnants.client.crypt.KeenerModel;
import dev.remnants.client.crypt.KeenerRenderer;
import dev.remnants.client.crypt.SoulTetherRenderer;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.client.fx.GateLift;
import dev.remnants.client.fx.MeshFx;
import dev.remnants.entity.PhantomArrowEntity;
import dev.remnants.item.ArsenalItem;
import dev.remnants.item.ChakramInlay;
import dev.remnants.item.EpitaphItem;
import dev.remnants.item.MournerArmorItem;
import dev.remnants.item.SoulCodexItem;
import dev.remnants.net.ChroniclePayload;
import dev.remnants.net.GhostFormPayload;
import dev.remnants.net.ResonancePayload;
import dev.remnants.registry.ModBlockEntities;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;
import dev.remnants.registry.ModParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.minecraft.class_1007;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5272;
import net.minecraft.class_5616;
import net.minecraft.class_5617;
import net.minecraft.class_7391;
import net.minecraft.class_746;
import net.minecraft.class_7833;
import net.minecraft.class_876;
import net.minecraft.class_9334;
import net.minecraft.class_953;

/** Client-side setup: renderers, model layers, item properties, tooltips and payload receivers. */
@Environment(EnvType.CLIENT)
public class RemnantsClient implements ClientModInitializer {

    /** Needle frames cycled while a weak signal is sensed. */
    private static final int[] DOWSER_FRAMES = { 0, 1, 0, 2 };

    /**
     * Returned by method_3931 and also bound into the render layer that method_3875 draws with, so
     * the reported texture and the drawn one stay the same image.
     */
    private static final class_2960 PHANTOM_ARROW_TEXTURE =
            RemnantsMod.id("textures/entity/phantom_arrow.png");

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.REMNANT, RemnantRenderer::new);
        // Both remnant kinds share one renderer class.
        EntityRendererRegistry.register(ModEntities.FORGOTTEN_REMNANT, RemnantRenderer::new);
        EntityRendererRegistry.register(ModEntities.PHANTOM_ARROW, PhantomArrowRenderer::new);
        EntityRendererRegistry.register(ModEntities.SPECTRAL_WEAPON, SpectralWeaponRenderer::new);
        EntityRendererRegistry.register(ModEntities.BONE_CHAKRAM, BoneChakramRenderer::new);

        EntityModelLayerRegistry.registerModelLayer(ForgottenVariantModel.LAYER,
                ForgottenVariantModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(RemnantCrownModel.LAYER,
                RemnantCrownModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(MournerArmorModel.LAYER,
                MournerArmorModel::createLayer);
        MournerArmorRenderer.register();
        // Gives the remnant soul particle type its provider, without which the client has no
        // factory for that particle.
        ParticleFactoryRegistry.getInstance().register(ModParticles.REMNANT_SOUL,
                RemnantSoulParticle.Provider::new);
        EntityRendererRegistry.register(ModEntities.SOUL_KING, SoulKingRenderer::new);
        EntityRendererRegistry.register(ModEntities.SOUL_CRYSTAL, SoulCrystalRenderer::new);
        EntityModelLayerRegistry.registerModelLayer(SoulKingModel.LAYER, SoulKingModel::createLayer);
        BoneAnimations.register();
        CombatFx.register();
        MeshFx.register();
        GateLift.register();
        BossBars.register();
        BossMusic.register();

        // Resonance state pushed from the server.
        ClientPlayNetworking.registerGlobalReceiver(ResonancePayload.TYPE,
                (payload, context) -> ClientResonance.set(payload));
        // Chronicle state pushed from the server.
        ClientPlayNetworking.registerGlobalReceiver(ChroniclePayload.TYPE,
                (payload, context) -> ClientChronicle.set(payload));
        // The codex screen lives on the client, so the item gets its opener here.
        SoulCodexItem.openScreen = CodexScreen::open;

        TwoFaceItemRenderer.register();
        // Renderers for the altar and casket block entities, built through the given constructor
        // references.
        class_5616.method_32144(ModBlockEntities.SPIRIT_ALTAR, SpiritAltarRenderer::new);
        class_5616.method_32144(ModBlockEntities.BURIAL_CASKET, BurialCasketRenderer::new);
        // Every putBlocks call in this file passes the same class_1921.method_23581 layer, so all
        // listed blocks draw in one render layer.
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23581(),
                ModBlocks.BURIAL_CASKET, ModBlocks.WEATHERED_GRAVESTONE);
        // Returns null for any tooltip data that is not an EpitaphItem.Tablet, so this callback
        // only supplies a component for tablets and builds it from the tablet's data.
        TooltipComponentCallback.EVENT.register(data -> data
                instanceof EpitaphItem.Tablet tablet
                ? new EpitaphTooltipComponent(tablet.data()) : null);
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23581(),
                ModBlocks.SOUL_BRAZIER, ModBlocks.SOUL_PEDESTAL, ModBlocks.SPIRIT_ALTAR,
                ModBlocks.SOUL_FORGE);

        registerCraft();
        registerCrypts();

        ArchiveClient.register();

        // Compass needle pointing at the lodestone-tracker target, like a vanilla compass.
        class_5272.method_27879(ModItems.SPECTRAL_COMPASS, class_2960.method_60656("angle"),
                new class_7391((level, stack, entity) -> {
                    // A stack without the tracker component, or one whose tracker holds no target,
                    // yields null, so the angle provider gets no position to point at.
                    var tracker = stack.method_57824(class_9334.field_49614);
                    return tracker == null ? null : tracker.comp_2402().orElse(null);
                }));

        // Signal strength picks the needle frame: none reads 0, 3 and up holds the last stop,
        // 2 flickers between the upper frames, weaker signals cycle DOWSER_FRAMES.
        class_5272.method_27879(ModItems.SOUL_DOWSER, RemnantsMod.id("signal"),
                (stack, level, entity, seed) -> {
                    Integer signal = stack.method_57824(ModComponents.DOWSE_SIGNAL);
                    // A missing component and a zero signal both read 0, so an unset dowser shows
                    // the rest frame.
                    if (signal == null || signal == 0) return 0.0F;
                    if (signal >= 3) return 0.75F;
                    class_310 mc = class_310.method_1551();
                    // With no world loaded the clock reads 0, which freezes the animation on its
                    // first frame instead of failing.
                    long t = mc.field_1687 == null ? 0 : mc.field_1687.method_8510();
                    // Signal 2 alternates frames 1 and 2 every 3 ticks: at t=20, 20/3=6, 6%2=0,
                    // plus 1 gives frame 1 (0.25). Signal 1 steps through DOWSER_FRAMES every 6
                    // ticks: at t=20, 20/6=3, 3%4=3, DOWSER_FRAMES[3]=2 gives 0.5. Any other value
                    // below 3 also takes this second branch.
                    int frame = signal == 2
                            ? (int) (t / 3 % 2) + 1
                            : DOWSER_FRAMES[(int) (t / 6 % DOWSER_FRAMES.length)];
                    return frame * 0.25F;
                });
        // The inlay picks the chakram model; no inlay reads 0.
        class_5272.method_27879(ModItems.BONE_CHAKRAM, RemnantsMod.id("inlay"),
                (stack, level, entity, seed) -> {
                    ChakramInlay inlay = stack.method_57824(ModComponents.CHAKRAM_INLAY);
                    // Each inlay constant maps to a quarter step above zero: the first ordinal
                    // reads 0.25, the second 0.5, and so on.
                    return inlay == null ? 0.0F : (inlay.ordinal() + 1) * 0.25F;
                });
        // Form selects the arsenal model; pulling is set while this stack is being used.
        class_5272.method_27879(ModItems.SOUL_KING_ARSENAL, RemnantsMod.id("form"),
                (stack, level, entity, seed) -> ArsenalItem.mode(stack) / 4.0F);
        // Reads 1 only when the entity is using an item and that item is this very stack, so a
        // second arsenal in the other hand stays at 0.
        class_5272.method_27879(ModItems.SOUL_KING_ARSENAL,
                class_2960.method_60656("pulling"), (stack, level, entity, seed) ->
                entity != null && entity.method_6115() && entity.method_6030() == stack
                        ? 1.0F : 0.0F);
    }

    /** Crafting stations, their models and the ghost form. */
    private static void registerCraft() {
        // Crafting-station block entities get their renderers here.
        class_5616.method_32144(ModBlockEntities.REFLECTING_POOL, ReflectingPoolRenderer::new);
        class_5616.method_32144(ModBlockEntities.SOUL_CRUCIBLE, SoulCrucibleRenderer::new);
        // Adds the crucible's pot, formed pot and bellows-top models to model loading so
        // SoulCrucibleRenderer has them to draw.
        ModelLoadingPlugin.register(ctx ->
                ctx.addModels(SoulCrucibleRenderer.POT, SoulCrucibleRenderer.POT_FORMED,
                        SoulCrucibleRenderer.BELLOWS_TOP));
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23581(),
                ModBlocks.REFLECTING_BASIN, ModBlocks.SOUL_CRUCIBLE, ModBlocks.SOUL_HEARTH,
                ModBlocks.SOUL_BELLOWS, ModBlocks.SOUL_TROUGH, ModBlocks.SOUL_CHIMNEY);

        // Starts the ghost-form effect on the entity with the given id for the number of ticks the
        // server sent.
        ClientPlayNetworking.registerGlobalReceiver(GhostFormPayload.TYPE,
                (payload, context) -> GhostFormLayer
                        .start(payload.entityId(), payload.ticks()));
        // Attach the ghost-form layer to player renderers.
        LivingEntityFeatureRendererRegistrationCallback.EVENT
                .register((type, renderer, helper, context) -> {
                    // Only player renderers (class_1007) receive the layer; every other
                    // living-entity renderer is left unchanged.
                    if (renderer instanceof class_1007 pr) {
                        helper.register(new GhostFormLayer(pr));
                    }
                });
        // PoolWheel runs at the start of each client tick while GhostFormLayer advances at the
        // end, so within one tick the wheel always updates first.
        ClientTickEvents.START_CLIENT_TICK
                .register(client -> PoolWheel.onStartTick(client));
        ClientTickEvents.END_CLIENT_TICK
                .register(GhostFormLayer::tick);

        // Remaining cooldown as seen by the client, scaled by the configured ghost-step cooldown.
        MournerArmorItem.clientCooldown = item -> {
            class_746 p =
                    class_310.method_1551().field_1724;
            // No local player means no cooldown, giving 0. Otherwise the item's cooldown value at
            // partial tick 0 is multiplied by the configured ghostStepCooldown and rounded: 0.5
            // with a setting of 40 gives 20.
            return p == null ? 0 : Math.round(p.method_7357().method_7905(
                    item, 0.0F) * RemnantsConfig.get().ghostStepCooldown);
        };

        // Forge quality line (and the master's name, if any) right under the item name.
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
            var q = stack.method_57824(ModComponents.FORGE_QUALITY);
            // Items without forge quality are skipped, and an empty list is left alone because
            // there is no name line to insert under.
            if (q == null || lines.isEmpty()) return;
            // Since the list is known to be non-empty here, this is always 1, placing the quality
            // line directly under the first line.
            int at = Math.min(1, lines.size());
            // The percent picks the colour: 15 or more uses class_124.field_1065, so 15 and 14 get
            // different formatting.
            lines.add(at, class_2561.method_43469(
                    "item.remnants_of_the_past.forge_quality", q.percent())
                    .method_27692(q.percent() >= 15 ? class_124.field_1065
                            : class_124.field_1075));
            // An empty master name adds no line; otherwise the master line goes straight under the
            // quality line.
            if (!q.master().isEmpty())
                lines.add(at + 1, class_2561.method_43469(
                        "item.remnants_of_the_past.forge_quality.master", q.master())
                        .method_27695(class_124.field_1065, class_124.field_1056));
        });
    }

    /**
     * Crypt content: model layers, entity and block-entity renderers, extra models and render
     * layers.
     */
    private static void registerCrypts() {
        EntityModelLayerRegistry.registerModelLayer(
                CryptWardenModel.LAYER, CryptWardenModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(
                KeenerModel.LAYER, KeenerModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(
                GraveMimicModel.LAYER, GraveMimicModel::createLayer);
        EntityRendererRegistry.register(
                ModEntities.CRYPT_WARDEN, CryptWardenRenderer::new);
        EntityRendererRegistry.register(
                ModEntities.KEENER, KeenerRenderer::new);
        EntityRendererRegistry.register(
                ModEntities.GRAVE_MIMIC, GraveMimicRenderer::new);
        EntityRendererRegistry.register(
                ModEntities.SOUL_TETHER, SoulTetherRenderer::new);
        // Mimic spit has no renderer of its own and uses the game's class_953 directly.
        EntityRendererRegistry.register(
                ModEntities.MIMIC_SPIT, class_953::new);
        class_5616.method_32144(
                ModBlockEntities.BELFRY, BelfryRenderer::new);
        class_5616.method_32144(
                ModBlockEntities.BELL_OF_REST, BellOfRestRenderer::new);
        // Loads the bell body and the mimic body and lid as extra models for BellOfRestRenderer
        // and GraveMimicRenderer to draw.
        ModelLoadingPlugin.register(ctx -> ctx.addModels(
                BellOfRestRenderer.BODY,
                GraveMimicRenderer.BODY,
                GraveMimicRenderer.LID));
        BlockRenderLayerMap.INSTANCE.putBlocks(
                class_1921.method_23581(), ModBlocks.OSSUARY_GATE,
                ModBlocks.OSSUARY_URN, ModBlocks.BELL_OF_REST,
                ModBlocks.CRACKED_BELL_OF_REST, ModBlocks.REST_STONE);
    }

    /** The phantom arrow: vanilla's arrow mesh with its own texture, drawn full-bright. */
    @Environment(EnvType.CLIENT)
    static class PhantomArrowRenderer extends class_876<PhantomArrowEntity> {

        PhantomArrowRenderer(class_5617.class_5618 ctx) {
            super(ctx);
        }

        @Override
        public class_2960 method_3931(PhantomArrowEntity entity) {
            return PHANTOM_ARROW_TEXTURE;
        }

        // Always full block light.
        @Override
        protected int method_24087(PhantomArrowEntity entity, class_2338 pos) {
            return 15;
        }

        /** Vanilla's arrow geometry, lit at full brightness regardless of the light passed in. */
        @Override
        public void method_3875(PhantomArrowEntity arrow, float yaw, float partialTick,
                class_4587 matrices, class_4597 vertexConsumers, int light) {
            // Hide the arrow during its first ticks while it is still right at the camera.
            if (arrow.field_6012 < 5 && field_4676.field_4686.method_19326()
                    .method_1025(arrow.method_19538()) < 4.0) {
                // Skipping the draw here returns before the matrix push, so nothing is left on the
                // stack.
                return;
            }
            matrices.method_22903();
            // Yaw and pitch are interpolated between the previous and current tick values; yaw is
            // offset by -90 to line the mesh's x axis up with the flight direction.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(
                    class_3532.method_16439(partialTick, arrow.field_5982, arrow.method_36454()) - 90.0F));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(
                    class_3532.method_16439(partialTick, arrow.field_6004, arrow.method_36455())));
            // Adds a decaying wobble while the shake counter is above zero: with a counter of 7 at
            // partial tick 0 the angle is -sin(21)·7, about -5.9 degrees, and it fades out as the
            // counter reaches 0.
            float shake = arrow.field_7574 - partialTick;
            if (shake > 0.0F) {
                matrices.method_22907(class_7833.field_40718.rotationDegrees(
                        -class_3532.method_15374(shake * 3.0F) * shake));
            }
            matrices.method_22907(class_7833.field_40714.rotationDegrees(45.0F));
            // One mesh unit becomes 0.05625 blocks, so the shaft's x span of -8 to 8 comes out 0.9
            // blocks long.
            matrices.method_22905(0.05625F, 0.05625F, 0.05625F);
            // Shifts the mesh 4 units (0.225 blocks) back along its own axis before any vertices
            // are written.
            matrices.method_46416(-4.0F, 0.0F, 0.0F);

            class_4588 vc = vertexConsumers.getBuffer(
                    class_1921.method_42600(PHANTOM_ARROW_TEXTURE));
            // Packed maximum block and sky light, used for every vertex in place of the light
            // argument.
            int full = 0xF000F0;
            class_4587.class_4665 entry = matrices.method_23760();

            // Tail cap, both faces
            method_23153(entry, vc, -7, -2, -2, 0.0F, 0.15625F, -1, 0, 0, full);
            method_23153(entry, vc, -7, -2, 2, 0.15625F, 0.15625F, -1, 0, 0, full);
            method_23153(entry, vc, -7, 2, 2, 0.15625F, 0.3125F, -1, 0, 0, full);
            method_23153(entry, vc, -7, 2, -2, 0.0F, 0.3125F, -1, 0, 0, full);
            // The same square at x=-7 again, wound in reverse with a +x normal, so the tail cap
            // shows from both sides.
            method_23153(entry, vc, -7, 2, -2, 0.0F, 0.15625F, 1, 0, 0, full);
            method_23153(entry, vc, -7, 2, 2, 0.15625F, 0.15625F, 1, 0, 0, full);
            method_23153(entry, vc, -7, -2, 2, 0.15625F, 0.3125F, 1, 0, 0, full);
            method_23153(entry, vc, -7, -2, -2, 0.0F, 0.3125F, 1, 0, 0, full);
            // Each pass turns the stack a quarter turn about the arrow's axis before its quad,
            // giving four shaft quads at right angles; four turns make a full circle before the
            // pop.
            for (int i = 0; i < 4; ++i) {
                matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
                // The shaft quads take u 0 to 0.5 and v 0 to 0.15625 of the texture, the strip
                // above the cap's region.
                method_23153(entry, vc, -8, -2, 0, 0.0F, 0.0F, 0, 1, 0, full);
                method_23153(entry, vc, 8, -2, 0, 0.5F, 0.0F, 0, 1, 0, full);
                method_23153(entry, vc, 8, 2, 0, 0.5F, 0.15625F, 0, 1, 0, full);
                method_23153(entry, vc, -8, 2, 0, 0.0F, 0.15625F, 0, 1, 0, full);
            }
            matrices.method_22909();
        }

        /**
         * Generic entry point that casts to PhantomArrowEntity and forwards to the typed
         * method_3875.
         */
        @Override
        public void method_3936(class_1297 entity, float yaw, float partialTick,
                class_4587 matrices, class_4597 vertexConsumers, int light) {
            this.method_3875((PhantomArrowEntity) entity, yaw, partialTick, matrices, vertexConsumers, light);
        }
    }

}
