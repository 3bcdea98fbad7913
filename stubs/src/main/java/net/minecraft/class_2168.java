// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, where, and with what permission.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_2168 implements class_8839<class_2168>, class_2172 {
    private final class_2165 output;
    private final class_243 position;
    private final class_3218 world;
    private final int level;
    private final String name;
    private final class_2561 displayName;
    private final MinecraftServer server;
    @Nullable
    private final class_1297 entity;

    public class_2168(class_2165 output, class_243 position, class_3218 world, int level, String name,
            class_2561 displayName, MinecraftServer server, @Nullable class_1297 entity) {
        this.output = output;
        this.position = position;
        this.world = world;
        this.level = level;
        this.name = name;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
    }

    @Override
    public boolean method_9259(int required) {
        return level >= required;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public MinecraftServer method_9211() { return server; }

    public void method_9213(class_2561 message) {
        output.method_43496(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061));
    }

    /** Tells the source; with broadcastToOps, also the other operators and the console, in grey italics. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        class_2561 text = feedback.get();
        // Sent whatever the output's feedback setting says, unlike Minecraft, which checks that
        // setting and a silent flag first.
        output.method_43496(text);
        // The sendCommandFeedback and logAdminCommands game rules, which Minecraft checks here,
        // are ignored.
        if (broadcastToOps) {
            class_2561 echo = class_2561.method_43470("[" + name + ": " + text.getString() + "]")
                    .method_27695(class_124.field_1080, class_124.field_1056);
            for (class_3222 op : server.method_3760().method_14571()) {
                if (op != output && server.getPermissionLevel(op.method_7334()) >= 2) op.method_43496(echo);
            }
            if (output != server) server.method_43496(echo);
        }
    }
}
