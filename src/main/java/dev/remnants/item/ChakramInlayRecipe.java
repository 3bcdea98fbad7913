package dev.remnants.item;

import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModItems;
import dev.remnants.registry.ModRecipes;

import net.minecraft.class_1799;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9694;

import org.jetbrains.annotations.Nullable;

// Shapeless: one bone chakram + one trophy item -> the chakram carrying that trophy's inlay.
public class ChakramInlayRecipe extends class_1852 {
    public ChakramInlayRecipe(class_7710 category) {
        super(category);
    }

    // Finds the chakram and the trophy in the grid, or null if the grid holds anything else.
    @Nullable
    private static Object[] find(class_9694 input) {
        // The empty stack marks that no chakram has been seen yet.
        class_1799 chakram = class_1799.field_8037;
        ChakramInlay inlay = null;

        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (stack.method_7960()) continue;
            ChakramInlay trophy = ChakramInlay.byTrophy(stack.method_7909());
            // The first chakram is taken. A second chakram fails this test, and because it is no
            // trophy it falls through to the null branch.
            if (stack.method_31574(ModItems.BONE_CHAKRAM) && chakram.method_7960()) {
                chakram = stack;
            } else if (trophy != null && inlay == null) {
                inlay = trophy;
            } else {
                return null;
            }
        }

        // Both parts are required, e.g. a grid with only a chakram does not match.
        if (chakram.method_7960() || inlay == null) return null;
        // Re-applying the inlay a chakram already has does not match. A different inlay does match
        // and replaces it.
        if (chakram.method_57824(ModComponents.CHAKRAM_INLAY) == inlay) return null;
        return new Object[]{chakram, inlay};
    }

    public boolean matches(class_9694 input, class_1937 level) {
        return find(input) != null;
    }

    public class_1799 assemble(class_9694 input, class_7225.class_7874 registries) {
        Object[] found = find(input);
        if (found == null) return class_1799.field_8037;
        // A one-count copy keeps the chakram's other data, such as damage and enchantments.
        class_1799 result = ((class_1799) found[0]).method_46651(1);
        result.method_57379(ModComponents.CHAKRAM_INLAY, (ChakramInlay) found[1]);
        return result;
    }

    @Override
    public boolean method_8113(int width, int height) {
        // Fits any grid with at least two slots.
        return width * height >= 2;
    }

    @Override
    public class_1865<?> method_8119() {
        return ModRecipes.CHAKRAM_INLAY;
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        return assemble(input, registries);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 level) {
        return matches(input, level);
    }
}
