// Stand-in for Minecraft's ItemCooldownManager (class_1796): per-item use cooldowns counted in ticks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Entry> entries = new HashMap<>();
    private int tick;

    private record Entry(int startTick, int endTick) {
    }

    public class_1796() {
    }

    /** isCoolingDown */
    public boolean method_7904(class_1792 item) {
        return method_7905(item, 0.0f) > 0.0f;
    }

    /** getCooldownProgress: 1 just after set, falling to 0 at the end. */
    public float method_7905(class_1792 item, float tickDelta) {
        Entry entry = this.entries.get(item);
        if (entry == null) {
            return 0.0f;
        }
        float total = entry.endTick - entry.startTick;
        float left = entry.endTick - (this.tick + tickDelta);
        return Math.max(0.0f, Math.min(1.0f, left / total));
    }

    /** update: one tick; finished cooldowns are dropped. */
    public void method_7903() {
        this.tick++;
        this.entries.entrySet().removeIf(e -> {
            if (e.getValue().endTick > this.tick) return false;
            onCooldownUpdate(e.getKey());
            return true;
        });
    }

    /** set */
    public void method_7906(class_1792 item, int duration) {
        this.entries.put(item, new Entry(this.tick, this.tick + duration));
        onCooldownUpdate(item, duration);
    }

    /** remove */
    public void method_7900(class_1792 item) {
        this.entries.remove(item);
        onCooldownUpdate(item);
    }

    /** onCooldownUpdate: a cooldown was set (the server's manager tells the player's client). */
    protected void onCooldownUpdate(class_1792 item, int duration) {
    }

    /** onCooldownUpdate: a cooldown ended or was removed. */
    protected void onCooldownUpdate(class_1792 item) {
    }
}
