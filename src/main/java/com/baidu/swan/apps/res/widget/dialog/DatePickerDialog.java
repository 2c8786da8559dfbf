/*
 * Shows a scrolling year/month/day picker in a dialog and turns the user's choice back into a
 * dash-separated string. The nested Builder gathers the range, initial date, shown fields and
 * disabled flag, and create() copies them onto the dialog. The dialog only holds them in fields
 * until onCreate builds the BdDatePicker from them and installs it as the content view. Setters
 * called after that no longer reach the picker, and the getters and formatDate read the live
 * picker, so they need onCreate to have run.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.res.ui.BdDatePicker;

import java.util.Date;

/**
 * 滚动选择器，可选年月日
 */
public class DatePickerDialog extends BaseDialog {

    private BdDatePicker datePicker;
    private Date startDate;
    private Date endDate;
    /**
     * Initial year, 1-based month and day of month; they stay 0 when the builder was given no
     * date.
     */
    private int year;
    private int month;
    private int day;
    private String fields;
    private boolean disabled;

    DatePickerDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }

    /**
     * 初始化滚动选择器。
     */
    private void initPicker() {
        datePicker = new BdDatePicker(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Value 1 is Gravity.CENTER_HORIZONTAL, centring the picker in its frame.
        params.gravity = 1;
        datePicker.setLayoutParams(params);
        datePicker.setScrollCycle(true);
        datePicker.setStartDate(startDate);
        datePicker.setEndDate(endDate);
        datePicker.setYear(year);
        datePicker.setMonth(month);
        datePicker.setDay(day);
        // Called once the range and the initial year, month and day have all been handed to the
        // picker.
        datePicker.updateData();
        datePicker.setFields(fields);
        datePicker.setDisabled(disabled);
    }

    private boolean hasField(String field) {
        return datePicker.isFieldShown(field);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initPicker();
        // Installs the picker just built as the dialog's content view through the base builder.
        getBuilder().setView(datePicker);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置起始日期
     *
     * @param startDate 起始日期
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * 设置结尾日期
     *
     * @param endDate 结尾日期
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * 设置初始日期之年
     *
     * @param year 年
     */
    public void setYear(int year) {
        this.year = year;
    }

    /**
     * 设置初始日期之月
     *
     * @param month 月
     */
    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * 设置初始日期之日
     *
     * @param day 日
     */
    public void setDay(int day) {
        this.day = day;
    }

    /**
     * 设置所需显示的日期格式关键字
     * 如year\month\day等
     */
    public void setFields(String fields) {
        this.fields = fields;
    }

    /**
     * 设置是否禁止用户操作picker
     *
     * @param disabled true为禁用，否则为默认
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * 获取日期字符串
     */
    public String formatDate() {
        // Only fields the picker reports as shown are written: the year unpadded, month and day
        // padded to two digits, and every part except the day followed by a dash, after which a
        // trailing dash is cut. With only month and day shown, month 3 and day 9 give 03-09; with
        // year and month shown, the year, a dash and 03- are built and the last dash is removed.
        StringBuilder stringBuilder = new StringBuilder();
        if (hasField("year")) {
            stringBuilder.append(String.format("%d-", getYear()));
        }
        if (hasField("month")) {
            stringBuilder.append(String.format("%02d-", getMonth()));
        }
        if (hasField("day")) {
            stringBuilder.append(String.format("%02d", getDay()));
        }
        String dateStr = stringBuilder.toString();
        if (dateStr.endsWith("-")) {
            dateStr = dateStr.substring(0, dateStr.length() - 1);
        }
        return dateStr;
    }

    /**
     * 获取年
     */
    public int getYear() {
        // Reads the live picker rather than the stored initial value, so it reflects the user's
        // scrolling; datePicker stays null until onCreate.
        return datePicker.getYear();
    }

    /**
     * 获取月
     */
    public int getMonth() {
        return datePicker.getMonth();
    }

    /**
     * 获取日
     */
    public int getDay() {
        return datePicker.getDay();
    }

    public static class Builder extends BaseDialog.BaseDialogBuilder {

        /**
         * 起始日期
         */
        public Date startDate;
        /**
         * 结尾日期
         */
        public Date endDate;
        /**
         * 日期
         */
        public Date date;
        /**
         * 显示日期格式关键字
         */
        private String fields;
        /**
         * 是否禁止用户操作
         */
        private boolean disabled;

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected BaseDialog onCreateDialog(Context context) {
            return new DatePickerDialog(context);
        }

        @Override
        public BaseDialog create() {
            // The cast expects super.create() to return the DatePickerDialog made by
            // onCreateDialog.
            final DatePickerDialog dialog = (DatePickerDialog) super.create();
            dialog.setFields(fields);
            dialog.setDisabled(disabled);
            // set date
            if (null != date) {
                // java.util.Date counts years from 1900 and months from 0, so getYear() 100
                // becomes year 2000 and getMonth() 0 becomes month 1; getDate() is already the
                // 1-based day.
                dialog.setYear(date.getYear() + 1900);
                dialog.setMonth(date.getMonth() + 1);
                dialog.setDay(date.getDate());
            }
            // set StartDate
            if (null != startDate) {
                // A null start or end date is skipped, which leaves the dialog's own field null
                // when the picker is built.
                dialog.setStartDate(startDate);
            }
            // set EndDate
            if (null != endDate) {
                dialog.setEndDate(endDate);
            }
            return dialog;
        }

        /**
         * 设置所需显示的日期格式关键字
         * 如year\month\day等
         */
        public Builder setFields(String fields) {
            this.fields = fields;
            return this;
        }


        /**
         * 设置是否禁用该picker
         */
        public Builder setDisabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        /**
         * 设置起始日期
         *
         * @param startDate 起始日期
         */
        public Builder setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        /**
         * 设置结尾日期
         *
         * @param endDate 结尾日期
         */
        public Builder setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        /**
         * 设置初始日期
         *
         * @param date 初始日期
         */
        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }
    }

}
