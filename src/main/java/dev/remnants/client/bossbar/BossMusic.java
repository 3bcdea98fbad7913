package dev.remnants.client.bossbar;

import dev.remnants.RemnantsMod;
import dev.remnants.bossbar.BossStyle;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

/**
 * Boss music: plays the theme of the style chosen by {@link BossBars#musicStyle()} and fades
 * out every other theme. All themes stop at once when the world is gone.
 */
@Environment(EnvType.CLIENT)
public final class BossMusic {

    /** Every theme currently playing; several overlap briefly while fading out. */
    private static final List<Theme> THEMES = new ArrayList<>();

    private BossMusic() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(BossMusic::tick);
    }

    /** True while any boss theme is playing or fading out. */
    public static boolean holdsMusic() {
        return !THEMES.isEmpty();
    }

    private static void tick(class_310 mc) {
        if (mc.field_1687 == null) {
            // no world: stop all themes immediately
            THEMES.forEach(mc.method_1483()::method_4870);
            THEMES.clear();
            return;
        }
        // themes that are done or no longer playing release their slot
        THEMES.removeIf(t -> t.method_4793() || (++t.age > 40 && !mc.method_1483().method_4877(t)));

        BossStyle want = BossBars.musicStyle();

        // keep the wanted theme, fade out the rest
        Theme playing = null;
        for (Theme t : THEMES) {
            if (t.style == want) {
                playing = t;
            } else {
                t.out = true;   // songs fade, they never cut
            }
        }
        if (playing != null) {
            // A theme that was fading and is wanted again fades back in from its current volume
            // instead of restarting.
            playing.out = false;
        } else if (want != null) {
            // start the wanted theme; vanilla music stops when the first theme starts
            class_3414 event = class_7923.field_41172.method_10223(RemnantsMod.id(want.music));
            // An id missing from the sound registry gives null; nothing plays, and the lookup is
            // retried every tick.
            if (event != null) {
                // Vanilla music is stopped only when no theme is already active.
                if (THEMES.isEmpty()) mc.method_1538().method_4859();
                Theme theme = new Theme(want, event);
                THEMES.add(theme);
                mc.method_1483().method_4873(theme);
            }
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class Theme extends class_1101 {
        final BossStyle style;
        boolean out;
        int age;

        Theme(BossStyle style, class_3414 event) {
            super(event, class_3419.field_15253, class_1113.method_43221());
            this.style = style;
            this.field_5446 = true;   // loops until faded out
            this.field_5451 = 0;
            this.field_18936 = true;
            this.field_5440 = class_1113.class_1114.field_5478;
            this.field_5442 = 0f;   // fade in
        }

        @Override
        public boolean method_4785() {
            // always playable, even while the volume is still 0
            return true;
        }

        @Override
        public void method_16896() {
            if (out) {
                // Fading out at 0.02 per tick takes 50 ticks from full volume, and fading in at
                // 0.05 takes 20.
                field_5442 -= 0.02f;
                if (field_5442 <= 0f) {
                    field_5442 = 0f;
                    // At zero volume the theme is ended, and tick() later releases it from THEMES.
                    method_24876();
                }
            } else {
                field_5442 = Math.min(1f, field_5442 + 0.05f);
            }
        }
    }
}
