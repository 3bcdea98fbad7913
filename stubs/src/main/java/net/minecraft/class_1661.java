// Stand-in for Minecraft's PlayerInventory (class_1661): 41 slots (main 0-35 with the hotbar 0-8, armor 36-39, off hand 40).
package net.minecraft;

import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1661 implements class_1263, class_1275 {
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND_SLOT = 40;

    public final class_2371<class_1799> field_7547 = class_2371.method_10213(MAIN_SIZE, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> combined = List.of(this.field_7547, this.field_7548, this.field_7544);
    public int field_7545;
    public final class_1657 field_7546;
    private int changeCount;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** isValidHotbarIndex */
    public static boolean method_7380(int slot) {
        return slot >= 0 && slot < 9;
    }

    /** getMainHandStack */
    public class_1799 method_7391() {
        return method_7380(this.field_7545) ? this.field_7547.get(this.field_7545) : class_1799.field_8037;
    }

    /** getEmptySlot: the first empty main slot, or -1. */
    public int method_7376() {
        for (int i = 0; i < this.field_7547.size(); i++) {
            if (this.field_7547.get(i).method_7960()) {
                return i;
            }
        }
        return -1;
    }

    /** getSlotWithStack: the first main slot holding the same item and components, or -1. */
    public int method_7395(class_1799 stack) {
        for (int i = 0; i < this.field_7547.size(); i++) {
            if (!this.field_7547.get(i).method_7960() && class_1799.method_31577(stack, this.field_7547.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.method_31577(existing, stack) && existing.method_7946()
                && existing.method_7947() < existing.method_7914();
    }

    /** getOccupiedSlotWithRoomForStack: the selected slot, then the off hand, then the main slots. */
    public int method_7390(class_1799 stack) {
        if (this.canStackAddMore(this.method_5438(this.field_7545), stack)) {
            return this.field_7545;
        }
        if (this.canStackAddMore(this.method_5438(OFF_HAND_SLOT), stack)) {
            return OFF_HAND_SLOT;
        }
        for (int i = 0; i < this.field_7547.size(); i++) {
            if (this.canStackAddMore(this.field_7547.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    /** Adds as much of the stack as fits into one slot; returns what is left over. */
    private int addStack(class_1799 stack) {
        int slot = this.method_7390(stack);
        if (slot == -1) {
            slot = this.method_7376();
        }
        return slot == -1 ? stack.method_7947() : this.addStack(slot, stack);
    }

    private int addStack(int slot, class_1799 stack) {
        int count = stack.method_7947();
        class_1799 existing = this.method_5438(slot);
        if (existing.method_7960()) {
            existing = stack.method_46651(0);
            this.method_5447(slot, existing);
        }
        int room = Math.min(existing.method_7914(), this.method_5444()) - existing.method_7947();
        int moved = Math.min(count, room);
        if (moved <= 0) {
            return count;
        }
        existing.method_7933(moved);
        return count - moved;
    }

    /** insertStack into any main slot; the stack shrinks by what went in. */
    public boolean method_7394(class_1799 stack) {
        return this.method_7367(-1, stack);
    }

    /** insertStack: into a slot (or anywhere with -1); a creative player takes everything. */
    public boolean method_7367(int slot, class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        boolean creative = this.field_7546 != null && this.field_7546.method_7337();
        if (stack.method_7986()) {
            if (slot == -1) {
                slot = this.method_7376();
            }
            if (slot >= 0) {
                // The real inventory also gives the stack placed in the slot a short pickup
                // bobbing animation; this stub only copies it in.
                this.field_7547.set(slot, stack.method_7972());
                stack.method_7939(0);
                return true;
            }
            if (creative) {
                stack.method_7939(0);
                return true;
            }
            return false;
        }
        int before;
        do {
            before = stack.method_7947();
            stack.method_7939(slot == -1 ? this.addStack(stack) : this.addStack(slot, stack));
        } while (!stack.method_7960() && stack.method_7947() < before);
        if (stack.method_7947() == before && creative) {
            stack.method_7939(0);
            return true;
        }
        return stack.method_7947() < before;
    }

    /** offerOrDrop: inserts what fits and drops the rest at the player. */
    public void method_7398(class_1799 stack) {
        // Unlike the real offerOrDrop, this sends no slot-update packet to a server player's
        // client for the slots it fills.
        this.method_7394(stack);
        if (!stack.method_7960() && this.field_7546 != null) {
            this.field_7546.method_7328(stack.method_7972(), false);
            stack.method_7939(0);
        }
    }

    /** contains: a slot holds the same item with the same components. */
    public boolean method_7379(class_1799 stack) {
        for (List<class_1799> list : this.combined) {
            for (class_1799 s : list) {
                if (!s.method_7960() && class_1799.method_31577(s, stack)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** updateItems: ticks every stack held. */
    public void method_7381() {
        for (class_2371<class_1799> list : this.combined) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).method_7960()) {
                    list.get(i).method_7917(this.field_7546.method_37908(), this.field_7546, i, this.field_7545 == i);
                }
            }
        }
    }

    /** dropAll: throws every stack on the ground and empties the slots. */
    public void method_7388() {
        for (class_2371<class_1799> list : this.combined) {
            for (int i = 0; i < list.size(); i++) {
                class_1799 stack = list.get(i);
                if (!stack.method_7960()) {
                    this.field_7546.method_7328(stack, true);
                    list.set(i, class_1799.field_8037);
                }
            }
        }
    }

    /** clone: copies every slot of another inventory. */
    public void method_7377(class_1661 other) {
        for (int i = 0; i < this.method_5439(); i++) {
            this.method_5447(i, other.method_5438(i));
        }
        this.field_7545 = other.field_7545;
    }

    private class_2371<class_1799> listFor(int slot) {
        if (slot < MAIN_SIZE) {
            return this.field_7547;
        }
        return slot < OFF_HAND_SLOT ? this.field_7548 : this.field_7544;
    }

    private int indexFor(int slot) {
        if (slot < MAIN_SIZE) {
            return slot;
        }
        return slot < OFF_HAND_SLOT ? slot - MAIN_SIZE : slot - OFF_HAND_SLOT;
    }

    public int method_5439() {
        return this.field_7547.size() + this.field_7548.size() + this.field_7544.size();
    }

    public boolean method_5442() {
        for (List<class_1799> list : this.combined) {
            for (class_1799 s : list) {
                if (!s.method_7960()) {
                    return false;
                }
            }
        }
        return true;
    }

    public class_1799 method_5438(int slot) {
        if (slot < 0 || slot >= this.method_5439()) {
            return class_1799.field_8037;
        }
        return this.listFor(slot).get(this.indexFor(slot));
    }

    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = this.method_5438(slot);
        if (stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 taken = stack.method_7971(amount);
        if (stack.method_7960()) {
            this.method_5447(slot, class_1799.field_8037);
        }
        return taken;
    }

    public class_1799 method_5441(int slot) {
        class_1799 stack = this.method_5438(slot);
        if (slot >= 0 && slot < this.method_5439()) {
            this.listFor(slot).set(this.indexFor(slot), class_1799.field_8037);
        }
        return stack;
    }

    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < this.method_5439()) {
            this.listFor(slot).set(this.indexFor(slot), stack);
        }
    }

    public void method_5431() {
        this.changeCount++;
    }

    /** getChangeCount */
    public int method_7364() {
        return this.changeCount;
    }

    public boolean method_5443(class_1657 player) {
        // Only the owning player passes here, while the real inventory accepts any player within
        // reach of its owner.
        return player == this.field_7546;
    }

    public void method_5448() {
        for (class_2371<class_1799> list : this.combined) {
            list.clear();
        }
    }

    public class_2561 method_5477() {
        return class_2561.method_43471("container.inventory");
    }

    /** writeNbt: each non-empty stack with a Slot byte (main 0-35, armor 100-103, off hand 150). */
    public class_2499 method_7384(class_2499 list) {
        class_7225.class_7874 registries = this.field_7546.method_56673();
        DynamicOps<class_2520> ops = class_9279.nbtOps();
        for (int i = 0; i < this.method_5439(); i++) {
            class_1799 stack = this.method_5438(i);
            if (stack.method_7960()) {
                continue;
            }
            int slot = i < MAIN_SIZE ? i : i < OFF_HAND_SLOT ? 100 + (i - MAIN_SIZE) : 150;
            Map<String, class_2520> entry = new LinkedHashMap<>(ops.getMap(stack.method_57358(registries)).result().orElse(Map.of()));
            entry.put("Slot", ops.createByte((byte) slot));
            list.add(ops.createMap(entry));
        }
        return list;
    }

    /** readNbt: empties the slots and fills those named in the list. */
    public void method_7397(class_2499 list) {
        this.method_5448();
        class_7225.class_7874 registries = this.field_7546.method_56673();
        DynamicOps<class_2520> ops = class_9279.nbtOps();
        for (int i = 0; i < list.size(); i++) {
            class_2520 element = list.get(i);
            Map<String, class_2520> entry = ops.getMap(element).result().orElse(Map.of());
            if (!entry.containsKey("Slot")) {
                continue;
            }
            int slot = ops.getNumberValue(entry.get("Slot"), 0).intValue() & 255;
            class_1799 stack = class_1799.method_57360(registries, element).orElse(class_1799.field_8037);
            if (slot < MAIN_SIZE) {
                this.field_7547.set(slot, stack);
            } else if (slot >= 100 && slot < 104) {
                this.field_7548.set(slot - 100, stack);
            } else if (slot == 150) {
                this.field_7544.set(0, stack);
            }
        }
    }
}
