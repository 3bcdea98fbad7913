// Stand-in for Minecraft's RegistryByteBuf (class_9129): a packet buffer that also carries the registries, for codecs that name registry entries.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    private final class_5455 registryManager;

    public class_9129(ByteBuf parent, class_5455 registryManager) {
        super(parent);
        this.registryManager = registryManager;
    }

    /** getRegistryManager */
    public class_5455 method_56349() { return registryManager; }
}
