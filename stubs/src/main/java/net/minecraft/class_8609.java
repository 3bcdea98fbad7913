// Stand-in for Minecraft's ServerCommonNetworkHandler (class_8609): the server end of a player's connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_8609 {
    protected final MinecraftServer server;
    public final class_2535 connection;

    protected class_8609(MinecraftServer server, class_2535 connection) {
        this.server = server;
        this.connection = connection;
    }

    public void method_14364(class_2596<?> packet) {
        connection.send(packet);
    }

    /** No network lies between the two ends here. */
    public int method_52405() {
        return 0;
    }
}
