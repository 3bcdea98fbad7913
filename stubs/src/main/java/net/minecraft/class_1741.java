// Stand-in for Minecraft's ArmorMaterial (class_1741): defense per armor type, enchantability, repair ingredient, toughness.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public record class_1741(Map<class_1738.class_8051, Integer> defense, int enchantability, class_6880<class_3414> equipSound,
        Supplier<class_1856> repairIngredient, List<class_1741.class_9196> layers, float toughness, float knockbackResistance) {

    /** getProtection for an armor type (0 if the material has none). */
    public int method_48403(class_1738.class_8051 type) {
        return this.defense.getOrDefault(type, 0);
    }

    /** A texture layer of the armor model. */
    public static record class_9196(class_2960 comp_2286, String comp_2287, boolean comp_2288) {
        public class_9196(class_2960 id) {
            this(id, "", false);
        }
    }
}
