package com.baidu.swan.apps.view;

/**
 * Asked to follow the account; it reports back through BearLayout.getCallback().
 */
public interface BearFollowListener {
    void onFollow();
}
