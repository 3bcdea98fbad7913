// Stand-in for Minecraft's StructureHolder (class_2810): a chunk's structure starts and its references to starts in other chunks.
package net.minecraft;

public interface class_2810 {
    void method_12182(class_3195 structure, long reference);

    void method_12184(class_3195 structure, class_3449 start);
}
