package dev.remnants.entity;

import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;

/**
 * A thrown decoy: on impact it spawns a {@link DecoyEchoEntity} of the thrower at the landing
 * spot. Rides the vanilla thrown-item launch (velocity/arc/gravity).
 */
public class ThrownDecoyEntity extends net.minecraft.class_3857 {

    public ThrownDecoyEntity(net.minecraft.class_1299<? extends ThrownDecoyEntity> type, net.minecraft.class_1937 level) {
        super(type, level);
    }

    public ThrownDecoyEntity(net.minecraft.class_1937 level, net.minecraft.class_1309 owner) {
        super(ModEntities.THROWN_DECOY, owner, level);
    }

    @Override
    protected net.minecraft.class_1792 method_16942() {
        return ModItems.DECOY_ECHO; // the item shown while in flight
    }

    @Override
    protected void method_7488(net.minecraft.class_239 hit) {
        // super runs first; this handles only the decoy spawn.
        super.method_7488(hit);
        // Decoys are spawned only on the server.
        if (!(method_37908() instanceof net.minecraft.class_3218 level)) return;
        net.minecraft.class_243 at = hit.method_17784();
        if (hit instanceof net.minecraft.class_3965 bhr) {
            // On a block hit the spot is the neighbouring block on the struck face.
            at = net.minecraft.class_243.method_24955(bhr.method_17777().method_10093(bhr.method_17780()));
            if (bhr.method_17780() != net.minecraft.class_2350.field_11036
                    && bhr.method_17780() != net.minecraft.class_2350.field_11033) {
                // For side faces the height comes from the hit point, floored, not from
                // the neighbouring block.
                at = new net.minecraft.class_243(at.field_1352, Math.floor(hit.method_17784().field_1351), at.field_1350);
            }
        }
        // Only a player thrower gets a decoy, but the entity is discarded either way.
        if (method_24921() instanceof net.minecraft.class_1657 owner) spawn(level, owner, at);
        method_31472();
    }

    /**
     * Spawn a decoy of {@code owner} at {@code at} for {@link DecoyEchoEntity#lifetime} ticks,
     * with particles and sound, and set it luring.
     */
    public static DecoyEchoEntity spawn(net.minecraft.class_3218 level, net.minecraft.class_1657 owner,
                                        net.minecraft.class_243 at) {
        DecoyEchoEntity decoy = ModEntities.DECOY_ECHO.method_5883(level);
        // Faces the owner's yaw, pitch level.
        decoy.method_5808(at.field_1352, at.field_1351, at.field_1350, owner.method_36454(), 0.0F);
        decoy.setup(owner, DecoyEchoEntity.lifetime(owner));
        level.method_8649(decoy);
        level.method_14199(net.minecraft.class_2398.field_23114, at.field_1352, at.field_1351 + 1.0, at.field_1350, 24, 0.3, 0.7, 0.3, 0.04);
        level.method_8396(null, decoy.method_24515(), net.minecraft.class_3417.field_23060.comp_349(), net.minecraft.class_3419.field_15248, 1.2F, 0.7F);
        // Lure runs after the decoy is in the level.
        decoy.lure(level);
        return decoy;
    }
}
