/*
 * Route that builds the "not enough coins" dialog info and opens NoCoinOperateDialog. It passes
 * along the coin count and the buse, sence and actId values taken from the params.
 */
package com.baidu.gamenow.tasks.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.gamenow.rewardadvertisement.NoCoinOperateDialog;
import com.baidu.gamenow.rewardadvertisement.RewardDialogInfo;
import com.baidu.gamenow.service.routerservice.BaseRoute;
import com.baidu.gamenow.tasks.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the "not enough coins" dialog: params {"reward_coins", "buse", "sence", "actId"}. Its second
 * button plays a reward video that earns reward_coins (default 50).
 */
public final class RouteToNotEnoughWhenCoin2CashDialog extends BaseRoute {
    @Override
    public void routeTo(Context context, Bundle bundle) throws JSONException {
        // Missing params parse as "{}", so every value falls back to its default.
        JSONObject params = new JSONObject(bundle.getString("params", "{}"));
        // With no reward_coins given, 50 is both shown in the button text and passed as the extra.
        int rewardCoins = params.optInt("reward_coins", 50);
        RewardDialogInfo info = new RewardDialogInfo();
        info.setContent(context.getString(R.string.not_enough_coin_content));
        info.setConfirmText(context.getString(R.string.not_enough_coin_confirm));
        // The video button's text is formatted with the same coin count that is sent as
        // reward_coins.
        info.setCancelText(context.getString(R.string.not_enough_coin_video, rewardCoins));
        info.setCloseable(true);
        Intent intent = new Intent(context, NoCoinOperateDialog.class);
        intent.putExtra("dialog_info", info);
        intent.putExtra("reward_coins", rewardCoins);
        intent.putExtra("buse", params.optString("buse"));
        intent.putExtra("sence", params.optString("sence"));
        intent.putExtra("actId", params.optString("actId"));
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
