// Stand-in for Minecraft's HeldItemFeatureRenderer (class_989).
package net.minecraft;

public class class_989<T extends class_1309, M extends class_583<T>> extends class_3887<T, M> {
    public class_3218 method_30002() { throw new UnsupportedOperationException("method_30002"); }
    public class_5455.class_6890 method_30611() { throw new UnsupportedOperationException("method_30611"); }
    public boolean method_3724() { throw new UnsupportedOperationException("method_3724"); }
    public java.lang.Iterable method_3738() { throw new UnsupportedOperationException("method_3738"); }
    public class_3324 method_3760() { throw new UnsupportedOperationException("method_3760"); }
    public void method_3776(class_1267 a0, boolean a1) { throw new UnsupportedOperationException("method_3776"); }
    public int method_3780() { throw new UnsupportedOperationException("method_3780"); }
    public class_3218 method_3847(class_5321 a0) { throw new UnsupportedOperationException("method_3847"); }
    public class_2989 method_3851() { throw new UnsupportedOperationException("method_3851"); }
    public class_8915 method_54833() { throw new UnsupportedOperationException("method_54833"); }
    public class_9383.class_9385 method_58576() { throw new UnsupportedOperationException("method_58576"); }
}
