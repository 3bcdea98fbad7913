// Stand-in for Minecraft's ParticleTextureSheet (class_3999): the draw pass a particle belongs to, by name.
package net.minecraft;

public interface class_3999 {
    /** PARTICLE_SHEET_OPAQUE */
    class_3999 field_17828 = named("PARTICLE_SHEET_OPAQUE");
    /** PARTICLE_SHEET_TRANSLUCENT */
    class_3999 field_17829 = named("PARTICLE_SHEET_TRANSLUCENT");

    private static class_3999 named(String name) {
        return new class_3999() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
