package com.baidu.gamenow.service.container;

/**
 * A card or page that passes its visibility on to the listeners added to it.
 */
public interface VisibilityListenerHolder {
    void addListener(VisibilityListener listener);

    void removeListener(VisibilityListener listener);
}
