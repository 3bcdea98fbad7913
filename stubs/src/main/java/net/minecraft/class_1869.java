// Stand-in for Minecraft's ShapedRecipe (class_1869): a width x height pattern of ingredients crafting one result.
package net.minecraft;

import java.util.List;

/**
 * Stores a width-by-height ingredient grid, padding missing entries with the empty ingredient and
 * dropping extras. It matches an input by trying the pattern, plain and mirrored, at every offset,
 * and requires each slot outside the pattern to pass the empty ingredient.
 */
public class class_1869 implements class_1860<class_9694> {
    private final class_7710 category;
    private final int width;
    private final int height;
    private final class_2371<class_1856> ingredients;
    private final class_1799 result;

    public class_1869(class_7710 category, int width, int height, List<class_1856> ingredients, class_1799 result) {
        this.category = category;
        this.width = width;
        this.height = height;
        this.ingredients = class_2371.method_10213(width * height, class_1856.field_9017);
        for (int i = 0; i < ingredients.size() && i < width * height; i++) {
            this.ingredients.set(i, ingredients.get(i));
        }
        this.result = result;
    }

    public int method_8150() {
        return this.width;
    }

    public int method_8158() {
        return this.height;
    }

    public class_7710 method_45441() {
        return this.category;
    }

    public class_2371<class_1856> method_8117() {
        return this.ingredients;
    }

    public class_1799 method_8110(class_7225.class_7874 registries) {
        return this.result.method_7972();
    }

    public boolean method_8113(int width, int height) {
        return width >= this.width && height >= this.height;
    }

    /** matches: the pattern (or its mirror) sits somewhere in the grid and every other slot is empty. */
    public boolean method_8115(class_9694 input, class_1937 world) {
        for (int dx = 0; dx <= input.method_59991() - this.width; dx++) {
            for (int dy = 0; dy <= input.method_59992() - this.height; dy++) {
                if (this.matchesAt(input, dx, dy, false) || this.matchesAt(input, dx, dy, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(class_9694 input, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < input.method_59991(); x++) {
            for (int y = 0; y < input.method_59992(); y++) {
                int px = x - dx;
                int py = y - dy;
                class_1856 wanted = class_1856.field_9017;
                if (px >= 0 && py >= 0 && px < this.width && py < this.height) {
                    int col = mirrored ? this.width - px - 1 : px;
                    wanted = this.ingredients.get(col + py * this.width);
                }
                if (!wanted.test(input.method_59985(x, y))) {
                    return false;
                }
            }
        }
        return true;
    }

    public class_1799 method_8116(class_9694 input, class_7225.class_7874 lookup) {
        return this.result.method_7972();
    }

    public class_1865<?> method_8119() {
        // In this stub the serializer is a lambda that returns null, whereas Minecraft gives the
        // shaped recipe serializer that reads recipes and syncs them to clients.
        return SERIALIZER;
    }

    /** The shaped serializer is read by the recipe manager straight from JSON; it has no codec of its own here. */
    static final class_1865<class_1869> SERIALIZER = () -> null;
}
