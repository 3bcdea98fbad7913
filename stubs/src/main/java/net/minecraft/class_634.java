// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's side of the connection: the player list and the way out for chat.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class class_634 {
    private final class_310 client;
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    private Consumer<String> chatSink = line -> { };

    public class_634(class_310 client) {
        this.client = client;
    }

    public class_310 client() {
        return client;
    }

    /** Where typed chat lines and commands go (the launcher hands them to the server). */
    public void setChatSink(Consumer<String> chatSink) {
        this.chatSink = chatSink;
    }

    /** Sends a chat line, or a command when it starts with a slash. */
    public void sendChatMessage(String line) {
        chatSink.accept(line);
    }

    public class_640 addPlayer(GameProfile profile) {
        return playerList.computeIfAbsent(profile.getId(), id -> new class_640(profile));
    }

    public void removePlayer(UUID id) {
        playerList.remove(id);
    }

    public Collection<class_640> players() {
        return playerList.values();
    }

    /** getPlayerListEntry */
    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }
}
