package com.android.okehome.ui.customview.popview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.okehome.ui.customview.wheel.WheelPicker;
import com.android.okehome.ui.customview.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日选择器：三列滚轮，年份为今年前后十年；换年或换月时日数跟着变。
 * 确定后回传 "2018"、"05"、"09" 这样的字符串（月、日补足两位）。
 */
public class DatePicker extends WheelPicker {
    private int startYear;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private OnYearMonthDayPickListener onYearMonthDayPickListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The year wheel spans startYear to startYear + 20, ten years on each side of the current
        // year. In 2018 that is 2008 to 2028.
        startYear = selectedYear - 10;
    }

    /**
     * 月份从 1 开始；超出当月天数的日取当月最后一天。
     */
    public void setSelectedItem(int year, int month, int day) {
        // Read only in makeCenterView, so this must be called before show(). A year outside the
        // wheel's range lands on the nearest end.
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener onYearMonthDayPickListener) {
        this.onYearMonthDayPickListener = onYearMonthDayPickListener;
    }

    @Override
    @NonNull
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        yearView = makeWheel(layout);
        monthView = makeWheel(layout);
        dayView = makeWheel(layout);

        List<String> years = new ArrayList<>();
        for (int i = startYear; i <= startYear + 20; i++) {
            years.add(String.valueOf(i));
        }
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(twoDigits(i));
        }
        yearView.setItems(years, selectedYear - startYear);
        monthView.setItems(months, selectedMonth - 1);
        // Must follow the year and month setItems calls, because fillDays reads both wheels.
        fillDays(selectedDay - 1);
        WheelView.OnWheelViewListener refillDays = new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // Keeps the chosen day, clamped to the new month's length. For example, 31 March
                // moved to April becomes 30, and 29 February in a non-leap year becomes 28.
                fillDays(dayView.getSelectedIndex());
            }
        };
        yearView.setOnWheelViewListener(refillDays);
        monthView.setOnWheelViewListener(refillDays);
        return layout;
    }

    private WheelView makeWheel(LinearLayout layout) {
        WheelView wheelView = new WheelView(activity);
        wheelView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setLineVisible(lineVisible);
        wheelView.setLineColor(textColorFocus);
        wheelView.setOffset(offset);
        layout.addView(wheelView);
        return wheelView;
    }

    private void fillDays(int dayIndex) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the time fields so only this date counts. Month is zero-based here,
        // matching the wheel index.
        calendar.set(startYear + yearView.getSelectedIndex(), monthView.getSelectedIndex(), 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= maxDay; i++) {
            days.add(twoDigits(i));
        }
        dayView.setItems(days, Math.min(dayIndex, maxDay - 1));
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void onSubmit() {
        if (onYearMonthDayPickListener != null) {
            // Values come from the wheels, not the selected fields, so scrolling without
            // setSelectedItem is still reported.
            onYearMonthDayPickListener.onDatePicked(String.valueOf(startYear + yearView.getSelectedIndex()),
                    twoDigits(monthView.getSelectedIndex() + 1), twoDigits(dayView.getSelectedIndex() + 1));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
