// Stand-in for Minecraft's ComponentType (class_9331).
package net.minecraft;

public interface class_9331<T> {
    default class_9331.class_9332 method_57873() { throw new UnsupportedOperationException("method_57873"); }

    public static class class_9332<T> {
        public class_9331 method_57880() { throw new UnsupportedOperationException("method_57880"); }
        public class_9331.class_9332 method_57881(com.mojang.serialization.Codec a0) { throw new UnsupportedOperationException("method_57881"); }
        public class_9331.class_9332 method_57882(class_9139 a0) { throw new UnsupportedOperationException("method_57882"); }
        public class_9331.class_9332 method_59871() { throw new UnsupportedOperationException("method_59871"); }
    }
}
