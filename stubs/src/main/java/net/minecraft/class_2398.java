// Stand-in for Minecraft's ParticleTypes (class_2398).
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11202 = null;
    public static final class_2400 field_11203 = null;
    public static final class_2400 field_11204 = null;
    public static final class_2400 field_11205 = null;
    public static final class_2400 field_11207 = null;
    public static final class_2400 field_11208 = null;
    public static final class_2400 field_11215 = null;
    public static final class_2396 field_11217 = null;
    public static final class_2396 field_11218 = null;
    public static final class_2400 field_11221 = null;
    public static final class_2400 field_11227 = null;
    public static final class_2400 field_11236 = null;
    public static final class_2400 field_11237 = null;
    public static final class_2400 field_11241 = null;
    public static final class_2400 field_11251 = null;
    public static final class_2400 field_17430 = null;
    public static final class_2400 field_17909 = null;
    public static final class_2400 field_22246 = null;
    public static final class_2400 field_23114 = null;
    public static final class_2400 field_23190 = null;
    public static final class_2400 field_23956 = null;
    public static final class_2400 field_28013 = null;
    public static final class_2400 field_29643 = null;
    public static final class_2400 field_29644 = null;
    public static final class_2400 field_38002 = null;
    public static final class_2400 field_38908 = null;
}
