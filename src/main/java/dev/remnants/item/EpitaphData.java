/*
 * Holds the details of one recorded death: name, cause, dimension, position and related numbers.
 * CODEC is the persistent form, and STREAM_CODEC is built from it so both encodings stay aligned.
 */
package dev.remnants.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_8824;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record EpitaphData(
        String name,
        class_2561 cause,
        String dimension,
        class_2338 pos,
        int levels,
        int rank,
        long day,
        boolean unknown
) {
    /**
     * Only name, cause and pos are required. Data without the other fields still decodes, with
     * dimension defaulting to overworld, the numbers to 0 and unknown to false.
     */
    public static final Codec<EpitaphData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("name").forGetter(EpitaphData::name),
            class_8824.field_46597.fieldOf("cause").forGetter(EpitaphData::cause),
            Codec.STRING.optionalFieldOf("dimension", "minecraft:overworld")
                    .forGetter(EpitaphData::dimension),
            class_2338.field_25064.fieldOf("pos").forGetter(EpitaphData::pos),
            Codec.INT.optionalFieldOf("levels", 0).forGetter(EpitaphData::levels),
            Codec.INT.optionalFieldOf("rank", 0).forGetter(EpitaphData::rank),
            Codec.LONG.optionalFieldOf("day", 0L).forGetter(EpitaphData::day),
            Codec.BOOL.optionalFieldOf("unknown", false).forGetter(EpitaphData::unknown)
    ).apply(i, EpitaphData::new));

    /**
     * Derived from CODEC, so changes to CODEC's fields carry over to the network form.
     */
    public static final class_9139<class_9129, EpitaphData> STREAM_CODEC =
            class_9135.method_56896(CODEC);
}
