package com.baidu.gamenow.service.veloce.db;

import android.os.AsyncTask;
import android.util.Pair;

import com.baidu.appsearch.phdatabase.Database;
import com.baidu.appsearch.phdatabase.IQueryCallback;
import com.baidu.appsearch.phdatabase.ITableDef;
import com.baidu.appsearch.phdatabase.InsertBuilder;
import com.baidu.appsearch.phdatabase.QueryBuilder;
import com.baidu.appsearch.phdatabase.UpdateBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 15}, d1 = "\0R\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0010\u0011\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\b\u0006\b&\u0018\0*\u0004\b\0\u0010\u00012\b\u0012\u0004\u0012\u0002H\u00010\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\f\u001a\u00020\rH\u0002J)\u0010\u000e\u001a\u0016\u0012\u0004\u0012\u00020\u0010\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00100\u0011\u0018\u00010\u000f2\u0006\u0010\u0012\u001a\u00028\0H$\u00a2\u0006\u0002\u0010\u0013J\u0010\u0010\u0014\u001a\u00020\r2\u0006\u0010\u0015\u001a\u00020\u0016H\u0002J\u0010\u0010\u0017\u001a\u00020\r2\u0006\u0010\u0018\u001a\u00020\u0019H\u0016J\u0018\u0010\u001a\u001a\u00020\r2\u000e\u0010\u001b\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\u001cH\u0016J\u0006\u0010\u001d\u001a\u00020\rJ$\u0010\u001e\u001a\u00020\r2\u0006\u0010\u001f\u001a\u00020\u00052\u0006\u0010 \u001a\u00020\n2\f\u0010!\u001a\b\u0012\u0004\u0012\u00028\u00000\u001cR\u0010\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00028\u00000\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00028\u00000\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u000b\u001a\b\u0012\u0004\u0012\u00028\u00000\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\"", d2 = {"Lcom/baidu/gamenow/service/veloce/db/ListQueryInfoCallback;",
        "T", "Lcom/baidu/appsearch/phdatabase/IQueryCallback;", "()V", "database",
        "Lcom/baidu/appsearch/phdatabase/Database;", "insertInfos", "Ljava/util/ArrayList;", "originalInfos",
        "tableDef", "Lcom/baidu/appsearch/phdatabase/ITableDef;", "updateInfos", "commit", "", "fillUpQuery",
        "Landroid/util/Pair;", "", "", "info", "(Ljava/lang/Object;)Landroid/util/Pair;", "handleQueryResult",
        "isExist", "", "onFail", "i", "", "onSuccess", "list", "", "query", "setInfo", "db", "tabledef", "infos",
        "service_common_libs_release"})
public abstract class BatchInfoSaver<T> implements IQueryCallback {

    private final ArrayList<T> originalInfos = new ArrayList<>();

    private final ArrayList<T> insertInfos = new ArrayList<>();
    private final ArrayList<T> updateInfos = new ArrayList<>();
    private Database database;
    private ITableDef tableDef;

    // Moves the head info to the update or insert list, then queries the next one in the background.
    private final void handleQueryResult(boolean isExist) {
        if (!this.originalInfos.isEmpty()) {
            T info = this.originalInfos.get(0);
            this.originalInfos.remove(0);
            if (isExist) {
                this.updateInfos.add(info);
            } else {
                this.insertInfos.add(info);
            }
            AsyncTask.execute(new QueryNextRunnable(this));
        }
    }

    private final void commit() {
        if (!this.updateInfos.isEmpty()) {
            Object[] array = this.updateInfos.toArray();
            this.updateInfos.clear();
            Database db = this.database;
            if (db != null) {
                UpdateBuilder update = db.update();
                if (update != null) {
                    UpdateBuilder withTable = update.table(this.tableDef);
                    if (withTable != null) {
                        UpdateBuilder withItems = withTable.items(Arrays.copyOf(array, array.length));
                        if (withItems != null) {
                            withItems.update();
                        }
                    }
                }
            }
        }
        if (!this.insertInfos.isEmpty()) {
            Object[] array2 = this.insertInfos.toArray();
            this.insertInfos.clear();
            Database db2 = this.database;
            if (db2 != null) {
                InsertBuilder insert = db2.insert();
                if (insert != null) {
                    InsertBuilder withTable = insert.table(this.tableDef);
                    if (withTable != null) {
                        withTable.insert(Arrays.copyOf(array2, array2.length));
                    }
                }
            }
        }
    }

    public final void setInfo(Database db, ITableDef tabledef, List<? extends T> infos) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        Intrinsics.checkParameterIsNotNull(tabledef, "tabledef");
        Intrinsics.checkParameterIsNotNull(infos, "infos");
        this.database = db;
        this.tableDef = tabledef;
        this.originalInfos.addAll(infos);
    }

    @Override
    public void onFail(int i) {
        handleQueryResult(false);
    }

    public final void query() {
        if (this.originalInfos.isEmpty()) {
            commit();
            return;
        }
        Pair<String, String[]> selection = fillUpQuery(this.originalInfos.get(0));
        if (selection == null) {
            handleQueryResult(false);
            return;
        }
        Database db = this.database;
        if (db != null) {
            QueryBuilder queryBuilder = db.query();
            if (queryBuilder != null) {
                QueryBuilder withTable = queryBuilder.table(this.tableDef);
                if (withTable != null) {
                    QueryBuilder withCallback = withTable.callback(this);
                    if (withCallback != null) {
                        QueryBuilder withWhere = withCallback.where(selection.first, selection.second);
                        if (withWhere != null) {
                            withWhere.execute();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(List list) {
        handleQueryResult((list == null || list.isEmpty()) ? false : true);
    }

    protected abstract Pair<String, String[]> fillUpQuery(T info);

    static final class QueryNextRunnable implements Runnable {

        final BatchInfoSaver saver;

        QueryNextRunnable(BatchInfoSaver saver) {
            this.saver = saver;
        }

        @Override
        public final void run() {
            this.saver.query();
        }
    }
}
