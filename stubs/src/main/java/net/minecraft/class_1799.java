// Stand-in for Minecraft's ItemStack (class_1799): an item, a count, and component changes over the item's prototype components.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Holds one item, a count, and an identity map of component changes laid over the item's prototype
 * components; reads look in the changes first and fall back to the prototype, while set and remove
 * keep only the entries that differ from it. The same change map feeds the network codec, the NBT
 * form, copies and the equality checks.
 */
public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799();

    /**
     * Network form of a stack that may be empty: count (0 for empty), item raw id, then each
     * component change: removed, or its value through the component's packet codec, or (for the
     * game's own components, which have none here) through its save codec.
     */
    public static final class_9139<class_9129, class_1799> field_49268 = new class_9139<class_9129, class_1799>() {
        public class_1799 decode(class_9129 buf) {
            int count = class_9279.readVarInt(buf);
            if (count <= 0) {
                return field_8037;
            }
            class_1792 item = class_7923.field_41178.method_10200(class_9279.readVarInt(buf));
            class_1799 stack = new class_1799(item == null ? class_1802.field_8162 : item, count);
            int changes = class_9279.readVarInt(buf);
            for (int i = 0; i < changes; i++) {
                class_9331<?> type = class_7923.field_49658.method_10200(class_9279.readVarInt(buf));
                if (type == null) {
                    throw new IllegalStateException("Unknown component type in stack data");
                }
                readChange(buf, stack, type);
            }
            return stack;
        }

        // The game sends component changes as two counted lists, first the added values through
        // their packet codecs and then the removed types; the single list of tagged entries here,
        // with its save-codec fallback, is this stub's own format.
        public void encode(class_9129 buf, class_1799 stack) {
            if (stack.method_7960()) {
                class_9279.writeVarInt(buf, 0);
                return;
            }
            class_9279.writeVarInt(buf, stack.method_7947());
            class_9279.writeVarInt(buf, class_7923.field_41178.method_10206(stack.method_7909()));
            List<Map.Entry<class_9331<?>, Optional<?>>> sent = new ArrayList<>();
            for (Map.Entry<class_9331<?>, Optional<?>> e : stack.changes.entrySet()) {
                if (e.getValue().isEmpty() || e.getKey().method_57877() != null || e.getKey().method_57875() != null) {
                    sent.add(e);
                }
            }
            class_9279.writeVarInt(buf, sent.size());
            for (Map.Entry<class_9331<?>, Optional<?>> e : sent) {
                class_9279.writeVarInt(buf, class_7923.field_49658.method_10206(e.getKey()));
                writeChange(buf, e.getKey(), e.getValue());
            }
        }
    };

    private static final int REMOVED = 0;
    private static final int BY_PACKET_CODEC = 1;
    private static final int BY_SAVE_CODEC = 2;

    @SuppressWarnings("unchecked")
    private static <T> void writeChange(class_9129 buf, class_9331<T> type, Optional<?> value) {
        if (value.isEmpty()) {
            buf.writeByte(REMOVED);
        } else if (type.method_57877() != null) {
            buf.writeByte(BY_PACKET_CODEC);
            type.method_57877().encode(buf, (T) value.get());
        } else {
            buf.writeByte(BY_SAVE_CODEC);
            DynamicOps<class_2520> ops = buf.method_56349().method_57093(class_9279.nbtOps());
            class_2520 tree = type.method_57875().encodeStart(ops, (T) value.get()).result().orElse(ops.empty());
            class_9279.writeValue(buf, class_9279.nbtOps(), tree);
        }
    }

    private static <T> void readChange(class_9129 buf, class_1799 stack, class_9331<T> type) {
        int how = buf.readByte();
        if (how == REMOVED) {
            stack.method_57381(type);
        } else if (how == BY_PACKET_CODEC) {
            stack.method_57379(type, type.method_57877().decode(buf));
        } else {
            class_2520 tree = class_9279.readValue(buf, class_9279.nbtOps());
            DynamicOps<class_2520> ops = buf.method_56349().method_57093(class_9279.nbtOps());
            type.method_57875().parse(ops, tree).result().ifPresent(v -> stack.method_57379(type, v));
        }
    }

    private final class_1792 item;
    private int count;
    /** Changes over the prototype: a value, or Optional.empty() for a removed prototype component. */
    private final Map<class_9331<?>, Optional<?>> changes = new IdentityHashMap<>();

    private class_1799() {
        this.item = null;
        this.count = 0;
    }

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1799(class_6880<class_1792> item, int count) {
        this(item.comp_349(), count);
    }

    // ---- item and count ----

    public class_1792 method_7909() {
        return this.method_7960() ? class_1802.field_8162 : this.item;
    }

    public boolean method_7960() {
        return this == field_8037 || this.item == null || this.item == class_1802.field_8162 || this.count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return this.method_7909() == item;
    }

    public int method_7947() {
        return this.method_7960() ? 0 : this.count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        this.method_7939(this.count + amount);
    }

    public void method_7934(int amount) {
        this.method_7933(-amount);
    }

    /** decrementUnlessCreative */
    public void method_57008(int amount, class_1309 entity) {
        if (entity == null || !entity.method_56992()) {
            this.method_7934(amount);
        }
    }

    /** split: takes up to {@code amount} items off this stack into a new stack. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, this.method_7947());
        class_1799 out = this.method_46651(taken);
        this.method_7934(taken);
        return out;
    }

    /** getMaxCount */
    public int method_7914() {
        return this.method_57825(class_9334.field_50071, 1);
    }

    /** isStackable */
    public boolean method_7946() {
        return this.method_7914() > 1 && (!this.method_7963() || !this.method_7986());
    }

    // ---- components ----

    public class_9323 method_57353() {
        class_9323 base = this.method_58658();
        return new class_9323() {
            public <T> T method_57829(class_9331<? extends T> type) {
                return class_1799.this.componentValue(type, base);
            }

            public Set<class_9331<?>> method_57831() {
                Set<class_9331<?>> types = new LinkedHashSet<>(base.method_57831());
                for (Map.Entry<class_9331<?>, Optional<?>> e : class_1799.this.changes.entrySet()) {
                    if (e.getValue().isPresent()) {
                        types.add(e.getKey());
                    } else {
                        types.remove(e.getKey());
                    }
                }
                return Collections.unmodifiableSet(types);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private <T> T componentValue(class_9331<? extends T> type, class_9323 base) {
        Optional<?> change = this.changes.get(type);
        if (change != null) {
            return (T) change.orElse(null);
        }
        return base.method_57829(type);
    }

    public <T> T method_57824(class_9331<? extends T> type) {
        return this.componentValue(type, this.method_58658());
    }

    /** getDefaultComponents: the item's prototype components. */
    public class_9323 method_58658() {
        return this.item == null ? class_9323.field_50234 : this.item.method_57347();
    }

    /** set: returns the previous value; a null value removes the component. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (value == null) {
            return (T) this.method_57381(type);
        }
        T previous = (T) this.method_57824(type);
        if (this == field_8037) {
            return previous;
        }
        if (Objects.equals(this.method_58658().method_57829(type), value)) {
            this.changes.remove(type);
        } else {
            this.changes.put(type, Optional.of(value));
        }
        return previous;
    }

    /** remove: returns the previous value. */
    public <T> T method_57381(class_9331<? extends T> type) {
        T previous = this.method_57824(type);
        if (this == field_8037) {
            return previous;
        }
        if (this.method_58658().method_57832(type)) {
            this.changes.put(type, Optional.empty());
        } else {
            this.changes.remove(type);
        }
        return previous;
    }

    /** Copies every component change of another stack onto this one. */
    private void copyChanges(class_1799 from) {
        this.changes.putAll(from.changes);
    }

    /**
     * applyAttributeModifiers: hands each modifier that applies in the slot to the consumer: the
     * stack's own modifiers, or the item's defaults (e.g. armor from its material) when it has none.
     */
    public void method_57354(class_1304 slot, BiConsumer<class_6880<?>, class_1322> consumer) {
        class_9285 own = this.method_57825(class_9334.field_49636, class_9285.field_49326);
        class_9285 applied = own.comp_2393().isEmpty() ? this.method_7909().method_7844() : own;
        applied.method_57482(slot, consumer);
    }

    /** getEnchantments */
    public class_9304 method_58657() {
        return this.method_57825(class_9334.field_49633, class_9304.field_49385);
    }

    /** addEnchantment: keeps the higher level if already present. */
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        class_1890.method_57531(this, builder -> builder.method_57550(enchantment, level));
    }

    /** hasEnchantments */
    public boolean method_7942() {
        return !this.method_58657().method_57543();
    }

    /** hasGlint: the override component, else the item decides. */
    public boolean method_7958() {
        Boolean override = this.method_57824(class_9334.field_49641);
        return override != null ? override : this.method_7909().method_7886(this);
    }

    // ---- damage ----

    public int method_7919() {
        // The game clamps the stored damage to the range 0 to max damage; this stub only keeps it
        // from going below 0, so a damage component above the max is returned as it is.
        return Math.max(0, this.method_57825(class_9334.field_49629, 0));
    }

    public void method_7974(int damage) {
        this.method_57379(class_9334.field_49629, Math.max(0, Math.min(damage, this.method_7936())));
    }

    public int method_7936() {
        return this.method_57825(class_9334.field_50072, 0);
    }

    public boolean method_7963() {
        return this.method_57826(class_9334.field_50072) && !this.method_57826(class_9334.field_49630) && this.method_57826(class_9334.field_49629);
    }

    /** isDamaged */
    public boolean method_7986() {
        return this.method_7963() && this.method_7919() > 0;
    }

    /** damage: spends durability (Unbreaking may spare points); a stack worn through shrinks by one and calls back. */
    public void method_7956(int amount, class_3218 world, class_3222 player, Consumer<class_1792> breakCallback) {
        if (!this.method_7963()) {
            return;
        }
        if (player != null && player.method_56992()) {
            return;
        }
        if (amount > 0) {
            amount = this.unbreakingSpared(world, amount);
            if (amount <= 0) {
                return;
            }
        }
        // Unlike the game, no item-durability criterion is triggered for the player here.
        int damage = this.method_7919() + amount;
        this.method_7974(damage);
        if (damage >= this.method_7936()) {
            class_1792 item = this.method_7909();
            this.method_7934(1);
            breakCallback.accept(item);
        }
    }

    /** damage by an entity using the stack in a slot. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        class_1937 world = entity.method_37908();
        if (world instanceof class_3218 server) {
            // The game's break callback sends the equipment-break status for this slot; this stub
            // passes an empty callback and never uses the slot.
            this.method_7956(amount, server, entity instanceof class_3222 player ? player : null, item -> { });
        }
    }

    private int unbreakingSpared(class_3218 world, int amount) {
        int level = 0;
        for (Object2IntMap.Entry<class_6880<class_1887>> e : this.method_58657().method_57539()) {
            if (e.getKey().method_40225(class_1893.field_9119)) {
                level = e.getIntValue();
            }
        }
        if (level <= 0) {
            return amount;
        }
        boolean armor = this.method_7909() instanceof class_1738;
        int kept = 0;
        for (int i = 0; i < amount; i++) {
            double spare = armor ? 0.6 * level / (level + 1.0) : level / (level + 1.0);
            if (ThreadLocalRandom.current().nextDouble() >= spare) {
                kept++;
            }
        }
        return kept;
    }

    // ---- copies and comparison ----

    public class_1799 method_7972() {
        if (this.method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(this.item, this.count);
        copy.copyChanges(this);
        return copy;
    }

    public class_1799 method_46651(int count) {
        if (this.method_7960()) {
            return field_8037;
        }
        class_1799 copy = this.method_7972();
        copy.method_7939(count);
        return copy;
    }

    /** copyComponentsToNewStack: a stack of another item carrying this stack's component changes. */
    public class_1799 method_56701(class_1935 item, int count) {
        if (this.method_7960()) {
            return field_8037;
        }
        class_1799 out = new class_1799(item, count);
        out.copyChanges(this);
        return out;
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a == b) {
            return true;
        }
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (a.method_7909() != b.method_7909()) {
            return false;
        }
        if (a.method_7960() && b.method_7960()) {
            return true;
        }
        return a.method_57353().method_57831().equals(b.method_57353().method_57831()) && sameValues(a, b);
    }

    private static boolean sameValues(class_1799 a, class_1799 b) {
        for (class_9331<?> type : a.method_57353().method_57831()) {
            if (!Objects.equals(a.method_57824(type), b.method_57824(type))) {
                return false;
            }
        }
        return true;
    }

    // ---- use, delegated to the item ----

    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) {
        return this.method_7909().method_7836(world, user, hand);
    }

    /** useOnBlock */
    public class_1269 method_7981(class_1838 context) {
        // The game first refuses world changes in adventure mode unless the stack may be placed on
        // the block, and counts a use statistic when the item acts; this stub only calls the item.
        return this.method_7909().method_7884(context);
    }

    /** useOnEntity */
    public class_1269 method_7920(class_1657 user, class_1309 entity, class_1268 hand) {
        return this.method_7909().method_7847(this, user, entity, hand);
    }

    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (!this.method_7960()) {
            this.method_7909().method_7888(this, world, entity, slot, selected);
        }
    }

    /** usageTick */
    public void method_7949(class_1937 world, class_1309 user, int remainingUseTicks) {
        this.method_7909().method_7852(world, user, this, remainingUseTicks);
    }

    /** onStoppedUsing */
    public void method_7930(class_1937 world, class_1309 user, int remainingUseTicks) {
        this.method_7909().method_7840(this, world, user, remainingUseTicks);
    }

    /** finishUsing */
    public class_1799 method_7910(class_1937 world, class_1309 user) {
        // The game hands the item this very stack; this stub hands it a copy, so an item that
        // shrinks or changes the stack it is given leaves this one untouched.
        return this.method_7909().method_7861(this.method_7972(), world, user);
    }

    public int method_7935(class_1309 user) {
        return this.method_7909().method_7881(this, user);
    }

    /** getUseAction */
    public class_1839 method_7976() {
        return this.method_7909().method_7853(this);
    }

    /** postHit: the item's hit hook. */
    public boolean method_7979(class_1309 target, class_1309 attacker) {
        return this.method_7909().method_7873(this, target, attacker);
    }

    /** postDamageEntity: the item's after-damage hook. */
    public void method_59981(class_1309 target, class_1309 attacker) {
        this.method_7909().method_59978(this, target, attacker);
    }

    // ---- names ----

    /** getName: custom name, else item name component, else the item's name for this stack. */
    public class_2561 method_7964() {
        class_2561 custom = this.method_57824(class_9334.field_49631);
        if (custom != null) {
            return custom;
        }
        class_2561 itemName = this.method_57824(class_9334.field_50239);
        if (itemName != null) {
            return itemName;
        }
        return this.method_7909().method_7864(this);
    }

    // ---- saving ----

    /** encode: {id, count, components} in NBT; the stack must not be empty. */
    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (this.method_7960()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        DynamicOps<class_2520> ops = registries.method_57093(class_9279.nbtOps());
        Map<String, class_2520> out = new LinkedHashMap<>();
        out.put("id", ops.createString(class_7923.field_41178.method_10221(this.item).toString()));
        out.put("count", ops.createInt(this.count));
        Map<String, class_2520> components = new LinkedHashMap<>();
        for (Map.Entry<class_9331<?>, Optional<?>> e : this.changes.entrySet()) {
            class_2960 id = class_7923.field_49658.method_10221(e.getKey());
            if (id == null || e.getKey().method_57878()) {
                continue;
            }
            if (e.getValue().isEmpty()) {
                components.put("!" + id, ops.emptyMap());
            } else {
                encodeComponent(ops, e.getKey(), e.getValue().get()).result().ifPresent(v -> components.put(id.toString(), v));
            }
        }
        if (!components.isEmpty()) {
            out.put("components", ops.createMap(components));
        }
        return ops.createMap(out);
    }

    @SuppressWarnings("unchecked")
    private static <T> DataResult<class_2520> encodeComponent(DynamicOps<class_2520> ops, class_9331<T> type, Object value) {
        return type.method_57875().encodeStart(ops, (T) value);
    }

    /** fromNbtOrEmpty: an empty compound (or a bad one) gives the empty stack. */
    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        return nbt.method_33133() ? field_8037 : method_57360(registries, nbt).orElse(field_8037);
    }

    /** fromNbt: reads {id, count, components}; unknown items or bad data give empty. */
    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        DynamicOps<class_2520> ops = registries.method_57093(class_9279.nbtOps());
        Optional<Map<String, class_2520>> map = ops.getMap(nbt).result();
        if (map.isEmpty() || !map.get().containsKey("id")) {
            return Optional.empty();
        }
        Optional<String> idText = ops.getStringValue(map.get().get("id")).result();
        class_2960 id = idText.map(class_2960::method_12829).orElse(null);
        if (id == null || !class_7923.field_41178.method_10250(id)) {
            return Optional.empty();
        }
        class_1792 item = class_7923.field_41178.method_10223(id);
        int count = map.get().containsKey("count") ? ops.getNumberValue(map.get().get("count"), 1).intValue() : 1;
        class_1799 stack = new class_1799(item, count);
        class_2520 components = map.get().get("components");
        if (components != null) {
            for (Map.Entry<String, class_2520> e : ops.getMap(components).result().orElse(Map.of()).entrySet()) {
                boolean removed = e.getKey().startsWith("!");
                class_2960 typeId = class_2960.method_12829(removed ? e.getKey().substring(1) : e.getKey());
                class_9331<?> type = typeId == null ? null : class_7923.field_49658.method_10223(typeId);
                if (type == null) {
                    continue;
                }
                if (removed) {
                    stack.method_57381(type);
                } else if (type.method_57875() != null) {
                    decodeInto(stack, type, ops, e.getValue());
                }
            }
        }
        return stack.method_7960() ? Optional.empty() : Optional.of(stack);
    }

    private static <T> void decodeInto(class_1799 stack, class_9331<T> type, DynamicOps<class_2520> ops, class_2520 value) {
        type.method_57875().parse(ops, value).result().ifPresent(v -> stack.method_57379(type, v));
    }

    public String toString() {
        return this.method_7947() + " " + this.method_7909();
    }
}
