/*
 * Serves as the list's outer adapter: it reports 2 * POSITION_OFFSET rows more than the wrapped
 * adapter and answers the fixed rows itself, with reserved view types and holders built around
 * container views that are handed in. All other rows go to the wrapped adapter with their position
 * shifted back. The wrapped adapter's change notices come out through an observer, and page
 * lifecycle events reach card holders through the onRecyclerView methods, which skip every holder
 * that is not a BaseViewHolder.
 */
package com.baidu.android.cf.core.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.android.cf.core.BaseViewHolder;

/**
 * Wraps the cards' adapter in XRecyclerView's fixed rows: the refresh header (position 0), the
 * header views (1), the cards, the footer views and the load-more footer (the last two positions).
 * Card positions are offset by XRecyclerView.POSITION_OFFSET; changes of the cards' adapter are
 * passed on with that offset.
 */
public class ViewHolderTypes extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view types at the bottom of the int range; a card whose type equals one of them
     * would be taken for that fixed row.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 3;

    private final RecyclerView.Adapter mAdapter;
    private final RefreshHeaderLayout mRefreshHeaderContainer;
    private final LinearLayout mHeaderContainer;
    private final LinearLayout mFooterContainer;
    private final LoadMoreFooterLayout mLoadMoreFooterContainer;

    public ViewHolderTypes(RecyclerView.Adapter adapter, RefreshHeaderLayout refreshHeaderContainer,
            LinearLayout headerContainer, LinearLayout footerContainer, LoadMoreFooterLayout loadMoreFooterContainer) {
        mAdapter = adapter;
        mRefreshHeaderContainer = refreshHeaderContainer;
        mHeaderContainer = headerContainer;
        mFooterContainer = footerContainer;
        mLoadMoreFooterContainer = loadMoreFooterContainer;
        // Ranged changes are shifted by the offset so they land on the card's outer position: a
        // card inserted at 0 becomes an insert at POSITION_OFFSET.
        final int offset = XRecyclerView.POSITION_OFFSET;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + offset, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + offset, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + offset, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + offset, itemCount);
            }

            // Moves are not shifted; the whole list is redrawn instead.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public int getItemCount() {
        // With no cards this still counts the fixed rows, so the refresh header and the footers
        // stay in the list.
        return mAdapter.getItemCount() + 2 * XRecyclerView.POSITION_OFFSET;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, so the first two and the last two positions are always
        // fixed rows; only positions in between reach the wrapped adapter, shifted back by
        // POSITION_OFFSET.
        int count = getItemCount();
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        } else if (position == 1) {
            return TYPE_HEADER;
        } else if (position == count - 2) {
            return TYPE_FOOTER;
        } else if (position == count - 1) {
            return TYPE_LOAD_MORE_FOOTER;
        }
        return mAdapter.getItemViewType(position - XRecyclerView.POSITION_OFFSET);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each fixed type gets a new holder around the same container view, which FixedHolder
        // first takes from any former parent.
        switch (viewType) {
            case TYPE_REFRESH_HEADER:
                return new FixedHolder(mRefreshHeaderContainer);
            case TYPE_HEADER:
                return new FixedHolder(mHeaderContainer);
            case TYPE_FOOTER:
                // The footer row's EndOfSectionHolder is still a FixedHolder, so the bind and
                // attach methods skip it as well.
                return new EndOfSectionHolder(mFooterContainer);
            case TYPE_LOAD_MORE_FOOTER:
                return new FixedHolder(mLoadMoreFooterContainer);
            default:
                return mAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed rows have nothing to bind; a card holder gets its inner position, so outer
        // position POSITION_OFFSET + 3 binds card 3.
        if (!(holder instanceof FixedHolder)) {
            mAdapter.onBindViewHolder(holder, position - XRecyclerView.POSITION_OFFSET);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only card holders are passed on, which is what lets BaseViewHolder run its one-time
        // first-attach call.
        if (!(holder instanceof FixedHolder)) {
            mAdapter.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedHolder)) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    /** The list's view is going away: the card lets go of its view. */
    public void onDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onDestroyView();
        }
    }

    /**
     * Like the other onRecyclerView methods, this takes one holder at a time and ignores fixed
     * rows and any holder that is not a BaseViewHolder.
     */
    public void onRecyclerViewOnGetFocus(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onGetFocus();
        }
    }

    public void onRecyclerViewOnLostFocus(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onLostFocus();
        }
    }

    public void onRecyclerViewOnPause(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onPause();
        }
    }

    public void onRecyclerViewOnResume(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onResume();
        }
    }

    public void onRecyclerViewOnStop(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onStop();
        }
    }

    /** Holder of one of the fixed rows; a row's view moves to its newest holder (change animations). */
    static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(detach(itemView));
        }

        /**
         * A view can have only one parent, and adding one that still has a parent throws
         * IllegalStateException, so the view leaves its current parent before super adopts it.
         */
        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }

    /** Holder of the row right after the last card. */
    public static class EndOfSectionHolder extends FixedHolder {
        /**
         * Adds nothing to FixedHolder but a type of its own.
         */
        EndOfSectionHolder(View itemView) {
            super(itemView);
        }
    }
}
