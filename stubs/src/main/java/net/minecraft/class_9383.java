// Stand-in for Minecraft's ReloadableRegistries (class_9383): the loot tables, read from data/ with Fabric's MODIFY listeners applied.
package net.minecraft;

import com.google.gson.JsonElement;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_9383 {
    /** Reads every loot table on the class path, lets the MODIFY listeners add to them (and to the vanilla entity tables), and builds them. */
    @SuppressWarnings("unchecked")
    public static class_9385 load(class_7225.class_7874 registries) {
        Map<class_2960, class_52> tables = new HashMap<>();
        Map<class_2960, class_52.class_53> builders = new LinkedHashMap<>();
        Map<class_2960, JsonElement> json = class_1863.loadJson("loot_table");
        json.forEach((id, element) -> builders.put(id, class_52.fromJson(element.getAsJsonObject(), tables::get)));
        for (class_2960 typeId : class_7923.field_41177.method_10235()) {
            if (typeId.method_12836().equals("minecraft")) {
                builders.computeIfAbsent(class_2960.method_60656("entities/" + typeId.method_12832()), k -> class_52.method_324());
            }
        }
        builders.forEach((id, builder) -> {
            LootTableSource source = id.method_12836().equals("minecraft") ? LootTableSource.VANILLA : LootTableSource.MOD;
            class_5321<class_52> key = (class_5321<class_52>) class_5321.method_29179(class_7924.field_50079, id);
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, source, registries);
            tables.put(id, builder.method_338());
        });
        return key -> tables.getOrDefault(key.method_29177(), class_52.field_948);
    }

    /** Looks up loot tables by key. */
    public static interface class_9385 {
        /** getLootTable: the table, or the empty table. */
        class_52 method_58295(class_5321<class_52> key);
    }
}
