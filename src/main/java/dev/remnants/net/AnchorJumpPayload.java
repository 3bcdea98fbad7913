/*
 * Carries two positions over the network under the id anchor_jump. The CODEC pairs the private
 * buffer constructor with write, which put from and then to.
 */
package dev.remnants.net;

import dev.remnants.RemnantsMod;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record AnchorJumpPayload(class_2338 from, class_2338 to) implements class_8710 {
    public static final class_8710.class_9154<AnchorJumpPayload> TYPE = new class_8710.class_9154(RemnantsMod.id("anchor_jump"));
    public static final class_9139<class_2540, AnchorJumpPayload> CODEC = class_8710.method_56484((v, b) -> v.write(b), AnchorJumpPayload::new);

    /**
     * Java evaluates arguments left to right, so the first position read becomes from, matching
     * write.
     */
    private AnchorJumpPayload(class_2540 b) { this(b.method_10811(), b.method_10811()); }
    private void write(class_2540 b) { b.method_10807(from); b.method_10807(to); }
    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
