// Stand-in for Minecraft's AbstractBlock (class_4970).
package net.minecraft;

public abstract class class_4970 {
    protected void method_19286(class_1937 a0, class_2680 a1, class_3965 a2, class_1676 a3) { throw new UnsupportedOperationException("method_19286"); }
    protected com.mojang.serialization.MapCodec method_53969() { throw new UnsupportedOperationException("method_53969"); }
    public static com.mojang.serialization.MapCodec method_54094(java.util.function.Function a0) { throw new UnsupportedOperationException("method_54094"); }
    protected class_9062 method_55765(class_1799 a0, class_2680 a1, class_1937 a2, class_2338 a3, class_1657 a4, class_1268 a5, class_3965 a6) { throw new UnsupportedOperationException("method_55765"); }
    protected class_1269 method_55766(class_2680 a0, class_1937 a1, class_2338 a2, class_1657 a3, class_3965 a4) { throw new UnsupportedOperationException("method_55766"); }
    protected boolean method_9516(class_2680 a0, class_10 a1) { throw new UnsupportedOperationException("method_9516"); }
    protected class_265 method_9530(class_2680 a0, class_1922 a1, class_2338 a2, class_3726 a3) { throw new UnsupportedOperationException("method_9530"); }
    protected void method_9536(class_2680 a0, class_1937 a1, class_2338 a2, class_2680 a3, boolean a4) { throw new UnsupportedOperationException("method_9536"); }
    protected class_3610 method_9545(class_2680 a0) { throw new UnsupportedOperationException("method_9545"); }
    protected class_265 method_9549(class_2680 a0, class_1922 a1, class_2338 a2, class_3726 a3) { throw new UnsupportedOperationException("method_9549"); }
    protected class_2680 method_9559(class_2680 a0, class_2350 a1, class_2680 a2, class_1936 a3, class_2338 a4, class_2338 a5) { throw new UnsupportedOperationException("method_9559"); }
    protected class_2680 method_9569(class_2680 a0, class_2415 a1) { throw new UnsupportedOperationException("method_9569"); }
    protected class_2498 method_9573(class_2680 a0) { throw new UnsupportedOperationException("method_9573"); }
    protected void method_9588(class_2680 a0, class_3218 a1, class_2338 a2, class_5819 a3) { throw new UnsupportedOperationException("method_9588"); }
    protected boolean method_9592(class_2680 a0, class_1937 a1, class_2338 a2, int a3, int a4) { throw new UnsupportedOperationException("method_9592"); }
    protected class_2680 method_9598(class_2680 a0, class_2470 a1) { throw new UnsupportedOperationException("method_9598"); }
    protected class_2464 method_9604(class_2680 a0) { throw new UnsupportedOperationException("method_9604"); }

    public static class class_2251 {
        public class_4970.class_2251 method_22488() { throw new UnsupportedOperationException("method_22488"); }
        public class_4970.class_2251 method_29292() { throw new UnsupportedOperationException("method_29292"); }
        public class_4970.class_2251 method_31710(class_3620 a0) { throw new UnsupportedOperationException("method_31710"); }
        public class_4970.class_2251 method_42327() { throw new UnsupportedOperationException("method_42327"); }
        public class_4970.class_2251 method_50012(class_3619 a0) { throw new UnsupportedOperationException("method_50012"); }
        public class_4970.class_2251 method_50013() { throw new UnsupportedOperationException("method_50013"); }
        public class_4970.class_2251 method_51368(class_2766 a0) { throw new UnsupportedOperationException("method_51368"); }
        public class_4970.class_2251 method_51369() { throw new UnsupportedOperationException("method_51369"); }
        public class_4970.class_2251 method_9626(class_2498 a0) { throw new UnsupportedOperationException("method_9626"); }
        public class_4970.class_2251 method_9629(float a0, float a1) { throw new UnsupportedOperationException("method_9629"); }
        public static class_4970.class_2251 method_9630(class_4970 a0) { throw new UnsupportedOperationException("method_9630"); }
        public class_4970.class_2251 method_9631(java.util.function.ToIntFunction a0) { throw new UnsupportedOperationException("method_9631"); }
        public class_4970.class_2251 method_9632(float a0) { throw new UnsupportedOperationException("method_9632"); }
        public static class_4970.class_2251 method_9637() { throw new UnsupportedOperationException("method_9637"); }
    }

    public static abstract class class_4971 extends class_2688<class_2248, class_2680> {
        public boolean method_26164(class_6862 a0) { throw new UnsupportedOperationException("method_26164"); }
        public void method_26175(class_1937 a0, class_2680 a1, class_3965 a2, class_1676 a3) { throw new UnsupportedOperationException("method_26175"); }
        public class_2680 method_26186(class_2470 a0) { throw new UnsupportedOperationException("method_26186"); }
        public class_2248 method_26204() { throw new UnsupportedOperationException("method_26204"); }
        public boolean method_26206(class_1922 a0, class_2338 a1, class_2350 a2) { throw new UnsupportedOperationException("method_26206"); }
        public float method_26214(class_1922 a0, class_2338 a1) { throw new UnsupportedOperationException("method_26214"); }
        public boolean method_26215() { throw new UnsupportedOperationException("method_26215"); }
        public class_265 method_26218(class_1922 a0, class_2338 a1) { throw new UnsupportedOperationException("method_26218"); }
        public class_265 method_26220(class_1922 a0, class_2338 a1) { throw new UnsupportedOperationException("method_26220"); }
        public class_3610 method_26227() { throw new UnsupportedOperationException("method_26227"); }
        public boolean method_26234(class_1922 a0, class_2338 a1) { throw new UnsupportedOperationException("method_26234"); }
        public boolean method_27852(class_2248 a0) { throw new UnsupportedOperationException("method_27852"); }
        public boolean method_45474() { throw new UnsupportedOperationException("method_45474"); }
        public boolean method_51367() { throw new UnsupportedOperationException("method_51367"); }
        public class_9062 method_55780(class_1799 a0, class_1937 a1, class_1657 a2, class_1268 a3, class_3965 a4) { throw new UnsupportedOperationException("method_55780"); }
        public class_1269 method_55781(class_1937 a0, class_1657 a1, class_3965 a2) { throw new UnsupportedOperationException("method_55781"); }
    }
}
