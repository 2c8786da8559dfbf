package com.baidu.gamenow.service.veloce.db;

import android.util.Pair;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 15}, d1 = "\0\u001f\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0010\u0011\n\u0002\b\u0002*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001J$\u0010\u0003\u001a\u0016\u0012\u0004\u0012\u00020\u0005\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\u0006\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\u0002H\u0014\u00a8\u0006\b", d2 = {"com/baidu/gamenow/service/veloce/db/VeloceDBHelper$insertOrUpdateVeloceAppInfo$queryInfoCallback$2",
        "Lcom/baidu/gamenow/service/veloce/db/ListQueryInfoCallback;",
        "Lcom/baidu/gamenow/service/veloce/db/VeloceAppInfo;", "fillUpQuery", "Landroid/util/Pair;", "", "", "info",
        "service_common_libs_release"})
public final class UpdateCallback extends BatchInfoSaver<VeloceAppInfo> {
    UpdateCallback() {
    }

    @Override
    protected Pair<String, String[]> fillUpQuery(VeloceAppInfo info) {
        Intrinsics.checkParameterIsNotNull(info, "info");
        return new Pair<>("packagename = ? ", new String[]{info.getPackageName()});
    }
}
