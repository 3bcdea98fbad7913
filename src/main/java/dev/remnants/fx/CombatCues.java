package dev.remnants.fx;

import dev.remnants.net.CombatCuePayload;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side emitters for {@link CombatCuePayload}. One call broadcasts a cue
 * to every player tracking the entity plus the entity itself when it is a player.
 * The last payload field is 0 for world-space cues and 1 for cues attached to the entity.
 */
public final class CombatCues {

    /**
     * These kind codes travel in the payload's third field, so they must match whatever reads the
     * payload on the receiving side.
     */
    public static final byte GLINT = 0;
    public static final byte DISC = 1;
    public static final byte ARC = 2;
    public static final byte LINE = 3;
    public static final byte IMPACT = 4;
    public static final byte CLEAR = 5;

    private CombatCues() {}

    /** Glint at a point. */
    public static void glint(class_1297 e, class_243 at, float size) {
        // The second id is -1 because only impact names a second entity. A glint carries its size
        // in the strength slot and sends zero ticks.
        send(e, new CombatCuePayload(e.method_5628(), -1, GLINT,
                (float) at.field_1352, (float) at.field_1351, (float) at.field_1350, 0f, 0f, 0f, size, 0, 0));
    }

    public static void disc(class_1297 e, class_243 centre, float radius, int ticks) {
        // A disc is sent as a full 360-degree arc with yaw 0, so it uses the same radius and sweep
        // slots as an arc.
        send(e, new CombatCuePayload(e.method_5628(), -1, DISC,
                (float) centre.field_1352, (float) centre.field_1351, (float) centre.field_1350, 0f, radius, 360f, 1f, ticks, 0));
    }

    public static void arc(class_1297 e, class_243 centre, float yaw, float radius, float arcDeg, int ticks) {
        send(e, new CombatCuePayload(e.method_5628(), -1, ARC,
                (float) centre.field_1352, (float) centre.field_1351, (float) centre.field_1350, yaw, radius, arcDeg, 1f, ticks, 0));
    }

    /** Line from a point along the given yaw. */
    public static void line(class_1297 e, class_243 from, float yaw, float length, float width, int ticks) {
        send(e, new CombatCuePayload(e.method_5628(), -1, LINE,
                (float) from.field_1352, (float) from.field_1351, (float) from.field_1350, yaw, length, width, 1f, ticks, 0));
    }

    /** Line attached to the entity, offset {@code ahead}. */
    public static void lineAttached(class_1297 e, float ahead, float length, float width, int ticks) {
        // Attached cues put offsets in the position slots and set the last field to 1. Here the
        // ahead offset goes in the middle position slot.
        send(e, new CombatCuePayload(e.method_5628(), -1, LINE,
                0f, ahead, 0f, 0f, length, width, 1f, ticks, CombatCuePayload.ATTACHED));
    }

    /** Arc attached to the entity. */
    public static void arcAttached(class_1297 e, float radius, float arcDeg, int ticks) {
        send(e, new CombatCuePayload(e.method_5628(), -1, ARC,
                0f, 0f, 0f, 0f, radius, arcDeg, 1f, ticks, CombatCuePayload.ATTACHED));
    }

    /** Circle attached to the entity, offset {@code ahead}. */
    public static void discAttached(class_1297 e, float ahead, float radius, int ticks) {
        send(e, new CombatCuePayload(e.method_5628(), -1, DISC,
                0f, ahead, 0f, 0f, radius, 360f, 1f, ticks, CombatCuePayload.ATTACHED));
    }

    /** Impact at a point, with an optional victim, a ring size and {@code hitStop} ticks. */
    public static void impact(class_1297 attacker, @Nullable class_1297 victim, class_243 at, float strength,
                              float ring, int hitStop) {
        // The victim id is -1 when there is no victim. The hitStop value goes in the ticks slot,
        // and strength goes in the scale slot.
        send(attacker, new CombatCuePayload(attacker.method_5628(), victim == null ? -1 : victim.method_5628(),
                IMPACT, (float) at.field_1352, (float) at.field_1351, (float) at.field_1350, 0f, ring, 0f, strength, hitStop,
                0));
    }

    /** Clears the entity's cues. */
    public static void clear(class_1297 e) {
        send(e, new CombatCuePayload(e.method_5628(), -1, CLEAR, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0, 0));
    }

    private static void send(class_1297 e, CombatCuePayload payload) {
        // This returns on the client world, so cues are only ever emitted from the server.
        if (e.method_37908().field_9236) return;
        for (class_3222 p : PlayerLookup.tracking(e)) {
            // Players whose client cannot receive this payload type are skipped instead of sent
            // to.
            if (ServerPlayNetworking.canSend(p, CombatCuePayload.TYPE)) {
                ServerPlayNetworking.send(p, payload);
            }
        }
        // The tracking list does not include the entity itself. A player entity is sent the cue
        // separately, or it would never see its own cues.
        if (e instanceof class_3222 self && ServerPlayNetworking.canSend(self, CombatCuePayload.TYPE)) {
            ServerPlayNetworking.send(self, payload);
        }
    }
}
