// Stand-in for Minecraft's ConstantHeightProvider (class_6121): always the same height.
package net.minecraft;

public class class_6121 {
    private final class_5843 value;

    private class_6121(class_5843 value) {
        this.value = value;
    }

    public static class_6121 method_35383(class_5843 offset) {
        return new class_6121(offset);
    }

    public int get(class_5819 random, int bottomY, int height) {
        return value.getY(bottomY, height);
    }
}
