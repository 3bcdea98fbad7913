// Stand-in for Minecraft's LootTable (class_52).
package net.minecraft;

public class class_52 {
    public it.unimi.dsi.fastutil.objects.ObjectArrayList method_51878(class_8567 a0) { throw new UnsupportedOperationException("method_51878"); }

    public static class class_53 {
        public class_52.class_53 method_336(class_55.class_56 a0) { throw new UnsupportedOperationException("method_336"); }
    }
}
