package com.baidu.gamenow.service.veloce.db;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 15}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "Lcom/baidu/gamenow/service/veloce/db/VeloceDBHelper;", "invoke"})
final class Factory extends Lambda<VeloceDBHelper> implements Function0<VeloceDBHelper> {
    public static final Factory instance = new Factory();

    Factory() {
        super(0);
    }

    public final VeloceDBHelper createHelper() {
        return new VeloceDBHelper();
    }

    @Override
    public VeloceDBHelper invoke() {
        return createHelper();
    }
}
