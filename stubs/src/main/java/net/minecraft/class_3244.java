// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): the play-phase server end of a player's connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 extends class_8609 implements class_2602, class_5629 {
    public class_3222 field_14140;
    /** The id of the last teleport sent, and whether the client has yet to confirm it. */
    private int teleportId;
    private boolean awaitingTeleport;
    /** Whether the player's client moves it (it has sent a move); the server moves a player that has none. */
    boolean movedByClient;

    public class_3244(MinecraftServer server, class_2535 connection, class_3222 player, class_8792 clientData) {
        super(server, connection);
        this.field_14140 = player;
        player.field_13987 = this;
        connection.setPacketListener(this);
    }

    @Override
    public void method_14364(class_2596<?> packet) {
        super.method_14364(packet);
    }

    /** tick: the connection's turn each server tick, which runs the player's full tick. */
    public void method_18784() {
        if (!field_14140.method_31481()) field_14140.method_14226();
    }

    /** requestTeleport: places the player and sends the client the place; its moves are ignored until it confirms. */
    public void method_14363(double x, double y, double z, float yaw, float pitch) {
        field_14140.method_5808(x, y, z, yaw, pitch);
        awaitingTeleport = true;
        method_14364(new class_2708(x, y, z, yaw, pitch, ++teleportId));
    }

    /** onTeleportConfirm: the client took the last teleport sent. */
    public void onTeleportConfirm(int id) {
        if (id == teleportId) awaitingTeleport = false;
    }

    /**
     * onPlayerMove: the client moved its player; unless a teleport awaits confirmation, the server
     * replays the step (collisions and fall) and takes the client's place, facing and ground. The
     * client has spent the velocity it was sent, so unless a push waits to be sent the server keeps
     * the step as the player's movement; a landing the client reports deals the fall damage.
     */
    public void onPlayerMove(double x, double y, double z, float yaw, float pitch, boolean onGround) {
        movedByClient = true;
        if (awaitingTeleport || field_14140.method_31481()) return;
        class_243 step = new class_243(x - field_14140.method_23317(), y - field_14140.method_23318(), z - field_14140.method_23321());
        field_14140.moveEntity(step);
        field_14140.method_5814(x, y, z);
        field_14140.method_36456(yaw);
        field_14140.method_36457(pitch);
        field_14140.method_24830(onGround);
        if (!field_14140.field_6037) field_14140.method_18799(step);
        if (onGround) {
            class_2338 landing = field_14140.method_23312();
            field_14140.method_5623(0.0, true, field_14140.method_37908().method_8320(landing), landing);
        }
    }

    @Override
    public class_3222 method_32311() {
        return field_14140;
    }
}
