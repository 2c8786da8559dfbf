package com.baidu.gamenow.rewardadvertisement;

import java.io.Serializable;

/**
 * What a reward dialog shows: its image, texts and buttons. Travels to the dialog under
 * "dialog_info".
 */
public final class RewardDialogInfo implements Serializable {
    private int dialogType;
    private String content = "";
    private String subContent = "";
    private String confirmText = "";
    private String cancelText = "";
    private int imageRes;
    private boolean closeable;
    private boolean rewarded;
    private int layoutRes;

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /** The text of the second button; empty hides it. */
    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /** 0 shows no image. */
    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    /** Whether the dialog has a close button. */
    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    /** The dialog's own layout (with the reward dialog's views); 0 for the usual one. */
    public int getLayoutRes() {
        return layoutRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }
}
