/*
 * Binds one race rule card in a RecyclerView. It sets the title and an HTML-rendered description,
 * and gives ranking race types their own title background. It then shows either the description
 * text or a nested reward list. Views are looked up once in the constructor and any of them may be
 * null, so each use is null-checked.
 */
package com.baidu.gamenow.gamedistribute.rule;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.gamedistribute.info.card.RaceRuleInfo;

/**
 * 规则view
 */

public final class RaceRuleViewHolder extends RecyclerView.ViewHolder {

    private View root;
    private TextView title;
    private TextView desc;
    private GameRewardAdapter adapter;
    private RecyclerView rewardRecyclerView;


    public RaceRuleViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        title = itemView.findViewById(GameDistributeResources.Id.rule_title);
        desc = itemView.findViewById(GameDistributeResources.Id.rule_desc);
        rewardRecyclerView = itemView.findViewById(GameDistributeResources.Id.reward_recyclerView);
    }

    public void bindView(RaceRuleInfo info, int raceType, Context context) {
        String titleStr = info.getTitle();
        if (title != null) {
            title.setText(titleStr);
        }
        String descStr = info.getDesc();
        if (desc != null) {
            desc.setText(Html.fromHtml(descStr));
        }
        // Race types 0 and 2 get the ranking title background; other types leave the title
        // background as it is.
        if (raceType == 0 || raceType == 2) {
            //排名赛规则的标题背景
            if (title != null) {
                title.setBackgroundResource(GameDistributeResources.Drawable.ranking_rule_title_bg);
            }
        }
        String type = info.getType();
        // Only a card of type reward with a non-empty reward list swaps the description for the
        // reward list; an empty list falls back to the description.
        if ("reward".equals(type) && !info.getRewardList().isEmpty()) {
            // A new adapter is created on every reward bind so a recycled holder shows this card's
            // rewards.
            adapter = new GameRewardAdapter(info.getRewardList(), context);
            if (desc != null) {
                desc.setVisibility(View.GONE);
            }
            if (rewardRecyclerView != null) {
                rewardRecyclerView.setVisibility(View.VISIBLE);
            }
            if (rewardRecyclerView != null) {
                rewardRecyclerView.setAdapter(adapter);
            }
            if (rewardRecyclerView != null) {
                // Each reward bind also sets a fresh vertical LinearLayoutManager.
                rewardRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            }
        } else {
            // Both branches set both visibilities, so a recycled holder does not keep the layout
            // of the other card type.
            if (desc != null) {
                desc.setVisibility(View.VISIBLE);
            }
            if (rewardRecyclerView != null) {
                rewardRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
