// Stand-in for Minecraft's SimpleParticleType (class_2400): a particle type with no parameters, which is its own effect.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    protected class_2400(boolean alwaysShow) { super(alwaysShow); }

    /** For subclasses that keep the default (hidden by a low particle setting). */
    protected class_2400() { this(false); }

    public class_2400 method_10295() { return this; }
}
