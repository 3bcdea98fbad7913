// Stand-in for Minecraft's StateManager (class_2689).
package net.minecraft;

public class class_2689<O, S extends class_2688<O, S>> {
    public class_2688 method_11664() { throw new UnsupportedOperationException("method_11664"); }

    public static class class_2690<O, S extends class_2688<O, S>> {
        public class_2689.class_2690 method_11667(class_2769[] a0) { throw new UnsupportedOperationException("method_11667"); }
    }
}
