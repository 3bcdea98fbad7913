// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a connected player on the server: game mode, messages, teleports, advancements and stats.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_3222 extends class_1657 {
    /** interactionManager */
    public final class_3225 field_13974;
    /** networkHandler */
    public class_3244 field_13987;
    /** server */
    public final net.minecraft.server.MinecraftServer field_13995;
    private final class_2985 advancementTracker;
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    private final class_8791 clientOptions;
    private class_1934 gameMode = class_1934.field_9215;
    private int syncedExperience = -99999999;

    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, GameProfile profile, class_8791 clientOptions) {
        super(world, world.method_43126(), 0.0f, profile);
        this.field_13995 = server;
        this.clientOptions = clientOptions;
        this.field_13974 = new class_3225(this);
        this.advancementTracker = new class_2985(this);
        this.gameMode.method_8382(method_31549());
    }

    /** createCooldownManager: each change is sent to this player's client as a cooldown packet. */
    @Override
    protected class_1796 createCooldownManager() {
        return new class_1796() {
            @Override
            protected void onCooldownUpdate(class_1792 item, int duration) {
                if (field_13987 != null) field_13987.method_14364(new class_2748(item, duration));
            }

            @Override
            protected void onCooldownUpdate(class_1792 item) {
                if (field_13987 != null) field_13987.method_14364(new class_2748(item, 0));
            }
        };
    }

    /** getServerWorld */
    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /** getClientOptions */
    public class_8791 method_55627() {
        return this.clientOptions;
    }

    /** getAdvancementTracker */
    public class_2985 method_14236() {
        return this.advancementTracker;
    }

    // ---- game mode ----

    /** changeGameMode: false when the player is in that mode already. */
    public boolean method_7336(class_1934 gameMode) {
        if (gameMode == this.gameMode) {
            return false;
        }
        this.gameMode = gameMode;
        gameMode.method_8382(method_31549());
        if (gameMode == class_1934.field_9219) {
            method_5772();
            method_5848();
        }
        return true;
    }

    /** The player's current game mode. */
    public class_1934 gameMode() {
        return this.gameMode;
    }

    @Override
    public boolean method_7325() {
        return this.gameMode == class_1934.field_9219;
    }

    @Override
    public boolean method_7337() {
        return this.gameMode == class_1934.field_9220;
    }

    // ---- messages ----

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (this.field_13987 != null) {
            this.field_13987.method_14364(new class_7439(message, overlay));
        }
    }

    @Override
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    /** getCommandSource: the player's own command source, with its operator level. */
    public class_2168 getCommandSource() {
        int level = this.field_13995 == null ? 0 : this.field_13995.getPermissionLevel(method_7334());
        return new class_2168(this, method_19538(), method_51469(), level, method_5477().getString(), method_5476(), this.field_13995, this);
    }

    // ---- experience ----

    /** setExperienceLevel */
    public void method_14252(int level) {
        this.field_7520 = level;
        this.syncedExperience = -1;
    }

    /** setExperiencePoints: the progress into the current level, below one full level. */
    public void method_14228(int points) {
        float next = method_7349();
        float max = (next - 1.0f) / next;
        this.field_7510 = Math.max(0.0f, Math.min(points / next, max));
        this.syncedExperience = -1;
    }

    @Override
    public void method_7316(int levels) {
        super.method_7316(levels);
        this.syncedExperience = -1;
    }

    // ---- teleports ----

    /** teleport: to a world, position and facing, sent to the player's client. */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        method_5848();
        if (world != method_37908()) {
            method_37908().removeEntity(this);
            method_51502(world);
            method_5808(x, y, z, yaw, pitch);
            world.method_8649(this);
        } else {
            method_5808(x, y, z, yaw, pitch);
        }
        method_5847(yaw);
        method_18799(class_243.field_1353);
        this.field_6017 = 0.0f;
        if (this.field_13987 != null) this.field_13987.method_14363(x, y, z, yaw, pitch);
    }

    @Override
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        method_14251(world, x, y, z, yaw, pitch);
        return true;
    }

    @Override
    public void method_5859(double x, double y, double z) {
        method_5808(x, y, z, method_36454(), method_36455());
        this.field_6017 = 0.0f;
        if (this.field_13987 != null) this.field_13987.method_14363(x, y, z, method_36454(), method_36455());
    }

    // ---- stats ----

    @Override
    public void method_7259(class_3445<?> stat) {
        this.stats.merge(stat, 1, Integer::sum);
    }

    /** The count of a stat. */
    public int getStat(class_3445<?> stat) {
        return this.stats.getOrDefault(stat, 0);
    }

    // ---- life ----

    /** kill: generic kill damage, as much as there is. */
    @Override
    public void method_5768() {
        method_5643(method_48923().method_51847(), Float.MAX_VALUE);
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        super.method_6078(damageSource);
        method_5646();
        method_32317(0);
    }

    /** copyFrom: what a respawned body takes over from the old one (everything when returning alive). */
    public void copyFrom(class_3222 oldPlayer, boolean alive) {
        this.gameMode = oldPlayer.gameMode;
        this.gameMode.method_8382(method_31549());
        if (alive || method_37908().method_8450().method_8355(class_1928.field_19389) || oldPlayer.method_7325()) {
            method_31548().method_7377(oldPlayer.method_31548());
            this.field_7520 = oldPlayer.field_7520;
            this.field_7495 = oldPlayer.field_7495;
            this.field_7510 = oldPlayer.field_7510;
        }
        if (alive) {
            method_6033(oldPlayer.method_6032());
        }
        this.stats.putAll(oldPlayer.stats);
        this.advancementTracker.copyFrom(oldPlayer.advancementTracker);
        for (String tag : oldPlayer.method_5752()) {
            method_5780(tag);
        }
        this.syncedExperience = -1;
    }

    /**
     * tick: what the world runs for a server player each tick (hurt cooldown, age, held-item attributes). The
     * living part (movement, effects, item use, pickup) is playerTick, run by the player's
     * connection as the game does; a player without a ticking connection stands still.
     */
    @Override
    public void method_5773() {
        this.field_6012++;
        if (this.field_6008 > 0) {
            this.field_6008--;
        }
        if (this.joinInvulnerabilityTicks > 0) {
            this.joinInvulnerabilityTicks--;
        }
        updateEquipmentAttributes();
    }

    /** A player who has just joined or respawned takes no damage for 3 seconds, unless it bypasses invulnerability. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (this.joinInvulnerabilityTicks > 0 && !source.method_48789(class_8103.field_42242)) {
            return false;
        }
        return super.method_5643(source, amount);
    }

    private int joinInvulnerabilityTicks = 60;

    /** A player whose client does not move it (one joined at the console has no client) is moved by the server, as its client would. */
    @Override
    protected boolean movesOnThisSide() {
        return !field_13987.movedByClient;
    }

    /** playerTick: the player's full tick, run by its network handler each server tick. */
    public void method_14226() {
        int regen = this.field_6008;
        int age = this.field_6012;
        super.method_5773();
        this.field_6008 = regen;
        this.field_6012 = age;
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("playerGameType", this.gameMode.method_8379());
        nbt.method_10582("Dimension", method_37908().method_27983().method_29177().toString());
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("playerGameType")) {
            this.gameMode = class_1934.method_8384(nbt.method_10550("playerGameType"));
            this.gameMode.method_8382(method_31549());
        }
    }
}
