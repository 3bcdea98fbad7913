// Stand-in for Minecraft's FeatureContext (class_5821).
package net.minecraft;

public class class_5821<FC> {
    public class_5281 method_33652() { throw new UnsupportedOperationException("method_33652"); }
    public class_5819 method_33654() { throw new UnsupportedOperationException("method_33654"); }
    public class_2338 method_33655() { throw new UnsupportedOperationException("method_33655"); }
}
