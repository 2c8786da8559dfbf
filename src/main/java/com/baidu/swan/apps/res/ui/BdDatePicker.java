/*
 * Lays out three NumberPicker wheels side by side for year, month (1–12) and day. updateData works
 * out each wheel's bounds from the range and the current selection, then clamps the stored date
 * into them. The range and date setters only store values, so updateData must run afterwards
 * before the wheels show them. Scrolling any wheel reads all three wheels back and reruns
 * updateData, so the month and day bounds tighten or widen as the selection moves to or from a
 * range edge.
 */
package com.baidu.swan.apps.res.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Year, month and day wheels between a start and an end date (1900-01-01 to 2100-12-31 unless
 * set). setFields picks which wheels show ("year", "month", "day", comma separated).
 */
public class BdDatePicker extends LinearLayout {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private Date startDate;
    private Date endDate;
    private int year;
    private int month;
    private int day;
    private List<String> fields = Arrays.asList("year", "month", "day");

    public BdDatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        yearPicker = addWheel(context);
        monthPicker = addWheel(context);
        dayPicker = addWheel(context);
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reads every wheel rather than using newVal, so the stored fields match all three
                // wheels before they are re-clamped.
                year = yearPicker.getValue();
                month = monthPicker.getValue();
                day = dayPicker.getValue();
                updateData();
            }
        };
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        dayPicker.setOnValueChangedListener(listener);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    public void setScrollCycle(boolean cycle) {
        yearPicker.setWrapSelectorWheel(cycle);
        monthPicker.setWrapSelectorWheel(cycle);
        dayPicker.setWrapSelectorWheel(cycle);
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Applies the range and the date; a date outside the range is moved into it.
     */
    public void updateData() {
        Calendar start = Calendar.getInstance();
        if (startDate != null) {
            start.setTime(startDate);
        } else {
            // getInstance keeps the current time of day; only the date fields are read later.
            start.set(1900, Calendar.JANUARY, 1);
        }
        Calendar end = Calendar.getInstance();
        if (endDate != null) {
            end.setTime(endDate);
        } else {
            end.set(2100, Calendar.DECEMBER, 31);
        }
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        // The year is clamped first because the month bounds depend on whether it equals the start
        // or end year.
        year = clamp(year, startYear, endYear);
        // Calendar.MONTH is 0-based, so +1 maps it onto the wheel's 1–12. Example: with start
        // 2020-03-15 and year 2020, minMonth is 3, and a stored month of 1 becomes 3.
        int minMonth = year == startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == endYear ? end.get(Calendar.MONTH) + 1 : 12;
        month = clamp(month, minMonth, maxMonth);
        Calendar current = Calendar.getInstance();
        // Uses day 1 so that setting the date cannot overflow into the next month before
        // getActualMaximum is read. For example, February 2021 gives 28.
        current.set(year, month - 1, 1);
        // The start day applies only in the start year's first allowed month. With start
        // 2020-03-15, year 2020 and month 3, a day of 10 is raised to 15.
        int minDay = year == startYear && month == minMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        // The same applies at the end edge. Everywhere else the upper bound is the month's real
        // length.
        int maxDay = year == endYear && month == maxMonth
                ? end.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = clamp(day, minDay, maxDay);
        setRange(yearPicker, startYear, endYear, year);
        setRange(monthPicker, minMonth, maxMonth, month);
        setRange(dayPicker, minDay, maxDay, day);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    /**
     * Empty shows all three wheels.
     */
    public void setFields(String fields) {
        // An empty or null argument keeps the previous list, which is all three wheels until a
        // non-empty list is set.
        if (!TextUtils.isEmpty(fields)) {
            // Splits on commas and ignores surrounding spaces, so "year , month" becomes
            // ["year","month"]. Unknown names are kept, but they show no wheel.
            this.fields = Arrays.asList(fields.split("\\s*,\\s*"));
        }
        yearPicker.setVisibility(isFieldShown("year") ? VISIBLE : GONE);
        monthPicker.setVisibility(isFieldShown("month") ? VISIBLE : GONE);
        dayPicker.setVisibility(isFieldShown("day") ? VISIBLE : GONE);
    }

    public void setDisabled(boolean disabled) {
        yearPicker.setEnabled(!disabled);
        monthPicker.setEnabled(!disabled);
        dayPicker.setEnabled(!disabled);
    }

    /**
     * The match is exact and case-sensitive.
     */
    public boolean isFieldShown(String field) {
        return fields.contains(field);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
