package dev.remnants;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.remnants.item.EpitaphData;
import dev.remnants.net.ChroniclePayload;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The Chronicle: every epitaph recorded for a player. Stored per player in
 * {@link RemnantTracker}; synced whenever it changes.
 */
public final class Chronicle {
	public static final int LIMIT = 200;

	public static final String DEATH = "death";
	public static final String INSCRIBED = "inscribed";

	/** One recorded epitaph. */
	public record Entry(EpitaphData epitaph, String source, long recordedAt) {
		/**
		 * Entries lacking these fields decode as a death recorded at tick 0.
		 */
		public static final Codec<Entry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			EpitaphData.CODEC.fieldOf("epitaph").forGetter(Entry::epitaph),
			Codec.STRING.optionalFieldOf("source", DEATH).forGetter(Entry::source),
			Codec.LONG.optionalFieldOf("recorded_at", 0L).forGetter(Entry::recordedAt)
		).apply(instance, Entry::new));
		public static final class_9139<class_9129, Entry> STREAM_CODEC =
			class_9135.method_56896(CODEC);
	}

	/** Add an entry and sync the chronicle to the player. */
	public static void record(class_3222 player, EpitaphData epitaph, String source) {
		// Stamped with method_30002's time, the same clock the anchor cooldown uses.
		RemnantTracker.get(player.field_13995).addChronicle(player.method_5667(),
			new Entry(epitaph, source, player.field_13995.method_30002().method_8510()));
		sync(player);
	}

	public static List<Entry> entries(class_3222 player) {
		return RemnantTracker.get(player.field_13995).chronicle(player.method_5667());
	}

	/** Push the current chronicle to the client (if it has the channel registered). */
	public static void sync(class_3222 player) {
		if (ServerPlayNetworking.canSend(player, ChroniclePayload.TYPE)) {
			// List.copyOf gives the payload an unmodifiable snapshot, so later changes to the
			// tracker's list don't alter what is sent.
			ServerPlayNetworking.send(player, new ChroniclePayload(List.copyOf(entries(player))));
		}
	}

	private Chronicle() {
	}
}
