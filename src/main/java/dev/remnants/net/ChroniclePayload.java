/*
 * Sends a list of chronicle entries under the id chronicle. The entry codec is lifted to a list
 * codec through method_58000(216), then mapped to the record and back through entries.
 */
package dev.remnants.net;

import dev.remnants.Chronicle;
import dev.remnants.RemnantsMod;

import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ChroniclePayload(List<Chronicle.Entry> entries) implements class_8710 {
	public static final class_8710.class_9154<ChroniclePayload> TYPE = new class_8710.class_9154(RemnantsMod.id("chronicle"));
	public static final class_9139<class_9129, ChroniclePayload> CODEC = Chronicle.Entry.STREAM_CODEC
			.method_56433(class_9135.method_58000(216)).method_56432(ChroniclePayload::new, ChroniclePayload::entries);

	public class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
