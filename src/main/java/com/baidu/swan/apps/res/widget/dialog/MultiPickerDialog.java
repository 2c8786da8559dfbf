/*
 * Shows a multi-column scrolling picker in a dialog. The nested Builder gathers the column data,
 * initial indices, disabled flag and scroll listener, and create() copies them onto the dialog.
 * onCreate then builds the BdMultiPicker from these stored values and installs it as the content
 * view. After that, setSelection swaps one column's data and getCurrentIndex reads the selection,
 * both through the live picker, which is null before onCreate.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.res.ui.BdMultiPicker;

import org.json.JSONArray;

/**
 * 多列选择器弹窗
 */
public class MultiPickerDialog extends BaseDialog {

    private BdMultiPicker multiPicker;
    /**
     * Attached to the picker only when the dialog is not disabled.
     */
    private BdMultiPicker.OnMultiSelectedListener multiSelectedListener;
    private JSONArray dataArray;
    private JSONArray dataIndex;
    private boolean disabled;

    public MultiPickerDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }

    /**
     * 初始化多列选择器。
     */
    private void initPicker() {
        multiPicker = new BdMultiPicker(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Value 1 is Gravity.CENTER_HORIZONTAL.
        params.gravity = 1;
        multiPicker.setLayoutParams(params);
        multiPicker.setMultiWheelData(dataArray, dataIndex);
        // A disabled picker gets no listener, so scroll changes are not reported back to the
        // caller.
        if (!disabled) {
            multiPicker.setMultiSelectedListener(multiSelectedListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initPicker();
        getBuilder().setView(multiPicker);
    }

    /**
     * 修改某一列的值
     *
     * @param column 需要改变的列序号
     * @param newArray 新的数据
     * @param newSelectedIndex 新的选中位置
     */
    public void setSelection(int column, JSONArray newArray, int newSelectedIndex) {
        // Works on the live picker, which exists only once onCreate has run; the stored dataArray
        // and dataIndex are left unchanged.
        this.multiPicker.updateWheel(column, newArray, newSelectedIndex);
    }

    /**
     * 设置数据来源
     */
    public void setDataArray(JSONArray dataArray) {
        this.dataArray = dataArray;
    }

    /**
     * 设置数据索引
     */
    public void setDataIndex(JSONArray dataIndex) {
        this.dataIndex = dataIndex;
    }

    /**
     * 设置滚动事件监听
     */
    public void setMultiSelectedListener(BdMultiPicker.OnMultiSelectedListener listener) {
        multiSelectedListener = listener;
    }

    /**
     * 设置是否禁用该picker
     */
    public void setDisabled(boolean disable) {
        // Read only in initPicker, so changing it after onCreate does not add or remove the
        // listener.
        this.disabled = disable;
    }

    /**
     * 获取多列选择器当前的索引位置信息
     */
    public JSONArray getCurrentIndex(){
        return this.multiPicker.getCurrentIndex();
    }

    public static class Builder extends BaseDialogBuilder {

        public JSONArray dataArray;
        public JSONArray dataIndex;
        public boolean disabled;
        /**
         * create() reads these public fields, so setting them directly has the same effect as the
         * chained setters.
         */
        public BdMultiPicker.OnMultiSelectedListener multiSelectedListener;

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected BaseDialog onCreateDialog(Context context) {
            return new MultiPickerDialog(context);
        }

        @Override
        public BaseDialog create() {
            // Copies every builder field across, nulls included, so the dialog holds them when its
            // onCreate reads them on first show.
            MultiPickerDialog dialog = (MultiPickerDialog) super.create();
            dialog.setDataArray(dataArray);
            dialog.setDataIndex(dataIndex);
            dialog.setDisabled(disabled);
            dialog.setMultiSelectedListener(multiSelectedListener);
            return dialog;
        }

        /**
         * 设置数据来源
         */
        public Builder setDataArray(JSONArray dataArray) {
            this.dataArray = dataArray;
            return this;
        }

        /**
         * 设置数据索引
         */
        public Builder setDataIndex(JSONArray dataIndex) {
            this.dataIndex = dataIndex;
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
         * set callback to listen multiPicker's scroll event
         *
         * @param multiSelectedListener 滚动选择Listener
         */
        public Builder setMultiSelectedListener(BdMultiPicker.OnMultiSelectedListener multiSelectedListener) {
            this.multiSelectedListener = multiSelectedListener;
            return this;
        }
    }
}
