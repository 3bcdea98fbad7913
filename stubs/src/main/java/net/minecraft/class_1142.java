// Stand-in for Minecraft's MusicTracker (class_1142): the background music now playing, if any, through the sound manager.
package net.minecraft;

public class class_1142 {
    private final class_310 client;
    private class_1113 current;

    public class_1142(class_310 client) {
        this.client = client;
    }

    /** Starts a piece of music in place of the one playing. */
    public void play(class_1113 music) {
        method_4859();
        this.current = music;
        client.method_1483().method_4873(music);
    }

    /** The music playing now, or null. */
    public class_1113 current() {
        return current;
    }

    /** Forgets music that has finished. The stand-in picks no vanilla music of its own. */
    public void tick() {
        if (current != null && !client.method_1483().method_4877(current)) current = null;
    }

    /** stop */
    public void method_4859() {
        if (current != null) {
            client.method_1483().method_4870(current);
            current = null;
        }
    }
}
