// Stand-in for Minecraft's ConnectedClientData (class_8792).
package net.minecraft;

public record class_8792(com.mojang.authlib.GameProfile comp_1959, class_8791 comp_1961) {
    public static class_8792 method_53824(com.mojang.authlib.GameProfile a0, boolean a1) { throw new UnsupportedOperationException("method_53824"); }
}
