package com.baidu.gamenow.tasks.share;

import android.view.View;

import kotlin.Metadata;

import java.util.HashMap;

@Metadata(mv = {1, 1, 15}, d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002¨\u0006\u0003"}, d2 = {"Lcom/baidu/gamenow/tasks/share/PuzzleImageVeloceShareActivity;", "Lcom/baidu/gamenow/tasks/share/PuzzleImageShareActivity;", "()V", "lib_tasks_release"})
public final class PuzzleImageVeloceShareActivity extends PuzzleImageShareActivity {
    private HashMap viewCache;

    @Override
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
