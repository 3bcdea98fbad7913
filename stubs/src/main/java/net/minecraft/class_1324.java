// Stand-in for Minecraft's EntityAttributeInstance (class_1324): one attribute of an entity, its base value and modifiers.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class class_1324 {
    private final class_6880<class_1320> type;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private final Set<class_2960> persistent = new LinkedHashSet<>();
    private final Consumer<class_1324> updateCallback;
    private double baseValue;
    private double value;
    private boolean dirty = true;

    public class_1324(class_6880<class_1320> type, Consumer<class_1324> updateCallback) {
        this.type = type;
        this.updateCallback = updateCallback;
        this.baseValue = type.comp_349().method_6169();
    }

    /** getAttribute */
    public class_6880<class_1320> method_6198() {
        return this.type;
    }

    /** getBaseValue */
    public double method_6201() {
        return this.baseValue;
    }

    /** setBaseValue */
    public void method_6192(double baseValue) {
        if (baseValue != this.baseValue) {
            this.baseValue = baseValue;
            onUpdate();
        }
    }

    /** getModifiers */
    public Set<class_1322> method_6195() {
        // This copy can be changed by the caller, whereas Minecraft returns an immutable set, so
        // adding to or removing from it there throws.
        return new LinkedHashSet<>(this.modifiers.values());
    }

    /** getModifier */
    public class_1322 method_6199(class_2960 id) {
        return this.modifiers.get(id);
    }

    /** hasModifier */
    public boolean method_6196(class_2960 id) {
        return this.modifiers.containsKey(id);
    }

    /** addTemporaryModifier: fails if a modifier with that id is present. */
    public void method_26835(class_1322 modifier) {
        if (this.modifiers.putIfAbsent(modifier.comp_2447(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        onUpdate();
    }

    /** addPersistentModifier: saved with the entity. */
    public void method_26837(class_1322 modifier) {
        method_26835(modifier);
        this.persistent.add(modifier.comp_2447());
    }

    /** updateModifier: adds a temporary modifier or replaces the one with its id. */
    public void method_55696(class_1322 modifier) {
        this.modifiers.put(modifier.comp_2447(), modifier);
        onUpdate();
    }

    /** overwritePersistentModifier: adds a persistent modifier or replaces the one with its id. */
    public void method_61163(class_1322 modifier) {
        this.modifiers.put(modifier.comp_2447(), modifier);
        this.persistent.add(modifier.comp_2447());
        onUpdate();
    }

    /** removeModifier: true when a modifier with that id was there. */
    public boolean method_6200(class_2960 id) {
        class_1322 removed = this.modifiers.remove(id);
        this.persistent.remove(id);
        if (removed != null) {
            onUpdate();
            return true;
        }
        return false;
    }

    /** clearModifiers */
    public void method_6203() {
        if (!this.modifiers.isEmpty()) {
            this.modifiers.clear();
            this.persistent.clear();
            onUpdate();
        }
    }

    /** getValue: base plus additions, times (1 + base multipliers), times each total multiplier, clamped. */
    public double method_6194() {
        if (this.dirty) {
            this.value = computeValue();
            this.dirty = false;
        }
        return this.value;
    }

    private double computeValue() {
        double base = this.baseValue;
        Collection<class_1322> all = new ArrayList<>(this.modifiers.values());
        for (class_1322 m : all) {
            if (m.comp_2450() == class_1322.class_1323.field_6328) {
                base += m.comp_2449();
            }
        }
        double result = base;
        for (class_1322 m : all) {
            if (m.comp_2450() == class_1322.class_1323.field_6330) {
                result += base * m.comp_2449();
            }
        }
        for (class_1322 m : all) {
            if (m.comp_2450() == class_1322.class_1323.field_6331) {
                result *= 1.0 + m.comp_2449();
            }
        }
        return this.type.comp_349().method_6165(result);
    }

    private void onUpdate() {
        this.dirty = true;
        // A null callback is skipped here; Minecraft's EntityAttributeInstance calls the callback
        // unconditionally, so a null one fails there on the first update.
        if (this.updateCallback != null) {
            this.updateCallback.accept(this);
        }
    }

    /** setFrom: copies base value and modifiers of another instance. */
    public void method_26846(class_1324 other) {
        this.baseValue = other.baseValue;
        this.modifiers.clear();
        this.modifiers.putAll(other.modifiers);
        this.persistent.clear();
        this.persistent.addAll(other.persistent);
        onUpdate();
    }

    /** toNbt: the base value and the persistent modifiers. */
    public class_2487 method_26860() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", this.type.method_40230().map(k -> k.method_29177().toString()).orElse(""));
        nbt.method_10549("base", this.baseValue);
        class_2499 list = new class_2499();
        for (class_2960 id : this.persistent) {
            class_1322 m = this.modifiers.get(id);
            if (m != null) {
                list.add(m.method_26855());
            }
        }
        if (!list.isEmpty()) {
            nbt.method_10566("modifiers", list);
        }
        return nbt;
    }

    /** readNbt */
    public void method_26841(class_2487 nbt) {
        this.baseValue = nbt.method_10574("base");
        this.modifiers.clear();
        this.persistent.clear();
        class_2499 list = nbt.method_10554("modifiers", 10);
        for (int i = 0; i < list.size(); i++) {
            class_1322 m = class_1322.method_26859(list.method_10602(i));
            if (m != null) {
                this.modifiers.put(m.comp_2447(), m);
                this.persistent.add(m.comp_2447());
            }
        }
        onUpdate();
    }
}
