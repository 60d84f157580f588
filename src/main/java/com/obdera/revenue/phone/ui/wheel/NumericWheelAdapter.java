package com.obdera.revenue.phone.ui.wheel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over the whole numbers from min to max, both included.
 */
public class NumericWheelAdapter extends ListWheelAdapter<Integer> {

    public NumericWheelAdapter(Context context, int min, int max) {
        super(context, range(min, max));
    }

    private static List<Integer> range(int min, int max) {
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            values.add(i);
        }
        return values;
    }
}
