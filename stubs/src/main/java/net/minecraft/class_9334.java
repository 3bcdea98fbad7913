// Stand-in for Minecraft's DataComponentTypes (class_9334): the game's own item data components, registered under their vanilla ids.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.UnaryOperator;

public class class_9334 {
    /**
     * None of these types is given a packet codec here, so method_57877 returns null for all of
     * them; in the game each of these components also has a network codec.
     */
    public static final class_9331<class_9279> field_49628 = build(b -> b.method_57881(class_9279.field_49303));
    public static final class_9331<Integer> field_50071 = build(b -> b.method_57881(Codec.intRange(1, 99)));
    public static final class_9331<Integer> field_50072 = build(b -> b.method_57881(Codec.intRange(1, Integer.MAX_VALUE)));
    public static final class_9331<Integer> field_49629 = build(b -> b.method_57881(Codec.intRange(0, Integer.MAX_VALUE)));
    public static final class_9331<class_3902> field_49630 = build(b -> b.method_57881(Codec.unit(class_3902.field_17274)));
    public static final class_9331<class_2561> field_49631 = build(b -> b.method_57881(textCodec()));
    public static final class_9331<class_2561> field_50239 = build(b -> b.method_57881(textCodec()));
    public static final class_9331<class_9290> field_49632 = build(b -> b.method_57881(class_9290.field_49341));
    public static final class_9331<class_1814> field_50073 = build(b -> b.method_57881(
            Codec.stringResolver(class_1814::method_15434, class_9334::rarityByName)));
    public static final class_9331<class_9304> field_49633 = build(b -> b.method_57881(class_9304.field_49386));
    public static final class_9331<class_9285> field_49636 = build(b -> b.method_57881(class_9285.CODEC));
    public static final class_9331<Boolean> field_49641 = build(b -> b.method_57881(Codec.BOOL));
    public static final class_9331<class_3902> field_50076 = build(b -> b.method_57881(Codec.unit(class_3902.field_17274)));
    /**
     * No save codec is set here, so this type reports it is skipped when saving; the game saves
     * this component with its own codec.
     */
    public static final class_9331<class_9424> field_50077 = build(b -> b);
    public static final class_9331<class_9304> field_49643 = build(b -> b.method_57881(class_9304.field_49386));
    public static final class_9331<class_9279> field_49609 = build(b -> b.method_57881(class_9279.field_49303));
    /**
     * No save codec is set here either, so this component is not saved by this stub, unlike the
     * game, which saves it.
     */
    public static final class_9331<class_9291> field_49614 = build(b -> b);

    // Registered only once every field above is set: registering starts the registries' bootstrap,
    // which builds the vanilla items, and those read these fields.
    static {
        register("custom_data", field_49628);
        register("max_stack_size", field_50071);
        register("max_damage", field_50072);
        register("damage", field_49629);
        register("unbreakable", field_49630);
        register("custom_name", field_49631);
        register("item_name", field_50239);
        register("lore", field_49632);
        register("rarity", field_50073);
        register("enchantments", field_49633);
        register("attribute_modifiers", field_49636);
        register("enchantment_glint_override", field_49641);
        register("fire_resistant", field_50076);
        register("tool", field_50077);
        register("stored_enchantments", field_49643);
        register("entity_data", field_49609);
        register("lodestone_tracker", field_49614);
    }

    private static <T> class_9331<T> build(UnaryOperator<class_9331.class_9332<T>> builder) {
        return builder.apply(class_9331.method_57873()).method_57880();
    }

    private static void register(String id, class_9331<?> type) {
        class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(id), type);
    }

    private static class_1814 rarityByName(String name) {
        for (class_1814 rarity : class_1814.values()) {
            if (rarity.method_15434().equals(name)) {
                return rarity;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Codec<class_2561> textCodec() {
        return (Codec<class_2561>) class_8824.field_46597;
    }

    /** Forces the registrations above. */
    public static void bootstrap() {
    }
}
