// Stand-in for Minecraft's GameTest annotation (class_6302): marks a test method and says how to run it.
package net.minecraft;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface class_6302 {
    /** tickLimit: ticks the test may run before it fails by timeout. */
    int method_35932() default 100;

    /** batchId: tests of one batch run together. */
    String method_35933() default "defaultBatch";

    /** templateName: the structure the test world is built from ("" derives it from the method name). */
    String method_35936() default "";
}
