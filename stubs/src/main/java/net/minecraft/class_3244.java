// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): the play-phase server end of a player's connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 extends class_8609 implements class_2602, class_5629 {
    public class_3222 field_14140;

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

    @Override
    public class_3222 method_32311() {
        return field_14140;
    }
}
