/*
 * Sends one branch string under the id branch, with a length limit of 32 on both the write and the
 * read.
 */
package dev.remnants.net;

import dev.remnants.RemnantsMod;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** The chosen branch. */
public record BranchPayload(String branch) implements class_8710 {
    public static final class_8710.class_9154<BranchPayload> TYPE = new class_8710.class_9154(RemnantsMod.id("branch"));
    public static final class_9139<class_2540, BranchPayload> CODEC = class_8710.method_56484((v, b) -> v.write(b), BranchPayload::new);

    /**
     * The limit of 32 here must equal the one in write.
     */
    private BranchPayload(class_2540 b) { this(b.method_10800(32)); }
    private void write(class_2540 b) { b.method_10788(branch, 32); }
    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
