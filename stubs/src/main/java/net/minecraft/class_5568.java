// Stand-in for Minecraft's EntityLike (class_5568): what the world's entity storage needs of an entity.
package net.minecraft;

public interface class_5568 {
    /** getBlockPos */
    class_2338 method_24515();

    /** shouldSave: whether the entity is written with its chunk. */
    boolean method_31746();

    /** getId */
    int method_5628();

    /** getUuid */
    java.util.UUID method_5667();

    /** getBoundingBox */
    class_238 method_5829();
}
