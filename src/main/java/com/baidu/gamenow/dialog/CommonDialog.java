package com.baidu.gamenow.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.gamenow.R;

/**
 * A dialog with a message and a confirm button; a click on the button tells the listener and
 * closes the dialog.
 */
public class CommonDialog extends DialogFragment {
    private CharSequence mMessage;
    private CharSequence mConfirmText;
    private GameDialogClickListener mClickListener;

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setConfirmText(CharSequence confirmText) {
        mConfirmText = confirmText;
    }

    public void setClickListener(GameDialogClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_dialog, container, false);
        ((TextView) root.findViewById(R.id.dialog_message)).setText(mMessage);
        TextView confirm = root.findViewById(R.id.dialog_confirm);
        if (mConfirmText != null) {
            confirm.setText(mConfirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick();
                }
                dismissAllowingStateLoss();
            }
        });
        return root;
    }
}
