// Stand-in for Minecraft's SpriteProvider (class_4002): the frames of a particle, picked by age or at random.
package net.minecraft;

public interface class_4002 {
    /** getSprite(age, maxAge): the frame for that point of the particle's life. */
    class_1058 method_18138(int age, int maxAge);

    /** getSprite(random): any one frame. */
    class_1058 method_18139(class_5819 random);
}
