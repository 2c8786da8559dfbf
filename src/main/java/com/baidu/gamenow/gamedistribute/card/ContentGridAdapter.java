/*
 * Shows the games of a GridGameCardInfo as grid cells, each with an icon, a name, play info and a
 * theme-colored tag. Only complete groups of three games are exposed: getItemCount and
 * bindViewHolder both cut the list down to the largest multiple of three. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which forward to createHolder and bindViewHolder.
 * Binding installs a GridItemClickListener on each cell that opens the game and reports the click.
 * The activity given at construction inflates the cells and hosts the launches, and the
 * VisibilityListenerHolder is handed to every icon load.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.info.card.GameWithThemeInfo;
import com.baidu.gamenow.gamedistribute.info.card.GridGameCardInfo;
import com.baidu.gamenow.gamedistribute.view.VeloceProgressView;
import com.baidu.gamenow.service.config2.DebugConfig;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;
import com.baidu.gamenow.service.game.BaseGameInfo;

import java.util.List;

/**
 * @Description 游戏列表
 */
public final class ContentGridAdapter extends RecyclerView.Adapter {

    /**
     * Set through setGridGameCardInfo. Nothing is refreshed there; the value is read at the next
     * count or bind.
     */
    private GridGameCardInfo gridGameCardInfo;
    private final Activity context;
    private final VisibilityListenerHolder card;

    /**
     * Holds the child views of one cell. They are looked up once when the cell is inflated, and
     * each bind reuses them.
     */
    public static final class MyHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

        private final View rootView;
        private final VeloceProgressView gameIcon;
        private final TextView gameName;
        private final TextView gamePlayInfo;
        private final View gameTheme;

        public MyHolder(View view) {
            super(view);
            this.rootView = view;
            View findViewById = view.findViewById(R.id.game_icon);
            this.gameIcon = (VeloceProgressView) findViewById;
            findViewById = view.findViewById(R.id.grid_game_name);
            this.gameName = (TextView) findViewById;
            findViewById = view.findViewById(R.id.grid_game_play_info);
            this.gamePlayInfo = (TextView) findViewById;
            findViewById = view.findViewById(R.id.game_theme);
            this.gameTheme = findViewById;
        }

        public final View getRootView() {
            return this.rootView;
        }

        public final VeloceProgressView getGameIcon() {
            return this.gameIcon;
        }

        public final TextView getGameName() {
            return this.gameName;
        }

        public final TextView getGamePlayInfo() {
            return this.gamePlayInfo;
        }

        public final View getGameTheme() {
            return this.gameTheme;
        }
    }

    public final Activity getContext() {
        return this.context;
    }

    public final void setGridGameCardInfo(GridGameCardInfo gridGameCardInfo) {
        this.gridGameCardInfo = gridGameCardInfo;
    }

    public MyHolder createHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent. Neither viewGroup nor the view type is used, so every cell has
        // the same layout.
        View inflate = LayoutInflater.from((Context) this.context).inflate(R.layout.content_item_grid_game, null);
        return new MyHolder(inflate);
    }

    public void bindViewHolder(MyHolder myHolder, int i) {
        if (this.gridGameCardInfo != null ||
                !(this.gridGameCardInfo == null || this.gridGameCardInfo.getCardData() == null)) {
            GridGameCardInfo cardInfo = this.gridGameCardInfo;
            // Only whole rows of three games are shown
            if (cardInfo != null && i < (cardInfo.getGameList().size() / 3) * 3) {
                // Example: with 8 games, 8 / 3 * 3 = 6, so positions 0 to 5 bind and games 6 and 7
                // are never shown.
                GameWithThemeInfo gameWithThemeInfo = cardInfo.getGameList().get(i);
                myHolder.getGameIcon().setAppInfo((BaseGameInfo) gameWithThemeInfo);
                myHolder.getGameName().setText(gameWithThemeInfo.getAppName());
                myHolder.getGamePlayInfo().setText(gameWithThemeInfo.getPlayInfo());
                String iconUrl = gameWithThemeInfo.getIconUrl();
                // With a null URL no load starts, and the icon view is left as the holder had it.
                if (iconUrl != null) {
                    myHolder.getGameIcon().loadImage(R.drawable.game_icon_default, iconUrl, this.card);
                }
                // Tags the cell with its adapter position.
                myHolder.getRootView().setTag(Integer.valueOf(i));
                Drawable background = myHolder.getGameTheme().getBackground();
                // Only a GradientDrawable background can be recolored; any other background keeps
                // its own color.
                if (!(background instanceof GradientDrawable)) {
                    background = null;
                }
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                if (gradientDrawable != null) {
                    // Color.parseColor throws on a malformed or null color string. The failure is
                    // swallowed, the tint is cleared to transparent, and it is logged only in debug builds.
                    try {
                        gradientDrawable.setColor(Color.parseColor(gameWithThemeInfo.getThemeColor()));
                    } catch (Throwable th) {
                        gradientDrawable.setColor(Color.TRANSPARENT);
                        if (DebugConfig.INSTANCE.isDebug()) {
                            Log.e("GridGameCard", "颜色转换失败，game num = " + i);
                        }
                    }
                }
                // A new listener is made on each bind and captures this cell's game, card and
                // position, so a recycled holder acts on its current item.
                myHolder.getRootView().setOnClickListener(new GridItemClickListener(
                        this, gameWithThemeInfo, cardInfo, myHolder, i));
            }
        }
    }

    @Override
    public int getItemCount() {
        GridGameCardInfo cardInfo = this.gridGameCardInfo;
        List<GameWithThemeInfo> gameList;
        int size;
        // A missing card or a missing list counts as empty.
        if (cardInfo != null && (gameList = cardInfo.getGameList()) != null) {
            size = gameList.size();
        } else {
            size = 0;
        }
        // Integer division drops the remainder: 7 games give 7 / 3 * 3 = 6 items, and 2 games give
        // 0.
        return size / 3 * 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates MyHolder instances.
        bindViewHolder((MyHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public ContentGridAdapter(Activity activity, VisibilityListenerHolder visibilityListenerHolder) {
        this.context = activity;
        this.card = visibilityListenerHolder;
    }
}
