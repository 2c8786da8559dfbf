/*
 * Binds a cross slide card's game list to a RecyclerView, one item per game with icon and name;
 * tapping an item opens the game and reports the click. setCardInfo replaces the whole list and
 * redraws every item, and until it is called the adapter shows no items. The card given to the
 * constructor is passed to each icon's loadImage.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.info.card.GameListInfoParser;
import com.baidu.gamenow.gamedistribute.view.VeloceProgressView;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.stats.ExposureReporter;

/**
 * The games of a cross slide card, side by side (icon over name); a tap opens the game.
 */
public final class CrossSlideAdapter extends RecyclerView.Adapter<CrossSlideAdapter.Holder> {
    private final Activity activity;
    private final VisibilityListenerHolder card;
    /**
     * Null until setCardInfo runs; getItemCount then returns 0, so onBindViewHolder never reads it
     * while null.
     */
    private GameListInfoParser cardInfo;

    public CrossSlideAdapter(Activity activity, VisibilityListenerHolder card) {
        this.activity = activity;
        this.card = card;
    }

    public void setCardInfo(GameListInfoParser cardInfo) {
        this.cardInfo = cardInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cardInfo == null ? 0 : cardInfo.getGameList().size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_cross_slide_game, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Copied to a local so the click reports the card info this item was bound with, even if
        // setCardInfo swaps the list later.
        final GameListInfoParser info = cardInfo;
        final BaseGameInfo game = info.getGameList().get(position);
        holder.icon.loadImage(R.drawable.game_icon_default, game.getIconUrl(), card);
        holder.icon.setAppInfo(game);
        holder.name.setText(game.getAppName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this Kotlin default-argument call the mask 4 sets bit 2, so the third
                // argument takes the function's default and the false passed here is not used.
                GameUtils.openGame$default(GameUtils.instance, game, activity, false, 4, null);
                ExposureReporter.reportGameClick("recommend", info, game, position, 0);
            }
        });
    }

    /**
     * Holds the icon and name views found once per inflated item, so binding does not search the
     * view tree again.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final VeloceProgressView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.game_icon);
            name = view.findViewById(R.id.game_name);
        }
    }
}
