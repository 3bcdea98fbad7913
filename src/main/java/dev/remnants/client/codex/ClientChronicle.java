package dev.remnants.client.codex;

import dev.remnants.Chronicle;
import dev.remnants.net.ChroniclePayload;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The client's copy of the chronicle entries, with a counter bumped on every update. */
@Environment(EnvType.CLIENT)
public final class ClientChronicle {

    private static List<Chronicle.Entry> entries = List.of();
    private static int version;

    public static void set(ChroniclePayload payload) {
        // Copied so that later changes to the payload's list can't alter what screens read.
        entries = List.copyOf(payload.entries());
        // Screens can compare this counter to see that the entries changed.
        version++;
    }

    public static List<Chronicle.Entry> entries() { return entries; }

    public static int version() { return version; }

    private ClientChronicle() {}
}
