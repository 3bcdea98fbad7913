/*
 * Carries one combat cue: two entity ids, a cue byte, seven floats and two ints. The codec writes
 * them in component order and reads them back in the same order. other goes on the wire raised by
 * one.
 */
package dev.remnants.net;

import dev.remnants.RemnantsMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * One combat cue for the clients to render.
 */
public record CombatCuePayload(int entity, int other, byte cue,
		float x, float y, float z, float yaw, float size, float width, float strength,
		int ticks, int flags) implements class_8710 {
	/** Flag: the cue is attached to the entity rather than the sent position. */
	public static final int ATTACHED = 1;
	/**
	 * The read lambda builds its arguments left to right, so the seven floats come back as x, y,
	 * z, yaw, size, width, strength, matching the writes.
	 */
	public static final class_8710.class_9154<CombatCuePayload> TYPE =
			new class_8710.class_9154(RemnantsMod.id("combat_cue"));
	// other is sent biased by +1
	public static final class_9139<class_9129, CombatCuePayload> CODEC =
			class_9139.method_56437((buf, v) -> {
				buf.method_10804(v.entity);
				// Example: an other of -1 goes out as 0, and the read subtracts 1 to get -1 back.
				buf.method_10804(v.other + 1);
				buf.method_52997(v.cue);
				buf.method_52941(v.x);
				buf.method_52941(v.y);
				buf.method_52941(v.z);
				buf.method_52941(v.yaw);
				buf.method_52941(v.size);
				buf.method_52941(v.width);
				buf.method_52941(v.strength);
				buf.method_10804(v.ticks);
				// flags holds bits such as ATTACHED; the codec passes them through unchanged.
				buf.method_10804(v.flags);
			}, buf -> new CombatCuePayload(
					buf.method_10816(),
					buf.method_10816() - 1,
					buf.readByte(),
					buf.readFloat(), buf.readFloat(), buf.readFloat(),
					buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
					buf.method_10816(),
					buf.method_10816()));

	public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
