package com.baidu.gamenow.dialog;

/**
 * Told when a button of a game dialog is clicked.
 */
public interface GameDialogClickListener {
    void onClick();
}
