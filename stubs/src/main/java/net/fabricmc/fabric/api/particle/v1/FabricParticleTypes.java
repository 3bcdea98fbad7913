// Stand-in for Fabric API's FabricParticleTypes: makes particle types for mods to register.
package net.fabricmc.fabric.api.particle.v1;

import net.minecraft.class_2400;

public final class FabricParticleTypes {
    private FabricParticleTypes() {
    }

    /** A particle type with no parameters, hidden when the client lowers its particle setting. */
    public static class_2400 simple() {
        return simple(false);
    }

    /** A particle type with no parameters; {@code alwaysSpawn} shows it whatever the client's particle setting. */
    public static class_2400 simple(boolean alwaysSpawn) {
        return new class_2400(alwaysSpawn) {
        };
    }
}
