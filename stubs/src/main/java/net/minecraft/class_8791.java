// Stand-in for Minecraft's SyncedClientOptions (class_8791): the options a client tells the server.
package net.minecraft;

public record class_8791(String language, int viewDistance) {
    public static class_8791 createDefault() {
        return new class_8791("en_us", 2);
    }
}
