// Stand-in for Minecraft's ModifiableWorld (class_1945): changes blocks and adds entities.
package net.minecraft;

public interface class_1945 {
    boolean method_8649(class_1297 entity);

    boolean method_8651(class_2338 pos, boolean drop, class_1297 breakingEntity);

    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    /** Replaces the block by air (or the fluid it held). */
    boolean method_8650(class_2338 pos, boolean move);
}
