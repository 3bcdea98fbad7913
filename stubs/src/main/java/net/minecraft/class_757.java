// Stand-in for Minecraft's GameRenderer (class_757): sets up the camera and the view of a world frame, tilts it while the viewer is hurt, and has the world drawn.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_757 {
    private final class_4184 camera = new class_4184();
    private final class_761 worldRenderer;
    private final class_898 entityRenderDispatcher;
    private float aspectRatio = 16.0F / 9.0F;
    private float fov = 70.0F;

    public class_757(class_761 worldRenderer, class_898 entityRenderDispatcher) {
        this.worldRenderer = worldRenderer;
        this.entityRenderDispatcher = entityRenderDispatcher;
        entityRenderDispatcher.field_4686 = camera;
    }

    /**
     * Stand-in host hook, the client's resource load: runs the client resource reload listeners over the
     * class path's assets, builds the block atlas, the baked models (running the
     * model loading plugins), the item, block and held-item renderers, the entity model layers, every entity
     * and block-entity renderer, and this game renderer, and plugs them all into the client.
     */
    public static class_757 install(class_310 client) {
        class_3300 assets = class_3300.ofClassPath("assets");
        for (var listener : net.fabricmc.fabric.api.resource.ResourceManagerHelper.get(class_3264.field_14188).listeners()) {
            if (listener instanceof class_4013 reloader) reloader.method_14491(assets);
        }
        class_1059 atlas = new class_1059(class_1059.field_5275);
        class_1092 models = new class_1092(atlas);
        models.reload();
        class_776 blocks = new class_776(models);
        class_918 items = new class_918(models);
        class_759 held = new class_759(items);
        class_5599 layers = new class_5599();
        client.setSpriteAtlas(class_1059.field_5275, atlas);
        client.setBakedModelManager(models);
        client.setBlockRenderManager(blocks);
        client.setItemRenderer(items);
        client.setEntityModelLoader(layers);
        class_898 dispatcher = new class_898(client.field_1690);
        client.setEntityRenderDispatcher(dispatcher);
        dispatcher.reload(items, blocks, held, layers);
        class_761 worldRenderer = new class_761(dispatcher,
                new class_5614.class_5615(blocks, items, dispatcher, layers, client.field_1772));
        worldRenderer.reload();
        class_757 gameRenderer = new class_757(worldRenderer, dispatcher);
        client.setGameRenderer(gameRenderer);
        return gameRenderer;
    }

    public class_761 worldRenderer() {
        return worldRenderer;
    }

    /** getCamera */
    public class_4184 method_19418() {
        return camera;
    }

    public void setViewport(int width, int height, float fov) {
        this.aspectRatio = width / (float) Math.max(1, height);
        this.fov = fov;
    }

    /**
     * renderWorld: the camera goes to the viewer's eyes, the view is tilted while the viewer is hurt, and the
     * world renderer draws what the view frustum holds into the consumers.
     */
    public void renderWorld(class_638 world, class_1297 viewer, class_9779 tickCounter, class_4597.class_4598 consumers) {
        float tickDelta = tickCounter.method_60637(true);
        camera.update(viewer, tickDelta);
        class_4587 matrices = new class_4587();
        method_3198(matrices, tickDelta);
        Matrix4f projection = new Matrix4f().setPerspective((float) Math.toRadians(fov), aspectRatio, 0.05F, 512.0F);
        Matrix4f view = new Matrix4f(matrices.method_23760().method_23761())
                .rotate(new Quaternionf(camera.method_23767()).conjugate());
        class_4604 frustum = new class_4604(view, projection);
        class_4587 world3d = new class_4587();
        world3d.method_23760().method_23761().set(view);
        worldRenderer.render(world, camera, tickCounter, world3d, consumers, frustum);
    }

    /**
     * bobHurt: while the viewer is hurt the view rolls aside and eases back; while dying it leans over.
     * Runs every world frame and always reaches its end (hooks at its tail run every frame too).
     */
    private void method_3198(class_4587 matrices, float tickDelta) {
        if (camera.focusedEntity() instanceof class_1309 living) {
            if (living.field_6213 > 0) {
                float dying = Math.min(1.0F, (living.field_6213 + tickDelta) / 20.0F);
                matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(dying * 40.0F)));
            }
            float hurt = living.field_6235 - tickDelta;
            if (hurt > 0.0F) {
                float left = hurt / Math.max(1, living.field_6254);
                float tilt = (float) Math.sin(left * Math.PI) * 10.0F;
                float yaw = (float) Math.toRadians(living.method_36454());
                matrices.method_22907(new Quaternionf().rotationY(-yaw));
                matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(-tilt)));
                matrices.method_22907(new Quaternionf().rotationY(yaw));
            }
        }
    }
}
