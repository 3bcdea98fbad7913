// Stand-in for Minecraft's RenderLayer (class_1921): a named draw mode with an optional texture; equal names and textures are equal layers.
package net.minecraft;

import java.util.Objects;

public class class_1921 {
    private static final class_1921 CUTOUT = new class_1921("cutout", null);

    private final String name;
    private final class_2960 texture;

    protected class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public String name() {
        return name;
    }

    /** The texture drawn with, or null for block-atlas layers. */
    public class_2960 texture() {
        return texture;
    }

    /** getEyes */
    public static class_1921 method_23026(class_2960 texture) {
        return new class_1921("eyes", texture);
    }

    /** getEntitySolid */
    public static class_1921 method_23572(class_2960 texture) {
        return new class_1921("entity_solid", texture);
    }

    /** getEntityCutout */
    public static class_1921 method_23576(class_2960 texture) {
        return new class_1921("entity_cutout", texture);
    }

    /** getEntityCutoutNoCull */
    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    /** getEntityTranslucent */
    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    /** getCutout: the block layer for cut-out textures. */
    public static class_1921 method_23581() {
        return CUTOUT;
    }

    /** getBeaconBeam */
    public static class_1921 method_23592(class_2960 texture, boolean translucent) {
        return new class_1921(translucent ? "beacon_beam_translucent" : "beacon_beam", texture);
    }

    /** getEntityTranslucentEmissive */
    public static class_1921 method_42600(class_2960 texture) {
        return new class_1921("entity_translucent_emissive", texture);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 l && l.name.equals(name) && Objects.equals(l.texture, texture);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + Objects.hashCode(texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
