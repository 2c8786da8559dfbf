/*
 * Shows one coupon or card row of the game assets list and opens its detail page on a tap.
 * onCreateView finds the three views and sets the click listener once. onBindView casts the item
 * data to GameAssetCardInfo, keeps it in info, and fills the icon, title and summary from its
 * asset. The listener reads info only when tapped, so it always passes the item last bound to this
 * view, even after the view is reused.
 */
package com.baidu.gamenow.personalcenter.card;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.cf.core.BaseCardCreator;
import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.personalcenter.R;
import com.baidu.gamenow.personalcenter.assets.PersonalEntityCardDetailActivity;
import com.baidu.gamenow.personalcenter.json.AssetInfo;
import com.baidu.gamenow.personalcenter.json.GameAssetCardInfo;
import com.baidu.gamenow.ui.view.RoundCornerImageView;

/**
 * A coupon or card of the user's game assets list: its icon, title and summary; a tap opens its
 * detail page.
 */
public final class GameAssetCard extends BaseCardCreator {
    private RoundCornerImageView icon;
    private TextView name;
    private TextView summary;
    private GameAssetCardInfo info;

    @Override
    protected int layout() {
        return R.layout.personal_game_asset_card_layout;
    }

    @Override
    protected void onCreateView(View rootView) {
        icon = rootView.findViewById(R.id.asset_icon);
        name = rootView.findViewById(R.id.asset_name);
        summary = rootView.findViewById(R.id.asset_summary);
        // The detail page gets the bound info as the extra game_asset_card_info. Because putExtra
        // accepts it, GameAssetCardInfo is Parcelable or Serializable.
        rootView.setOnClickListener(v -> v.getContext().startActivity(
                new Intent(v.getContext(), PersonalEntityCardDetailActivity.class).putExtra("game_asset_card_info", info)));
    }

    @Override
    public void onBindView(CommonItemInfo data, int position) {
        info = (GameAssetCardInfo) data.getItemData();
        AssetInfo asset = info.getGameAssetInfo();
        icon.loadImage(R.drawable.game_icon_default, asset.getIconUrl(), null);
        name.setText(asset.getTitle());
        summary.setText(asset.getSummary());
    }

    @Override
    protected int type() {
        return CardType.GAME_ASSET;
    }
}
