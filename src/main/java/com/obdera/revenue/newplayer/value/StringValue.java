/*
 * Wraps a String in a ValueHolder; its value is set once here.
 */
package com.obdera.revenue.newplayer.value;

public class StringValue extends ValueHolder<String> {
    public StringValue(String value) {
        super(value);
    }
}
