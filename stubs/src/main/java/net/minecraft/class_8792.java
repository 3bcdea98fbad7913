// Stand-in for Minecraft's ConnectedClientData (class_8792): the profile and options of a joining client.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_8792(GameProfile comp_1959, int latency, class_8791 comp_1961, boolean transferred) {
    public static class_8792 method_53824(GameProfile profile, boolean transferred) {
        return new class_8792(profile, 0, class_8791.createDefault(), transferred);
    }
}
