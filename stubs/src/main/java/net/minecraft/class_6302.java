// Stand-in for Minecraft's GameTest (class_6302).
package net.minecraft;

public @interface class_6302 {
    int method_35932() default 0;
    java.lang.String method_35933() default "";
    java.lang.String method_35936() default "";
}
