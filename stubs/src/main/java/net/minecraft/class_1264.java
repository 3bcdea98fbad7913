// Stand-in for Minecraft's ItemScatterer (class_1264): spills item stacks into the world in small random handfuls.
package net.minecraft;

public class class_1264 {
    /** spawn: the stack in pieces of 10 to 30 items, each thrown gently from the point. */
    public static void method_5449(class_1937 world, double x, double y, double z, class_1799 stack) {
        double width = class_1299.field_6052.method_17685();
        double spread = 1.0 - width;
        double half = width / 2.0;
        double px = Math.floor(x) + world.field_9229.method_43058() * spread + half;
        double py = Math.floor(y) + world.field_9229.method_43058() * spread;
        double pz = Math.floor(z) + world.field_9229.method_43058() * spread + half;
        while (!stack.method_7960()) {
            class_1542 item = new class_1542(world, px, py, pz, stack.method_7971(world.field_9229.method_43048(21) + 10));
            item.method_18800(world.field_9229.method_43059() * 0.05 * 1.1485, world.field_9229.method_43059() * 0.05 * 1.1485 + 0.2,
                    world.field_9229.method_43059() * 0.05 * 1.1485);
            world.method_8649(item);
        }
    }
}
