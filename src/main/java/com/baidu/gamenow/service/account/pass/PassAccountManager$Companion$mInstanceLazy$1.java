package com.baidu.gamenow.service.account.pass;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 15}, d1 = {"\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002"}, d2 = {"<anonymous>",
        "Lcom/baidu/gamenow/service/account/pass/AccountManager;", "invoke"})
final class PassAccountManager$Companion$mInstanceLazy$1 extends Lambda<PassAccountManager> implements Function0<PassAccountManager> {
    public static final PassAccountManager$Companion$mInstanceLazy$1 INSTANCE = new PassAccountManager$Companion$mInstanceLazy$1();

    PassAccountManager$Companion$mInstanceLazy$1() {
        super(0);
    }

    @Override
    public final PassAccountManager invoke() {
        return new PassAccountManager(null);
    }
}
