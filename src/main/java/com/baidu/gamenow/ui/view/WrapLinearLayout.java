/*
 * Lays children out in rows, left to right, starting a new row when the next child would pass the
 * measured width. onMeasure measures every child, settles its own width, and then splits the
 * children into Line objects stored in lines. onLayout reads those lines to place each row by
 * gravity or, with fullWidth, to stretch the children across it, so layout depends on a prior
 * measure. Two optional limits act while rows are built. On row maxRows, the expand view takes the
 * place of children that no longer fit; on row unfoldRows, children that do not fit are removed
 * from the layout altogether. Both limits default to -1, which no row count matches, so they apply
 * only when set on the public config.
 */
package com.baidu.gamenow.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.gamenow.ui.UiResources;

import java.util.ArrayList;
import java.util.List;

public class WrapLinearLayout extends ViewGroup {
    /**
     * Rebuilt on each measure pass; onLayout uses it as it stands.
     */
    private List<Line> lines;

    public LayoutConfig config;

    /**
     * Child index replaced by the expand view in the current measure pass, or -1 if none.
     */
    private int expandIndex = -1;
    /**
     * Number of children kept after the unfold cut in the current pass. It stays -1 until a cut
     * happens or the getter fills it in.
     */
    private int unFoldMaxChildCount = -1;
    private View expandView;

    /**
     * onMeasure reserves the last child's width for the expand view and removes the expand view
     * when it is the last child, so it expects this view to be added after the other children.
     */
    public void addExpandView(View view, LayoutParams params) {
        addView(view, params);
        expandView = view;
    }

    public int getGravity() {
        return config.gravity;
    }

    public int getUnFoldMaxChildCount() {
        // No cut happened this pass, so every current child counts.
        if (unFoldMaxChildCount < 0) {
            unFoldMaxChildCount = getChildCount();
        }

        return unFoldMaxChildCount;
    }

    public boolean isFull() {
        return config.fullWidth;
    }

    public WrapLinearLayout(Context context) {
        this(context, null);
    }

    public WrapLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, UiResources.Style.WarpLinearLayoutDefault);
    }

    public WrapLinearLayout(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new LayoutConfig(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int startY = getPaddingTop();
        // Children left out of every row get empty bounds; the rows below lay out the rest.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0);
        }
        for (int i = 0; i < lines.size(); i++) {
            int startX = getPaddingLeft();
            Line line = lines.get(i);
            // Space left in the row; usedWidth already includes padding. Example: width 300,
            // padding 10 on each side, children 100 and 80 and spacing 10 give usedWidth 210 and
            // extra 90.
            int extra = getMeasuredWidth() - line.usedWidth;
            for (int j = 0; j < line.views.size(); j++) {
                View child = line.views.get(j);

                if (isFull()) {
                    // Each child widens by an equal share of extra: 90 spread over two children
                    // adds 45 to each. The integer remainder stays unused.
                    child.layout(startX, startY, startX + child.getMeasuredWidth() + extra / line.views.size(), startY + child.getMeasuredHeight());
                    startX += config.horizontalSpace + child.getMeasuredWidth() + extra / line.views.size();
                } else {
                    // Gravity 0 aligns the line right, 2 centers it, anything else aligns it left
                    switch (getGravity()) {
                        case 2:
                            // Centering shifts every child by half the spare space, which is 45 in
                            // the example.
                            child.layout(startX + extra / 2, startY, startX + extra / 2 + child.getMeasuredWidth(), startY + child.getMeasuredHeight());
                            break;
                        case 0:
                            child.layout(startX + extra, startY, startX + extra + child.getMeasuredWidth(), startY + child.getMeasuredHeight());
                            break;
                        default:
                            child.layout(startX, startY, startX + child.getMeasuredWidth(), startY + child.getMeasuredHeight());
                            break;
                    }

                    startX += config.horizontalSpace + child.getMeasuredWidth();
                }
            }
            // The next row starts below the tallest child of this one.
            startY += config.verticalSpace + line.height;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reset so that a cut or substitution from an earlier pass is not carried over.
        expandIndex = -1;
        unFoldMaxChildCount = -1;

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();

        // Children are measured first because both the width sums and the row building read their
        // measured widths.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        switch (modeWidth) {
            // Takes the width of one row holding every child, capped at the limit. For example,
            // children 100 and 80 with spacing 10 and padding 20 give 210, which is cut to 150 if
            // that is the limit.
            case MeasureSpec.AT_MOST:
                int measuredWidth = 0;
                for (int i = 0; i < childCount; i++) {
                    if (i != 0) {
                        measuredWidth += config.horizontalSpace;
                    }
                    measuredWidth += getChildAt(i).getMeasuredWidth();
                }
                measuredWidth += getPaddingLeft() + getPaddingRight();
                sizeWidth = measuredWidth > sizeWidth ? sizeWidth : measuredWidth;
                break;
            case MeasureSpec.EXACTLY:
                break;
            // Unbounded: the width of every child in a single row, plus padding.
            case MeasureSpec.UNSPECIFIED:
                int measuredSize2 = 0;
                for (int i = 0; i < childCount; i++) {
                    if (i != 0) {
                        measuredSize2 += config.horizontalSpace;
                    }
                    measuredSize2 += getChildAt(i).getMeasuredWidth();
                }

                sizeWidth = measuredSize2 + getPaddingLeft() + getPaddingRight();
                break;
        }

        // Each new Line starts with usedWidth equal to the horizontal padding.
        Line line = new Line();
        lines = new ArrayList<Line>();
        for (int i = 0; i < childCount; i++) {
            // On the last allowed row, put the expand view in place of the children that no longer fit
            if (lines.size() == config.maxRows - 1) {
                // Before the last two children, the expand view is substituted when this child,
                // the last child and two spacings would not fit. At the second-to-last child, it
                // is substituted when this child alone would not fit. The break leaves child i and
                // every later child out of all rows, so onLayout gives them empty bounds.
                if (expandIndex < 0 && expandView != null && ((i < childCount - 2
                        && line.usedWidth + getChildAt(i).getMeasuredWidth() + getChildAt(childCount - 1).getMeasuredWidth() + 2 * config.horizontalSpace > sizeWidth)
                        || (i == childCount - 2 && line.usedWidth + getChildAt(i).getMeasuredWidth() + config.horizontalSpace > sizeWidth))) {
                    line.addView(expandView);
                    expandIndex = i;
                    break;
                }
            }
            // On the last unfolded row, drop every child that does not fit
            if (lines.size() == config.unfoldRows - 1) {
                // removeViews detaches the children from this layout, so they stay gone after this
                // pass. The expand view reference is dropped if it was among them.
                if (unFoldMaxChildCount < 0 && line.usedWidth + getChildAt(i).getMeasuredWidth() + config.horizontalSpace > sizeWidth) {
                    unFoldMaxChildCount = i;
                    removeViews(i, childCount - i);
                    if (expandView != null && expandView.getParent() != this) {
                        expandView = null;
                    }
                    break;
                }
            }

            if (i == childCount - 1) {
                // Everything fit, so the trailing expand view is not needed
                if (expandView != null && expandIndex < 0) {
                    // Only the expand view itself is dropped, and the break keeps it out of every
                    // row.
                    if (getChildAt(i) == expandView) {
                        removeView(expandView);
                        expandView = null;
                        break;
                    }
                }
            }

            // The check always counts one spacing, even for a row's first child, where addView
            // adds none. Example: limit 200, usedWidth 150, a child of 50 and spacing 10 give 210,
            // so the child wraps.
            if (line.usedWidth + getChildAt(i).getMeasuredWidth() + config.horizontalSpace > sizeWidth) {
                // A child wider than an empty row still gets a row of its own rather than being
                // lost.
                if (line.views.size() == 0) {
                    line.addView(getChildAt(i));
                    lines.add(line);
                    line = new Line();
                } else {
                    lines.add(line);
                    line = new Line();
                    line.addView(getChildAt(i));
                }
            } else {
                line.addView(getChildAt(i));
            }
        }
        // Adds the last row unless it is empty or was already added.
        if (line.views.size() > 0 && !lines.contains(line)) {
            lines.add(line);
        }

        // The height is the sum of all row heights, the spacing between rows, and the vertical
        // padding.
        int measuredHeight = getPaddingTop() + getPaddingBottom();

        for (int i = 0; i < lines.size(); i++) {
            if (i != 0) {
                measuredHeight += config.verticalSpace;
            }
            measuredHeight += lines.get(i).height;
        }

        switch (modeHeight) {
            case MeasureSpec.AT_MOST:
                // Same capping as for the width.
                sizeHeight = measuredHeight > sizeHeight ? sizeHeight : measuredHeight;
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                sizeHeight = measuredHeight;
                break;
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    /**
     * Spacing and flags are read from XML attributes. maxRows and unfoldRows are not, and keep -1
     * unless set in code.
     */
    public final static class LayoutConfig {
        // 0: right, 2: center, anything else: left
        public int gravity = 1;
        public int maxRows = -1;
        public int unfoldRows = -1;
        public float horizontalSpace;
        public float verticalSpace;
        public boolean fullWidth;

        LayoutConfig(Context context, AttributeSet attrs) {
            // Without attributes, every value keeps its default.
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, UiResources.StyleableResources.WrapLinearLayout);
                gravity = a.getInt(UiResources.StyleableResources.WrapLinearLayout_grivate, gravity);
                horizontalSpace = a.getDimension(UiResources.StyleableResources.WrapLinearLayout_horizontal_Space, horizontalSpace);
                verticalSpace = a.getDimension(UiResources.StyleableResources.WrapLinearLayout_vertical_Space, verticalSpace);
                fullWidth = a.getBoolean(UiResources.StyleableResources.WrapLinearLayout_isFull, fullWidth);
            }

        }
    }

    /**
     * A row: the views in it, its width including padding and spacing, and the height of its
     * tallest view.
     */
    final private class Line {
        private int usedWidth;
        private int height;
        private List<View> views;

        public Line() {
            views = new ArrayList<View>();
            // Starting with the padding lets usedWidth be compared directly with the measured
            // width, which also includes padding.
            usedWidth = getPaddingLeft() + getPaddingRight();
            height = 0;
        }

        private void addView(View view) {
            if (views.size() != 0) {
                // horizontalSpace is a float, so the compound add truncates the sum to an int each
                // time.
                usedWidth += config.horizontalSpace;
            }

            height = height > view.getMeasuredHeight() ? height : view.getMeasuredHeight();
            usedWidth += view.getMeasuredWidth();

            views.add(view);
        }
    }
}
