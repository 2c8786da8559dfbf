package com.baidu.gamenow.gamedistribute.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import kotlin.Metadata;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.personalcenter.caller.GameAssetsCallBack;
import com.baidu.gamenow.personalcenter.caller.GameAssetsCaller;
import com.baidu.gamenow.tasks.caller.PersonalCenterCommunicationManager;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.info.card.WebViewInfoParser;
import com.baidu.gamenow.service.account.pass.PassAccountManager;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.ui.view.CircleImageView;
import com.baidu.gamenow.ui.view.RecyclerImageView;

import java.util.HashMap;

import org.json.JSONObject;

@Metadata(mv = {1, 1, 15}, d1 = {"\u0000(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0014J\u001a\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\u0006\u0010\t\u001a\u00020\u0004H\u0016J\u0012\u0010\n\u001a\u00020\u00062\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014J\u0010\u0010\r\u001a\u00020\u00062\u0006\u0010\u000e\u001a\u00020\u0004H\u0002J\b\u0010\u000f\u001a\u00020\u0004H\u0014¨\u0006\u0010"}, d2 = {"Lcom/baidu/gamenow/gamedistribute/card/ItemPlayerRankCard;", "Lcom/baidu/gamenow/service/card/AbsBaseCardCreator;", "()V", "layout", "", "onBindView", "", "itemInfo", "Lcom/baidu/android/cf/infos/CommonItemInfo;", "pos", "onCreateView", "p0", "Landroid/view/View;", "setCashNum", "awardNum", "type", "business_game_distribute_release"})
public final class ItemPlayerRankCard extends AbsCardCreator {
    // Views already looked up, keyed by id
    private HashMap viewCache;

    public static final Context contextOf(ItemPlayerRankCard card) {
        return card.getContext();
    }

    @Override
    protected void onCreateView(View view) {
    }

    @Override
    protected int layout() {
        return GameDistributeResources.Layout2.item_rank_card_layout;
    }

    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getSearchHistoryCard();
    }

    @Override
    public void onBindView(CommonItemInfo itemInfo, int pos) {
        WebViewInfoParser webViewInfoParser;
        Object itemData;
        if (itemInfo == null) {
            itemData = null;
        } else {
            itemData = itemInfo.getItemData();
        }
        if (itemData instanceof WebViewInfoParser) {
            webViewInfoParser = (WebViewInfoParser) itemData;
        } else {
            webViewInfoParser = null;
        }
        WebViewInfoParser webViewInfoParser2 = webViewInfoParser;
        if (webViewInfoParser2 != null) {
            switch (webViewInfoParser2.getRank()) {
                case 1:
                    RecyclerImageView recyclerImageView = (RecyclerImageView) getViewById(GameDistributeResources.Id.rank_img);
                    if (recyclerImageView != null) {
                        recyclerImageView.setImageResource(GameDistributeResources.Drawable2.first_rank);
                    }
                    RecyclerImageView recyclerImageView2 = (RecyclerImageView) getViewById(GameDistributeResources.Id.rank_img);
                    if (recyclerImageView2 != null) {
                        recyclerImageView2.setVisibility(0);
                    }
                    TextView textView = (TextView) getViewById(GameDistributeResources.Id.rank_num);
                    if (textView != null) {
                        textView.setVisibility(8);
                    }
                    TextView textView2 = (TextView) getViewById(GameDistributeResources.Id.cash);
                    if (textView2 != null) {
                        textView2.setVisibility(0);
                    }
                    setCashNum(webViewInfoParser2.getAwardBeans());
                    break;
                case 2:
                    RecyclerImageView recyclerImageView3 = (RecyclerImageView) getViewById(GameDistributeResources.Id.rank_img);
                    if (recyclerImageView3 != null) {
                        recyclerImageView3.setImageResource(GameDistributeResources.Drawable2.second_rank);
                    }
                    RecyclerImageView recyclerImageView4 = (RecyclerImageView) getViewById(GameDistributeResources.Id.rank_img);
                    if (recyclerImageView4 != null) {
                        recyclerImageView4.setVisibility(0);
                    }
                    TextView textView3 = (TextView) getViewById(GameDistributeResources.Id.rank_num);
                    if (textView3 != null) {
                        textView3.setVisibility(8);
                    }
                    TextView textView4 = (TextView) getViewById(GameDistributeResources.Id.cash);
                    if (textView4 != null) {
                        textView4.setVisibility(0);
                    }
                    setCashNum(webViewInfoParser2.getAwardBeans());
                    break;
                case 3:
                    RecyclerImageView recyclerImageView5 = (RecyclerImageView) getViewById(GameDistributeResources.Id.rank_img);
                    if (recyclerImageView5 != null) {
                        recyclerImageView5.setImageResource(GameDistributeResources.Drawable2.third_rank);
                    }
                    RecyclerImageView recyclerImageView6 = (RecyclerImageView) getViewById(GameDistributeResources.Id.rank_img);
                    if (recyclerImageView6 != null) {
                        recyclerImageView6.setVisibility(0);
                    }
                    TextView textView5 = (TextView) getViewById(GameDistributeResources.Id.rank_num);
                    if (textView5 != null) {
                        textView5.setVisibility(8);
                    }
                    TextView textView6 = (TextView) getViewById(GameDistributeResources.Id.cash);
                    if (textView6 != null) {
                        textView6.setVisibility(0);
                    }
                    setCashNum(webViewInfoParser2.getAwardBeans());
                    break;
                default:
                    RecyclerImageView recyclerImageView7 = (RecyclerImageView) getViewById(GameDistributeResources.Id.rank_img);
                    if (recyclerImageView7 != null) {
                        recyclerImageView7.setVisibility(8);
                    }
                    TextView textView7 = (TextView) getViewById(GameDistributeResources.Id.rank_num);
                    if (textView7 != null) {
                        textView7.setVisibility(0);
                    }
                    TextView textView8 = (TextView) getViewById(GameDistributeResources.Id.cash);
                    if (textView8 != null) {
                        textView8.setVisibility(8);
                    }
                    TextView textView9 = (TextView) getViewById(GameDistributeResources.Id.rank_num);
                    if (textView9 != null) {
                        textView9.setText(String.valueOf(webViewInfoParser2.getRank()));
                        break;
                    }
                    break;
            }
            if (webViewInfoParser2.isCurrentUser()) {
                TextView textView10 = (TextView) getViewById(GameDistributeResources.Id.player_name);
                if (textView10 != null) {
                    String disNamePass = PassAccountManager.Companion.getInstance().getDisplayName();
                    if (disNamePass == null) {
                        disNamePass = PersonalCenterCommunicationManager.INSTANCE.getTouristName();
                    }
                    textView10.setText(disNamePass);
                }
                TextView textView11 = (TextView) getViewById(GameDistributeResources.Id.player_name);
                if (textView11 != null) {
                    Context context = getContext();
                    textView11.setTextColor(context.getResources().getColor(GameDistributeResources.ColorRes.h_race_game_item_card));
                }
            } else {
                TextView textView12 = (TextView) getViewById(GameDistributeResources.Id.player_name);
                if (textView12 != null) {
                    textView12.setText(webViewInfoParser2.getPlayerName());
                }
                TextView textView13 = (TextView) getViewById(GameDistributeResources.Id.player_name);
                if (textView13 != null) {
                    Context context2 = getContext();
                    textView13.setTextColor(context2.getResources().getColor(GameDistributeResources.ColorRes.color_black));
                }
            }
            CircleImageView circleImageView = (CircleImageView) getViewById(GameDistributeResources.Id.portrait);
            if (circleImageView != null) {
                circleImageView.loadImage(GameDistributeResources.Drawable2.default_personal_center_avatar, webViewInfoParser2.getPortraitUrl(), null);
            }
            TextView textView14 = (TextView) getViewById(GameDistributeResources.Id.player_score);
            if (textView14 != null) {
                textView14.setText(getContext().getString(GameDistributeResources.StringRes.player_score, Integer.valueOf(webViewInfoParser2.getPlayerScore())));
            }
            TextView textView15 = (TextView) getViewById(GameDistributeResources.Id.award_beans);
            if (textView15 != null) {
                textView15.setText(String.valueOf(webViewInfoParser2.getAwardBeans()));
            }
        }
    }

    private final void setCashNum(final int awardNum) {
        GameAssetsCaller.INSTANCE.getGameAssetInfo(new GameAssetsCallBack() {
            @Override
            public final void getGameCoins(JSONObject assets) {
                int optInt = assets.optInt("rate");
                TextView textView = (TextView) ItemPlayerRankCard.this.getViewById(GameDistributeResources.Id.cash);
                Context contextOf = ItemPlayerRankCard.contextOf(ItemPlayerRankCard.this);
                textView.setText(contextOf.getString(GameDistributeResources.StringRes.change_cash_num, CommonUtils.getCashByRate(awardNum, optInt)));
            }
        });
    }

    @Override
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            View containerView = getContainerView();
            if (containerView == null) {
                findViewById = null;
            } else {
                findViewById = containerView.findViewById(i);
                this.viewCache.put(Integer.valueOf(i), findViewById);
            }
        }
        return findViewById;
    }
}
