// Stand-in for Minecraft's SpecialRecipeSerializer (class_1866): makes a code-defined recipe from its category.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Map;

public class class_1866<T extends class_1860<?>> implements class_1865<T> {
    private final MapCodec<T> codec;

    public class_1866(class_1866.class_7709<T> factory) {
        this.codec = new MapCodec<>() {
            public <O> DataResult<Map<String, O>> encode(T input, DynamicOps<O> ops, Map<String, O> prefix) {
                // This stub writes a category only for instances of class_1852. Minecraft's
                // special recipe serializer writes the category of every crafting recipe it
                // encodes.
                if (input instanceof class_1852 special) {
                    prefix.put("category", ops.createString(special.method_45441().method_15434()));
                }
                return DataResult.success(prefix);
            }

            public <O> DataResult<T> decode(DynamicOps<O> ops, Map<String, O> input) {
                O category = input.get("category");
                class_7710 parsed = category == null ? class_7710.field_40253
                        : ops.getStringValue(category).result().map(class_7710::byName).orElse(null);
                if (parsed == null) {
                    return DataResult.error(() -> "Unknown crafting category " + category);
                }
                return DataResult.success(factory.create(parsed));
            }
        };
    }

    public MapCodec<T> method_53736() {
        return this.codec;
    }

    /** Makes the recipe for a category. */
    @FunctionalInterface
    public interface class_7709<T extends class_1860<?>> {
        T create(class_7710 category);
    }
}
