// Stand-in for Minecraft's BiomeSource (class_1966): which biome lies where.
package net.minecraft;

public abstract class class_1966 {
    /** The biome at block coordinates. */
    public abstract class_6880<class_1959> biomeAt(int x, int y, int z);
}
