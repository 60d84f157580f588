/*
 * Wraps a boolean in a ValueHolder, for example as an EventBus payload.
 */
package com.obdera.revenue.newplayer.value;

public class BooleanValue extends ValueHolder<Boolean> {
    public BooleanValue(boolean value) {
        super(value);
    }
}
