// Stand-in for Minecraft's SoundManager (class_1144): keeps the sounds that are playing, ticks the tickable ones and drops them when done; makes no noise.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1144 {
    /** Each playing sound and the tick it started on. */
    private final Map<class_1113, Integer> playing = new LinkedHashMap<>();
    private int ticks;

    /** play: a sound at zero volume is skipped unless it must always play; a tickable sound already done is skipped too. */
    public void method_4873(class_1113 sound) {
        if (sound.volume() <= 0.0F && !sound.method_4785()) return;
        if (sound instanceof class_1117 tickable && tickable.method_4793()) return;
        playing.put(sound, ticks);
    }

    /** stop */
    public void method_4870(class_1113 sound) {
        playing.remove(sound);
    }

    /** isPlaying */
    public boolean method_4877(class_1113 sound) {
        return playing.containsKey(sound);
    }

    public void stopAll() {
        playing.clear();
    }

    /** The sounds playing now, oldest first. */
    public List<class_1113> playing() {
        return new ArrayList<>(playing.keySet());
    }

    /**
     * One client tick: tickable sounds tick and leave once done; a sound that neither ticks nor
     * repeats has no length here (nothing is decoded), so it ends on the tick after it started.
     */
    public void tick() {
        ticks++;
        for (class_1113 sound : new ArrayList<>(playing.keySet())) {
            if (sound instanceof class_1117 tickable) {
                tickable.method_16896();
                if (tickable.method_4793()) playing.remove(sound);
            } else if (!sound.repeats() && playing.get(sound) < ticks) {
                playing.remove(sound);
            }
        }
    }
}
