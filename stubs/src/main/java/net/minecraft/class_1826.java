// Stand-in for Minecraft's SpawnEggItem (class_1826): spawns its entity type (or the one named in ENTITY_DATA) where it is used.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

public class class_1826 extends class_1792 {
    private static final Map<class_1299<?>, class_1826> SPAWN_EGGS = new ConcurrentHashMap<>();

    private final class_1299<?> type;
    private final int primaryColor;
    private final int secondaryColor;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        SPAWN_EGGS.put(type, this);
    }

    /** getColor: the base colour for tint 0, the spot colour otherwise. */
    public int method_8016(int tintIndex) {
        return tintIndex == 0 ? this.primaryColor : this.secondaryColor;
    }

    /** forEntity: the egg made for an entity type, or null. */
    public static class_1826 method_8019(class_1299<?> type) {
        return type == null ? null : SPAWN_EGGS.get(type);
    }

    /** getEntityType: the type named by the stack's entity data "id", else this egg's own. */
    public class_1299<?> method_8015(class_1799 stack) {
        class_9279 data = stack.method_57824(class_9334.field_49609);
        if (data != null && data.method_57450("id")) {
            class_2960 id = class_2960.method_12829(data.method_57461().method_10558("id"));
            if (id != null && class_7923.field_41177.method_10250(id)) {
                return class_7923.field_41177.method_10223(id);
            }
        }
        return this.type;
    }

    /**
     * Only use on a block is handled here: unlike Minecraft's spawn egg, clicking a spawner does
     * not change its entity type, and using the egg in the air puts nothing into water.
     */
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (!(world instanceof class_3218 server)) {
            return class_1269.field_21466;
        }
        class_1799 stack = context.method_8041();
        class_2338 clicked = context.method_8037();
        // The clicked block is the spawn cell when it is replaceable, whereas Minecraft tests
        // whether its collision shape is empty.
        class_2338 pos = world.method_8320(clicked).method_45474() ? clicked : clicked.method_10093(context.method_8038());
        class_1297 entity = this.method_8015(stack).method_5883(server);
        if (entity == null) {
            return class_1269.field_5811;
        }
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                ThreadLocalRandom.current().nextFloat() * 360.0f, 0.0f);
        if (entity instanceof class_1308 mob) {
            mob.method_5943(server, server.method_8404(pos), class_3730.field_16465, null);
        }
        class_9279 data = stack.method_57824(class_9334.field_49609);
        if (data != null) {
            applyEntityData(entity, data);
        }
        class_2561 name = stack.method_57824(class_9334.field_49631);
        if (name != null) {
            entity.method_5665(name);
        }
        server.method_8649(entity);
        stack.method_57008(1, context.method_8036());
        return class_1269.field_21466;
    }

    /** Merges the egg's entity data over the new entity's own data, keeping its UUID and position. */
    private static void applyEntityData(class_1297 entity, class_9279 data) {
        var ops = class_9279.nbtOps();
        class_2487 own = entity.method_5647(new class_2487());
        Map<String, class_2520> merged = new LinkedHashMap<>(ops.getMap(own).result().orElse(Map.of()));
        class_2487 extra = data.method_57461();
        Optional<Map<String, class_2520>> extraMap = ops.getMap(extra).result();
        extraMap.ifPresent(m -> m.forEach((k, v) -> {
            if (!k.equals("id") && !k.equals("UUID") && !k.equals("Pos")) {
                merged.put(k, v);
            }
        }));
        entity.method_5651((class_2487) ops.createMap(merged));
    }
}
