/*
 * A non-living entity tied to a Soul King by UUID. Each server tick it looks the king up and
 * removes itself if the king is missing, is not a SoulKingEntity, or is dead. Clients get ambient
 * particles on about one tick in three. Only damage credited to a player on the server destroys
 * it; that plays effects, calls onCrystalDestroyed on the king, and removes it. Nothing is saved,
 * so after loading kingId is null and the crystal removes itself on its first server tick.
 */
package dev.remnants.entity;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

/**
 * A crystal bound to a Soul King. A hit from a player destroys it and notifies
 * the king; it removes itself once the king is gone.
 */
public class SoulCrystalEntity extends class_1297 {
    /**
     * Stays null until setKing() runs. A null value counts as a missing king.
     */
    @Nullable private UUID kingId;

    public SoulCrystalEntity(class_1299<? extends SoulCrystalEntity> type, class_1937 level) {
        super(type, level);
        field_5960 = true;
    }

    public void setKing(SoulKingEntity king) {
        this.kingId = king.method_5667();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908() instanceof class_3218 server) {
            // The king is looked up again every tick instead of being kept as a reference.
            class_1297 king = kingId == null ? null : server.method_14190(kingId);
            if (!(king instanceof SoulKingEntity) || !king.method_5805()) {
                method_31472(); // the king is gone
            }
        } else if (field_5974.method_43048(3) == 0) {
            method_37908().method_8406(class_2398.field_22246, method_23322(0.6),
                    method_23318() + field_5974.method_43058(), method_23325(0.6), 0, 0.02, 0);
        }
    }

    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    public boolean method_31746() {
        return false;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Rejects hits on an already removed crystal, hits on the client, and any source whose
        // method_5529 is not a class_1657. None of these play effects.
        if (method_31481() || method_37908().field_9236 || !(source.method_5529() instanceof class_1657)) {
            return false;
        }
        class_3218 server = (class_3218) method_37908();
        server.method_14199(class_2398.field_23114, method_23317(), method_23318() + 0.5, method_23321(), 40, 0.4,
                0.4, 0.4, 0.1);
        server.method_14199(class_2398.field_11236, method_23317(), method_23318() + 0.5, method_23321(), 1, 0, 0, 0,
                0);
        server.method_8396(null, method_24515(), class_3417.field_15081, class_3419.field_15251, 2.0f, 0.5f);
        server.method_8396(null, method_24515(), class_3417.field_19344, class_3419.field_15251, 1.5f, 1.4f);
        // The king is looked up again and notified before method_31472, so the crystal has not yet
        // been removed when onCrystalDestroyed runs.
        if (kingId != null && server.method_14190(kingId) instanceof SoulKingEntity king) {
            king.onCrystalDestroyed(this);
        }
        method_31472();
        return true;
    }

    /**
     * Both save hooks are empty, so kingId does not survive a reload.
     */
    @Override
    protected void method_5749(class_2487 tag) {
    }

    @Override
    protected void method_5652(class_2487 tag) {
    }
}
