/*
 * Holds one value, set by a package-private constructor and then only read.
 */
package com.obdera.revenue.newplayer.value;

public class ValueHolder<T> {
    private T value;
    ValueHolder(T value) {
        this.value = value;
    }
    public T getValue() {
        return value;
    }
}
