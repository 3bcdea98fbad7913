// Stand-in for Minecraft's StructureAccessor (class_5138): the structure starts of a world by chunk, and the chunks that reference them.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class class_5138 {
    private final class_3218 world;
    /**
     * Starts and references live only in these maps, keyed by packed chunk position and filled
     * through setStart and addReference, whereas the game's structure accessor reads and writes
     * them on the chunks of its world.
     */
    private final Map<Long, Map<class_3195, class_3449>> starts = new HashMap<>();
    private final Map<Long, Map<class_3195, Set<Long>>> references = new HashMap<>();

    public class_5138(class_3218 world) {
        this.world = world;
    }

    private static long chunkKey(int x, int z) {
        return ((long) x & 0xFFFFFFFFL) | ((long) z & 0xFFFFFFFFL) << 32;
    }

    private static long chunkKey(class_1923 pos) {
        return chunkKey(pos.field_9181, pos.field_9180);
    }

    public void setStart(class_1923 chunk, class_3195 structure, class_3449 start) {
        starts.computeIfAbsent(chunkKey(chunk), k -> new LinkedHashMap<>()).put(structure, start);
    }

    public void addReference(class_1923 chunk, class_3195 structure, long homeChunk) {
        references.computeIfAbsent(chunkKey(chunk), k -> new LinkedHashMap<>())
            .computeIfAbsent(structure, k -> new LinkedHashSet<>()).add(homeChunk);
    }

    /** True when the chunk of pos references any structure. */
    public boolean method_38852(class_2338 pos) {
        Map<class_3195, Set<Long>> here = references.get(chunkKey(pos.method_10263() >> 4, pos.method_10260() >> 4));
        return here != null && !here.isEmpty();
    }

    /** The starts, with pieces, of the structures the chunk references that the predicate accepts. */
    public List<class_3449> method_41035(class_1923 chunk, Predicate<class_3195> predicate) {
        List<class_3449> found = new ArrayList<>();
        Map<class_3195, Set<Long>> here = references.get(chunkKey(chunk));
        if (here == null) {
            return found;
        }
        for (Map.Entry<class_3195, Set<Long>> entry : here.entrySet()) {
            if (!predicate.test(entry.getKey())) {
                continue;
            }
            for (long home : entry.getValue()) {
                Map<class_3195, class_3449> homeStarts = starts.get(home);
                class_3449 start = homeStarts == null ? null : homeStarts.get(entry.getKey());
                if (start != null && start.method_16657() && !found.contains(start)) {
                    found.add(start);
                }
            }
        }
        return found;
    }

    /** The position of the nearest start (of a structure in the tag) within radius chunks, or null. */
    @SuppressWarnings("unchecked")
    public class_2338 locate(class_6862<class_3195> tag, class_2338 pos, int radius) {
        class_2378<class_3195> registry = world.method_30349().method_30530(class_7924.field_41246);
        int chunkX = pos.method_10263() >> 4;
        int chunkZ = pos.method_10260() >> 4;
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map<class_3195, class_3449> byStructure : starts.values()) {
            for (Map.Entry<class_3195, class_3449> entry : byStructure.entrySet()) {
                class_3449 start = entry.getValue();
                class_1923 home = start.pos();
                if (Math.abs(home.field_9181 - chunkX) > radius || Math.abs(home.field_9180 - chunkZ) > radius) {
                    continue;
                }
                if (!registry.method_47983(entry.getKey()).method_40220(tag)) {
                    continue;
                }
                class_2338 at = new class_2338((home.field_9181 << 4) + 8, pos.method_10264(), (home.field_9180 << 4) + 8);
                double distance = at.method_10262(pos);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = at;
                }
            }
        }
        return best;
    }
}
