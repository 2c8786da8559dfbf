package com.baidu.gamenow.rewardadvertisement;

import android.os.Bundle;
import android.view.View;

import kotlin.Metadata;

import com.baidu.gamenow.service.stats.UBCStatisticsManager;

import java.util.HashMap;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = {"\u0000(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\b\u001a\u00020\tH\u0016J\u0012\u0010\n\u001a\u00020\t2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\u0007\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\u0000\u00a8\u0006\r"}, d2 = {"Lcom/baidu/gamenow/rewardadvertisement/GetCoinDialog;", "Lcom/baidu/gamenow/rewardadvertisement/BaseOperateDialogActivity;", "()V", "page", "", "ubcExt", "Lorg/json/JSONObject;", "value", "confirmClick", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "service_common_libs_release"})
public final class GetCoinDialog extends com.baidu.gamenow.rewardadvertisement.BaseOperateDialogActivity {
    private org.json.JSONObject ubcExt = new JSONObject();
    private java.lang.String page = "";
    private java.lang.String value = "";
    private java.util.HashMap viewCache;
    
    @java.lang.Override()
    public void confirmClick() {
        try {
            super.confirmClick();
            ubcExt.put("clickType", "9");
            UBCStatisticsManager.INSTANCE.onClickEvent(page, value, ubcExt, null);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    
    @java.lang.Override()
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ubcExt = new JSONObject(getIntent().getStringExtra("ubc_ext"));
        } catch (Throwable e) {
            // a missing or malformed extra keeps the empty object
        }
        ubcExt.remove("clickType");
        String pageExtra = getIntent().getStringExtra("ubc_page");
        page = pageExtra == null ? "" : pageExtra;
        String valueExtra = getIntent().getStringExtra("ubc_value");
        value = valueExtra == null ? "" : valueExtra;
        UBCStatisticsManager.INSTANCE.onShowEvent(page, value, ubcExt, null);
    }
    
    public GetCoinDialog() {
        super();
    }
    
    @java.lang.Override()
    public android.view.View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    // rethrows the original throwable unwrapped, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
