// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): the play-phase server end of a player's connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 extends class_8609 implements class_2602, class_5629 {
    public class_3222 field_14140;
    /** The id of the last teleport sent, and whether the client has yet to confirm it. */
    private int teleportId;
    private boolean awaitingTeleport;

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
     * replays the step (collisions and fall damage) and takes the client's place, facing and ground.
     */
    public void onPlayerMove(double x, double y, double z, float yaw, float pitch, boolean onGround) {
        if (awaitingTeleport || field_14140.method_31481()) return;
        field_14140.moveEntity(new class_243(x - field_14140.method_23317(), y - field_14140.method_23318(), z - field_14140.method_23321()));
        field_14140.method_5814(x, y, z);
        field_14140.method_36456(yaw);
        field_14140.method_36457(pitch);
        field_14140.method_24830(onGround);
    }

    @Override
    public class_3222 method_32311() {
        return field_14140;
    }
}
