// Stand-in for Minecraft's BlockEntity (class_2586): data and behaviour attached to one block in a world.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    protected boolean removed;
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_1937 method_10997() {
        return field_11863;
    }

    public void setWorld(class_1937 world) {
        this.field_11863 = world;
    }

    public boolean hasWorld() {
        return field_11863 != null;
    }

    public class_2591<?> getType() {
        return type;
    }

    /** Handles a block event sent to this block; true when it was understood. */
    public boolean method_11004(int type, int data) {
        return false;
    }

    /** Loads a block entity saved with {@link #method_38242}: its type comes from the "id" key. */
    public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 nbt, class_7225.class_7874 registries) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null) {
            return null;
        }
        Object found = class_7923.field_41181.method_10223(id);
        if (!(found instanceof class_2591<?> type)) {
            return null;
        }
        class_2586 blockEntity = type.instantiate(pos, state);
        if (blockEntity != null) {
            blockEntity.read(nbt, registries);
        }
        return blockEntity;
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    /** Reads the saved data back into this block entity. */
    public final void read(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
    }

    /** This block entity's own data, without id or position. */
    public final class_2487 createNbt(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    /** The saved data plus the type id and the position, as written to a chunk. */
    public final class_2487 method_38242(class_7225.class_7874 registries) {
        class_2487 nbt = createNbt(registries);
        class_2960 id = class_7923.field_41181.method_10221(type);
        if (id != null) {
            nbt.method_10582("id", id.toString());
        }
        nbt.method_10569("x", field_11867.method_10263());
        nbt.method_10569("y", field_11867.method_10264());
        nbt.method_10569("z", field_11867.method_10260());
        return nbt;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public void setCachedState(class_2680 state) {
        this.cachedState = state;
    }

    public void method_11012() {
        this.removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void cancelRemoval() {
        this.removed = false;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    /** The data sent to clients with the chunk; the base sends nothing. */
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    /** The packet sent to clients when the block updates; the base sends none. */
    public class_2596<class_2602> method_38235() {
        return null;
    }

    /** Marks the data as changed, so the world saves it. */
    public void method_5431() {
        if (field_11863 != null) {
            field_11863.markDirty(field_11867);
        }
    }
}
