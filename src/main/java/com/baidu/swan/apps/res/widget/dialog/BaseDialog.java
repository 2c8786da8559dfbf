package com.baidu.swan.apps.res.widget.dialog;

import android.content.Context;
import android.view.View;

import com.baidu.swan.apps.SwanAppResource;

/**
 * The swan alert dialog as the base of the picker dialogs: their builders make the dialog through
 * onCreateDialog and put the picker in as its view.
 */
public class BaseDialog extends SwanAppAlertDialog {

    protected BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public BaseDialogBuilder getBuilder() {
        return (BaseDialogBuilder) super.getBuilder();
    }

    public static class BaseDialogBuilder extends SwanAppAlertDialog.Builder {

        public BaseDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected SwanAppAlertDialog createDialog(Context context) {
            return onCreateDialog(context);
        }

        protected BaseDialog onCreateDialog(Context context) {
            return new BaseDialog(context, SwanAppResource.style.NoTitleDialog);
        }

        public BaseDialog create() {
            return (BaseDialog) buildDialog();
        }

        public BaseDialogBuilder setView(View view) {
            setCustomView(view);
            return this;
        }
    }
}
