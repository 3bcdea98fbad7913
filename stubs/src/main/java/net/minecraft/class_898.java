// Stand-in for Minecraft's EntityRenderDispatcher (class_898): builds every entity renderer and sends each entity in view to its renderer.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

import org.joml.Quaternionf;

public class class_898 {
    /** camera */
    public class_4184 field_4686 = new class_4184();
    /** gameOptions */
    public class_315 field_4692;

    private Map<class_1299<?>, class_897<?>> renderers = Map.of();
    private class_1007 playerRenderer;
    private class_5617.class_5618 context;

    public class_898(class_315 gameOptions) {
        this.field_4692 = gameOptions;
    }

    /**
     * reload: builds one renderer per factory registered with Fabric's EntityRendererRegistry, one per vanilla
     * type, and the player renderer, with a context of the given services; each living renderer then gets the feature layers that
     * LivingEntityFeatureRendererRegistrationCallback listeners add.
     */
    public void reload(class_918 itemRenderer, class_776 blocks, class_759 heldItemRenderer, class_5599 models) {
        this.context = new class_5617.class_5618(this, itemRenderer, blocks, heldItemRenderer, models);
        Map<class_1299<?>, class_897<?>> built = new LinkedHashMap<>();
        EntityRendererRegistry.factories().forEach((type, factory) -> built.put(type, factory.create(context)));
        for (class_1299<?> type : class_7923.field_41177) {
            if (type != class_1299.field_6097 && class_7923.field_41177.method_10221(type).method_12836().equals("minecraft")) {
                built.putIfAbsent(type, new Vanilla(context));
            }
        }
        this.renderers = built;
        this.playerRenderer = new class_1007(context, false);
        built.forEach((type, renderer) -> {
            if (renderer instanceof class_922<?, ?> living) addFeatures(type, living);
        });
        addFeatures(class_1299.field_6097, playerRenderer);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addFeatures(class_1299<?> type, class_922<?, ?> renderer) {
        LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper helper =
                new LivingEntityFeatureRendererRegistrationCallback.RegistrationHelper() {
                    @Override
                    public <T extends class_1309> void register(class_3887<T, ? extends class_583<T>> feature) {
                        ((class_922) renderer).method_4046(feature);
                    }
                };
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker()
                .registerRenderers((class_1299<? extends class_1309>) type, renderer, helper, context);
    }

    public class_5617.class_5618 context() {
        return context;
    }

    /** Every renderer by entity type, the player's not included. */
    public Map<class_1299<?>, class_897<?>> renderers() {
        return Collections.unmodifiableMap(renderers);
    }

    public class_1007 playerRenderer() {
        return playerRenderer;
    }

    /** configure: the camera now looks from the given entity. */
    public void configure(class_1297 cameraEntity, float tickDelta) {
        field_4686.update(cameraEntity, tickDelta);
    }

    /** getRotation: the camera's rotation, for things drawn facing the camera. */
    public Quaternionf method_24197() {
        return field_4686.method_23767();
    }

    /** getRenderer: players get the player renderer; null for a type nobody registered. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> getRenderer(T entity) {
        if (entity instanceof class_742) return (class_897<? super T>) (class_897<?>) playerRenderer;
        return (class_897<? super T>) renderers.get(entity.method_5864());
    }

    /** shouldRender: the renderer's own culling test, false with no renderer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends class_1297> boolean shouldRender(T entity, class_4604 frustum, double x, double y, double z) {
        class_897 renderer = getRenderer(entity);
        return renderer != null && renderer.method_3933(entity, frustum, x, y, z);
    }

    /** getLight: the packed light the entity is drawn with this frame. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends class_1297> int getLight(T entity, float tickDelta) {
        class_897 renderer = getRenderer(entity);
        return renderer == null ? 0 : renderer.light(entity, tickDelta);
    }

    /**
     * render: the entity drawn by its renderer at (x, y, z) relative to the camera; the shadow radius is asked for,
     * nothing is drawn for it. Throws when the entity's type has no renderer, as a missing one is a bug.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends class_1297> void render(T entity, double x, double y, double z, float yaw, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light) {
        class_897 renderer = getRenderer(entity);
        if (renderer == null) throw new IllegalStateException("No entity renderer for " + entity.method_5864());
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        renderer.method_55833(entity);
        matrices.method_22909();
    }

    /** The renderer of a vanilla type other than the player: the stand-in draws nothing of it. */
    private static final class Vanilla extends class_897<class_1297> {
        Vanilla(class_5617.class_5618 ctx) {
            super(ctx);
        }

        /** The missing texture: nothing is drawn with it. */
        @Override
        public class_2960 method_3931(class_1297 entity) {
            return class_2960.method_60656("missingno");
        }
    }
}
