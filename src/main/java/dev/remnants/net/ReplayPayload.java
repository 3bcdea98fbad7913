/*
 * Carries a recorded death replay under the id replay. write and read walk the fields in one fixed
 * order: position, owner, name (64), cause, position and rotation floats, flags, items, item
 * indices, killer (128), killer floats. The two lists must stay in step.
 */
package dev.remnants.net;

import dev.remnants.RemnantsMod;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_8824;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * A death replay: the recorded frames, the items shown in them and the killer.
 */
public record ReplayPayload(class_2338 at, UUID owner, String name, class_2561 cause,
                            float[] pos, float[] rot, byte[] flags,
                            List<class_1799> items, byte[] itemIdx,
                            String killer, float[] killerPos) implements class_8710 {
    public static final class_8710.class_9154<ReplayPayload> TYPE =
            new class_8710.class_9154(RemnantsMod.id("replay"));
    public static final class_9139<class_9129, ReplayPayload> CODEC =
            class_9139.method_56437((buf, v) -> v.write(buf), ReplayPayload::read);

    /**
     * The frame count is taken from the flags array's length, not from pos or rot.
     */
    public int frames() { return flags.length; }

    private static ReplayPayload read(class_9129 b) {
        class_2338 at = b.method_10811();
        UUID owner = class_4844.field_48453.decode(b);
        String name = b.method_10800(64);
        class_2561 cause = class_8824.field_49666.decode(b);
        float[] pos = floats(b);
        float[] rot = floats(b);
        byte[] flags = b.method_10803(1024);
        // A stack count precedes the stacks, each decoded by the stack codec; write puts
        // items.size() in the same place.
        int n = b.method_10816();
        List<class_1799> items = new ArrayList<>();
        for (int i = 0; i < n; i++) items.add(class_1799.field_49268.decode(b));
        byte[] itemIdx = b.method_10803(1024);
        // The killer limit of 128 must equal the one in write, just as the name uses 64 on both
        // sides.
        String killer = b.method_10800(128);
        float[] killerPos = floats(b);
        return new ReplayPayload(at, owner, name, cause, pos, rot, flags, items, itemIdx, killer, killerPos);
    }

    private void write(class_9129 b) {
        b.method_10807(at);
        class_4844.field_48453.encode(b, owner);
        b.method_10788(name, 64);
        class_8824.field_49666.encode(b, cause);
        floats(b, pos);
        floats(b, rot);
        b.method_10813(flags);
        b.method_10804(items.size());
        for (class_1799 s : items) class_1799.field_49268.encode(b, s);
        b.method_10813(itemIdx);
        b.method_10788(killer, 128);
        floats(b, killerPos);
    }

    // reads at most 4096 floats
    private static float[] floats(class_9129 b) {
        int n = Math.min(b.method_10816(), 4096);
        float[] out = new float[n];
        for (int i = 0; i < n; i++) out[i] = b.readFloat();
        return out;
    }

    private static void floats(class_9129 b, float[] v) {
        // Writes the length first, which the reading floats uses as its count.
        b.method_10804(v.length);
        for (float f : v) b.method_52941(f);
    }

    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
