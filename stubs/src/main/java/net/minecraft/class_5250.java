// Stand-in for Minecraft's MutableText (class_5250).
package net.minecraft;

public class class_5250 implements class_2561 {
    public class_5250 method_10852(class_2561 a0) { throw new UnsupportedOperationException("method_10852"); }
    public class_5250 method_10862(class_2583 a0) { throw new UnsupportedOperationException("method_10862"); }
    public class_5250 method_27692(class_124 a0) { throw new UnsupportedOperationException("method_27692"); }
    public class_5250 method_27693(java.lang.String a0) { throw new UnsupportedOperationException("method_27693"); }
    public class_5250 method_27694(java.util.function.UnaryOperator a0) { throw new UnsupportedOperationException("method_27694"); }
    public class_5250 method_27695(class_124[] a0) { throw new UnsupportedOperationException("method_27695"); }
    public class_5250 method_27696(class_2583 a0) { throw new UnsupportedOperationException("method_27696"); }
    public class_5250 method_54663(int a0) { throw new UnsupportedOperationException("method_54663"); }
}
