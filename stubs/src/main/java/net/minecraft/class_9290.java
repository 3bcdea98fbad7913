// Stand-in for Minecraft's LoreComponent (class_9290): extra tooltip lines of an item stack.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.List;

public record class_9290(List<class_2561> comp_2400) {
    public static final class_9290 field_49340 = new class_9290(List.of());

    /** Saved as a list of texts. */
    @SuppressWarnings("unchecked")
    public static final Codec<class_9290> field_49341 = class_8824.field_46597 == null ? null
            : ((Codec<class_2561>) class_8824.field_46597).listOf().xmap(class_9290::new, class_9290::comp_2400);

    public class_9290 {
        comp_2400 = List.copyOf(comp_2400);
    }
}
