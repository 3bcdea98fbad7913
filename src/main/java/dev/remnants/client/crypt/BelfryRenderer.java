package dev.remnants.client.crypt;

import dev.remnants.block.entity.BelfryBlockEntity;
import dev.remnants.client.craft.CraftFx;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

/**
 * Draws nothing of the Belfry itself; it only runs the shared hologram and wave
 * effects for the block entity.
 */
@Environment(EnvType.CLIENT)
public class BelfryRenderer implements class_827<BelfryBlockEntity> {

    public BelfryRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(BelfryBlockEntity be, float partialTick, class_4587 pose,
                       class_4597 buffers, int light, int overlay) {
        // Only the pose and buffers reach the effects; light and overlay are dropped, so the
        // hologram and wave set their own lighting. The hologram is issued first, then the wave.
        CraftFx.hologram(be, partialTick, pose, buffers);
        CraftFx.wave(be, partialTick, pose, buffers);
    }

    @Override
    public boolean method_3563(BelfryBlockEntity be) {
        // keep drawing the effects even when the block's own box is out of view
        return true;
    }
}
