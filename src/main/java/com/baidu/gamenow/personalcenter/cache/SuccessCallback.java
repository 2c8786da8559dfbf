/*
 * Repository result callback taking a Boolean. On true it calls
 * GameRepository.notifyDataChanged(1); on false it does nothing. A null or non-Boolean argument
 * fails in invoke's cast, and the single INSTANCE serves every caller.
 */
package com.baidu.gamenow.personalcenter.cache;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.baidu.gamenow.service.game.GameRepository;

final class SuccessCallback extends Lambda implements Function1 {

    public static final SuccessCallback INSTANCE = new SuccessCallback();

    SuccessCallback() {
        super(1);
    }

    public final void onResult(boolean success) {
        if (!success) {
            return;
        }
        GameRepository.INSTANCE.notifyDataChanged(1);
    }

    @Override
    public Object invoke(Object o) {
        onResult(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }
}
