/*
 * A facing block that reacts to being shot only once. The first projectile to hit it sets STRUCK,
 * shows particles and sounds at its front, and calls OssuaryGateBlock.onEyeStruck, passing the
 * shooter if that was a server player. Until then, client-side display ticks drift a faint
 * particle off its face. Once struck it goes quiet and ignores any further hits.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1676;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * An eye set into the ossuary gate ({@link OssuaryGateBlock}). A projectile
 * striking it marks it struck and tells the gate, crediting the shooter if
 * that was a player.
 */
public class CryptEyeBlock extends class_2383 {
    public static final MapCodec<CryptEyeBlock> CODEC = method_54094(CryptEyeBlock::new);
    /**
     * False until the first hit; nothing in this class sets it back.
     */
    public static final class_2746 STRUCK = class_2746.method_11825("struck");

    public CryptEyeBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647
                .method_11664()
                .method_11657(field_11177, class_2350.field_11043)
                .method_11657(STRUCK, false));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177, STRUCK);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Flips the placer's horizontal looking direction, so the eye faces the player who set it.
        return method_9564().method_11657(field_11177, ctx.method_8042().method_10153());
    }

    @Override
    protected void method_19286(class_1937 level, class_2680 state, class_3965 hit, class_1676 projectile) {
        // Skips eyes already struck, so a second projectile cannot report again. Also skips the
        // client, where no state changes.
        if (state.method_11654(STRUCK) || !(level instanceof class_3218 server)) {
            return;
        }
        class_2338 pos = hit.method_17777();
        // The state is stored before the gate is told, so the gate finds the eye already marked if
        // it reads the block here.
        level.method_8652(pos, state.method_11657(STRUCK, true), 3);
        class_2350 facing = state.method_11654(field_11177);
        // The 0.55 offset puts the effects just past the front face. Facing south gives z = pos.z
        // + 1.05.
        double x = pos.method_10263() + 0.5 + facing.method_10148() * 0.55;
        double y = pos.method_10264() + 0.5;
        double z = pos.method_10260() + 0.5 + facing.method_10165() * 0.55;
        server.method_14199(class_2398.field_23114, x, y, z, 8, 0.15, 0.15, 0.15, 0.03);
        server.method_14199(class_2398.field_11251, x, y, z, 6, 0.12, 0.12, 0.12, 0.01);
        level.method_8396(null, pos, class_3417.field_15210, class_3419.field_15245, 1.0f, 0.6f);
        level.method_8396(null, pos, class_3417.field_14791, class_3419.field_15245, 1.0f, 0.5f);
        // An owner that is not a server player, such as a mob or no owner at all, is passed as
        // null.
        OssuaryGateBlock.onEyeStruck(server, pos, projectile.method_24921() instanceof class_3222 sp ? sp : null);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Only unstruck eyes show the particle, and only on about one call in five.
        if (state.method_11654(STRUCK) || random.method_43048(5) != 0) {
            return;
        }
        class_2350 facing = state.method_11654(field_11177);
        level.method_8406(
                class_2398.field_22246,
                pos.method_10263() + 0.5 + facing.method_10148() * 0.56 + (random.method_43058() - 0.5) * 0.2,
                pos.method_10264() + 0.45 + random.method_43058() * 0.15,
                pos.method_10260() + 0.5 + facing.method_10165() * 0.56 + (random.method_43058() - 0.5) * 0.2,
                0.0,
                0.005,
                0.0);
    }
}
