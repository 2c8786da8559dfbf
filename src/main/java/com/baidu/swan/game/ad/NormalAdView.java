package com.baidu.swan.game.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.swan.game.ad.common.AdEventListener;
import com.baidu.swan.game.ad.entity.AdElementInfo;

/**
 * The rewarded video screen of a portrait game: the banner spans the bottom.
 */
public class NormalAdView extends AbstractRewardAdView {
    public NormalAdView(Context context, AdElementInfo info, AdEventListener adListener) {
        super(context, info, adListener);
    }

    @Override
    public View createView() {
        return LayoutInflater.from(mContext).inflate(R.layout.ng_game_reward_video, null);
    }

    @Override
    public String getEndFrameUrl() {
        return HtmlEndFrameView.BANNER;
    }

    @Override
    public void fillBannerContent(RelativeLayout container, AdElementInfo info) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(params);
    }
}
