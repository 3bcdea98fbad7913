// Stand-in for Minecraft's StructureTemplateManager (class_3485): loads structure templates from data/<ns>/structure/<path>.nbt on the class path.
package net.minecraft;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

/**
 * Looks for templates only on the class path and skips data fixing, whereas Minecraft also
 * searches its generated folder and data packs and upgrades old saves.
 */
public class class_3485 {
    private final Map<class_2960, Optional<class_3499>> cache = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) {
        return cache.computeIfAbsent(id, this::load);
    }

    private Optional<class_3499> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/structure/" + id.method_12832() + ".nbt";
        InputStream stream = class_3485.class.getClassLoader().getResourceAsStream(path);
        if (stream == null) {
            return Optional.empty();
        }
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(stream))) {
            int type = in.readByte();
            if (type != 10) {
                throw new IOException("Root tag is not a compound");
            }
            in.readUTF();
            @SuppressWarnings("unchecked")
            Map<String, Object> root = (Map<String, Object>) readPayload(in, type);
            return Optional.of(fromNbt(root));
        } catch (IOException | RuntimeException e) {
            // A file that is present but unreadable throws here; Minecraft logs the error and
            // returns an empty Optional instead.
            throw new IllegalStateException("Cannot read structure template " + id, e);
        }
    }

    /** Builds a template from the saved form: size, palette (block name and properties) and blocks (pos, state index). */
    @SuppressWarnings("unchecked")
    private static class_3499 fromNbt(Map<String, Object> root) {
        List<Object> sizeList = (List<Object>) root.get("size");
        class_2382 size = new class_2382(((Number) sizeList.get(0)).intValue(), ((Number) sizeList.get(1)).intValue(), ((Number) sizeList.get(2)).intValue());
        List<Object> paletteList = (List<Object>) root.getOrDefault("palette", List.of());
        // Only the first of several palettes is kept, while Minecraft keeps them all and picks one
        // at random per placement.
        if (paletteList.isEmpty() && root.get("palettes") instanceof List<?> palettes && !palettes.isEmpty()) {
            paletteList = (List<Object>) palettes.get(0);
        }
        List<class_2680> palette = new ArrayList<>();
        for (Object entry : paletteList) {
            palette.add(stateOf((Map<String, Object>) entry));
        }
        List<class_3499.Block> blocks = new ArrayList<>();
        // Per-block nbt data and the entities list are ignored here, though Minecraft reads both
        // into the template.
        for (Object entry : (List<Object>) root.getOrDefault("blocks", List.of())) {
            Map<String, Object> block = (Map<String, Object>) entry;
            List<Object> pos = (List<Object>) block.get("pos");
            class_2680 state = palette.get(((Number) block.get("state")).intValue());
            blocks.add(new class_3499.Block(new class_2338(((Number) pos.get(0)).intValue(), ((Number) pos.get(1)).intValue(), ((Number) pos.get(2)).intValue()), state));
        }
        return new class_3499(size, blocks);
    }

    @SuppressWarnings("unchecked")
    private static class_2680 stateOf(Map<String, Object> entry) {
        class_2960 id = class_2960.method_12829((String) entry.get("Name"));
        class_2248 block = class_7923.field_41175.method_10223(id);
        class_2680 state = block.method_9564();
        Object properties = entry.get("Properties");
        if (properties instanceof Map<?, ?> map) {
            for (Map.Entry<String, Object> property : ((Map<String, Object>) map).entrySet()) {
                class_2769<?> found = block.getStateManager().getProperty(property.getKey());
                if (found != null) {
                    state = with(state, found, String.valueOf(property.getValue()));
                }
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        return property.parse(value).map(v -> state.method_11657(property, v)).orElse(state);
    }

    /** Reads one NBT payload of the given type as plain Java values (Map, List, Number, String, arrays). */
    private static Object readPayload(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 7: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return bytes;
            }
            case 8: return in.readUTF();
            case 9: {
                int elementType = in.readByte();
                int length = in.readInt();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    list.add(readPayload(in, elementType));
                }
                return list;
            }
            case 10: {
                Map<String, Object> map = new LinkedHashMap<>();
                while (true) {
                    int childType = in.readByte();
                    if (childType == 0) {
                        return map;
                    }
                    String name = in.readUTF();
                    map.put(name, readPayload(in, childType));
                }
            }
            case 11: {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                return ints;
            }
            case 12: {
                long[] longs = new long[in.readInt()];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = in.readLong();
                }
                return longs;
            }
            default:
                throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
