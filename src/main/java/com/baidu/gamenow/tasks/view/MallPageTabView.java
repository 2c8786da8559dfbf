package com.baidu.gamenow.tasks.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.info.card.MallPageTabInfo;
import com.baidu.searchbox.common.runtime.AppRuntime;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = {"\u0000F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\b\n\u0002\u0010\u000e\n\u0000\u0018\u00002\u00020\u0001B\u000f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003¢\u0006\u0002\u0010\u0004B\u0017\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0006¢\u0006\u0002\u0010\u0007B\u001f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\b\u001a\u00020\t¢\u0006\u0002\u0010\nJ\u000e\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\tJ\u000e\u0010\u0019\u001a\u00020\t2\u0006\u0010\u001a\u001a\u00020\tJ\b\u0010\u001b\u001a\u00020\u0017H\u0002J\u001e\u0010\u001c\u001a\u00020\u00172\u0016\u0010\u001d\u001a\u0012\u0012\u0004\u0012\u00020\u00140\u0013j\b\u0012\u0004\u0012\u00020\u0014`\u0015J\u0010\u0010\u001e\u001a\u00020\u00172\u0006\u0010\u001f\u001a\u00020 H\u0002R\u000e\u0010\u000b\u001a\u00020\tX\u0082\u000e¢\u0006\u0002\n\u0000R\u001a\u0010\f\u001a\u00020\rX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\"\u0010\u0012\u001a\u0016\u0012\u0004\u0012\u00020\u0014\u0018\u00010\u0013j\n\u0012\u0004\u0012\u00020\u0014\u0018\u0001`\u0015X\u0082\u000e¢\u0006\u0002\n\u0000¨\u0006!"}, d2 = {"Lcom/baidu/gamenow/tasks/view/MallPageTabView;", "Landroid/support/constraint/ConstraintLayout;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "attributeSet", "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "currentTabPosition", "shouldChangeTabWhenClick", "", "getShouldChangeTabWhenClick", "()Z", "setShouldChangeTabWhenClick", "(Z)V", "tabInfos", "Ljava/util/ArrayList;", "Lcom/baidu/gamenow/tasks/info/card/MallPageTabInfo;", "Lkotlin/collections/ArrayList;", "changeTabSelect", "", "position", "getTabPos", "index", "refresh", "setTabInfo", "infos", "ubcTabClick", "tabName", "", "lib_tasks_release"})
public final class MallPageTabView extends ConstraintLayout {
    private HashMap _$_findViewCache;
    private ArrayList<MallPageTabInfo> tabInfos;
    private int currentTabPosition;
    private boolean shouldChangeTabWhenClick = true;

    public MallPageTabView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        LayoutInflater.from(getContext()).inflate(R.layout.mall_page_tab_view, (ViewGroup) this);
        ((ConstraintLayout) _$_findCachedViewById(R.id.tab_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ArrayList infos = MallPageTabView.access$getTabInfos$p(MallPageTabView.this);
                if (infos != null) {
                    if (MallPageTabView.this.getShouldChangeTabWhenClick()) {
                        MallPageTabView.this.changeTabSelect(0);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("mall_page_position_to_scroll", ((MallPageTabInfo) infos.get(0)).getPosition());
                    EventCenter.getInstance(AppRuntime.getAppContext()).sendEvent("action_mall_page_position_to_scroll", bundle);
                    MallPageTabView.access$ubcTabClick(MallPageTabView.this, ((MallPageTabInfo) infos.get(0)).getName());
                }
            }
        });
        ((ConstraintLayout) _$_findCachedViewById(R.id.tab_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ArrayList infos = MallPageTabView.access$getTabInfos$p(MallPageTabView.this);
                if (infos != null) {
                    if (MallPageTabView.this.getShouldChangeTabWhenClick()) {
                        MallPageTabView.this.changeTabSelect(1);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("mall_page_position_to_scroll", ((MallPageTabInfo) infos.get(1)).getPosition());
                    EventCenter.getInstance(AppRuntime.getAppContext()).sendEvent("action_mall_page_position_to_scroll", bundle);
                    MallPageTabView.access$ubcTabClick(MallPageTabView.this, ((MallPageTabInfo) infos.get(1)).getName());
                }
            }
        });
    }

    public MallPageTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attributeSet");
        LayoutInflater.from(getContext()).inflate(R.layout.mall_page_tab_view, (ViewGroup) this);
        ((ConstraintLayout) _$_findCachedViewById(R.id.tab_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ArrayList infos = MallPageTabView.access$getTabInfos$p(MallPageTabView.this);
                if (infos != null) {
                    if (MallPageTabView.this.getShouldChangeTabWhenClick()) {
                        MallPageTabView.this.changeTabSelect(0);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("mall_page_position_to_scroll", ((MallPageTabInfo) infos.get(0)).getPosition());
                    EventCenter.getInstance(AppRuntime.getAppContext()).sendEvent("action_mall_page_position_to_scroll", bundle);
                    MallPageTabView.access$ubcTabClick(MallPageTabView.this, ((MallPageTabInfo) infos.get(0)).getName());
                }
            }
        });
        ((ConstraintLayout) _$_findCachedViewById(R.id.tab_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ArrayList infos = MallPageTabView.access$getTabInfos$p(MallPageTabView.this);
                if (infos != null) {
                    if (MallPageTabView.this.getShouldChangeTabWhenClick()) {
                        MallPageTabView.this.changeTabSelect(1);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("mall_page_position_to_scroll", ((MallPageTabInfo) infos.get(1)).getPosition());
                    EventCenter.getInstance(AppRuntime.getAppContext()).sendEvent("action_mall_page_position_to_scroll", bundle);
                    MallPageTabView.access$ubcTabClick(MallPageTabView.this, ((MallPageTabInfo) infos.get(1)).getName());
                }
            }
        });
    }

    public MallPageTabView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attributeSet");
        LayoutInflater.from(getContext()).inflate(R.layout.mall_page_tab_view, (ViewGroup) this);
        ((ConstraintLayout) _$_findCachedViewById(R.id.tab_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ArrayList infos = MallPageTabView.access$getTabInfos$p(MallPageTabView.this);
                if (infos != null) {
                    if (MallPageTabView.this.getShouldChangeTabWhenClick()) {
                        MallPageTabView.this.changeTabSelect(0);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("mall_page_position_to_scroll", ((MallPageTabInfo) infos.get(0)).getPosition());
                    EventCenter.getInstance(AppRuntime.getAppContext()).sendEvent("action_mall_page_position_to_scroll", bundle);
                    MallPageTabView.access$ubcTabClick(MallPageTabView.this, ((MallPageTabInfo) infos.get(0)).getName());
                }
            }
        });
        ((ConstraintLayout) _$_findCachedViewById(R.id.tab_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ArrayList infos = MallPageTabView.access$getTabInfos$p(MallPageTabView.this);
                if (infos != null) {
                    if (MallPageTabView.this.getShouldChangeTabWhenClick()) {
                        MallPageTabView.this.changeTabSelect(1);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("mall_page_position_to_scroll", ((MallPageTabInfo) infos.get(1)).getPosition());
                    EventCenter.getInstance(AppRuntime.getAppContext()).sendEvent("action_mall_page_position_to_scroll", bundle);
                    MallPageTabView.access$ubcTabClick(MallPageTabView.this, ((MallPageTabInfo) infos.get(1)).getName());
                }
            }
        });
    }

    private final void refresh() {
        ArrayList<MallPageTabInfo> infos = this.tabInfos;
        if (infos != null) {
            TextView tab_title_left = (TextView) _$_findCachedViewById(R.id.tab_title_left);
            Intrinsics.checkExpressionValueIsNotNull(tab_title_left, "tab_title_left");
            tab_title_left.setText(infos.get(0).getName());
            TextView tab_title_right = (TextView) _$_findCachedViewById(R.id.tab_title_right);
            Intrinsics.checkExpressionValueIsNotNull(tab_title_right, "tab_title_right");
            tab_title_right.setText(infos.get(1).getName());
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final void changeTabSelect(int position) {
        if (position != this.currentTabPosition) {
            this.currentTabPosition = position;
            if (position == 0) {
                TextView tab_title_left = (TextView) _$_findCachedViewById(R.id.tab_title_left);
                Intrinsics.checkExpressionValueIsNotNull(tab_title_left, "tab_title_left");
                tab_title_left.setTypeface(Typeface.DEFAULT_BOLD);
                TextView tab_title_right = (TextView) _$_findCachedViewById(R.id.tab_title_right);
                Intrinsics.checkExpressionValueIsNotNull(tab_title_right, "tab_title_right");
                tab_title_right.setTypeface(Typeface.DEFAULT);
                View indicator_left = _$_findCachedViewById(R.id.indicator_left);
                Intrinsics.checkExpressionValueIsNotNull(indicator_left, "indicator_left");
                indicator_left.setVisibility(0);
                View indicator_right = _$_findCachedViewById(R.id.indicator_right);
                Intrinsics.checkExpressionValueIsNotNull(indicator_right, "indicator_right");
                indicator_right.setVisibility(8);
                ((TextView) _$_findCachedViewById(R.id.tab_title_left)).setTextColor(getResources().getColor(R.color.gamenow_common_red));
                ((TextView) _$_findCachedViewById(R.id.tab_title_right)).setTextColor(getResources().getColor(R.color.black));
                return;
            }
            TextView tab_title_right2 = (TextView) _$_findCachedViewById(R.id.tab_title_right);
            Intrinsics.checkExpressionValueIsNotNull(tab_title_right2, "tab_title_right");
            tab_title_right2.setTypeface(Typeface.DEFAULT_BOLD);
            TextView tab_title_left2 = (TextView) _$_findCachedViewById(R.id.tab_title_left);
            Intrinsics.checkExpressionValueIsNotNull(tab_title_left2, "tab_title_left");
            tab_title_left2.setTypeface(Typeface.DEFAULT);
            View indicator_right2 = _$_findCachedViewById(R.id.indicator_right);
            Intrinsics.checkExpressionValueIsNotNull(indicator_right2, "indicator_right");
            indicator_right2.setVisibility(0);
            View indicator_left2 = _$_findCachedViewById(R.id.indicator_left);
            Intrinsics.checkExpressionValueIsNotNull(indicator_left2, "indicator_left");
            indicator_left2.setVisibility(8);
            ((TextView) _$_findCachedViewById(R.id.tab_title_right)).setTextColor(getResources().getColor(R.color.gamenow_common_red));
            ((TextView) _$_findCachedViewById(R.id.tab_title_left)).setTextColor(getResources().getColor(R.color.black));
        }
    }

    public final int getTabPos(int index) {
        ArrayList<MallPageTabInfo> infos = this.tabInfos;
        if (infos == null) {
            return 0;
        }
        MallPageTabInfo mallPageTabInfo = infos.get(index);
        if (mallPageTabInfo != null) {
            return mallPageTabInfo.getPosition();
        }
        return 0;
    }

    public final boolean getShouldChangeTabWhenClick() {
        return this.shouldChangeTabWhenClick;
    }

    public final void setShouldChangeTabWhenClick(boolean shouldChangeTabWhenClick) {
        this.shouldChangeTabWhenClick = shouldChangeTabWhenClick;
    }

    public final void setTabInfo(ArrayList<MallPageTabInfo> infos) {
        Intrinsics.checkParameterIsNotNull(infos, "infos");
        if (infos.size() >= 2) {
            this.tabInfos = infos;
            refresh();
        }
    }

    private final void ubcTabClick(String tabName) {
        try {
            JSONObject params = new JSONObject();
            params.put("id", "");
            params.put("pos", "");
            JSONObject extParam = new JSONObject();
            extParam.put("tabName", tabName);
            extParam.put("clickType", "80");
            ArrayList<MallPageTabInfo> arrayList = this.tabInfos;
            extParam.put("logid", (arrayList == null || arrayList.get(0) == null || arrayList.get(0).getLogId() == null) ? "" : arrayList.get(0).getLogId());
            extParam.put("sid", UBCStatisticsManager.INSTANCE.getSid());
            params.put("ext", extParam);
            UBCStatisticsManager.INSTANCE.onShareClickEvent("mallPage", "middleTab", params, null);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows the original exception unchanged, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final /* synthetic */ ArrayList access$getTabInfos$p(MallPageTabView $this) {
        return $this.tabInfos;
    }

    public static final /* synthetic */ void access$ubcTabClick(MallPageTabView $this, String str) {
        $this.ubcTabClick(str);
    }
}
