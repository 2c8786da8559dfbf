package com.baidu.gamenow.service.veloce.db;

import com.baidu.appsearch.phdatabase.Database;
import com.baidu.appsearch.phdatabase.IOpCallback;
import com.baidu.appsearch.phdatabase.IQueryCallback;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@Metadata(mv = {1, 1, 15}, d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00182\u00020\u0001:\u0001\u0018B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010J\u000e\u0010\u0011\u001a\u00020\f2\u0006\u0010\u0012\u001a\u00020\u0013J\u0014\u0010\u0011\u001a\u00020\f2\f\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00130\u0014J\u0014\u0010\u0015\u001a\u00020\f2\f\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00130\u0017R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0011\u0010\u0007\u001a\u00020\b\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\u0019", d2 = {"Lcom/baidu/gamenow/service/veloce/db/VeloceDBHelper;",
        "", "()V", "database", "Lcom/baidu/appsearch/phdatabase/Database;", "getDatabase",
        "()Lcom/baidu/appsearch/phdatabase/Database;", "veloceAppInfoTableDef",
        "Lcom/baidu/gamenow/service/veloce/db/VeloceAppInfoTableDef;", "getVeloceAppInfoTableDef",
        "()Lcom/baidu/gamenow/service/veloce/db/VeloceAppInfoTableDef;", "deleteVeloceAppInfo", "", "pkgName", "",
        "callback", "Lcom/baidu/appsearch/phdatabase/IOpCallback;", "insertOrUpdateVeloceAppInfo", "veloceAppInfo",
        "Lcom/baidu/gamenow/service/veloce/db/VeloceAppInfo;", "", "readVeloceAppInfoList", "iOpCallback",
        "Lcom/baidu/appsearch/phdatabase/IQueryCallback;", "Companion", "service_common_libs_release"})
public final class VeloceDBHelper {
    public static final Companion Companion = new Companion(null);
    private static final Lazy instanceDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, Factory.instance);
    private final Database database;
    private final VeloceAppInfoTableDef veloceAppInfoTableDef;

    public VeloceDBHelper() {
        Database appDatabase = Database.get(AppRuntime.getAppContext(), VeloceAppDBDef.class);
        Intrinsics.checkExpressionValueIsNotNull(appDatabase, "Database.get(AppRuntime.…loceAppDBDef::class.java)");
        this.database = appDatabase;
        this.veloceAppInfoTableDef = new VeloceAppInfoTableDef();
    }

    public final void readVeloceAppInfoList(IQueryCallback<VeloceAppInfo> iOpCallback) {
        Intrinsics.checkParameterIsNotNull(iOpCallback, "iOpCallback");
        this.database.query().table(this.veloceAppInfoTableDef).callback(iOpCallback).execute();
    }

    public final void insertOrUpdateVeloceAppInfo(VeloceAppInfo veloceAppInfo) {
        Intrinsics.checkParameterIsNotNull(veloceAppInfo, "veloceAppInfo");
        UpdateCallback updateCallback = new UpdateCallback();
        updateCallback.setInfo(this.database, this.veloceAppInfoTableDef, CollectionsKt.listOf(veloceAppInfo));
        updateCallback.query();
    }

    public final void deleteVeloceAppInfo(String pkgName, IOpCallback callback) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.database.delete().table(this.veloceAppInfoTableDef).callback(callback).where("packagename = ? ", new String[]{pkgName}).delete();
    }

    public final void insertOrUpdateVeloceAppInfos(List<VeloceAppInfo> veloceAppInfo) {
        Intrinsics.checkParameterIsNotNull(veloceAppInfo, "veloceAppInfo");
        if (!veloceAppInfo.isEmpty()) {
            InsertCallback insertCallback = new InsertCallback();
            insertCallback.setInfo(this.database, this.veloceAppInfoTableDef, veloceAppInfo);
            insertCallback.query();
        }
    }

    @Metadata(mv = {1, 1, 15}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u001b\u0010\u0003\u001a\u00020\u00048FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\t", d2 = {"Lcom/baidu/gamenow/service/veloce/db/VeloceDBHelper$Companion;",
            "", "()V", "instance", "Lcom/baidu/gamenow/service/veloce/db/VeloceDBHelper;", "getInstance",
            "()Lcom/baidu/gamenow/service/veloce/db/VeloceDBHelper;", "instance$delegate", "Lkotlin/Lazy;",
            "service_common_libs_release"})
    public static final class Companion {
        static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/baidu/gamenow/service/veloce/db/VeloceDBHelper;"))};

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final VeloceDBHelper getInstance() {
            Lazy lazy = VeloceDBHelper.instanceDelegate;
            Companion companion = VeloceDBHelper.Companion;
            KProperty property = $$delegatedProperties[0];
            return (VeloceDBHelper) lazy.getValue();
        }
    }
}
