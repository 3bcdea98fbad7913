/*
 * Block entity for the spirit altar that carries only its registered type, with no state or
 * behaviour of its own.
 */
package dev.remnants.block.entity;

import dev.remnants.registry.ModBlockEntities;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class SpiritAltarBlockEntity extends class_2586 {
    public SpiritAltarBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.SPIRIT_ALTAR, pos, state);
    }
}
