// Stand-in for Fabric API's WorldRenderContext: what a world render listener may use while the world is drawn.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_9779;

/** The host's world renderer implements this once per frame. */
public interface WorldRenderContext {
    /** The matrices of the world pass, with the camera's rotation applied. */
    class_4587 matrixStack();

    /** The frame's tick delta. */
    class_9779 tickCounter();

    class_4184 camera();

    /** Buffers that are drawn after the listener returns. */
    class_4597 consumers();
}
