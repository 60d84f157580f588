/*
 * Builds a year/month/day picker from a layout and keeps a DateResult in step with the three
 * wheels. Each wheel has change and scroll listeners that rebuild the affected adapters. A year or
 * month change recomputes the month length and re-clamps the day. When the chosen year is the
 * current one, the month list is cut off at the current month, and within the current month the
 * days stop at today. Adapters are replaced rather than changed, so the black highlight follows
 * the selection. Labels carry a one-character unit suffix, which DateResult strips to give numbers
 * and a year-MM-DD string.
 */
package com.obdera.revenue.phone.ui.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlplayer.R;
import com.obdera.framework.holder.BaseHolder;
import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.phone.ui.wheel.ArrayWheelAdapter;
import com.obdera.revenue.phone.ui.wheel.NumericWheelAdapter;
import com.obdera.revenue.phone.ui.wheel.OnWheelChangedListener;
import com.obdera.revenue.phone.ui.wheel.OnWheelScrollListener;
import com.obdera.revenue.phone.ui.wheel.WheelView;

import java.util.Calendar;

public class DatePickerHolder extends BaseHolder<Object, Object> {

    protected Context context;
    protected TextView cancelView;
    protected TextView confirmView;
    protected WheelView yearWheel;
    protected WheelView monthWheel;
    protected WheelView dayWheel;
    /**
     * Holds the labels currently shown, with their suffixes; every update method writes into it,
     * so getResult reflects the last wheel change.
     */
    DateResult result = new DateResult();
    /**
     * Month wheel index i is Calendar month i (0 = January), and getMonth parses label i back to i
     * + 1.
     */
    String[] months = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    /**
     * The views must be found before adjustWheelHeights and setupWheels, which both use the wheel
     * fields. setupWheels can be overridden and runs here, before any subclass field initializers.
     */
    public DatePickerHolder(Context context) {
        super(View.inflate(context, R.layout.picker_datepicker, null));
        this.context = context;
        monthWheel = (WheelView) rootView.findViewById(R.id.date_month_wheel);
        yearWheel = (WheelView) rootView.findViewById(R.id.date_year_wheel);
        dayWheel = (WheelView) rootView.findViewById(R.id.date_day_wheel);
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel);
        confirmView = (TextView) rootView.findViewById(R.id.tv_confirm);
        monthWheel.setDrawShadows(false);
        yearWheel.setDrawShadows(false);
        dayWheel.setDrawShadows(false);
        // The month and day wheels wrap around; the year wheel does not, so it stops at its oldest
        // and newest year.
        monthWheel.setCyclic(true);
        dayWheel.setCyclic(true);
        adjustWheelHeights();
        setupWheels(context);
    }

    /**
     * Shared with MonthWheelAdapter: each new month adapter overwrites it with its selected index.
     * It is therefore both the highlighted month and the upper clamp used by getDaysInMonth and
     * updateDaysUpTo.
     */
    private int maxMonthIndex = 11;

    /**
     * Returns the length of the month selected on the wheels. Year index i maps to current year -
     * 120 + i, and the month index is clamped to 0..maxMonthIndex.
     */
    private int getDaysInMonth() {
        Calendar c = Calendar.getInstance();
        // Day is set to 1 before year and month so the lenient Calendar cannot roll over; on the
        // 31st, setting February would otherwise land in March and return March's length.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 120 + yearWheel.getCurrentItem());
        c.set(Calendar.MONTH, Math.max(0, Math.min(monthWheel.getCurrentItem(), maxMonthIndex)));
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Waits for the first global layout, sets all three wheels to a third of UiUtil.SCREEN_HEIGHT,
     * then removes itself so it runs only once.
     */
    private void adjustWheelHeights() {
        final ViewTreeObserver vto = yearWheel.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams vp = yearWheel.getLayoutParams();
                ViewGroup.LayoutParams vpm = monthWheel.getLayoutParams();
                ViewGroup.LayoutParams vpd = dayWheel.getLayoutParams();
                int height = UiUtil.SCREEN_HEIGHT / 3;
                vpd.height = height;
                vpm.height = height;
                vp.height = height;
                yearWheel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * When the chosen year and month are today's, the day wheel is rebuilt with only 1..today, so
     * later days cannot be picked. Otherwise it is rebuilt for the full month at the current item,
     * which moves the highlight. result.getMonth returns 1..12 while Calendar.MONTH is 0-based,
     * hence the + 1.
     */
    OnWheelChangedListener dayScrollListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            int year = result.getYear();
            int month = result.getMonth();
            if (year == Calendar.getInstance().get(Calendar.YEAR) && month == Calendar.getInstance().get(Calendar.MONTH) + 1) {
                updateDaysUpTo(newValue, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            } else {
                updateDays(dayWheel.getCurrentItem());
            }

        }
    };

    /**
     * Replaces the year adapter so its highlight sits on yearIndex, and stores that label. With
     * current year Y the wheel lists Y-120..Y, so index 100 is Y-20.
     */
    void updateYearAdapter(int yearIndex) {
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        DayWheelAdapter adapter = new DayWheelAdapter(context, curYear - 120, curYear, yearIndex) {
            @Override
            public CharSequence getUnitSuffix() {
                return "年";
            }
        };

        yearWheel.setViewAdapter(adapter);
        yearWheel.setCurrentItem(yearIndex, true);
        result.year = adapter.getItemText(yearIndex).toString();

    }

    public DateResult getResult() {
        return result;
    }

    /**
     * Order matters here: updateYearAdapter must run first, so that result.year holds the new year
     * before getDaysInMonth and the current-year check read it.
     */
    OnWheelChangedListener yearScrollListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateYearAdapter(yearWheel.getCurrentItem());
            int maxDay = getDaysInMonth();
            // Keeps the day index inside the new month: day index 30 (the 31st) in a 30-day month
            // gives min(30, 31) - 1 = 29, the 30th.
            int day = Math.min(maxDay, dayWheel.getCurrentItem() + 1) - 1;
            updateDays(day);
            try {
                if (result.getYear() == Calendar.getInstance().get(Calendar.YEAR)) {
                    int c_month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    int c_day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    // In the current year the month list is cut to January..current month, and the
                    // selection jumps to the current month (index c_month - 1).
                    updateMonthRange(c_month - 1, c_month);
                    if (result.getMonth() == Calendar.getInstance().get(Calendar.MONTH) + 1) {
                        updateDaysUpTo(c_day - 1, c_day);
                    }
                } else {
                    // Any other year restores all twelve months and keeps the month already stored
                    // in result.
                    updateMonthAdapter(result.getMonth() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Mirrors the year listener for month changes. In the current year a month past today is
     * clamped back, and if the selection lands on the current month the days stop at today.
     */
    OnWheelChangedListener monthScrollListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (result.getYear() == Calendar.getInstance().get(Calendar.YEAR)) {
                try {
                    int c_month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    int c_day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    // A newValue above c_month - 1 is clamped to c_month - 1, because the list
                    // only has c_month entries.
                    updateMonthRange(newValue, c_month);
                    if (result.getMonth() == c_month) {
                        updateDaysUpTo(c_day - 1, c_day);
                    } else {
                        int maxDay = getDaysInMonth();
                        int day = Math.min(maxDay, dayWheel.getCurrentItem() + 1) - 1;
                        updateDays(day);
                    }
                } catch (Exception e) {
                    Logger.e("DatePickerHolder", e.toString());
                }
            } else {
                updateMonthAdapter(monthWheel.getCurrentItem());
                int maxDay = getDaysInMonth();
                int day = Math.min(maxDay, dayWheel.getCurrentItem() + 1) - 1;
                updateDays(day);
            }

        }
    };


    /**
     * Sets the starting state: the month wheel on the current month and the year wheel at index
     * 100 (twenty years back). The day wheel sits on today's day of month and is sized for the
     * selected month and year. Each wheel gets a change listener and a scroll listener that
     * rebuild the dependent wheels.
     */
    protected void setupWheels(Context context) {
        Calendar c = Calendar.getInstance();
        int curMonth = c.get(Calendar.MONTH);
        MonthWheelAdapter adapter = new MonthWheelAdapter(context, months, curMonth);
        monthWheel.setViewAdapter(adapter);
        monthWheel.setCurrentItem(curMonth);
        monthWheel.addChangingListener(monthScrollListener);
        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onItemScrolled(WheelView wheel, int monthIndex) {
                updateMonthAdapter(monthIndex);
                int maxDay = getDaysInMonth();
                int dayIndex = Math.min(maxDay, dayWheel.getCurrentItem() + 1) - 1;
                updateDays(dayIndex);
            }
        });
        result.month = months[curMonth];

        int curYear = c.get(Calendar.YEAR);
        DayWheelAdapter adapter2 = new DayWheelAdapter(context, curYear - 120, curYear, 100) {
            @Override
            public CharSequence getUnitSuffix() {
                return "年";
            }
        };
        yearWheel.setViewAdapter(adapter2);
        yearWheel.setCurrentItem(100);
        yearWheel.addChangingListener(yearScrollListener);
        yearWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onItemScrolled(WheelView wheel, int yearIndex) {
                updateYearAdapter(yearIndex);
                int maxDay = getDaysInMonth();
                int dayIndex = Math.min(maxDay, dayWheel.getCurrentItem() + 1) - 1;
                updateDays(dayIndex);

            }
        });
        result.year = adapter2.getItemText(100).toString();

        // Reuses c, which still holds today's day, to size the day wheel for the selected year and
        // month.
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 120 + yearWheel.getCurrentItem());
        c.set(Calendar.MONTH, monthWheel.getCurrentItem());
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH) - 1;
        DayWheelAdapter adapter3 = new DayWheelAdapter(context, 1, maxDay, day) {
            @Override
            public CharSequence getUnitSuffix() {
                return "日";
            }
        };
        dayWheel.setViewAdapter(adapter3);
        dayWheel.setCurrentItem(day);
        dayWheel.addChangingListener(dayScrollListener);
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onItemScrolled(WheelView wheel, int day) {
                updateDays(day);
            }
        });
        result.day = adapter3.getItemText(day).toString();
        result.toString();

    }

    /**
     * Rebuilds the full twelve-month adapter so the highlight follows curMonth; out-of-range
     * indexes are clamped, so 12 becomes 11. Building the adapter also resets maxMonthIndex to
     * curMonth.
     */
    void updateMonthAdapter(int curMonth) {
        curMonth = Math.max(0, Math.min(curMonth, months.length - 1));
        MonthWheelAdapter adapter = new MonthWheelAdapter(context, months, curMonth);
        monthWheel.setViewAdapter(adapter);
        monthWheel.setCurrentItem(curMonth, true);
        result.month = months[curMonth];
    }

    /**
     * Shows only the first range months, capped at twelve; a range of 0 leaves the wheel as it is.
     * With range 5 and curMonth 7, the wheel gets five labels, curMonth is clamped to 4, and
     * result.month becomes the fifth label.
     */
    void updateMonthRange(int curMonth, int range) {
        if (range == 0) {
            return;
        }
        String[] updateMonths;

        if (range > months.length) {
            range = months.length;
            updateMonths = new String[range];
        } else {
            updateMonths = new String[range];
        }

        for (int i = 0; i < range; i++) {
            updateMonths[i] = months[i];
        }
        curMonth = Math.max(0, Math.min(curMonth, updateMonths.length - 1));
        MonthWheelAdapter adapter = new MonthWheelAdapter(context, updateMonths, curMonth);
        monthWheel.setViewAdapter(adapter);
        monthWheel.setCurrentItem(curMonth, true);
        result.month = updateMonths[curMonth];
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    /**
     * currItem is set in getItem just before the row is built, so configureTextView knows which
     * row it is styling. It paints the row at maxMonthIndex black and the others gray.
     */
    private class MonthWheelAdapter extends ArrayWheelAdapter<String> {

        int currItem;


        public MonthWheelAdapter(Context context, String[] items, int index) {
            super(context, items);
            // Writes the outer field, so the newest month adapter decides both the highlighted row
            // and the clamp in getDaysInMonth.
            maxMonthIndex = index;
            setTextColor(Color.rgb(172, 172, 172));
            setTextSize(17);
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            if (currItem == maxMonthIndex) {
                textView.setTextColor(Color.BLACK);
            }
            textView.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View reuseView, ViewGroup group) {
            currItem = index;
            return super.getItem(index, reuseView, group);
        }


    }

    /**
     * Rebuilds the day wheel with 1..length of the selected month, then selects and highlights
     * index day and stores its label. After a year or month change, callers clamp day with
     * min(maxDay, item + 1) - 1 so it fits the new length.
     */
    void updateDays(int day) {


        int maxDay = getDaysInMonth();

        DayWheelAdapter adapter = new DayWheelAdapter(context, 1, maxDay, day) {
            @Override
            public CharSequence getUnitSuffix() {
                return "日";
            }
        };
        dayWheel.setViewAdapter(adapter);
        dayWheel.setCurrentItem(day, true);
        result.day = adapter.getItemText(day).toString();
        result.toString();

    }

    /**
     * Works like updateDays, but the day count is maxDay as given. Callers pass today's day of
     * month to cap the current month at today; day index c_day - 1 selects today.
     */
    void updateDaysUpTo(int day, int maxDay) {

        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 120 + yearWheel.getCurrentItem());
        c.set(Calendar.MONTH, Math.max(0, Math.min(maxMonthIndex, monthWheel.getCurrentItem())));


        DayWheelAdapter adapter = new DayWheelAdapter(context, 1, maxDay, day) {
            @Override
            public CharSequence getUnitSuffix() {
                return "日";
            }
        };
        dayWheel.setViewAdapter(adapter);
        dayWheel.setCurrentItem(day, true);
        result.day = adapter.getItemText(day).toString();
        result.toString();
    }


    /**
     * Numeric adapter for years and days: values run min..max, and index 0 is min. curMaxCount is
     * the index drawn black, and the row being built is tracked through getItem as in
     * MonthWheelAdapter.
     */
    private class DayWheelAdapter extends NumericWheelAdapter {
        int currItem;
        int curMaxCount;


        public DayWheelAdapter(Context context, int min, int max, int val) {
            super(context, min, max);
            curMaxCount = val;
            setTextColor(Color.rgb(172, 172, 172));
            setTextSize(17);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Appends the unit suffix, so every label stored in DateResult ends in the one
            // character that stripUnit removes.
            return super.getItemText(index).toString() + getUnitSuffix();
        }

        @Override
        protected void configureTextView(TextView textView) {
            super.configureTextView(textView);
            if (currItem == curMaxCount) {
                textView.setTextColor(Color.BLACK);
            }
            textView.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View reuseView, ViewGroup group) {
            currItem = index;
            return super.getItem(index, reuseView, group);
        }

        // Every instance overrides this with its unit suffix.
        public CharSequence getUnitSuffix() {
            throw null;
        }
    }

    /**
     * Holds the three selected labels with their suffixes; the numbers and the formatted string
     * are derived from them on demand.
     */
    public static class DateResult {
        public String year = "";
        public String month = "";
        public String day = "";

        /**
         * Returns the label's number without its unit, or 0 when the label is too short or does
         * not parse; "10月" gives 10.
         */
        private int parseNumber(String label) {

            try {
                String p = stripUnit(label);
                if (!TextUtils.isEmpty(p)) {
                    return Integer.valueOf(p);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;

        }

        public int getMonth() {
            return parseNumber(month);
        }

        public int getYear() {
            return parseNumber(year);
        }

        @Override
        public String toString() {
            // Formats as year-MM-DD: the month label "3月" becomes "03", and the day label "12日"
            // stays "12".
            return stripUnit(year) + "-" + padTwoDigits(stripUnit(month)) + "-" + padTwoDigits(stripUnit(day));
        }

        /**
         * Left-pads to two characters by prefixing "00" and keeping the last two: "3" becomes
         * "003", then "03". Longer input is also cut to its last two characters.
         */
        private String padTwoDigits(String s) {
            String p = "00" + s;
            try {
                if (!TextUtils.isEmpty(p)) {
                    if (p.length() > 2) {
                        p = p.substring(p.length() - 2);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return p;
        }

        /**
         * Drops the last character, which is the unit suffix; labels of length 0 or 1 give null.
         */
        private String stripUnit(String day) {
            String day_ret = null;
            try {
                if (!TextUtils.isEmpty(day)) {
                    if (day.length() > 1) {
                        day_ret = day.substring(0, day.length() - 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return day_ret;

        }
    }
}
