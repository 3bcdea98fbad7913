// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

public abstract class class_1297 implements class_5568,class_9221,class_1275,class_2165 {
    public boolean field_5960;
    public double field_5969;
    public class_5819 field_5974;
    public boolean field_5976;
    public float field_5982;
    public float field_6004;
    public boolean field_6007;
    public int field_6008;
    public class_2945 field_6011;
    public int field_6012;
    public double field_6014;
    public float field_6017;
    public double field_6036;
    public boolean field_6037;
    public float method_17681() { throw new UnsupportedOperationException("method_17681"); }
    public float method_17682() { throw new UnsupportedOperationException("method_17682"); }
    public boolean method_18276() { throw new UnsupportedOperationException("method_18276"); }
    public void method_18382() { throw new UnsupportedOperationException("method_18382"); }
    public class_243 method_18798() { throw new UnsupportedOperationException("method_18798"); }
    public void method_18799(class_243 a0) { throw new UnsupportedOperationException("method_18799"); }
    public void method_18800(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_18800"); }
    public class_243 method_19538() { throw new UnsupportedOperationException("method_19538"); }
    public void method_20803(int a0) { throw new UnsupportedOperationException("method_20803"); }
    public class_2338 method_23312() { throw new UnsupportedOperationException("method_23312"); }
    protected class_2561 method_23315() { throw new UnsupportedOperationException("method_23315"); }
    public double method_23317() { throw new UnsupportedOperationException("method_23317"); }
    public double method_23318() { throw new UnsupportedOperationException("method_23318"); }
    public double method_23319() { throw new UnsupportedOperationException("method_23319"); }
    public double method_23320() { throw new UnsupportedOperationException("method_23320"); }
    public double method_23321() { throw new UnsupportedOperationException("method_23321"); }
    public double method_23322(double a0) { throw new UnsupportedOperationException("method_23322"); }
    public double method_23323(double a0) { throw new UnsupportedOperationException("method_23323"); }
    public double method_23325(double a0) { throw new UnsupportedOperationException("method_23325"); }
    public void method_24203(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_24203"); }
    public boolean method_24828() { throw new UnsupportedOperationException("method_24828"); }
    public double method_29241() { throw new UnsupportedOperationException("method_29241"); }
    public void method_29495(class_243 a0) { throw new UnsupportedOperationException("method_29495"); }
    public class_243 method_30950(float a0) { throw new UnsupportedOperationException("method_30950"); }
    public void method_31472() { throw new UnsupportedOperationException("method_31472"); }
    public int method_31477() { throw new UnsupportedOperationException("method_31477"); }
    public int method_31478() { throw new UnsupportedOperationException("method_31478"); }
    public int method_31479() { throw new UnsupportedOperationException("method_31479"); }
    public boolean method_31481() { throw new UnsupportedOperationException("method_31481"); }
    public int method_32312() { throw new UnsupportedOperationException("method_32312"); }
    public int method_32315() { throw new UnsupportedOperationException("method_32315"); }
    public void method_32317(int a0) { throw new UnsupportedOperationException("method_32317"); }
    public class_243 method_33571() { throw new UnsupportedOperationException("method_33571"); }
    public void method_33574(class_243 a0) { throw new UnsupportedOperationException("method_33574"); }
    public class_1297.class_5529 method_35049() { throw new UnsupportedOperationException("method_35049"); }
    public float method_36454() { throw new UnsupportedOperationException("method_36454"); }
    public float method_36455() { throw new UnsupportedOperationException("method_36455"); }
    public void method_36456(float a0) { throw new UnsupportedOperationException("method_36456"); }
    public void method_36457(float a0) { throw new UnsupportedOperationException("method_36457"); }
    public boolean method_36971(class_1937 a0, class_2338 a1) { throw new UnsupportedOperationException("method_36971"); }
    public class_1937 method_37908() { throw new UnsupportedOperationException("method_37908"); }
    public void method_38785() { throw new UnsupportedOperationException("method_38785"); }
    public class_8109 method_48923() { throw new UnsupportedOperationException("method_48923"); }
    public float method_49476() { throw new UnsupportedOperationException("method_49476"); }
    protected void method_5623(double a0, boolean a1, class_2680 a2, class_2338 a3) { throw new UnsupportedOperationException("method_5623"); }
    public boolean method_5624() { throw new UnsupportedOperationException("method_5624"); }
    public boolean method_5640(double a0) { throw new UnsupportedOperationException("method_5640"); }
    public boolean method_5643(class_1282 a0, float a1) { throw new UnsupportedOperationException("method_5643"); }
    public void method_5646() { throw new UnsupportedOperationException("method_5646"); }
    public class_2487 method_5647(class_2487 a0) { throw new UnsupportedOperationException("method_5647"); }
    public void method_5648(boolean a0) { throw new UnsupportedOperationException("method_5648"); }
    public double method_5649(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_5649"); }
    public void method_5650(class_1297.class_5529 a0) { throw new UnsupportedOperationException("method_5650"); }
    public void method_5651(class_2487 a0) { throw new UnsupportedOperationException("method_5651"); }
    protected void method_5652(class_2487 a0) { throw new UnsupportedOperationException("method_5652"); }
    public void method_5660(boolean a0) { throw new UnsupportedOperationException("method_5660"); }
    public void method_5665(class_2561 a0) { throw new UnsupportedOperationException("method_5665"); }
    public class_5455 method_56673() { throw new UnsupportedOperationException("method_56673"); }
    public boolean method_5675() { throw new UnsupportedOperationException("method_5675"); }
    public boolean method_5679(class_1282 a0) { throw new UnsupportedOperationException("method_5679"); }
    public boolean method_5681() { throw new UnsupportedOperationException("method_5681"); }
    public void method_5684(boolean a0) { throw new UnsupportedOperationException("method_5684"); }
    protected void method_5693(class_2945.class_9222 a0) { throw new UnsupportedOperationException("method_5693"); }
    public class_1542 method_5699(class_1799 a0, float a1) { throw new UnsupportedOperationException("method_5699"); }
    public void method_5702(class_2183.class_2184 a0, class_243 a1) { throw new UnsupportedOperationException("method_5702"); }
    public double method_5707(class_243 a0) { throw new UnsupportedOperationException("method_5707"); }
    protected void method_5712(class_2338 a0, class_2680 a1) { throw new UnsupportedOperationException("method_5712"); }
    public boolean method_5715() { throw new UnsupportedOperationException("method_5715"); }
    public class_243 method_5720() { throw new UnsupportedOperationException("method_5720"); }
    public boolean method_5722(class_1297 a0) { throw new UnsupportedOperationException("method_5722"); }
    public void method_5728(boolean a0) { throw new UnsupportedOperationException("method_5728"); }
    public boolean method_5732() { throw new UnsupportedOperationException("method_5732"); }
    public boolean method_5733() { throw new UnsupportedOperationException("method_5733"); }
    public float method_5739(class_1297 a0) { throw new UnsupportedOperationException("method_5739"); }
    public boolean method_5740() { throw new UnsupportedOperationException("method_5740"); }
    public void method_5742(class_3222 a0) { throw new UnsupportedOperationException("method_5742"); }
    public boolean method_5747(float a0, float a1, class_1282 a2) { throw new UnsupportedOperationException("method_5747"); }
    protected void method_5749(class_2487 a0) { throw new UnsupportedOperationException("method_5749"); }
    public java.util.Set method_5752() { throw new UnsupportedOperationException("method_5752"); }
    public void method_5759(double a0, double a1, double a2, float a3, float a4, int a5) { throw new UnsupportedOperationException("method_5759"); }
    public void method_5762(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_5762"); }
    public boolean method_5767() { throw new UnsupportedOperationException("method_5767"); }
    public void method_5768() { throw new UnsupportedOperationException("method_5768"); }
    public boolean method_5771() { throw new UnsupportedOperationException("method_5771"); }
    public void method_5772() { throw new UnsupportedOperationException("method_5772"); }
    public void method_5773() { throw new UnsupportedOperationException("method_5773"); }
    public class_1542 method_5775(class_1799 a0) { throw new UnsupportedOperationException("method_5775"); }
    public boolean method_5780(java.lang.String a0) { throw new UnsupportedOperationException("method_5780"); }
    public void method_5783(class_3414 a0, float a1, float a2) { throw new UnsupportedOperationException("method_5783"); }
    public float method_5791() { throw new UnsupportedOperationException("method_5791"); }
    public boolean method_5799() { throw new UnsupportedOperationException("method_5799"); }
    public boolean method_5805() { throw new UnsupportedOperationException("method_5805"); }
    public void method_5808(double a0, double a1, double a2, float a3, float a4) { throw new UnsupportedOperationException("method_5808"); }
    public boolean method_5809() { throw new UnsupportedOperationException("method_5809"); }
    public boolean method_5810() { throw new UnsupportedOperationException("method_5810"); }
    public void method_5814(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_5814"); }
    protected void method_5825() { throw new UnsupportedOperationException("method_5825"); }
    public void method_5826(java.util.UUID a0) { throw new UnsupportedOperationException("method_5826"); }
    public class_243 method_5828(float a0) { throw new UnsupportedOperationException("method_5828"); }
    public void method_5834(boolean a0) { throw new UnsupportedOperationException("method_5834"); }
    public class_243 method_5836(float a0) { throw new UnsupportedOperationException("method_5836"); }
    public void method_5838(int a0) { throw new UnsupportedOperationException("method_5838"); }
    public void method_5847(float a0) { throw new UnsupportedOperationException("method_5847"); }
    public void method_5848() { throw new UnsupportedOperationException("method_5848"); }
    public void method_5852() { throw new UnsupportedOperationException("method_5852"); }
    public double method_5858(class_1297 a0) { throw new UnsupportedOperationException("method_5858"); }
    public void method_5859(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_5859"); }
    protected boolean method_5860(class_1297 a0) { throw new UnsupportedOperationException("method_5860"); }
    public boolean method_5863() { throw new UnsupportedOperationException("method_5863"); }
    public class_1299 method_5864() { throw new UnsupportedOperationException("method_5864"); }
    public void method_5875(boolean a0) { throw new UnsupportedOperationException("method_5875"); }
    public void method_5880(boolean a0) { throw new UnsupportedOperationException("method_5880"); }
    public class_5819 method_59922() { throw new UnsupportedOperationException("method_59922"); }
    public class_1799 method_59958() { throw new UnsupportedOperationException("method_59958"); }
    public boolean method_61113(class_1937 a0, class_1937 a1) { throw new UnsupportedOperationException("method_61113"); }
    public boolean method_7325() { throw new UnsupportedOperationException("method_7325"); }

    public static enum class_5529 {
        field_26998, field_26999, field_27000;
        public boolean method_31486() { throw new UnsupportedOperationException("method_31486"); }
    }
}
