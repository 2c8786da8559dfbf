/*
 * Builds 200 ms animators for the menu popup without starting them. Each starts from the view's
 * current alpha or translation, so an animation begun midway goes on from where the last one
 * stopped.
 */
package com.baidu.swan.menu;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The menu popup's animations: the mask fades, the menu slides up from the bottom and back.
 */
final class MenuAnimator {
    static final long DURATION_MS = 200;

    private MenuAnimator() {
    }

    static ObjectAnimator createMaskShowAnimator(View mask, View menu) {
        return ObjectAnimator.ofFloat(mask, View.ALPHA, mask.getAlpha(), 1f).setDuration(DURATION_MS);
    }

    static ObjectAnimator createMenuShowAnimator(View menu) {
        return ObjectAnimator.ofFloat(menu, View.TRANSLATION_Y, menu.getTranslationY(), 0f).setDuration(DURATION_MS);
    }

    static ObjectAnimator createMaskDismissAnimator(View mask) {
        return ObjectAnimator.ofFloat(mask, View.ALPHA, mask.getAlpha(), 0f).setDuration(DURATION_MS);
    }

    static ObjectAnimator createMenuDismissAnimator(View menu) {
        // Ends with the menu shifted down by its own height, e.g. 600 px for a 600 px tall menu.
        return ObjectAnimator.ofFloat(menu, View.TRANSLATION_Y, menu.getTranslationY(), menu.getHeight())
                .setDuration(DURATION_MS);
    }
}
