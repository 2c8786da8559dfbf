package com.baidu.swan.apps.res.widget.dialog;

/**
 * Posted on RxBus when a swan dialog shows ("show") or goes away ("hide").
 */
public class DialogEvent {
    public final String type;

    public DialogEvent(String type) {
        this.type = type;
    }
}
