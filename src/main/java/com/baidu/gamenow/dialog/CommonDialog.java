/*
 * A DialogFragment whose setters only store values; onCreateView reads them when it builds the
 * common_dialog layout. A value changed after the view exists is therefore not shown until the
 * view is built again. Each button calls its own listener, if one is set, then closes the dialog.
 * The confirm button uses the click listener and the cancel button the cancel listener, while the
 * close button only closes.
 */
package com.baidu.gamenow.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.gamenow.R;

/**
 * A dialog with a title, a message or a view of its own, a confirm button (with an optional icon)
 * and, when it has a cancel text, a cancel button; a click on a button tells its listener and
 * closes the dialog.
 */
public class CommonDialog extends DialogFragment {
    private CharSequence mMessage;
    private CharSequence mConfirmText;
    private GameDialogClickListener mClickListener;
    private CharSequence mTitle;
    private View mContentView;
    private CharSequence mCancelText;
    private GameDialogClickListener mCancelListener;
    /**
     * A drawable resource id; 0, the default, means no icon.
     */
    private int mButtonIcon;
    private boolean mShowClose;
    /**
     * Boxed so that null, the default, leaves the dialog's own touch-outside behaviour untouched.
     */
    private Boolean mCanceledOnTouchOutside;

    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void setCancelText(CharSequence cancelText) {
        mCancelText = cancelText;
    }

    public void setOnCancelListener(GameDialogClickListener listener) {
        mCancelListener = listener;
    }

    public void setButtonIcon(int resId) {
        mButtonIcon = resId;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setConfirmText(CharSequence confirmText) {
        mConfirmText = confirmText;
    }

    public void setClickListener(GameDialogClickListener listener) {
        mClickListener = listener;
    }

    /** Shows a close button that dismisses the dialog. */
    public void setShowClose(boolean showClose) {
        mShowClose = showClose;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_dialog, container, false);
        ((TextView) root.findViewById(R.id.dialog_message)).setText(mMessage);
        TextView title = root.findViewById(R.id.dialog_title);
        title.setText(mTitle);
        // Only a null title hides the view; an empty title still shows it.
        title.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
        // The custom view is added to dialog_content in addition to the message, which is set in
        // every case.
        if (mContentView != null) {
            ((ViewGroup) root.findViewById(R.id.dialog_content)).addView(mContentView);
        }
        TextView cancel = root.findViewById(R.id.dialog_cancel);
        cancel.setText(mCancelText);
        // As with the title, only a null cancel text hides the cancel button.
        cancel.setVisibility(mCancelText == null ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick();
                }
                // dismissAllowingStateLoss closes the dialog even when the click comes after the
                // activity saved its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        TextView confirm = root.findViewById(R.id.dialog_confirm);
        // Puts the icon to the left of the confirm text; 0 clears any icon.
        confirm.setCompoundDrawablesWithIntrinsicBounds(mButtonIcon, 0, 0, 0);
        // A null text keeps the confirm text that the layout defines.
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
        View close = root.findViewById(R.id.dialog_close);
        close.setVisibility(mShowClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // getDialog() is null when the fragment is not shown as a dialog, so the setting is
        // skipped then.
        if (mCanceledOnTouchOutside != null && getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        }
        return root;
    }
}
