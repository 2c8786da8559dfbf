/*
 * Renders one layout that holds both a game list and a search history block, and shows just one of
 * them: a SearchHistoryCardnfo item gets the history words, any other item gets the parent's title
 * and game rows. Each stored word becomes a TextView; tapping one asks the page's SearchContainer
 * to search that word. The delete button clears the stored history and drops this card from the
 * adapter.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.container.DistributeCardIds;
import com.baidu.gamenow.gamedistribute.container.SearchContainer;
import com.baidu.gamenow.gamedistribute.info.card.SearchHistoryCardnfo;
import com.baidu.gamenow.gamedistribute.search.SearchHistoryDBHelper;
import com.baidu.gamenow.gamedistribute.search.SearchWordInfo;

import org.json.JSONObject;

/**
 * Card 500035: the search page's history words (SearchHistoryCardnfo; a tap searches the word,
 * the delete clears the history), or for server data its title row and one row per game.
 */
public final class DetailCardCreator extends TitleGameListCard {
    @Override
    protected int type() {
        return DistributeCardIds.INSTANCE.getPlayerRankCard();
    }

    @Override
    protected int layout() {
        return R.layout.search_history_card;
    }

    @Override
    public void onBindView(final CommonItemInfo itemInfo, int position) {
        super.onBindView(itemInfo, position);
        // A null item counts as not history, so the game list is the block shown.
        boolean history = itemInfo != null && itemInfo.getItemData() instanceof SearchHistoryCardnfo;
        getViewById(R.id.game_list).setVisibility(history ? View.GONE : View.VISIBLE);
        getViewById(R.id.search_history).setVisibility(history ? View.VISIBLE : View.GONE);
        if (!history) {
            return;
        }
        ViewGroup words = (ViewGroup) getViewById(R.id.word_root);
        // Cleared first so a recycled card does not keep the words of its previous binding.
        words.removeAllViews();
        for (final SearchWordInfo info : ((SearchHistoryCardnfo) itemInfo.getItemData()).getWordList()) {
            TextView word = new TextView(getContext());
            word.setText(info.getKey());
            // Each word gets DP_18 of left padding, its text width and a DP_40 height, all
            // resolved to pixels here.
            word.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_18), 0, 0, 0);
            // The click casts the adapter's container to SearchContainer, so this card only works
            // inside a SearchContainer; in any other container the tap throws ClassCastException.
            word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SearchContainer) getAdapter().getContainer()).searchGame(info.getKey(), new JSONObject());
                }
            });
            words.addView(word, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    getContext().getResources().getDimensionPixelOffset(R.dimen.DP_40)));
        }
        getViewById(R.id.search_history_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history leaves the database first, then this card leaves the adapter's list
                // and the list is redrawn, so the history block disappears at once.
                SearchHistoryDBHelper.companion.getInstance().deleteAllSearchInfo(null);
                getAdapter().getData().remove(itemInfo);
                getAdapter().notifyDataSetChanged();
            }
        });
    }
}
