// Stand-in for Minecraft's DefaultedList (class_2371): a list whose cleared or unset slots hold a default value (ItemStack.EMPTY).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E initialElement;

    protected class_2371(List<E> delegate, E initialElement) {
        this.delegate = delegate;
        this.initialElement = initialElement;
    }

    /** of: an empty growable list with no default. */
    public static <E> class_2371<E> method_10211() {
        return new class_2371<>(new ArrayList<>(), null);
    }

    /** ofSize: a fixed-size list filled with the default. */
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        Objects.requireNonNull(defaultValue);
        Object[] values = new Object[size];
        Arrays.fill(values, defaultValue);
        @SuppressWarnings("unchecked")
        List<E> list = (List<E>) Arrays.asList(values);
        return new class_2371<>(list, defaultValue);
    }

    /** copyOf: a fixed-size list of the given values, with a default. */
    @SafeVarargs
    public static <E> class_2371<E> method_10212(E defaultValue, E... values) {
        return new class_2371<>(Arrays.asList(values), defaultValue);
    }

    public E get(int i) {
        return this.delegate.get(i);
    }

    public E set(int i, E value) {
        Objects.requireNonNull(value);
        return this.delegate.set(i, value);
    }

    public void add(int i, E value) {
        Objects.requireNonNull(value);
        this.delegate.add(i, value);
    }

    public E remove(int i) {
        return this.delegate.remove(i);
    }

    public int size() {
        return this.delegate.size();
    }

    /** clear: a list with a default is refilled with it; otherwise emptied. */
    public void clear() {
        if (this.initialElement == null) {
            this.delegate.clear();
        } else {
            for (int i = 0; i < this.size(); i++) {
                this.set(i, this.initialElement);
            }
        }
    }
}
