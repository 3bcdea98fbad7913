// Stand-in for Minecraft's DrawContext (class_332).
package net.minecraft;

public class class_332 {
    public void method_25290(class_2960 a0, int a1, int a2, float a3, float a4, int a5, int a6, int a7, int a8) { throw new UnsupportedOperationException("method_25290"); }
    public void method_25294(int a0, int a1, int a2, int a3, int a4) { throw new UnsupportedOperationException("method_25294"); }
    public void method_25296(int a0, int a1, int a2, int a3, int a4, int a5) { throw new UnsupportedOperationException("method_25296"); }
    public int method_25303(class_327 a0, java.lang.String a1, int a2, int a3, int a4) { throw new UnsupportedOperationException("method_25303"); }
    public void method_27534(class_327 a0, class_2561 a1, int a2, int a3, int a4) { throw new UnsupportedOperationException("method_27534"); }
    public int method_27535(class_327 a0, class_2561 a1, int a2, int a3, int a4) { throw new UnsupportedOperationException("method_27535"); }
    public void method_44379(int a0, int a1, int a2, int a3) { throw new UnsupportedOperationException("method_44379"); }
    public void method_44380() { throw new UnsupportedOperationException("method_44380"); }
    public int method_51421() { throw new UnsupportedOperationException("method_51421"); }
    public void method_51422(float a0, float a1, float a2, float a3) { throw new UnsupportedOperationException("method_51422"); }
    public void method_51427(class_1799 a0, int a1, int a2) { throw new UnsupportedOperationException("method_51427"); }
    public int method_51430(class_327 a0, class_5481 a1, int a2, int a3, int a4, boolean a5) { throw new UnsupportedOperationException("method_51430"); }
    public void method_51431(class_327 a0, class_1799 a1, int a2, int a3) { throw new UnsupportedOperationException("method_51431"); }
    public int method_51433(class_327 a0, java.lang.String a1, int a2, int a3, int a4, boolean a5) { throw new UnsupportedOperationException("method_51433"); }
    public void method_51434(class_327 a0, java.util.List a1, int a2, int a3) { throw new UnsupportedOperationException("method_51434"); }
    public int method_51439(class_327 a0, class_2561 a1, int a2, int a3, int a4, boolean a5) { throw new UnsupportedOperationException("method_51439"); }
    public int method_51443() { throw new UnsupportedOperationException("method_51443"); }
    public void method_51445(class_1799 a0, int a1, int a2) { throw new UnsupportedOperationException("method_51445"); }
    public void method_51446(class_327 a0, class_1799 a1, int a2, int a3) { throw new UnsupportedOperationException("method_51446"); }
    public class_4587 method_51448() { throw new UnsupportedOperationException("method_51448"); }
    public class_4597.class_4598 method_51450() { throw new UnsupportedOperationException("method_51450"); }
}
