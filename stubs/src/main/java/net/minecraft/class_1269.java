// Stand-in for Minecraft's ActionResult (class_1269): the outcome of using an item, block or entity.
package net.minecraft;

public enum class_1269 {
    /** SUCCESS: accepted, and the hand swings. */
    field_5812,
    /** CONSUME: accepted, no swing. */
    field_21466,
    /** PASS: not handled; the next handler may try. */
    field_5811,
    /** FAIL: refused; nothing else is tried. */
    field_5814;

    /** isAccepted */
    public boolean method_23665() { return this == field_5812 || this == field_21466; }

    /** shouldSwingHand */
    public boolean method_23666() { return this == field_5812; }

    /** success(swingHand): SUCCESS when the hand swings (the client side), else CONSUME. */
    public static class_1269 method_29236(boolean swingHand) { return swingHand ? field_5812 : field_21466; }
}
