// Stand-in for Minecraft's Angerable (class_5354): a mob that holds a grudge against an attacker.
package net.minecraft;

public interface class_5354 {
    /** getTarget */
    class_1309 method_5968();

    /** setTarget */
    void method_5980(class_1309 target);

    /** getAttacker */
    class_1309 method_6065();
}
