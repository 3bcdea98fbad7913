package dev.remnants.client.archive;

import dev.remnants.RemnantsMod;
import dev.remnants.registry.ModBlockEntities;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1921;
import net.minecraft.class_5616;
import net.minecraft.class_953;

/**
 * Registrations for the Archive's phenomena: the archivist and its pages, the crow, the glider
 * overlay, the three block entities, and the packet receivers.
 */
@Environment(EnvType.CLIENT)
public final class ArchiveClient {

    private ArchiveClient() {}

    /**
     * Client-side registration.
     */
    public static void register() {
        EntityModelLayerRegistry.registerModelLayer(ArchivistModel.LAYER, ArchivistModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(ArchivePageModel.LAYER, ArchivePageModel::createLayer);
        EntityModelLayerRegistry.registerModelLayer(GliderLayer.LAYER, GliderLayer::createLayer);
        EntityModelLayerRegistry.registerModelLayer(CarrionCrowModel.LAYER,
                CarrionCrowModel::createLayer);

        EntityRendererRegistry.register(ModEntities.CARRION_CROW, CarrionCrowRenderer::new);

        EntityRendererRegistry.register(ModEntities.ARCHIVIST, ArchivistRenderer::new);
        EntityRendererRegistry.register(ModEntities.ARCHIVE_PAGE, ArchiveEntityRenderers.Page::new);
        EntityRendererRegistry.register(ModEntities.FLYING_TOME, ArchiveEntityRenderers.Tome::new);
        EntityRendererRegistry.register(ModEntities.ARCHIVE_RUNE, ArchiveEntityRenderers.Rune::new);
        EntityRendererRegistry.register(ModEntities.ARCHIVE_STAR, ArchiveEntityRenderers.Star::new);
        EntityRendererRegistry.register(ModEntities.ARCHIVE_EYE, ArchiveEntityRenderers.Eye::new);
        EntityRendererRegistry.register(ModEntities.DECOY_ECHO, DecoyEchoRenderer::new);
        EntityRendererRegistry.register(ModEntities.THROWN_DECOY,
                class_953::new);

        class_5616.method_32144(ModBlockEntities.EPITAPH_NICHE,
                ArchiveBlockRenderers.Niche::new);
        class_5616.method_32144(ModBlockEntities.MEMORIAL,
                ArchiveBlockRenderers.Memorial::new);
        class_5616.method_32144(ModBlockEntities.ASTROLABE,
                ArchiveBlockRenderers.Astrolabe::new);
        // The projector, the astrolabe and the crystal use a non-solid render layer.
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23581(),
                ModBlocks.MEMORIAL_PROJECTOR, ModBlocks.SOUL_ASTROLABE, ModBlocks.FOCUS_CRYSTAL);

        // The anchor picker: saved places opened as a screen.
        ClientPlayNetworking.registerGlobalReceiver(dev.remnants.net.AnchorListPayload.TYPE,
                (payload, context) ->
                        net.minecraft.class_310.method_1551().method_1507(
                                new dev.remnants.client.codex.AnchorScreen(payload)));

        // The memorial's replay: started by a packet and advanced every client tick.
        ClientPlayNetworking.registerGlobalReceiver(dev.remnants.net.ReplayPayload.TYPE,
                (payload, context) -> MemorialReplays.start(payload));
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.register(
                dev.remnants.client.archive.MemorialReplays::tick);

        // The mended glider over every player model.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helper, ctx) -> {
            // Only player renderers get the glider layer; other living renderers are left alone.
            if (renderer instanceof class_1007 player) {
                helper.register(new GliderLayer(player, ctx.method_32170()
                        .method_32072(GliderLayer.LAYER)));
            }
        });

        // Wanderers at or above their branch rank glide with a 1.25x boost.
        dev.remnants.item.ShroudGliderItem.CLIENT_BOOST = () -> {
            var r = dev.remnants.client.codex.ClientResonance.get();
            // Calling equals on the literal means a null branch gives no boost.
            return "wanderer".equals(r.branch())
                    && dev.remnants.SoulResonance.rankOf(r.points()) >= r.branchRank()
                    ? 1.25 : 1.0;
        };

        // The lantern: a "filled" model predicate driven by whether the item holds a soul.
        net.minecraft.class_5272.method_27879(ModItems.SOUL_LANTERN_TRAP,
                RemnantsMod.id("filled"),
                (stack, level, holder, seed) ->
                        dev.remnants.item.SoulLanternItem.holds(stack) ? 1f : 0f);

        // The lantern's core glows the colour of what it catches, read from the spawn egg of the
        // captured species: mobs without an egg keep the pale glass of an empty lantern.
        ColorProviderRegistry.ITEM.register(
                (stack, tint) -> {
                    // Only tint index 1, the core, is coloured; -1 leaves the other layers
                    // untinted.
                    if (tint != 1) return -1;
                    var type = dev.remnants.item.SoulLanternItem.heldType(stack);
                    var egg = type == null ? null
                            : net.minecraft.class_1826.method_8019(type);
                    // The alpha byte is forced to opaque over the egg's colour; no held type or no
                    // egg gives the pale glass colour.
                    return egg == null ? 0xFF7FE8E2 : (0xFF000000 | egg.method_8016(1));
                }, ModItems.SOUL_LANTERN_TRAP);

        // Remembered copies say so in their own tooltip line.
        net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback.EVENT.register(
                (stack, context, type, lines) -> {
                    // An empty list is skipped, since inserting at index 1 would throw there.
                    if (stack.method_57826(dev.remnants.registry.ModComponents.REMEMBERED)
                            && !lines.isEmpty()) {
                        // With a non-empty list this is always index 1, just under the name line.
                        lines.add(Math.min(1, lines.size()), net.minecraft.class_2561
                                .method_43471("item.remnants_of_the_past.remembered")
                                .method_27692(net.minecraft.class_124.field_1076));
                    }
                });
    }
}
