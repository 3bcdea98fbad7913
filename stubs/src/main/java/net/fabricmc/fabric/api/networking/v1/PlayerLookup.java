// Stand-in for Fabric API's PlayerLookup: finds the server players a packet about something should reach.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PlayerLookup {
    /**
     * How far a client sees entities: the default view distance of 10 chunks. The stand-in has
     * no chunk tracking, so a player tracks every entity of its world within this distance.
     */
    public static final double TRACKING_DISTANCE = 10 * 16;

    private PlayerLookup() {
    }

    /** Every player on the server. */
    public static Collection<class_3222> all(MinecraftServer server) {
        return List.copyOf(server.method_3760().method_14571());
    }

    /** Every player in the world. */
    public static Collection<class_3222> world(class_3218 world) {
        Predicate<class_3222> any = player -> true;
        @SuppressWarnings("unchecked")
        List<class_3222> players = world.method_18766(any);
        return List.copyOf(players);
    }

    /** The players whose clients track the entity; a player is not among those tracking itself. */
    public static Collection<class_3222> tracking(class_1297 entity) {
        if (!(entity.method_37908() instanceof class_3218 world)) {
            throw new IllegalArgumentException("Only supported on server worlds!");
        }
        Predicate<class_3222> tracks = player -> player != entity
                && player.method_5858(entity) <= TRACKING_DISTANCE * TRACKING_DISTANCE;
        @SuppressWarnings("unchecked")
        List<class_3222> players = world.method_18766(tracks);
        return List.copyOf(players);
    }
}
