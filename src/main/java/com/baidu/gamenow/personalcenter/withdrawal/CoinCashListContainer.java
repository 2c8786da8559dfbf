package com.baidu.gamenow.personalcenter.withdrawal;

import android.os.Bundle;
import android.view.View;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.android.cf.core.BaseListAdapter;
import com.baidu.android.cf.core.view.XRecyclerView;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.asevent.IEventHandler;
import com.baidu.gamenow.service.container.BaseCommonListContainer;

import java.util.ArrayList;
import java.util.List;

@Metadata(mv = {1, 1, 15}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0016\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0016J\b\u0010\r\u001a\u00020\u000eH\u0016J\u0018\u0010\u000f\u001a\u00020\u000e2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u0011H\u0014J0\u0010\u0013\u001a\u00020\u000e2\u0006\u0010\u0010\u001a\u00020\u00112\u0016\u0010\u0014\u001a\u0012\u0012\u0004\u0012\u00020\u00160\u0015j\b\u0012\u0004\u0012\u00020\u0016`\u00172\u0006\u0010\u0018\u001a\u00020\u0011H\u0014R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\u0019", d2 = {"Lcom/baidu/gamenow/personalcenter/withdrawal/CoinCashListContainer;", "Lcom/baidu/gamenow/service/container/BaseCommonListContainer;", "()V", "eventhandler", "Lcom/baidu/gamenow/asevent/IEventHandler;", "getEventhandler", "()Lcom/baidu/gamenow/asevent/IEventHandler;", "setEventhandler", "(Lcom/baidu/gamenow/asevent/IEventHandler;)V", "onCreateView", "Landroid/view/View;", "savedInstanceState", "Landroid/os/Bundle;", "onDestroyView", "", "onRequestFailed", "flag", "", "errorCode", "onRequestSuccess", "data", "Ljava/util/ArrayList;", "Lcom/baidu/android/cf/infos/CommonItemInfo;", "Lkotlin/collections/ArrayList;", "responseCode", "business_personal_center_release"})
public class CoinCashListContainer extends BaseCommonListContainer {

    // Reloads the list whenever the coin data needs to be requested again.
    private IEventHandler eventhandler = new IEventHandler() {
        @Override
        public final void handleEvent(String key, Bundle bundle) {
            CoinCashListContainer.callReload(CoinCashListContainer.this);
        }
    };

    public static final void callReload(CoinCashListContainer container) {
        container.reload();
    }

    @Override
    protected void handleLoadResult(int flag, ArrayList<CommonItemInfo> data, int responseCode) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        switch (flag) {
            case 1:
                this.mRecyclerView.setRefreshing(false);
                if (data.isEmpty()) {
                    loadingTrigger.onEmpty();
                } else {
                    this.pageIndex++;
                    BaseListAdapter listAdapter = this.adapter;
                    Intrinsics.checkExpressionValueIsNotNull(listAdapter, "mAdapter");
                    listAdapter.getData().clear();
                    this.adapter.insertAll((List) data);
                    BaseListAdapter listAdapter2 = this.adapter;
                    Intrinsics.checkExpressionValueIsNotNull(listAdapter2, "mAdapter");
                    if (listAdapter2.getData().size() < 4 && hasNextPage) {
                        request(3);
                    } else {
                        BaseListAdapter listAdapter3 = this.adapter;
                        Intrinsics.checkExpressionValueIsNotNull(listAdapter3, "mAdapter");
                        if (listAdapter3.getData().size() < 4 && !hasNextPage) {
                            XRecyclerView recyclerView = this.mRecyclerView;
                            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRecyclerView");
                            recyclerView.setVisibility(0);
                            footerView.onIdle();
                            loadingTrigger.onSuccess();
                        } else {
                            XRecyclerView recyclerView2 = this.mRecyclerView;
                            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "mRecyclerView");
                            recyclerView2.setVisibility(0);
                            if (hasNextPage) {
                                footerView.onIdle();
                            } else {
                                footerView.onEnd();
                            }
                            loadingTrigger.onSuccess();
                        }
                    }
                }
                addUbcStatistic(responseCode, data);
                break;
            default:
                super.handleLoadResult(flag, data, responseCode);
                break;
        }
    }

    @Override
    protected void handleFailure(int flag, int errorCode) {
        // A 403 is shown as an empty successful result.
        if (errorCode == 403) {
            super.handleLoadResult(flag, new ArrayList<CommonItemInfo>(), 200);
        } else {
            super.handleFailure(flag, errorCode);
        }
    }

    @Override
    public void onDestroyView() {
        EventCenter.getInstance(getContext()).unregister("KEY_COIN_NEED_REQUEST_DATA", this.eventhandler);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(Bundle bundle) {
        EventCenter.getInstance(getContext()).register("KEY_COIN_NEED_REQUEST_DATA", this.eventhandler);
        return super.onCreateView(bundle);
    }
}
