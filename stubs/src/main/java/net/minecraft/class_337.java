// Stand-in for Minecraft's BossBarHud (class_337): the client's boss bars, in arrival order, drawn at the top of the screen.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_337 {
    private final class_310 client;
    /** bossBars (Mojang name: events) */
    final Map<UUID, class_345> field_2060 = new LinkedHashMap<>();

    public class_337(class_310 client) {
        this.client = client;
    }

    /** Shows or updates the client's copy of a server bar (what the boss-bar packets do). */
    public void update(class_1259 source) {
        class_345 bar = field_2060.get(source.method_5407());
        if (bar == null) {
            bar = new class_345(source.method_5407(), source.method_5414(), source.method_5412(), source.method_5420(), source.method_5415());
            field_2060.put(source.method_5407(), bar);
        } else {
            if (bar.target() != source.method_5412()) bar.method_5408(source.method_5412());
            bar.method_5413(source.method_5414());
            bar.method_5416(source.method_5420());
            bar.method_5409(source.method_5415());
        }
        bar.method_5406(source.method_5417());
        bar.method_5410(source.method_5418());
        bar.method_5411(source.method_5419());
    }

    /** Hides a bar. */
    public void remove(UUID id) {
        field_2060.remove(id);
    }

    /** Drops every bar (on disconnect). */
    public void clear() {
        field_2060.clear();
    }

    /** The bars shown, keyed by their server UUID. */
    public Map<UUID, class_345> bars() {
        return field_2060;
    }

    /** render: each bar's name centred over its bar, 19 px apart, down to a third of the screen. */
    public void method_1796(class_332 context) {
        if (field_2060.isEmpty()) return;
        int width = context.method_51421();
        int y = 12;
        for (class_345 bar : field_2060.values()) {
            int x = width / 2 - 91;
            method_1799(context, x, y, bar);
            class_2561 name = bar.method_5414();
            context.method_27535(client.field_1772, name, width / 2 - client.field_1772.method_1727(name.getString()) / 2, y - 9, 0xFFFFFF);
            y += 10 + 9;
            if (y >= context.method_51443() / 3) break;
        }
    }

    /** drawBar: the background strip, then the filled part for the bar's percent. */
    private void method_1799(class_332 context, int x, int y, class_1259 bar) {
        String color = bar.method_5420().method_5421();
        context.method_25290(class_2960.method_60656("textures/gui/sprites/boss_bar/" + color + "_background.png"), x, y, 0, 0, 182, 5, 182, 5);
        int filled = (int) (class_3532.method_15363(bar.method_5412(), 0.0F, 1.0F) * 183.0F);
        if (filled > 0) {
            context.method_25290(class_2960.method_60656("textures/gui/sprites/boss_bar/" + color + "_progress.png"), x, y, 0, 0, filled, 5, 182, 5);
        }
    }
}
