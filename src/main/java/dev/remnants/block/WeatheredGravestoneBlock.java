/*
 * Defines a horizontally facing gravestone whose state also carries a tilted flag. When placed,
 * its front turns toward the placing player, and it is tilted if that player is sneaking. The
 * outline is a thin slab chosen from the axis of the facing.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public class WeatheredGravestoneBlock extends class_2383 {
    public static final MapCodec<WeatheredGravestoneBlock> CODEC = method_54094(WeatheredGravestoneBlock::new);
    /**
     * Set only at placement; nothing here changes it afterwards, and the outline shape ignores it.
     */
    public static final class_2746 TILTED = class_2746.method_11825("tilted");

    /**
     * Both boxes are 10 by 4 sixteenths and 14 high; a stone facing east has the X axis and gets
     * EAST_WEST, which spans x 6 to 10.
     */
    private static final class_265 NORTH_SOUTH = class_2248.method_9541(3, 0, 6, 13, 14, 10);
    private static final class_265 EAST_WEST = class_2248.method_9541(6, 0, 3, 10, 14, 13);

    public WeatheredGravestoneBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664()
                .method_11657(field_11177, class_2350.field_11043).method_11657(TILTED, false));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Both properties must be registered here, because the constructor and placement both set
        // them on the state.
        builder.method_11667(field_11177, TILTED);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Facing is the opposite of the player's horizontal facing, so a player looking north
        // places a stone whose front points south toward them. A placement with no player is never
        // tilted.
        return method_9564()
                .method_11657(field_11177, context.method_8042().method_10153())
                .method_11657(TILTED, context.method_8036() != null && context.method_8036().method_5715());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Thin along the facing axis.
        return state.method_11654(field_11177).method_10166() == class_2350.class_2351.field_11051 ? NORTH_SOUTH : EAST_WEST;
    }
}
