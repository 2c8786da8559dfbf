package com.baidu.gamenow.service.action;

/**
 * Keys of what a route hands on to the page it opens.
 */
public interface IIntentAction {
    /** The extra naming what the opened page should do on arrival (e.g. "scroll_to_task"). */
    static String getReceivedInfo() {
        return "received_info";
    }
}
