/*
 * Fills in a card's title bar from a BaseCardInfo. When the title is hidden the whole bar is gone;
 * otherwise it sets the title text and an optional icon, and shows or hides the right-hand "more"
 * area depending on whether a more link exists. handleCardMoreData calls handleCardIcon for the
 * icon, which also shifts the title's left margin so text sits flush when no icon is shown.
 * Tapping the "more" text reports the click and opens the link through Router, and the arrow
 * reuses that same click.
 */
package com.baidu.gamenow.gamedistribute.card;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.gamenow.gamedistribute.R;
import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;
import com.baidu.gamenow.router.Router;
import com.baidu.gamenow.service.link.LinkInfo;
import com.baidu.gamenow.service.stats.ExposureReporter;
import com.baidu.gamenow.ui.view.RecyclerImageView;

public final class CardViewsKt {
    /**
     * Shows the title icon only for a non-empty icon URL and adjusts the title's left margin to
     * match. The text view and the icon string must be non-null, since both are dereferenced
     * directly.
     */
    public static final void handleCardIcon(Context context, RecyclerImageView recyclerImageView, TextView textView, BaseCardInfo baseCardInfo) {
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Only ConstraintLayout params get a margin change; any other kind leaves layoutParams2
        // null and the margin steps are skipped.
        if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
            layoutParams = null;
        }
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // For example, an empty icon string hides the icon (visibility 8) and sets the margin to
        // 0, so the title starts at the edge where the icon would be.
        if (baseCardInfo.getTitleIcon().length() > 0) {
            recyclerImageView.loadImage(R.drawable.game_icon_default, baseCardInfo.getTitleIcon(), null);
            recyclerImageView.setVisibility(0);
            if (layoutParams2 != null) {
                // Leaves a DP_6 gap between the visible icon and the title.
                layoutParams2.leftMargin = context.getResources().getDimensionPixelOffset(com.baidu.gamenow.service.R.dimen.DP_6);
            }
        } else {
            recyclerImageView.setVisibility(8);
            if (layoutParams2 != null) {
                layoutParams2.leftMargin = 0;
            }
        }
        // Assigning the params again makes the view pick up the changed margin; editing the field
        // alone does not relayout it.
        textView.setLayoutParams(layoutParams2);
    }

    /**
     * The view may be null, and every access below checks it; when it is null only the listeners,
     * reporting and margin steps that need it are skipped. Each child is looked up by id and may
     * also be missing.
     */
    public static final void handleCardMoreData(BaseCardInfo baseCardInfo, View view, Context context) {
        if (!baseCardInfo.isTitleVisible()) {
            if (view != null) {
                view.setVisibility(8);
            }
        } else {
            if (view != null) {
                view.setVisibility(0);
            }
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.tv_title);
                if (textView != null) {
                    textView.setText(baseCardInfo.getTitle());
                }
            }
            if (view != null) {
                RecyclerImageView recyclerImageView = (RecyclerImageView) view.findViewById(R.id.title_icon);
                if (recyclerImageView != null) {
                    RecyclerImageView recyclerImageView2 = recyclerImageView;
                    TextView textView2 = (TextView) view.findViewById(R.id.tv_title);
                    handleCardIcon(context, recyclerImageView2, textView2, baseCardInfo);
                }
            }
            // Without a more link, the else branch disables title_root and hides the right-hand
            // group, so the bar shows only the title.
            if (baseCardInfo.getMoreLink() != null) {
                if (view != null) {
                    Group group = (Group) view.findViewById(R.id.group_title_right);
                    if (group != null) {
                        group.setVisibility(0);
                    }
                }
                if (view != null) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.more_arrow);
                    if (imageView != null) {
                        // the arrow forwards its click to the "more" text
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View clicked) {
                                TextView moreView = (TextView) view.findViewById(R.id.tv_more);
                                if (moreView != null) {
                                    moreView.performClick();
                                }
                            }
                        });
                    }
                }
                if (view != null) {
                    TextView textView3 = (TextView) view.findViewById(R.id.tv_more);
                    if (textView3 != null) {
                        textView3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View clicked) {
                                // Every click is reported with the "recommend" tag before the link
                                // is opened.
                                ExposureReporter.reportMoreClick("recommend", baseCardInfo);
                                Router.open(context, baseCardInfo.getMoreLink());
                            }
                        });
                    }
                }
                if (view != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.title_root);
                    if (constraintLayout != null) {
                        // title_root is enabled only while there is a more link.
                        constraintLayout.setEnabled(true);
                    }
                }
                LinkInfo moreLink = baseCardInfo.getMoreLink();
                CharSequence title = moreLink != null ? moreLink.getTitle() : null;
                // A null or empty link title falls back to the recommend_title_more string, so the
                // "more" text is never blank.
                if (title == null || title.length() == 0) {
                    if (view != null) {
                        TextView textView4 = (TextView) view.findViewById(R.id.tv_more);
                        if (textView4 != null) {
                            textView4.setText(context.getResources().getString(R.string.recommend_title_more));
                        }
                    }
                } else if (view != null) {
                    TextView textView5 = (TextView) view.findViewById(R.id.tv_more);
                    if (textView5 != null) {
                        LinkInfo moreLink2 = baseCardInfo.getMoreLink();
                        textView5.setText(moreLink2 != null ? moreLink2.getTitle() : null);
                    }
                }
            } else {
                if (view != null) {
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.title_root);
                    if (constraintLayout2 != null) {
                        constraintLayout2.setEnabled(false);
                    }
                }
                if (view != null) {
                    Group group2 = (Group) view.findViewById(R.id.group_title_right);
                    if (group2 != null) {
                        group2.setVisibility(8);
                    }
                }
            }
        }
    }
}
