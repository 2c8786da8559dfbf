/*
 * Adapts a Kotlin no-argument function to Runnable, so code that expects a Runnable can execute
 * it.
 */
package com.baidu.gamenow.gamedistribute.veloce;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;

@Metadata(mv = {1, 1, 15})
final class InvokeRunnable implements Runnable {
    private final Function0<?> action;

    InvokeRunnable(Function0<?> action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The function's return value is discarded.
        action.invoke();
    }
}
