// Stand-in for Fabric API's PointOfInterestHelper: registers point-of-interest types for modded blocks.
package net.fabricmc.fabric.api.object.builder.v1.world.poi;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4158;
import net.minecraft.class_7923;

public final class PointOfInterestHelper {
    private static final Map<class_2960, Registration> TYPES = new LinkedHashMap<>();

    private PointOfInterestHelper() {
    }

    /**
     * Registers a point-of-interest type covering every state of the blocks. {@code ticketCount} is
     * how many entities may claim one such point at a time; {@code searchDistance} how close an entity
     * must come to use it.
     */
    public static class_4158 register(class_2960 id, int ticketCount, int searchDistance, class_2248... blocks) {
        if (blocks.length == 0) {
            throw new IllegalArgumentException("A point of interest type needs at least one block");
        }
        Set<class_2680> states = new LinkedHashSet<>();
        for (class_2248 block : blocks) {
            states.add(block.method_9564());
        }
        class_4158 type = new class_4158(states, ticketCount, searchDistance);
        Registration registration = new Registration(id, Set.of(blocks), ticketCount, searchDistance, type);
        synchronized (TYPES) {
            if (TYPES.containsKey(id)) {
                throw new IllegalStateException("Point of interest type " + id + " is already registered");
            }
            TYPES.put(id, registration);
        }
        return class_2378.method_10230(class_7923.field_41128, id, type);
    }

    /**
     * Stand-in host hook: the registered type whose blocks include the state's block, or null. Every
     * state of those blocks belongs to the type, whatever its properties.
     */
    public static Registration typeOf(class_2680 state) {
        class_2248 block = state.method_26204();
        synchronized (TYPES) {
            for (Registration registration : TYPES.values()) {
                if (registration.blocks().contains(block)) {
                    return registration;
                }
            }
        }
        return null;
    }

    /** Stand-in host hook: the registered type with this id, or null. */
    public static Registration get(class_2960 id) {
        synchronized (TYPES) {
            return TYPES.get(id);
        }
    }

    public record Registration(class_2960 id, Set<class_2248> blocks, int ticketCount, int searchDistance, class_4158 type) {
    }
}
