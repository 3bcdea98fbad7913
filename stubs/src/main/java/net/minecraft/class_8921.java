// Stand-in for Minecraft's TickManager (class_8921): the tick rate the game runs at.
package net.minecraft;

public class class_8921 {
    protected float tickRate = 20.0F;

    public void method_54671(float rate) {
        tickRate = Math.max(rate, 1.0F);
    }

    public float method_54748() {
        return tickRate;
    }

    /** Milliseconds between two ticks at the current rate. */
    public long getMillisPerTick() {
        return (long) (1000.0F / tickRate);
    }
}
