/*
 * Builds one equally weighted NumberPicker per column from a JSON array of arrays, showing each
 * column's strings as its displayed values. Each wheel's value is the row index. Scrolling a wheel
 * reports {"column","current"} to the listener. updateWheel refills one column in place, and
 * getCurrentIndex reads every wheel's row index back as a JSON array.
 */
package com.baidu.swan.apps.res.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One wheel per column; each column is a JSON array of the texts to pick from.
 */
public class BdMultiPicker extends LinearLayout {
    private OnMultiSelectedListener listener;

    public BdMultiPicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * index gives the selected row of each column (0 where missing).
     */
    public void setMultiWheelData(JSONArray dataArray, JSONArray dataIndex) {
        // Old wheels are dropped, so each call rebuilds every column from scratch.
        removeAllViews();
        if (dataArray == null) {
            return;
        }
        for (int column = 0; column < dataArray.length(); column++) {
            NumberPicker picker = new NumberPicker(getContext());
            final int col = column;
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    notifySelected(col, newVal);
                }
            });
            // A width of 0 with weight 1 splits the row evenly between columns.
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // A column that is not an array gives null, which fill shows as one blank row. A
            // missing index entry gives 0.
            fill(picker, dataArray.optJSONArray(column), dataIndex == null ? 0 : dataIndex.optInt(column));
        }
    }

    private static void fill(NumberPicker picker, JSONArray column, int index) {
        int count = column == null ? 0 : column.length();
        // Holds at least one entry so the range 0..length-1 is never empty. An empty column shows
        // a single "" row.
        String[] values = new String[Math.max(count, 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = i < count ? column.optString(i) : "";
        }
        // The old displayed values are cleared before the bounds change, so the old array is never
        // checked against the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Clamps the selection into the rows. With 3 values, an index of 5 becomes 2 and an index
        // of -1 becomes 0.
        picker.setValue(Math.max(0, Math.min(index, values.length - 1)));
    }

    private void notifySelected(int column, int current) {
        if (listener == null) {
            return;
        }
        JSONObject change = new JSONObject();
        try {
            change.put("column", column);
            change.put("current", current);
        } catch (JSONException e) {
            return;
        }
        listener.onMultiSelected(this, change);
    }

    public void setMultiSelectedListener(OnMultiSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces one column's texts and selection; an unknown column is ignored.
     */
    public void updateWheel(int column, JSONArray newArray, int newSelectedIndex) {
        // A column outside 0..childCount-1 is ignored. This relies on every child being one of the
        // NumberPickers added above.
        if (column >= 0 && column < getChildCount()) {
            fill((NumberPicker) getChildAt(column), newArray, newSelectedIndex);
        }
    }

    public JSONArray getCurrentIndex() {
        JSONArray index = new JSONArray();
        for (int i = 0; i < getChildCount(); i++) {
            // The value equals the row index because every wheel's minimum is 0.
            index.put(((NumberPicker) getChildAt(i)).getValue());
        }
        return index;
    }

    public interface OnMultiSelectedListener {
        void onMultiSelected(BdMultiPicker picker, JSONObject change);
    }
}
