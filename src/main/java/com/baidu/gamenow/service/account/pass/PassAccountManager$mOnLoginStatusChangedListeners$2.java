package com.baidu.gamenow.service.account.pass;

import com.baidu.gamenow.service.account.OnLoginStatusChangedListener;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 15}, d1 = {"\0\f\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\b\u0012\u0004\u0012\u00020\u00020\u0001H\n\u00a2\u0006\u0002\b\u0003"}, d2 = {"<anonymous>",
        "Ljava/util/concurrent/CopyOnWriteArrayList;",
        "Lcom/baidu/gamenow/service/account/OnLoginStatusChangedListener;", "invoke"})
final class PassAccountManager$mOnLoginStatusChangedListeners$2 extends Lambda<CopyOnWriteArrayList<OnLoginStatusChangedListener>> implements Function0<CopyOnWriteArrayList<OnLoginStatusChangedListener>> {
    public static final PassAccountManager$mOnLoginStatusChangedListeners$2 INSTANCE = new PassAccountManager$mOnLoginStatusChangedListeners$2();

    PassAccountManager$mOnLoginStatusChangedListeners$2() {
        super(0);
    }

    @Override
    public final CopyOnWriteArrayList<OnLoginStatusChangedListener> invoke() {
        return new CopyOnWriteArrayList<>();
    }
}
