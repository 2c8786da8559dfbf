/*
 * Binds a list of race rewards to RecyclerView rows, one item_game_reward row per entry, showing
 * its rank and its reward text. The list is kept by reference, not copied, so the row count
 * follows whatever the list holds.
 */
package com.baidu.gamenow.gamedistribute.rule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.gamenow.gamedistribute.GameDistributeResources;
import com.baidu.gamenow.gamedistribute.info.card.RaceRuleInfo;

import java.util.List;

/**
 * The rows of a race's rewards: the place and what it wins.
 */
public final class GameRewardAdapter extends RecyclerView.Adapter<GameRewardAdapter.RewardHolder> {
    /**
     * Its size is the item count, and position indexes into it directly.
     */
    private final List<RaceRuleInfo.Reward> rewards;
    private final Context context;

    public GameRewardAdapter(List<RaceRuleInfo.Reward> rewards, Context context) {
        this.rewards = rewards;
        this.context = context;
    }

    @Override
    public RewardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's. attachToRoot is false because
        // RecyclerView adds the row itself.
        return new RewardHolder(LayoutInflater.from(context).inflate(GameDistributeResources.Layout2.item_game_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(RewardHolder holder, int position) {
        holder.rank.setText(rewards.get(position).getRank());
        holder.reward.setText(rewards.get(position).getReward());
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    /**
     * Finds the two text views once per row, so binding does no view lookups.
     */
    static final class RewardHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final TextView reward;

        RewardHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(GameDistributeResources.Id.reward_rank);
            reward = itemView.findViewById(GameDistributeResources.Id.reward_text);
        }
    }
}
