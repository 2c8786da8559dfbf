/*
 * Keeps one lazily created helper that reads, writes and deletes search-history rows in a single
 * table, wrapping each operation in a Runnable handed to executeTaskSafely. Insert-or-update first
 * queries by key, then inserts when the query fails or finds nothing and updates otherwise.
 * Results and errors reach callers only through the callbacks they pass in. After every
 * insert-or-update attempt the updateDb flag is raised, and callers read it with isUpdateDb and
 * clear it with setUpdateDb. Reading returns rows newest first by search_time.
 */
package com.baidu.gamenow.gamedistribute.search;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.appsearch.phdatabase.Database;
import com.baidu.appsearch.phdatabase.DeleteBuilder;
import com.baidu.appsearch.phdatabase.IOpCallback;
import com.baidu.appsearch.phdatabase.IQueryCallback;
import com.baidu.appsearch.phdatabase.ITableDef;
import com.baidu.gamenow.util.SafeUtilsKt;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 搜索历史数据库 Helper 类
 *
 */
public final class SearchHistoryDBHelper {

    /**
     * Only insertOrUpdateSearchInfo sets this, always to true, and nothing here clears it, so a
     * caller must reset it with setUpdateDb(false) to detect the next change.
     */
    private boolean updateDb;

    /**
     * Opened with the application context when the helper is built, and shared by every operation
     * of that helper.
     */
    private final Database database = Database
            .get(AppRuntime.getAppContext(), SearchHistoryDbDef.class);
    private final SearchHistoryTableDef searchTableDef;

    public static final Companion companion = new Companion(null);

    /**
     * SYNCHRONIZED mode builds the helper under a lock on first access, so concurrent first
     * callers of getInstance get the same object; the public constructor can still create others.
     */
    private static final Lazy instance$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<SearchHistoryDBHelper>() {
        @Override
        public SearchHistoryDBHelper invoke() {
            return new SearchHistoryDBHelper();
        }
    });

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SearchHistoryDBHelper getInstance() {
            Lazy lazyInstance = SearchHistoryDBHelper.instance$delegate;
            return (SearchHistoryDBHelper) lazyInstance.getValue();
        }
    }

    public SearchHistoryDBHelper() {
        searchTableDef = new SearchHistoryTableDef();
    }

    public final Database getDatabase() {
        return database;
    }

    public final SearchHistoryTableDef getSearchTableDef() {
        return searchTableDef;
    }

    /**
     * 插入或者更新历史搜索记录
     *
     * @param info 需要新增或者更新的数据
     */
    public final void insertOrUpdateSearchInfo(final SearchWordInfo info, final IOpCallback callback) {
        Intrinsics.checkParameterIsNotNull(info, "info");
        // The key is read at call time, while info itself is written later when the task runs, so
        // the lookup uses the key as it was when this method was called.
        final String[] keyValues = {info.getKey()};
        SafeUtilsKt.executeTaskSafely(new Runnable() {
            @Override
            public void run() {
                SearchHistoryDBHelper.this.getDatabase().query().table((ITableDef) SearchHistoryDBHelper.this.getSearchTableDef()).where("key = ? ", keyValues).callback((IQueryCallback) new IQueryCallback<SearchWordInfo>() {
                    @Override
                    public void onFail(int errorCode) {
                        // A failed lookup counts as "row absent" and falls through to an insert;
                        // the flag is raised before the insert's own result reaches the callback.
                        SearchHistoryDBHelper.this.getDatabase().insert().table((ITableDef) SearchHistoryDBHelper.this.getSearchTableDef()).callback(callback).insert(info);
                        SearchHistoryDBHelper.this.setUpdateDb(true);
                    }

                    @Override
                    public void onSuccess(List<SearchWordInfo> list) {
                        Collection<SearchWordInfo> collection = list;
                        boolean exists = true;
                        // A null list and an empty list both mean no row has this key.
                        if (collection == null || collection.isEmpty()) {
                            exists = false;
                        }
                        if (!exists) {
                            SearchHistoryDBHelper.this.getDatabase().insert().table((ITableDef) SearchHistoryDBHelper.this.getSearchTableDef()).callback(callback).insert(info);
                        } else {
                            // Arrays.copyOf passes a copy of the one-element array, and the update
                            // uses the item array with no where clause.
                            SearchWordInfo[] infos = {info};
                            SearchHistoryDBHelper.this.getDatabase().update().table((ITableDef) SearchHistoryDBHelper.this.getSearchTableDef()).items((SearchWordInfo[]) Arrays.copyOf(infos, infos.length)).callback(callback).update();
                        }
                        // Raised on both branches, before the write reports through the callback.
                        SearchHistoryDBHelper.this.setUpdateDb(true);
                    }

                }).execute();
            }
        });
    }


    public final boolean isUpdateDb() {
        return updateDb;
    }

    public final void setUpdateDb(boolean z) {
        updateDb = z;
    }

    /**
     * 读取历史搜索记录列表
     */
    public final void readHistoryList(final IQueryCallback<SearchWordInfo> iOpCallback) {
        Intrinsics.checkParameterIsNotNull(iOpCallback, "iOpCallback");
        SafeUtilsKt.executeTaskSafely(new Runnable() {
            @Override
            public void run() {
                // No where clause, so every row comes back, sorted with the largest search_time
                // first.
                SearchHistoryDBHelper.this.getDatabase().query().table((ITableDef) SearchHistoryDBHelper.this.getSearchTableDef()).callback(iOpCallback).orderBy("search_time desc").execute();
            }
        });
    }

    /**
     * 删除某一个搜索词
     *
     * @param searchWordInfo 需要删除的搜索词
     */
    public final void deleteSearchWordInfo(final SearchWordInfo searchWordInfo, final IOpCallback callback) {
        Intrinsics.checkParameterIsNotNull(searchWordInfo, "searchWordInfo");
        SafeUtilsKt.executeTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Unlike the insert path, the key is read when the task runs, not when the method
                // is called.
                String[] keyValues = {searchWordInfo.getKey()};
                // Removes only the rows whose key column equals this word's key.
                SearchHistoryDBHelper.this.getDatabase().delete().table((ITableDef) SearchHistoryDBHelper.this.getSearchTableDef()).callback(callback).where("key = ? ", keyValues).delete();
            }
        });
    }

    /**
     * 删除所有的搜索词
     */
    public final void deleteAllSearchInfo(final IOpCallback callback) {
        SafeUtilsKt.executeTaskSafely(new Runnable() {
            @Override
            public void run() {
                // No where clause, so every row in the table is removed.
                SearchHistoryDBHelper.this.getDatabase().delete().table((ITableDef) SearchHistoryDBHelper.this.getSearchTableDef()).callback(callback).delete();
            }
        });
    }

    /**
     * 删除指定的搜索词
     */
    public final void deleteSearchWordInfos(final ArrayList<String> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "deleteSearchWord");
        // An empty list returns at once without scheduling a task.
        if (!arrayList.isEmpty()) {
            SafeUtilsKt.executeTaskSafely(new Runnable() {
                @Override
                public void run() {
                    DeleteBuilder deleteBuilder = SearchHistoryDBHelper.this.getDatabase().delete().table((ITableDef) SearchHistoryDBHelper.this.getSearchTableDef());
                    Object[] array = arrayList.toArray();
                    // The list's strings are passed as key values; no callback is set, so neither
                    // completion nor failure is reported.
                    deleteBuilder.keys(Arrays.copyOf(array, array.length)).delete();
                }
            });
        }
    }
}
