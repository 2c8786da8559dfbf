package com.baidu.gamenow.rewardadvertisement;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.okhttp.HttpRequest;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.service.AppResources;
import com.baidu.gamenow.service.config.ServiceModuleUrl;
import com.baidu.gamenow.service.net.BaseResultData;
import com.baidu.gamenow.service.net.GameHttpCallback;
import com.baidu.gamenow.service.net.HttpDispatcher;
import com.baidu.gamenow.service.race.UBCRankRaceInfo;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.Metadata;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = {"\0T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u001a\u001a\u00020\u001bH\u0016J\b\u0010\u001c\u001a\u00020\u001bH\u0016J\b\u0010\u001d\u001a\u00020\u001bH\u0016J\n\u0010\u001e\u001a\u0004\u0018\u00010\u001fH\u0016J\n\u0010 \u001a\u0004\u0018\u00010!H\u0016J\u0012\u0010\"\u001a\u00020\u001b2\b\u0010#\u001a\u0004\u0018\u00010$H\u0014J\u0006\u0010%\u001a\u00020\u001bJ\u0010\u0010&\u001a\u00020\u001b2\u0006\u0010'\u001a\u00020\u0004H\u0002J\u0018\u0010(\u001a\u00020\u001b2\u0006\u0010)\u001a\u00020\u00042\u0006\u0010'\u001a\u00020\u0004H\u0002J\u0010\u0010*\u001a\u00020\u001b2\u0006\u0010'\u001a\u00020\u0004H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0006\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u000e\u0010\f\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u000e\u001a\u00020\u000fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u000e\u0010\u0014\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0017X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0018\u001a\u0004\u0018\u00010\u0019X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006+"}, d2 = {"Lcom/baidu/gamenow/rewardadvertisement/NoCoinOperateDialog;", "Lcom/baidu/gamenow/rewardadvertisement/BaseOperateDialogActivity;", "()V", "actId", "", "buse", "handler", "Landroid/os/Handler;", "getHandler", "()Landroid/os/Handler;", "setHandler", "(Landroid/os/Handler;)V", "isVideoAdCompleted", "", "rewardCoinsNum", "", "getRewardCoinsNum", "()I", "setRewardCoinsNum", "(I)V", "sence", "sendCoinSuccess", "ubcMissionExt", "Lorg/json/JSONObject;", "ubcRankRaceInfo", "Lcom/baidu/gamenow/service/race/UBCRankRaceInfo;", "closeBtnClick", "", "confirmClick", "finish", "getRewardAdListener", "Lcom/baidu/gamenow/rewardadvertisement/IRewardVideoAdListner;", "getRewardStatisticExtInfo", "Lcom/baidu/gamenow/rewardadvertisement/RewardExtStatisInfo;", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "showErrorToast", "ubcConfirmClick", "page", "ubcRankRaceClick", "clickType", "ubcShow", "service_common_libs_release"})
public final class NoCoinOperateDialog extends BaseOperateDialogActivity {
    private HashMap _$_findViewCache;
    private String actId = "";
    private JSONObject ubcMissionExt = new JSONObject();
    private String buse = "";
    private UBCRankRaceInfo ubcRankRaceInfo;
    private String sence = "";
    private Handler handler = new Handler(Looper.getMainLooper());
    private int rewardCoinsNum;
    private boolean isVideoAdCompleted;
    private boolean sendCoinSuccess;

    public final int getRewardCoinsNum() {
        return this.rewardCoinsNum;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.rewardCoinsNum = getIntent().getIntExtra("reward_coins", 50);
        String stringExtra = getIntent().getStringExtra("buse");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.buse = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("sence");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        this.sence = stringExtra2;
        String stringExtra3 = getIntent().getStringExtra("actId");
        if (stringExtra3 == null) {
            stringExtra3 = "";
        }
        this.actId = stringExtra3;
        Serializable serializableExtra = getIntent().getSerializableExtra("ubcRankRaceInfo");
        if (!(serializableExtra instanceof UBCRankRaceInfo)) {
            serializableExtra = null;
        }
        this.ubcRankRaceInfo = (UBCRankRaceInfo) serializableExtra;
        try {
            this.ubcMissionExt = new JSONObject(getIntent().getStringExtra("ubcMissionExt"));
        } catch (Throwable ignored) {
        }
        ubcShow("raceFailMsg");
    }

    @Override
    public void confirmClick() {
        if (this.isVideoAdCompleted) {
            ubcConfirmClick("raceCoinMsg");
        } else {
            ubcConfirmClick("raceFailMsg");
        }
        RewardDialogInfo dialogInfo = getDialogInfo();
        if (dialogInfo != null && dialogInfo.getDialogType() == 2) {
            finish();
            return;
        }
        String str = "home_page";
        Bundle bundle = new Bundle();
        bundle.putString("page_from", "NoCoinOperateDialog");
        PageRouter.open((Context) this, str, bundle);
    }

    @Override
    public RewardExtStatisInfo getRewardStatisticExtInfo() {
        if (StringsKt.contains(this.buse, "ranking", false)) {
            UBCRankRaceInfo info = this.ubcRankRaceInfo;
            if (info != null) {
                return new RewardExtStatisInfo(info.getRaceKey(), String.valueOf(info.getActId()), "2", String.valueOf(this.rewardCoinsNum), 5);
            }
        } else if (StringsKt.contains(this.buse, "mission", false)) {
            UBCRankRaceInfo info = this.ubcRankRaceInfo;
            if (info != null) {
                return new RewardExtStatisInfo(info.getRaceKey(), String.valueOf(info.getActId()), "3", String.valueOf(this.rewardCoinsNum), 6);
            }
        } else {
            return new RewardExtStatisInfo("", this.actId, "1", String.valueOf(this.rewardCoinsNum), 2);
        }
        return super.getRewardStatisticExtInfo();
    }

    @Override
    public void closeBtnClick() {
        try {
            super.closeBtnClick();
            if (StringsKt.contains(this.buse, "ranking", false)) {
                ubcRankRaceClick("10", "raceFailMsg");
            } else if (StringsKt.contains(this.buse, "mission", false)) {
                JSONObject params = this.ubcMissionExt;
                params.put("clickType", "10");
                UBCStatisticsManager.INSTANCE.onClickEvent("raceFailMsg", "rush", params, null);
            } else {
                JSONObject params = new JSONObject();
                params.put("clickType", "10");
                UBCStatisticsManager.INSTANCE.onClickEvent("lottFailMsg", "", params, null);
            }
            finish();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public IRewardVideoAdListner getRewardAdListener() {
        return (IRewardVideoAdListner) new IRewardVideoAdListner() {
            @Override
            public void onVideoComplete() {
                isVideoAdCompleted = true;
                HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder()
                        .setUrl(ServiceModuleUrl.Companion.getInstance()
                        .getUrl(ServiceModuleUrl.Companion.getAD_AWARD_URL()))
                        .addQueryParam("sence", sence)
                        .addQueryParam("buse", buse)
                        .addPostParam("sence", sence)
                        .addPostParam("buse", buse);
                HttpDispatcher netManager = HttpDispatcher.getInstance();
                HttpRequest config = builder.build();
                netManager.postRequest(config, (GameHttpCallback) new GameHttpCallback() {
                    @Override
                    public void onSuccessWithParse(int code, BaseResultData baseResultData) {
                        if (!NoCoinOperateDialog.this.isDestroyed()) {
                            RewardDialogInfo info1 = NoCoinOperateDialog.this.getDialogInfo();
                            if (info1 != null) {
                                info1.setDialogType(2);
                            }
                            RewardDialogInfo info2 = NoCoinOperateDialog.this.getDialogInfo();
                            if (info2 != null) {
                                String content = NoCoinOperateDialog.this.getString(AppResources.ServiceStringIds.content_play_time_operate_dialog,
                                        Integer.valueOf(NoCoinOperateDialog.this.getRewardCoinsNum()));
                                info2.setContent(content);
                            }
                            RewardDialogInfo info3 = NoCoinOperateDialog.this.getDialogInfo();
                            if (info3 != null) {
                                info3.setSubContent("");
                            }
                            RewardDialogInfo info4 = NoCoinOperateDialog.this.getDialogInfo();
                            if (info4 != null) {
                                info4.setImageRes(AppResources.ServiceDrawableIds.award_img);
                            }
                            RewardDialogInfo info5 = NoCoinOperateDialog.this.getDialogInfo();
                            if (info5 != null) {
                                info5.setRewarded(true);
                            }
                            RewardDialogInfo info6 = NoCoinOperateDialog.this.getDialogInfo();
                            if (info6 != null) {
                                info6.setCancelText("");
                            }
                            NoCoinOperateDialog.this.getHandler().post(new Runnable() {
                                @Override
                                public final void run() {
                                    NoCoinOperateDialog.this.initView();
                                }
                            });
                            ubcShow("raceCoinMsg");
                        }
                        sendCoinSuccess = true;
                    }

                    @Override
                    public void onFailure(int code, String message, String detail) {
                        NoCoinOperateDialog.this.showErrorToast();
                    }

                    @Override
                    public void onSuccess(int code, String response) {
                    }
                });
            }

            @Override
            public void onVideoClose() {
            }
        };
    }

    private final void ubcShow(String page) {
        try {
            if (StringsKt.contains(this.buse, "ranking", false)) {
                UBCRankRaceInfo info = this.ubcRankRaceInfo;
                if (info != null) {
                    JSONObject params = new JSONObject();
                    params.put("actId", String.valueOf(info.getActId()));
                    params.put("actType", "2");
                    params.put("logid", info.getLogId());
                    params.put("sid", UBCStatisticsManager.INSTANCE.getSid());
                    params.put("coinTotal", String.valueOf(this.rewardCoinsNum));
                    JSONObject ext = new JSONObject();
                    ext.put("raceRank", String.valueOf(info.getRaceRank()));
                    ext.put("raceEta", String.valueOf(info.getRaceEta()));
                    ext.put("raceScore", String.valueOf(info.getRaceScore()));
                    ext.put("coinCost", String.valueOf(info.getCoinCost()));
                    params.put("ext", ext);
                    UBCStatisticsManager.INSTANCE.onShowEvent(page, "ranking", params, null);
                }
            } else if (StringsKt.contains(this.buse, "mission", false)) {
                this.ubcMissionExt.remove("clickType");
                UBCStatisticsManager.INSTANCE.onShowEvent(page, "rush", this.ubcMissionExt, null);
            } else {
                JSONObject params = new JSONObject();
                params.put("id", "");
                UBCStatisticsManager.INSTANCE.onShowEvent("lottFailMsg", "", params, null);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private final void ubcConfirmClick(String page) {
        try {
            if (StringsKt.contains(this.buse, "ranking", false)) {
                ubcRankRaceClick("9", page);
            } else if (StringsKt.contains(this.buse, "mission", false)) {
                JSONObject params = this.ubcMissionExt;
                params.put("clickType", "9");
                UBCStatisticsManager.INSTANCE.onClickEvent(page, "rush", params, null);
            } else {
                JSONObject params = new JSONObject();
                params.put("clickType", "9");
                UBCStatisticsManager.INSTANCE.onClickEvent("lottFailMsg", "", params, null);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private final void ubcRankRaceClick(String clickType, String page) throws JSONException {
        UBCRankRaceInfo info = this.ubcRankRaceInfo;
        if (info != null) {
            JSONObject params = new JSONObject();
            params.put("actId", String.valueOf(info.getActId()));
            params.put("actType", "2");
            params.put("logid", info.getLogId());
            params.put("clickType", clickType);
            params.put("sid", UBCStatisticsManager.INSTANCE.getSid());
            params.put("coinTotal", String.valueOf(this.rewardCoinsNum));
            JSONObject ext = new JSONObject();
            ext.put("raceRank", String.valueOf(info.getRaceRank()));
            ext.put("raceEta", String.valueOf(info.getRaceEta()));
            ext.put("raceScore", String.valueOf(info.getRaceScore()));
            ext.put("coinCost", String.valueOf(info.getCoinCost()));
            params.put("ext", ext);
            UBCStatisticsManager.INSTANCE.onClickEvent(page, "ranking", params, null);
        }
    }

    public final void showErrorToast() {
        CommonUtils.showToastById((Context) this, AppResources.ServiceStringIds.veloce_loading_network_fail_hint, 3000);
        finish();
    }

    @Override
    public void finish() {
        if (this.sendCoinSuccess) {
            setResult(-1);
        }
        super.finish();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    /** Rethrows a checked exception unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
