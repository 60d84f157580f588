/*
 * Reuses the date picker layout as a single-wheel chooser of six fixed education levels: the year
 * and day wheels are hidden and the month wheel shows the levels. setupWheels is overridden, so
 * none of the parent's date adapters or date listeners are attached. The constructor then picks
 * the starting level from initialIndex and wires listeners. These rebuild the adapter on each
 * change, so the highlight and selectedLevel follow the wheel.
 */
package com.obdera.revenue.phone.ui.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.revenue.phone.ui.wheel.ListWheelAdapter;
import com.obdera.revenue.phone.ui.wheel.OnWheelChangedListener;
import com.obdera.revenue.phone.ui.wheel.OnWheelScrollListener;
import com.obdera.revenue.phone.ui.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class EducationPickerHolder extends DatePickerHolder {

    private String selectedLevel;
    /**
     * Static, so the list built in setupWheels stays in place. setupWheels runs during the parent
     * constructor, before this class's instance field initializers.
     */
    private static List<String> educationLevels;
    private int initialIndex = -1;


    /**
     * Replaces the adapter for each selection so the row at index is drawn black, and reads that
     * label back into selectedLevel. Nothing happens while the list is null or empty.
     */
    private void selectLevel(int index) {
        if (educationLevels != null && !educationLevels.isEmpty()) {
            try {
                LevelWheelAdapter adapter = new LevelWheelAdapter<>(context, educationLevels, index);
                monthWheel.setViewAdapter(adapter);
                monthWheel.setCurrentItem(index);

                selectedLevel = adapter.getItemText(index).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void initWheels() {
        // Maps the caller's index to a wheel row: -1 selects row 2, 1 to 5 select rows 0 to 4, and
        // 0 selects the last row (5). Any other value selects nothing until the wheel moves.
        switch (initialIndex) {
            case -1:
                selectLevel(2);
                break;
            case 1:
                selectLevel(0);
                break;
            case 2:
                selectLevel(1);
                break;
            case 3:
                selectLevel(2);
                break;
            case 4:
                selectLevel(3);
                break;
            case 5:
                selectLevel(4);
                break;
            case 0:
                selectLevel(5);
                break;
            default:
                break;
        }
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectLevel(monthWheel.getCurrentItem());
            }
        });

        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onItemScrolled(WheelView wheel, int index) {
                selectLevel(index);
            }
        });


    }

    /**
     * initialIndex is only assigned after the parent constructor returns, so initWheels must come
     * last. setCyclic(false) overrides the wrapping the parent turned on.
     */
    public EducationPickerHolder(Context context, int index) {
        super(context);
        initialIndex = index;
        dayWheel.setVisibility(View.GONE);
        yearWheel.setVisibility(View.GONE);
        monthWheel.setCyclic(false);
        initWheels();

    }

    public String getSelectedLevel() {
        return selectedLevel;
    }

    @Override
    protected void setupWheels(Context context) {
        educationLevels = new ArrayList<String>();
        educationLevels.add("高中");
        educationLevels.add("专科");
        educationLevels.add("本科");
        educationLevels.add("硕士");
        educationLevels.add("博士");
        educationLevels.add("其他");

    }

    /**
     * Adapter for the education level wheel; highlights the selected item.
     */
    class LevelWheelAdapter<T> extends ListWheelAdapter<T> {
        /**
         * currentIndex is set in getItem just before each row is built, so configureTextView can
         * tell whether it is styling the row at selectedIndex.
         */
        int currentIndex;
        int selectedIndex;

        /**
         * Constructor.
         *
         * @param context The context
         */
        public LevelWheelAdapter(Context context, List<T> levels, int index) {
            super(context, levels);
            this.selectedIndex = index;
            setTextColor(Color.rgb(172, 172, 172));
            setTextSize(17);

        }


        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            if (currentIndex == selectedIndex) {
                textView.setTextColor(Color.BLACK);
            }
            textView.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View reuseView, ViewGroup group) {
            currentIndex = index;
            return super.getItem(index, reuseView, group);
        }


    }

}
