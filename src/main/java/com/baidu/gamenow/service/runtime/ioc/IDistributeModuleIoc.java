package com.baidu.gamenow.service.runtime.ioc;

import android.app.Activity;

import kotlin.Metadata;

import com.baidu.gamenow.service.game.BaseGameInfo;

@Metadata(mv = {1, 1, 15}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH&J\u0018\u0010\n\u001a\u00020\u00032\u0006\u0010\u000b\u001a\u00020\u00052\u0006\u0010\f\u001a\u00020\rH&\u00a8\u0006\u000e", d2 = {"Lcom/baidu/gamenow/service/runtime/ioc/IDistributeModuleIoc;", "", "backgroundDownloadVeloce", "", "veloce", "Lcom/baidu/gamenow/service/game/BaseGameInfo;", "getMissionRaceId", "", "resourceKey", "", "onHistoryGameClick", "game", "activity", "Landroid/app/Activity;", "service_common_libs_release"})
public interface IDistributeModuleIoc
{
    public abstract void onHistoryGameClick(BaseGameInfo game, Activity activity);

    public abstract void backgroundDownloadVeloce(BaseGameInfo veloce);

    public abstract int getMissionRaceId(String resourceKey);
}
