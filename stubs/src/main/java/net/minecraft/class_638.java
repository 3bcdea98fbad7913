// Stand-in for Minecraft's ClientWorld (class_638): the client's copy of a world: the blocks and entities it was sent, ticked on the client; its particles go to the client's factories and its sounds to the client's sound manager.
package net.minecraft;

public class class_638 extends class_1937 {
    private class_1937 terrain;

    public class_638(class_5321<class_1937> registryKey, class_5455 registryManager, class_2874 dimension, long seed) {
        super(registryKey, registryManager, dimension, true, seed);
    }

    /**
     * Where the blocks this client did not set itself come from: the chunks the server sent. With the
     * server in the same process (singleplayer) that is the server's world, read as it is now.
     */
    public void setTerrain(class_1937 terrain) {
        this.terrain = terrain;
    }

    @Override
    protected class_2680 baseState(int x, int y, int z) {
        return terrain == null ? null : terrain.method_8320(new class_2338(x, y, z));
    }

    /** What the server's world-time updates carry: the game time and the time of day. */
    public void setTimes(long time, long timeOfDay) {
        setTime(time);
        setTimeOfDayValue(timeOfDay);
    }

    /** A client world has no server of its own. */
    public net.minecraft.server.MinecraftServer method_8503() { return null; }

    /** addEntity: an entity the server sent; one with the same UUID is replaced. */
    public void method_53875(class_1297 entity) {
        class_1297 old = entityByUuid(entity.method_5667());
        if (old != null) method_2945(old.method_5628(), class_1297.class_5529.field_26999);
        method_8649(entity);
    }

    /** removeEntity(id, reason) */
    public void method_2945(int entityId, class_1297.class_5529 reason) {
        class_1297 entity = method_8469(entityId);
        if (entity != null) {
            entity.method_31745(reason);
            removeEntity(entity);
        }
    }

    /** addParticle: made through the client's particle factory for the effect's type. */
    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1687 == this) {
            client.addParticle(parameters, x, y, z, velocityX, velocityY, velocityZ);
        }
    }

    /** playSound(except, ...): on the client only the local player's own sounds play here (the server sends the rest). */
    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_310 client = class_310.method_1551();
        if (client != null && except == client.field_1724) method_8486(x, y, z, sound, category, volume, pitch, false);
    }

    /** playSoundAtBlockCenter */
    @Override
    public void method_45446(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch, useDistance);
    }

    /** playSound(x, y, z, ...): a positioned sound handed to the client's sound manager. */
    @Override
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 != this || sound == null) return;
        client.method_1483().method_4873(new class_1109(sound, category, volume, pitch, field_9229, false, 0,
                class_1113.class_1114.field_5476, x, y, z, false));
    }

    /** One client tick of the world: time moves on, block entities and entities tick on the client side. */
    public void tick() {
        advanceTime();
        tickBlockEntities();
        tickEntities();
    }
}
