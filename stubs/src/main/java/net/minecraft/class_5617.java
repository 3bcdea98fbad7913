// Stand-in for Minecraft's EntityRendererFactory (class_5617).
package net.minecraft;

public interface class_5617<T extends class_1297> {

    public static class class_5618 {
        public class_630 method_32167(class_5601 a0) { throw new UnsupportedOperationException("method_32167"); }
        public class_918 method_32168() { throw new UnsupportedOperationException("method_32168"); }
        public class_5599 method_32170() { throw new UnsupportedOperationException("method_32170"); }
        public class_759 method_43338() { throw new UnsupportedOperationException("method_43338"); }
    }
}
