/*
 * Renders a mall card of treasure items. onBindView stores the MallTreasureCardInfo and fills in
 * the title, an optional "more" link with its arrow, an optional marquee line, and up to two rows
 * of two SingleTreasureView cells. The stored info is the state the later lifecycle callbacks
 * share, and each callback leaves the treasure cells alone until a bind has set it. Attach and
 * detach pass onCardAttached and onCardDetached to the same cells that were bound, destroy
 * releases those cells and stops the marquee, and the first attach reports the shown items once
 * under the "mallPage" tag. The second row is used only when the list holds four or more items.
 */
package com.baidu.gamenow.tasks.card;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.cf.infos.CommonItemInfo;
import com.baidu.gamenow.router.Router;
import com.baidu.gamenow.service.card.AbsCardCreator;
import com.baidu.gamenow.service.config2.DensityUtils;
import com.baidu.gamenow.service.container.VisibilityListenerHolder;
import com.baidu.gamenow.tasks.R;
import com.baidu.gamenow.tasks.container.TaskCardIds;
import com.baidu.gamenow.tasks.info.card.MallTreasureCardInfo;
import com.baidu.gamenow.tasks.info.card.TreasureInfo;
import com.baidu.gamenow.tasks.view.SingleTreasureView;
import com.baidu.gamenow.tasks.view.TreasureItemShowKt;
import com.baidu.gamenow.ui.view.MarqueeTextView;

import java.util.HashMap;
import java.util.List;

public final class MallTreasureCard extends AbsCardCreator {
    /**
     * Caches views by resource id so that each findViewById on the container runs once; the map is
     * created on the first lookup.
     */
    private HashMap _$_findViewCache;
    /**
     * Set by onBindView only when the bound item carries a MallTreasureCardInfo, and null
     * otherwise, which makes the lifecycle callbacks skip the treasure cells.
     */
    private MallTreasureCardInfo treasureCardInfo;

    /**
     * Returns the view with id i under the container, looking it up on a cache miss and storing
     * the result. When there is no container yet it returns null without caching, so a later call
     * tries again. A null from findViewById is stored, but a null hit counts as a miss, so it is
     * looked up again next time.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View containerView = getContainerView();
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected int layout() {
        return R.layout.card_mall_treasure;
    }

    @Override
    public void onBindView(CommonItemInfo commonItemInfo, int i) {
        super.onBindView(commonItemInfo, i);
        // A null item, or item data that is not a MallTreasureCardInfo, leaves cardInfo null,
        // skips the whole bind and keeps the previous treasureCardInfo.
        Object data = commonItemInfo != null ? commonItemInfo.getItemData() : null;
        if (!(data instanceof MallTreasureCardInfo)) {
            data = null;
        }
        final MallTreasureCardInfo cardInfo = (MallTreasureCardInfo) data;
        if (cardInfo != null) {
            this.treasureCardInfo = cardInfo;
            TextView textView = (TextView) _$_findCachedViewById(R.id.module_name);
            textView.setText(cardInfo.getTitle());
            // With no more link, the text and the arrow are both hidden (8 is View.GONE).
            // Otherwise both are shown (0 is View.VISIBLE) and wired to open the link.
            if (cardInfo.getMoreLink() == null) {
                TextView textView2 = (TextView) _$_findCachedViewById(R.id.tv_more);
                textView2.setVisibility(8);
                ImageView imageView = (ImageView) _$_findCachedViewById(R.id.right_arrow);
                imageView.setVisibility(8);
            } else {
                TextView textView3 = (TextView) _$_findCachedViewById(R.id.tv_more);
                textView3.setVisibility(0);
                ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.right_arrow);
                imageView2.setVisibility(0);
                ((TextView) _$_findCachedViewById(R.id.tv_more)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Reads the link from the cardInfo captured at bind time, not from the
                        // field, so each later bind installs a new listener with its own info.
                        Router.open(MallTreasureCard.this.getActivity(), cardInfo.getMoreLink());
                    }
                });
                // The arrow forwards its clicks to the "more" text
                ((ImageView) _$_findCachedViewById(R.id.right_arrow)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ((TextView) MallTreasureCard.this._$_findCachedViewById(R.id.tv_more)).performClick();
                    }
                });
                ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.root);
                ViewGroup viewGroup = constraintLayout;
                TextView textView4 = (TextView) _$_findCachedViewById(R.id.tv_more);
                // Grows the tappable area of the more text inside the root layout by 10 dp,
                // converted to pixels for the current screen density.
                DensityUtils.expandTouchArea(viewGroup, textView4, (int) DensityUtils.dpToPx(10.0f));
            }
            // An empty marquee text hides the whole container. Otherwise the text is set and
            // scrolling starts, and onDestoryView stops it.
            if (cardInfo.getMarqueeText().length() == 0) {
                LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.marquee_container);
                linearLayout.setVisibility(8);
            } else {
                LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.marquee_container);
                linearLayout2.setVisibility(0);
                MarqueeTextView marqueeTextView = (MarqueeTextView) _$_findCachedViewById(R.id.tv_marquee);
                marqueeTextView.setText(cardInfo.getMarqueeText());
                ((MarqueeTextView) _$_findCachedViewById(R.id.tv_marquee)).startMarquee();
            }
            // Both rows use the same child ids, so each row's cells are found as first_treasure
            // and second_treasure inside that row. The list must hold at least two items, because
            // get(0) and get(1) run without a size check.
            View rowView1 = _$_findCachedViewById(R.id.treasure_row1);
            SingleTreasureView singleTreasureView = (SingleTreasureView) rowView1.findViewById(R.id.first_treasure);
            Object obj = cardInfo.getTreasureList().get(0);
            // Each cell gets the card itself as visibility holder, the card position, and the page
            // tag that the first-attach report uses again.
            singleTreasureView.bindData((TreasureInfo) obj, (VisibilityListenerHolder) this, cardInfo.getPos(), "mallPage");
            View rowView2 = _$_findCachedViewById(R.id.treasure_row1);
            SingleTreasureView singleTreasureView2 = (SingleTreasureView) rowView2.findViewById(R.id.second_treasure);
            Object obj2 = cardInfo.getTreasureList().get(1);
            singleTreasureView2.bindData((TreasureInfo) obj2, (VisibilityListenerHolder) this, cardInfo.getPos(), "mallPage");
            // The second row is only shown when there are at least four treasures
            if (cardInfo.getTreasureList().size() >= 4) {
                View rowView3 = _$_findCachedViewById(R.id.treasure_row2);
                rowView3.setVisibility(0);
                View rowView4 = _$_findCachedViewById(R.id.treasure_row2);
                SingleTreasureView singleTreasureView3 = (SingleTreasureView) rowView4.findViewById(R.id.first_treasure);
                Object obj3 = cardInfo.getTreasureList().get(2);
                singleTreasureView3.bindData((TreasureInfo) obj3, (VisibilityListenerHolder) this, cardInfo.getPos(), "mallPage");
                View rowView5 = _$_findCachedViewById(R.id.treasure_row2);
                SingleTreasureView singleTreasureView4 = (SingleTreasureView) rowView5.findViewById(R.id.second_treasure);
                Object obj4 = cardInfo.getTreasureList().get(3);
                singleTreasureView4.bindData((TreasureInfo) obj4, (VisibilityListenerHolder) this, cardInfo.getPos(), "mallPage");
            } else {
                // With two or three items this row is gone, and a third item, if there is one, is
                // not bound or displayed.
                View rowView6 = _$_findCachedViewById(R.id.treasure_row2);
                rowView6.setVisibility(8);
            }
        }
    }

    @Override
    protected void onCreateView(View view) {
    }

    @Override
    protected void onDestoryView() {
        super.onDestoryView();
        // Releases only the cells the bind filled: row one always, and row two when size > 3,
        // which is the same test as size >= 4 in onBindView.
        MallTreasureCardInfo cardInfo = this.treasureCardInfo;
        if (cardInfo != null) {
            View rowView1 = _$_findCachedViewById(R.id.treasure_row1);
            ((SingleTreasureView) rowView1.findViewById(R.id.first_treasure)).release();
            View rowView2 = _$_findCachedViewById(R.id.treasure_row1);
            ((SingleTreasureView) rowView2.findViewById(R.id.second_treasure)).release();
            if (cardInfo.getTreasureList().size() > 3) {
                View rowView3 = _$_findCachedViewById(R.id.treasure_row2);
                ((SingleTreasureView) rowView3.findViewById(R.id.first_treasure)).release();
                View rowView4 = _$_findCachedViewById(R.id.treasure_row2);
                ((SingleTreasureView) rowView4.findViewById(R.id.second_treasure)).release();
            }
        }
        ((MarqueeTextView) _$_findCachedViewById(R.id.tv_marquee)).stopScroll();
    }

    @Override
    protected void onFirstViewAttachedToWindow() {
        super.onFirstViewAttachedToWindow();
        MallTreasureCardInfo cardInfo = this.treasureCardInfo;
        if (cardInfo != null) {
            // Reports the first two items when there are fewer than four, and the first four
            // otherwise, matching the cells that were bound. For example, a list of five reports
            // items 0 to 3, and a list of three reports 0 and 1. subList(0, 2) needs at least two
            // items.
            if (cardInfo.getTreasureList().size() < 4) {
                List<TreasureInfo> subList = cardInfo.getTreasureList().subList(0, 2);
                TreasureItemShowKt.ubcOnTreasureItemShow("mallPage", subList, cardInfo.getPos(), 0);
                return;
            }
            List<TreasureInfo> subList2 = cardInfo.getTreasureList().subList(0, 4);
            TreasureItemShowKt.ubcOnTreasureItemShow("mallPage", subList2, cardInfo.getPos(), 0);
        }
    }

    @Override
    protected void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        MallTreasureCardInfo cardInfo = this.treasureCardInfo;
        // Passes attach to every bound cell, using the same four-item test as the bind, so row
        // two's cells are touched only when they hold data.
        if (cardInfo != null) {
            View rowView1 = _$_findCachedViewById(R.id.treasure_row1);
            ((SingleTreasureView) rowView1.findViewById(R.id.first_treasure)).onCardAttached();
            View rowView2 = _$_findCachedViewById(R.id.treasure_row1);
            ((SingleTreasureView) rowView2.findViewById(R.id.second_treasure)).onCardAttached();
            if (cardInfo.getTreasureList().size() > 3) {
                View rowView3 = _$_findCachedViewById(R.id.treasure_row2);
                ((SingleTreasureView) rowView3.findViewById(R.id.first_treasure)).onCardAttached();
                View rowView4 = _$_findCachedViewById(R.id.treasure_row2);
                ((SingleTreasureView) rowView4.findViewById(R.id.second_treasure)).onCardAttached();
            }
        }
    }

    @Override
    protected void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        MallTreasureCardInfo cardInfo = this.treasureCardInfo;
        // Mirrors onViewAttachedToWindow and tells the same cells that the card has left the
        // window.
        if (cardInfo != null) {
            View rowView1 = _$_findCachedViewById(R.id.treasure_row1);
            ((SingleTreasureView) rowView1.findViewById(R.id.first_treasure)).onCardDetached();
            View rowView2 = _$_findCachedViewById(R.id.treasure_row1);
            ((SingleTreasureView) rowView2.findViewById(R.id.second_treasure)).onCardDetached();
            if (cardInfo.getTreasureList().size() > 3) {
                View rowView3 = _$_findCachedViewById(R.id.treasure_row2);
                ((SingleTreasureView) rowView3.findViewById(R.id.first_treasure)).onCardDetached();
                View rowView4 = _$_findCachedViewById(R.id.treasure_row2);
                ((SingleTreasureView) rowView4.findViewById(R.id.second_treasure)).onCardDetached();
            }
        }
    }

    @Override
    protected int type() {
        // Gives this card's type id from the shared TaskCardIds registry.
        return TaskCardIds.INSTANCE.getMallTreasureCardId();
    }
}
