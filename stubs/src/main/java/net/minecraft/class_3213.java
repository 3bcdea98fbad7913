// Stand-in for Minecraft's ServerBossBar (class_3213): a boss bar shown to a set of players; changes are reported to a sync hook.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps the bar's viewers and, only while it is visible, reports each real change of percent,
 * color, style, name or flag, and each viewer added or removed, to the static sync hook; toggling
 * visibility reports every viewer as added or removed.
 */
public class class_3213 extends class_1259 {
    /** Where the server's boss bar changes go (the networking layer sets it); nothing by default. */
    public static Sync sync = new Sync() {
    };

    private final Set<class_3222> players = new LinkedHashSet<>();
    private final Collection<class_3222> unmodifiablePlayers = Collections.unmodifiableCollection(this.players);
    private boolean visible = true;

    public class_3213(class_2561 displayName, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(UUID.randomUUID(), displayName, color, style);
    }

    @Override
    public void method_5408(float percent) {
        if (percent != this.field_5774) {
            super.method_5408(percent);
            changed();
        }
    }

    @Override
    public void method_5416(class_1259.class_1260 color) {
        if (color != this.field_5778) {
            super.method_5416(color);
            changed();
        }
    }

    @Override
    public void method_5409(class_1259.class_1261 style) {
        if (style != this.field_5779) {
            super.method_5409(style);
            changed();
        }
    }

    @Override
    public void method_5413(class_2561 name) {
        if (!java.util.Objects.equals(name, this.field_5777)) {
            super.method_5413(name);
            changed();
        }
    }

    @Override
    public class_1259 method_5406(boolean darkenSky) {
        if (darkenSky != this.field_5776) {
            super.method_5406(darkenSky);
            changed();
        }
        return this;
    }

    @Override
    public class_1259 method_5410(boolean dragonMusic) {
        if (dragonMusic != this.field_5775) {
            super.method_5410(dragonMusic);
            changed();
        }
        return this;
    }

    @Override
    public class_1259 method_5411(boolean thickenFog) {
        if (thickenFog != this.field_5773) {
            super.method_5411(thickenFog);
            changed();
        }
        return this;
    }

    private void changed() {
        if (this.visible) {
            for (class_3222 player : new ArrayList<>(this.players)) {
                // Updates reach players only through the sync hook, whose default does nothing,
                // unlike Minecraft's ServerBossBar, which sends the update packet to each player's
                // connection.
                sync.updated(player, this);
            }
        }
    }

    /** addPlayer */
    public void method_14088(class_3222 player) {
        if (this.players.add(player) && this.visible) {
            sync.added(player, this);
        }
    }

    /** removePlayer */
    public void method_14089(class_3222 player) {
        if (this.players.remove(player) && this.visible) {
            sync.removed(player, this);
        }
    }

    /** clearPlayers */
    public void method_14094() {
        for (class_3222 player : new ArrayList<>(this.players)) {
            method_14089(player);
        }
    }

    /** isVisible */
    public boolean method_14093() {
        return this.visible;
    }

    /** setVisible */
    public void method_14091(boolean visible) {
        if (visible != this.visible) {
            this.visible = visible;
            for (class_3222 player : new ArrayList<>(this.players)) {
                if (visible) {
                    sync.added(player, this);
                } else {
                    sync.removed(player, this);
                }
            }
        }
    }

    /** getPlayers */
    public Collection<class_3222> method_14092() {
        return this.unmodifiablePlayers;
    }

    /** Receives the changes a player's client must see. */
    public interface Sync {
        default void added(class_3222 player, class_3213 bar) {
        }

        default void removed(class_3222 player, class_3213 bar) {
        }

        default void updated(class_3222 player, class_3213 bar) {
        }
    }
}
