/*
 * Gives the crypt blocks a shared base class that declares Multiblocks.FORMED and sets it false in
 * the default state. Subclasses such as FocusCrystalBlock therefore start unformed and only change
 * when their state is set.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.multiblock.Multiblocks;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_4970;

/**
 * Base for crypt blocks that carry the multiblock FORMED state, which starts out false.
 */
public class FormableBlock extends class_2248 {
    public static final MapCodec<FormableBlock> CODEC = method_54094(FormableBlock::new);

    public FormableBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state must be set after the property is declared in method_9515, which runs
        // while the block is built.
        method_9590(field_10647.method_11664().method_11657(Multiblocks.FORMED, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // The default state and subclasses such as FocusCrystalBlock read FORMED, so it has to be
        // registered here.
        builder.method_11667(Multiblocks.FORMED);
    }
}
