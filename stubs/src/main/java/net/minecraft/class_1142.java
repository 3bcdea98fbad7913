// Stand-in for Minecraft's MusicTracker (class_1142): starts the situational music after its delay, through the sound manager.
package net.minecraft;

public class class_1142 {
    private final class_310 client;
    private final class_5819 random = class_5819.method_43047();
    private class_1113 current;
    private int timeUntilNextSong = 100;

    public class_1142(class_310 client) {
        this.client = client;
    }

    /**
     * tick: music the situation's may cut in over stops; music that ended leaves a wait within the
     * situation's delays; with nothing playing, the situation's music starts once the wait runs out.
     */
    public void method_18669() {
        class_5195 music = client.getMusicType();
        if (current != null) {
            if (music.replaceCurrentMusic() && !music.sound().comp_349().method_14833().equals(current.id())) {
                client.method_1483().method_4870(current);
                timeUntilNextSong = random.method_43048(music.minDelay() / 2 + 1);
            }
            if (!client.method_1483().method_4877(current)) {
                current = null;
                timeUntilNextSong = Math.min(timeUntilNextSong, music.minDelay() + random.method_43048(music.maxDelay() - music.minDelay() + 1));
            }
        }
        timeUntilNextSong = Math.min(timeUntilNextSong, music.maxDelay());
        if (current == null && timeUntilNextSong-- <= 0) play(music);
    }

    /** play: the music starts; the next waits until it has ended. */
    public void play(class_5195 music) {
        current = class_1109.music(music.sound().comp_349());
        client.method_1483().method_4873(current);
        timeUntilNextSong = Integer.MAX_VALUE;
    }

    /** The music started last, until a tick finds it ended; null when there is none. */
    public class_1113 current() {
        return current;
    }

    /** stop */
    public void method_4859() {
        if (current != null) {
            client.method_1483().method_4870(current);
            current = null;
        }
    }
}
