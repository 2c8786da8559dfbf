/*
 * A Dialog whose show() can prepare its window through DialogWindowUtils first. When
 * DialogWindowUtils.needsWindowFlag returns true, it also adds the window as non-focusable and
 * makes it focusable again right after showing.
 */
package com.baidu.swan.apps.res.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.WindowManager;

import com.baidu.swan.apps.res.widget.DialogWindowUtils;

public class FlagDialog extends Dialog {
    private boolean flagEnabled = DialogWindowUtils.flagSupported;

    public FlagDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setFlagEnabled(boolean enabled) {
        // Can be turned on only when DialogWindowUtils reports support; otherwise it stays false.
        flagEnabled = enabled && DialogWindowUtils.flagSupported;
    }

    @Override
    public void show() {
        if (flagEnabled) {
            DialogWindowUtils.prepareWindow(this);
        }
        boolean needsWindowFlag = DialogWindowUtils.needsWindowFlag(this);
        if (needsWindowFlag) {
            // The window is added without focus during super.show() and regains focus only after
            // it is shown.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        if (needsWindowFlag) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }
}
