/*
 * Draws horizontal dividers under RecyclerView rows and reserves the space for them. For each row,
 * getDividerDrawable picks a style from the row's BaseViewHolder, using the view type of the next
 * adapter position. If the next holder is an EndOfSectionHolder it uses the last-position style;
 * otherwise it looks up the style for that type and falls back to key -1. getStyleDrawable turns
 * the style into a Drawable and caches it by style type. getItemOffsets and onDrawOver both use
 * this same choice, so the reserved gap and the painted divider match.
 */
package com.baidu.android.cf.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.baidu.android.cf.core.BaseViewHolder;
import com.baidu.android.cf.core.view.ViewHolderTypes;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Keyed by IDividerStyle.getType(): the first Drawable built for a type is reused for every
     * later style with that type until clearCache runs.
     */
    private SparseArray<Drawable> drawableCache;
    private Context mContext;
    
    public DividerDecoration(Context context) {
        this.mContext = context;
        drawableCache = new SparseArray<Drawable>();
    }

    private Drawable getDividerDrawable(RecyclerView parent, RecyclerView.ViewHolder
            currentBaseViewHolder, RecyclerView.ViewHolder nextBaseViewHolder,
            int currentIndex) {
        Drawable dividerDrawable = null;
        if (currentBaseViewHolder instanceof BaseViewHolder) {
            IDividerStyle divider = null;
            // The next row's type decides the divider; type 0 means no divider at all.
            int itemViewType = parent.getAdapter().getItemViewType(currentIndex + 1);
            if (itemViewType == 0) {
                return null;
            }
            BaseViewHolder holder = ((BaseViewHolder) currentBaseViewHolder);
            // If the next row is not laid out, its holder is null and this end-of-section branch
            // is skipped.
            if (nextBaseViewHolder != null && nextBaseViewHolder instanceof ViewHolderTypes.EndOfSectionHolder) {
                divider = holder.dividerAtLastPositionVertical();
                if (null != divider) {
                    dividerDrawable = getStyleDrawable(divider);
                }
                return dividerDrawable;
            }
            // The style chosen for the next row's view type wins over the default stored under key
            // -1.
            divider = (IDividerStyle) holder.dividerWithNextCardVertical().get(itemViewType);
            if (null != divider) {
                return getStyleDrawable(divider);
            }
            if (null != holder.dividerWithNextCardVertical().get(-1)) {
                dividerDrawable = getStyleDrawable((IDividerStyle) holder.dividerWithNextCardVertical().get(-1));
            }
        }
        return dividerDrawable;
    }

    private Drawable getStyleDrawable(IDividerStyle divider) {
        Drawable styleDrawable = null;
        // Type -1 yields null, so that style draws no divider and reserves no space.
        if (divider.getType() != -1) {
            styleDrawable = drawableCache.get(divider.getType());
            if (styleDrawable == null) {
                styleDrawable = (Drawable) divider.getDrawable();
                drawableCache.put(divider.getType(), styleDrawable);
            }
        }
        return styleDrawable;
    }

    public void drawDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int i = 0, childCount = parent.getChildCount();

        for (i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            Drawable drawable = getDividerDrawable(parent, parent.getChildViewHolder(child),
                    parent.findViewHolderForAdapterPosition(adapterPosition + 1), adapterPosition);
            if (drawable != null) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider sits just under the child's bottom margin. For example, bottom 300,
                // margin 8 and intrinsic height 2 give bounds from 308 to 310.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + drawable.getIntrinsicHeight();

                drawable.setBounds(left, top, right, bottom);
                drawable.draw(canvas);
            }
        }
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        Drawable drawable = getDividerDrawable(parent, parent.getChildViewHolder(view), parent.findViewHolderForAdapterPosition
                (adapterPosition + 1), adapterPosition);
        if (drawable != null) {
            // Only the bottom inset is set, and it equals the drawable's height; rows without a
            // divider leave outRect unchanged.
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        }
    }

    public void clearCache(){
        drawableCache.clear();
    }

    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawing here runs after the children are drawn, so dividers paint over item content.
        drawDividers(c, parent, state);
    }
}
