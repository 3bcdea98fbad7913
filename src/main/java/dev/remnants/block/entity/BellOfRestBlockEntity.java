package dev.remnants.block.entity;

import dev.remnants.registry.ModBlockEntities;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/** The bell's block entity: its swing and its night, both sent to clients as block events. */
public class BellOfRestBlockEntity extends class_2586 {

	/** Swing strengths: a full ring, or a shorter hum. */
	public static final int RING = 1;
	/**
	 * Any value other than HUM shakes for the full 50 ticks.
	 */
	public static final int HUM = 2;

	/**
	 * Event ids must differ, since method_11004 tells the two events apart by id.
	 */
	public static final int EVENT_SWING = 1;
	public static final int EVENT_NIGHT = 2;

	public int ticks;
	public boolean shaking;
	public int strength = RING;
	public class_2350 clickDirection = class_2350.field_11043;
	public boolean night;

	public BellOfRestBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.BELL_OF_REST, pos, state);
	}

	public static void tick(class_1937 level, class_2338 pos, class_2680 state, BellOfRestBlockEntity bell) {
		if (bell.shaking) {
			bell.ticks++;
			// The shake stops and resets once its duration is reached.
			if (bell.ticks >= bell.duration()) {
				bell.shaking = false;
				bell.ticks = 0;
			}
		}
	}

	public int duration() {
		// A hum shakes shorter than a ring.
		return strength == HUM ? 30 : 50;
	}

	/**
	 * Starts the swing on every client; the direction and the strength travel packed in the event
	 * data, the direction in the low three bits.
	 */
	public void swing(class_2350 from, int strength) {
		// Block events are sent from the server only.
		if (field_11863 == null || field_11863.field_9236) return;
		// Example: direction id 3 with strength 2 packs as 3 | 16 = 19. Ids above 7 would spill
		// into the strength bits.
		field_11863.method_8427(field_11867, method_11010().method_26204(), EVENT_SWING, from.method_10146() | (strength << 3));
	}

	/** Sends the night state to clients as a block event. */
	public void setNight(boolean night) {
		if (field_11863 == null || field_11863.field_9236) return;
		field_11863.method_8427(field_11867, method_11010().method_26204(), EVENT_NIGHT, night ? 1 : 0);
	}

	@Override
	public boolean method_11004(int id, int type) {
		if (id == EVENT_SWING) {
			clickDirection = class_2350.method_10143(type & 7);
			// Example: 19 decodes to direction 3 and strength 2. Strength is never below 1.
			strength = Math.max(1, type >> 3);
			ticks = 0;
			shaking = true;
			return true;
		}
		if (id == EVENT_NIGHT) {
			night = type != 0;
			return true;
		}
		return super.method_11004(id, type);
	}
}
