// Stand-in for Minecraft's ItemActionResult (class_9062): the outcome of using an item on a block, before the block's own use runs.
package net.minecraft;

public enum class_9062 {
    /** SUCCESS */
    field_47728,
    /** CONSUME */
    field_47729,
    /** CONSUME_PARTIAL */
    field_47730,
    /** PASS_TO_DEFAULT_BLOCK_INTERACTION: the block's onUse runs next. */
    field_47731,
    /** SKIP_DEFAULT_BLOCK_INTERACTION: nothing more happens. */
    field_47732,
    /** FAIL */
    field_47733;

    /** isAccepted */
    public boolean method_55643() { return this == field_47728 || this == field_47729 || this == field_47730; }

    /** toActionResult */
    public class_1269 method_55645() {
        return switch (this) {
            case field_47728 -> class_1269.field_5812;
            case field_47729, field_47730 -> class_1269.field_21466;
            case field_47733 -> class_1269.field_5814;
            default -> class_1269.field_5811;
        };
    }

    /** create(swingHand): SUCCESS when the hand swings, else CONSUME. */
    public static class_9062 method_55644(boolean swingHand) { return swingHand ? field_47728 : field_47729; }
}
