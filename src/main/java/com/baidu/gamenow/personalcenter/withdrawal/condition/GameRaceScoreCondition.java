package com.baidu.gamenow.personalcenter.withdrawal.condition;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Metadata;

import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.asevent.IEventHandler;
import com.baidu.gamenow.router.PageRouter;
import com.baidu.gamenow.personalcenter.R;
import com.baidu.gamenow.personalcenter.json.CashOptionInfo;
import com.baidu.gamenow.personalcenter.withdrawal.WithdrawalGroupContainer;
import com.baidu.gamenow.service.action.ActionInfo;
import com.baidu.gamenow.service.stats.UBCStatisticsManager;
import com.baidu.gamenow.ui.view.CircleImageView;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.HashMap;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\r\u001a\u00020\u000eH\u0016J\b\u0010\u000f\u001a\u00020\u0010H\u0016J\b\u0010\u0011\u001a\u00020\u0012H\u0016J\b\u0010\u0013\u001a\u00020\u0012H\u0016J\b\u0010\u0014\u001a\u00020\u0012H\u0016J\b\u0010\u0015\u001a\u00020\u0012H\u0016J\b\u0010\u0016\u001a\u00020\u0012H\u0002R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\u0000\u001a\u0004\b\u0007\u0010\bR\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\u0000R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\u0000\u001a\u0004\b\u000b\u0010\f\u00a8\u0006\u0017"}, d2 = {"Lcom/baidu/gamenow/personalcenter/withdrawal/options/GameRaceScoreCondition;", "Lcom/baidu/gamenow/personalcenter/withdrawal/options/AbsWithdrawalCondition;", "option", "Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;", "container", "Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;", "(Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;)V", "getContainer", "()Lcom/baidu/gamenow/personalcenter/withdrawal/WithdrawalGroupContianer;", "eventListener", "Lcom/baidu/gamenow/asevent/IEventHandler;", "getOption", "()Lcom/baidu/gamenow/personalcenter/info/CashOptionInfo;", "achieveCondition", "", "getLayoutId", "", "onDestroy", "", "onViewAdd", "onViewRemove", "onWithdrawalSuccess", "refresh", "business_personal_center_release"})
public final class GameRaceScoreCondition extends AbsWithdrawalCondition {
    private HashMap viewCache;
    private final CashOptionInfo option;
    private final WithdrawalGroupContainer container;
    private final IEventHandler eventListener;
    
    private final void refresh() {
        int progress;
        if (option.getCurrentScore() >= option.getScore()) {
            progress = 100;
        } else {
            progress = 0;
        }
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.condition_progress);
        progressBar.setProgress(progress);
        TextView progressText = (TextView) _$_findCachedViewById(R.id.condition_progress_text);
        Context appContext = AppRuntime.getAppContext();
        progressText.setText(appContext.getResources()
                .getString(R.string.withdrawal_condition_progress,
                Integer.valueOf(progress == 100 ? 1 : 0), Integer.valueOf(1)));
    }
    
    public final CashOptionInfo getOption() {
        return option;
    }
    
    public final WithdrawalGroupContainer getContainer() {
        return container;
    }
    
    @Override
    public void onViewAdd() {
        ((CircleImageView) _$_findCachedViewById(R.id.condition_icon))
                .setImageResource(R.drawable.withdrawal_condition_game_race_score);
        ImageView arrow = (ImageView) _$_findCachedViewById(R.id.iv_arrow);
        arrow.setVisibility(View.VISIBLE);
        ((ImageView) _$_findCachedViewById(R.id.iv_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((TextView) _$_findCachedViewById(R.id.condition_status)).performClick();
            }
        });
        ((TextView) _$_findCachedViewById(R.id.condition_status)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    ActionInfo actionInfo = getOption().getJumpInfo();
                    if (actionInfo != null) {
                        PageRouter.route((Context) getContainer().getActivity(), actionInfo);
                    }
                    JSONObject ubcJson = new JSONObject();
                    ubcJson.put("id", "");
                    ubcJson.put("pos", "");
                    JSONObject ext = new JSONObject();
                    ext.put("actId", getOption().getActivityId());
                    ext.put("gameName", getOption().getAppName());
                    ext.put("actName", "");
                    ext.put("actType", "8");
                    ext.put("clickSource", "toCashPage");
                    ext.put("logid", "");
                    ext.put("sid", UBCStatisticsManager.INSTANCE.getSid());
                    ubcJson.put("ext", ext);
                    UBCStatisticsManager.INSTANCE.onClickEvent("racePage", null, ubcJson, null);
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
        });
        TextView titleView = (TextView) _$_findCachedViewById(R.id.condition_title);
        Context appContext = AppRuntime.getAppContext();
        titleView.setText(appContext.getResources()
                .getString(R.string.withdrawal_condition_game_race_score_title,
                option.getAppName(), Integer.valueOf(option.getScore())));
        TextView statusView = (TextView) _$_findCachedViewById(R.id.condition_status);
        Context statusContext = AppRuntime.getAppContext();
        statusView.setText(statusContext.getResources()
                .getString(R.string.withdrawal_condition_game_race_score_status));
        refresh();
    }
    
    @Override
    public void onViewRemove() {
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.withdrawal_condition_type1;
    }
    
    @Override
    public void onDestroy() {
        EventCenter.getInstance(AppRuntime.getAppContext()).unregister("hgame_report_race", eventListener);
    }
    
    @Override
    public boolean achieveCondition() {
        return option.getCurrentScore() >= option.getScore();
    }
    
    @Override
    public void onWithdrawalSuccess() {
        option.setCurrentScore(0);
    }
    
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View containerView = getContainerView();
            if (containerView == null) {
                view = null;
            } else {
                view = containerView.findViewById(id);
                viewCache.put(id, view);
            }
        }
        return view;
    }
    
    public GameRaceScoreCondition(CashOptionInfo option, WithdrawalGroupContainer container) {
        super(option, container);
        this.option = option;
        this.container = container;
        // takes a reported race score for this activity when it reaches the target and beats the stored one
        this.eventListener = new IEventHandler() {
            @Override
            public final void handleEvent(String event, Bundle bundle) {
                if (bundle != null) {
                    int raceScore = bundle.getInt("raceScore", -1);
                    if (bundle.getInt("key_activity_id", -1) == getOption().getActivityId() && raceScore >= getOption().getScore()
                            && raceScore > getOption().getCurrentScore()) {
                        getOption().setCurrentScore(raceScore);
                        refresh();
                        getContainer().notifyConditionChanged();
                    }
                }
            }
        };
        EventCenter.getInstance(AppRuntime.getAppContext()).register("hgame_report_race", eventListener);
    }

    // rethrows the original throwable unwrapped, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
