// Stand-in for Minecraft's WorldRenderer (class_761): each frame, sends the entities and block entities in view to their renderers, then the world-render listeners.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

public class class_761 {
    private final class_898 entityRenderDispatcher;
    private final class_5614.class_5615 blockEntityContext;
    private Map<class_2591<?>, class_827<?>> blockEntityRenderers = Map.of();
    private int renderedEntities;
    private int renderedBlockEntities;

    public class_761(class_898 entityRenderDispatcher, class_5614.class_5615 blockEntityContext) {
        this.entityRenderDispatcher = entityRenderDispatcher;
        this.blockEntityContext = blockEntityContext;
    }

    /** reload: builds one block-entity renderer per registered factory. */
    public void reload() {
        Map<class_2591<?>, class_827<?>> built = new LinkedHashMap<>();
        // In the game, block-entity renderers are built and held by the block-entity render
        // dispatcher when resources reload, not by the world renderer as they are here.
        class_5616.factories().forEach((type, factory) -> built.put(type, factory.create(blockEntityContext)));
        this.blockEntityRenderers = built;
    }

    public Map<class_2591<?>, class_827<?>> blockEntityRenderers() {
        return blockEntityRenderers;
    }

    /** Entities drawn in the last frame. */
    public int renderedEntities() {
        return renderedEntities;
    }

    /** Block entities drawn in the last frame. */
    public int renderedBlockEntities() {
        return renderedBlockEntities;
    }

    /** getLightmapCoordinates */
    public static int method_23794(class_1920 world, class_2338 pos) {
        return class_765.method_23687(world.blockLight(pos), world.skyLight(pos));
    }

    /**
     * render: every entity that passes its renderer's culling test (the camera's own entity excepted), every
     * block entity with a renderer within its render distance, then the after-entities listeners; the buffers
     * are drawn at the end.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(class_638 world, class_4184 camera, class_9779 tickCounter, class_4587 matrices,
            class_4597.class_4598 consumers, class_4604 frustum) {
        float tickDelta = tickCounter.method_60637(false);
        class_243 cam = camera.method_19326();
        frustum.method_23088(cam.field_1352, cam.field_1351, cam.field_1350);
        renderedEntities = 0;
        for (class_1297 entity : world.entities()) {
            // The camera's own entity is always skipped here, while the game still draws it when
            // the camera is in third person.
            if (entity == camera.focusedEntity() || entity.method_31481()) continue;
            double x = entity.field_6014 + (entity.method_23317() - entity.field_6014) * tickDelta;
            double y = entity.field_6036 + (entity.method_23318() - entity.field_6036) * tickDelta;
            double z = entity.field_5969 + (entity.method_23321() - entity.field_5969) * tickDelta;
            if (!entityRenderDispatcher.shouldRender(entity, frustum, cam.field_1352, cam.field_1351, cam.field_1350)) continue;
            float yaw = entity.field_5982 + (entity.method_36454() - entity.field_5982) * tickDelta;
            entityRenderDispatcher.render(entity, x - cam.field_1352, y - cam.field_1351, z - cam.field_1350, yaw,
                    tickDelta, matrices, consumers, entityRenderDispatcher.getLight(entity, tickDelta));
            renderedEntities++;
        }
        renderedBlockEntities = 0;
        for (class_2586 blockEntity : world.blockEntities()) {
            class_827 renderer = blockEntityRenderers.get(blockEntity.getType());
            if (renderer == null || !renderer.method_33892(blockEntity, cam)) continue;
            class_2338 pos = blockEntity.method_11016();
            if (!renderer.method_3563(blockEntity) && !frustum.method_23093(new class_238(pos))) continue;
            matrices.method_22903();
            matrices.method_22904(pos.method_10263() - cam.field_1352, pos.method_10264() - cam.field_1351,
                    pos.method_10260() - cam.field_1350);
            renderer.method_3569(blockEntity, tickDelta, matrices, consumers, method_23794(world, pos),
                    class_4608.field_21444);
            matrices.method_22909();
            renderedBlockEntities++;
        }
        WorldRenderContext context = new WorldRenderContext() {
            @Override
            public class_4587 matrixStack() {
                return matrices;
            }

            @Override
            public class_9779 tickCounter() {
                return tickCounter;
            }

            @Override
            public class_4184 camera() {
                return camera;
            }

            @Override
            public class_4597 consumers() {
                return consumers;
            }
        };
        // Only the after-entities event fires here, while with Fabric API the game's world render
        // also fires others, such as start, before-entities, last and end.
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        consumers.method_22993();
    }
}
