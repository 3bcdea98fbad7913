// Stand-in for Minecraft's DefaultFeatureConfig (class_3111).
package net.minecraft;

public class class_3111 {
    public static final com.mojang.serialization.Codec field_24893 = null;
}
