// Stand-in for Minecraft's MinecraftClient (class_310): the client object: world, player, options, screen, HUD, sound, particles and the renderers, ticked and drawn by the launcher.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteProvider;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_310 {
    private static class_310 instance;

    /** world */
    public class_638 field_1687;
    /** options */
    public final class_315 field_1690 = new class_315();
    /** inGameHud */
    public final class_329 field_1705;
    /** player */
    public class_746 field_1724;
    /** currentScreen */
    public class_437 field_1755;
    /** crosshairTarget */
    public class_239 field_1765;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** gameRenderer */
    public class_757 field_1773;

    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final class_1142 musicTracker;
    private class_918 itemRenderer;
    private class_776 blockRenderManager;
    private class_1092 bakedModelManager;
    private class_898 entityRenderDispatcher;
    private class_634 networkHandler;
    private class_5599 entityModelLoader;
    /** The client always has a render tick counter; the launcher swaps in each frame's. */
    private class_9779 renderTickCounter = class_9779.constant(1.0F);
    private final Map<class_2960, Function<class_2960, class_1058>> atlases = new HashMap<>();
    private final Map<class_2396<?>, class_707<?>> particleFactories = new HashMap<>();
    private final List<class_703> particles = new ArrayList<>();
    private int scaledWidth = 427;
    private int scaledHeight = 240;
    private boolean integratedServer = true;

    /** Makes the client; it becomes the one getInstance() returns. */
    public class_310() {
        instance = this;
        this.field_1705 = new class_329(this);
        this.musicTracker = new class_1142(this);
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    // ---- the parts the launcher plugs in ----

    public void setWorld(class_638 world) {
        this.field_1687 = world;
        if (world == null) particles.clear();
    }

    public void setPlayer(class_746 player) {
        this.field_1724 = player;
    }

    public void setGameRenderer(class_757 gameRenderer) {
        this.field_1773 = gameRenderer;
    }

    public void setItemRenderer(class_918 itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    public void setBlockRenderManager(class_776 blockRenderManager) {
        this.blockRenderManager = blockRenderManager;
    }

    public void setBakedModelManager(class_1092 bakedModelManager) {
        this.bakedModelManager = bakedModelManager;
    }

    public void setEntityRenderDispatcher(class_898 dispatcher) {
        this.entityRenderDispatcher = dispatcher;
    }

    public void setNetworkHandler(class_634 networkHandler) {
        this.networkHandler = networkHandler;
    }

    public void setEntityModelLoader(class_5599 loader) {
        this.entityModelLoader = loader;
    }

    public void setRenderTickCounter(class_9779 counter) {
        this.renderTickCounter = counter;
    }

    /** Registers the sprites of an atlas: a lookup from sprite id to sprite. */
    public void setSpriteAtlas(class_2960 atlas, Function<class_2960, class_1058> sprites) {
        atlases.put(atlas, sprites);
        textureManager.register(atlas);
    }

    /** The GUI size in scaled pixels. */
    public void setScaledSize(int width, int height) {
        this.scaledWidth = width;
        this.scaledHeight = height;
        if (field_1755 != null) field_1755.method_25423(this, width, height);
    }

    public int scaledWidth() {
        return scaledWidth;
    }

    public int scaledHeight() {
        return scaledHeight;
    }

    /** Whether the server runs in this process (singleplayer), so a pausing screen pauses the game. */
    public void setIntegratedServer(boolean integrated) {
        this.integratedServer = integrated;
    }

    /** getTextureManager: the textures bound while drawing. */
    public class_1060 textureManager() {
        return textureManager;
    }

    // ---- getters the mod calls ----

    /** getItemRenderer */
    public class_918 method_1480() {
        return itemRenderer;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** getMusicTracker */
    public class_1142 method_1538() {
        return musicTracker;
    }

    /** getMusicType: the situation's music, the game's in a world and the title screen's without one. */
    public class_5195 getMusicType() {
        return field_1687 == null ? class_1143.MENU : class_1143.GAME;
    }

    /** getBlockRenderManager */
    public class_776 method_1541() {
        return blockRenderManager;
    }

    /** getBakedModelManager */
    public class_1092 method_1554() {
        return bakedModelManager;
    }

    /** getEntityRenderDispatcher */
    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /** getNetworkHandler */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** getEntityModelLoader */
    public class_5599 method_31974() {
        return entityModelLoader;
    }

    /** getRenderTickCounter */
    public class_9779 method_60646() {
        return renderTickCounter;
    }

    /** getSpriteAtlas: sprite lookup of the atlas; an atlas nobody registered answers a sprite covering the whole texture. */
    public Function<class_2960, class_1058> method_1549(class_2960 atlas) {
        Function<class_2960, class_1058> sprites = atlases.get(atlas);
        return sprites != null ? sprites : id -> new class_1058(id, 0f, 1f, 0f, 1f);
    }

    /** isPaused: singleplayer with a pausing screen open. */
    public boolean method_1493() {
        return integratedServer && field_1755 != null && field_1755.method_25421();
    }

    /** setScreen: the old screen is told it was removed, the new one is initialised at the window size. */
    public void method_1507(class_437 screen) {
        class_437 old = this.field_1755;
        if (old != null && old != screen) old.method_25432();
        this.field_1755 = screen;
        if (screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
    }

    // ---- particles ----

    /** Where a particle factory is kept (Fabric's ParticleFactoryRegistry puts the mod's here). */
    public <T extends class_2394> void registerParticleFactory(class_2396<T> type, class_707<T> factory) {
        particleFactories.put(type, factory);
    }

    /**
     * Builds the factory of every type registered with Fabric's ParticleFactoryRegistry, handing each
     * the sprites its {@code assets/<namespace>/particles/<path>.json} lists (none when there is no file),
     * as the particle manager does on a resource reload.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reloadParticles() {
        class_2960 atlasId = class_2960.method_60656("textures/atlas/particles.png");
        Function<class_2960, class_1058> atlas = method_1549(atlasId);
        textureManager.register(atlasId);
        ParticleFactoryRegistry.getInstance().factories().forEach((type, pending) -> {
            class_2960 id = class_7923.field_41180.method_10221(type);
            List<class_1058> sprites = new ArrayList<>();
            if (id != null) {
                for (class_2960 texture : particleTextures(id)) {
                    sprites.add(atlas.apply(class_2960.method_60655(texture.method_12836(), "particle/" + texture.method_12832())));
                }
            }
            particleFactories.put(type, ((ParticleFactoryRegistry.PendingParticleFactory) pending).create(new Sprites(sprites)));
        });
    }

    private static List<class_2960> particleTextures(class_2960 id) {
        List<class_2960> textures = new ArrayList<>();
        String path = "assets/" + id.method_12836() + "/particles/" + id.method_12832() + ".json";
        try (InputStream in = class_310.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return textures;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (json.has("textures")) {
                for (JsonElement e : json.getAsJsonArray("textures")) {
                    String name = e.getAsString();
                    textures.add(name.contains(":") ? class_2960.method_12829(name) : class_2960.method_60656(name));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad particle definition " + path, e);
        }
        return textures;
    }

    /** The sprites of one particle type: by age they run first to last over the particle's life. */
    private record Sprites(List<class_1058> sprites) implements FabricSpriteProvider {
        public List<class_1058> getSprites() {
            return sprites;
        }

        public class_1058 method_18138(int age, int maxAge) {
            if (sprites.isEmpty()) return null;
            return sprites.get(maxAge <= 0 ? 0 : Math.min(sprites.size() - 1, age * (sprites.size() - 1) / maxAge));
        }

        public class_1058 method_18139(class_5819 random) {
            return sprites.isEmpty() ? null : sprites.get(random.method_43048(sprites.size()));
        }
    }

    /** addParticle: made by the type's factory, when one is registered and it makes one. */
    @SuppressWarnings("unchecked")
    public class_703 addParticle(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        class_707<class_2394> factory = (class_707<class_2394>) particleFactories.get(effect.method_10295());
        if (factory == null || field_1687 == null) return null;
        class_703 particle = factory.method_3090(effect, field_1687, x, y, z, vx, vy, vz);
        if (particle != null) particles.add(particle);
        return particle;
    }

    /** The live particles. */
    public List<class_703> particles() {
        return particles;
    }

    // ---- the loop ----

    /**
     * tick: one client tick: the screen, the HUD, then (unless paused) the world and its entities and
     * the particles, then music and sound. The launcher fires Fabric's client tick events around it.
     */
    public void tick() {
        if (field_1755 != null) field_1755.method_25393();
        field_1705.tick();
        if (!method_1493()) {
            if (field_1687 != null) field_1687.tick();
            for (class_703 particle : new ArrayList<>(particles)) {
                particle.method_3070();
            }
            particles.removeIf(p -> !p.isAlive());
        }
        musicTracker.method_18669();
        soundManager.tick();
    }

    /** The particles of a world frame, sheet by sheet (opaque first, then translucent, then the rest). */
    public void renderParticles(class_4588 vertexConsumer, class_4184 camera, float tickDelta) {
        List<class_703> later = new ArrayList<>();
        for (class_3999 sheet : new class_3999[]{class_3999.field_17828, class_3999.field_17829}) {
            for (class_703 particle : particles) {
                if (particle.method_18122() == sheet) particle.buildGeometry(vertexConsumer, camera, tickDelta);
            }
        }
        for (class_703 particle : particles) {
            class_3999 sheet = particle.method_18122();
            if (sheet != class_3999.field_17828 && sheet != class_3999.field_17829) later.add(particle);
        }
        for (class_703 particle : later) particle.buildGeometry(vertexConsumer, camera, tickDelta);
    }

    /** The GUI part of a frame, drawn after the world: the HUD, then the open screen. Returns the context drawn into. */
    public class_332 renderGui(class_4597.class_4598 vertexConsumers, int mouseX, int mouseY, float tickDelta) {
        class_332 context = new class_332(this, vertexConsumers);
        field_1705.render(context, tickDelta);
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, tickDelta);
        context.method_51450().method_22993();
        return context;
    }
}
