/*
 * Stores an optional epitaph for one niche block, whether it came from an item, and the game time
 * it was last set. All three fields are written only by set, which marks the entity dirty and, on
 * the server, sends a block update. The update packet and the initial chunk data both carry the
 * same NBT that the save method writes.
 */
package dev.remnants.block.entity;

import dev.remnants.item.EpitaphData;
import dev.remnants.registry.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/** Holds the epitaph shown in a niche. */
public class EpitaphNicheBlockEntity extends class_2586 {
    /** The epitaph held here. {@code null} is a blank niche. */
    @Nullable
    private EpitaphData epitaph;
    /** Whether the epitaph was placed from an item. */
    private boolean fromItem;
    /** Game time of the last {@link #set}, or 0 if it was set without a world. */
    private long setAt;

    public EpitaphNicheBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.EPITAPH_NICHE, pos, state);
    }

    @Nullable
    public EpitaphData epitaph() {
        return epitaph;
    }

    public boolean fromItem() {
        return fromItem;
    }

    public long setAt() {
        return setAt;
    }

    /** Sets the epitaph: {@code null} clears the niche. */
    public void set(@Nullable EpitaphData data, boolean fromItem) {
        this.epitaph = data;
        this.fromItem = fromItem;
        // Without a world the timestamp falls back to 0, which matches the documented default.
        this.setAt = field_11863 == null ? 0 : field_11863.method_8510();
        method_5431();
        // The field_9236 check means the block update is sent only from the server side.
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        if (epitaph != null) {
            // If encoding fails, no Epitaph key is written and the niche reloads blank; FromItem
            // is saved only when there is an epitaph.
            EpitaphData.CODEC.encodeStart(registries.method_57093(class_2509.field_11560), epitaph)
                .result().ifPresent(t -> nbt.method_10566("Epitaph", t));
            nbt.method_10556("FromItem", fromItem);
        }
        nbt.method_10544("SetAt", setAt);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A missing or unparsable Epitaph entry loads as a blank niche; a missing FromItem or
        // SetAt reads back as false or 0.
        this.epitaph = nbt.method_10545("Epitaph")
            ? EpitaphData.CODEC.parse(registries.method_57093(class_2509.field_11560), nbt.method_10580("Epitaph"))
                .result().orElse(null)
            : null;
        this.fromItem = nbt.method_10577("FromItem");
        this.setAt = nbt.method_10537("SetAt");
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        // Reuses the save path, so the client sees the epitaph, the flag and the time exactly as
        // they are stored.
        method_11007(nbt, registries);
        return nbt;
    }

    @Override
    public @Nullable class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
