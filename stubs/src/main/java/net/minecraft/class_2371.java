// Stand-in for Minecraft's ? (class_2371).
package net.minecraft;

public class class_2371<E> extends java.util.AbstractList<E> {
    public E get(int i) { throw new UnsupportedOperationException("get"); }
    public int size() { throw new UnsupportedOperationException("size"); }
}
