/*
 * Base container that fans its lifecycle out to registered VisibilityListeners. Resume marks each
 * listener visible, stop marks each invisible with stopped true, and destroying the view releases
 * every listener and empties the set. Because a HashSet holds them, adding a listener twice
 * registers it once, and the notify order is unspecified.
 */
package com.baidu.gamenow.service.container;

import com.baidu.android.cf.core.BaseContainer;

import java.util.HashSet;
import java.util.Set;

/**
 * A container that passes its visibility on to the listeners (its images) added to it.
 */
public abstract class AbsVisibilityListenableContainer extends BaseContainer implements VisibilityListenerHolder {
    private final Set<VisibilityListener> mListeners = new HashSet<>();

    @Override
    public void addListener(VisibilityListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(VisibilityListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onResume() {
        // super runs first, so the container has resumed before any listener hears about it.
        super.onResume();
        for (VisibilityListener listener : mListeners) {
            listener.onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (VisibilityListener listener : mListeners) {
            listener.onInvisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners must not add or remove listeners from inside these callbacks, because the set
        // is being iterated.
        for (VisibilityListener listener : mListeners) {
            listener.release();
        }
        mListeners.clear();
    }
}
