/*
 * Renders one page of a paged menu grid: a FrameLayout holding a single AutoHeightGridView whose
 * cells come from a shared SlideableGridView.GridItemAdapter. The inner GridPageAdapter forwards
 * count, view and click calls to that shared adapter along with this page's index, so one item
 * adapter can serve every page. updatePage switches the page index and column count and refreshes
 * the grid. After each layout AutoHeightGridView evens out cell heights within each row and writes
 * the summed row heights into its layout params, so the page grows to fit its rows.
 */
package com.baidu.swan.menu.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.baidu.swan.menu.MenuResource;

import java.util.ArrayList;
import java.util.List;

public class GridPageView extends FrameLayout {
    private AutoHeightGridView gridView = null;
    /**
     * Page number passed on every call to the shared adapter; it is 0 until updatePage sets it.
     */
    private int pageIndex;
    private SlideableGridView.GridItemAdapter adapter;

    public GridPageView(Context context) {
        super(context);
        init(context);
    }

    public GridPageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public GridPageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        int verticalSpace = (int) getResources().getDimension(MenuResource.dimen.common_grid_row_margin);
        this.gridView = new AutoHeightGridView(context);
        this.gridView.setNumColumns(5);
        this.gridView.setFocusableInTouchMode(false);
        // Stretch mode 2 is STRETCH_COLUMN_WIDTH, so the columns share the full width; the
        // transparent selector hides the pressed highlight.
        this.gridView.setStretchMode(2);
        this.gridView.setVerticalSpacing(verticalSpace);
        this.gridView.setSelector(new ColorDrawable(0));
        this.gridView.setAdapter(new GridPageAdapter(context));
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Clicks before an adapter is set are dropped; after that the grid position is
                // reported together with this page's index.
                if (GridPageView.this.adapter != null) {
                    GridPageView.this.adapter.onItemClick(GridPageView.this.pageIndex, index, view);
                }
            }
        });
        addView(this.gridView);
    }

    /**
     * Called when a page is bound; notifyDataSetChanged makes the grid re-read the count and every
     * cell for the new page index.
     */
    public void updatePage(int columnCount, int page) {
        this.gridView.setNumColumns(columnCount);
        this.pageIndex = page;
        ((GridPageAdapter) this.gridView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take as much height as it needs.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }

    public void setGridItemAdapter(SlideableGridView.GridItemAdapter adapter) {
        this.adapter = adapter;
    }

    class GridPageAdapter extends BaseAdapter {
        private Context mContext;

        public GridPageAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            if (GridPageView.this.adapter == null) {
                return 0;
            }
            // Returning 0 without an adapter also means getView, which does not check for null, is
            // never reached for an empty grid.
            return GridPageView.this.adapter.getItemCount(GridPageView.this.pageIndex);
        }

        @Override
        public Object getItem(int position) {
            // Cells are reached only through page index and position, so no item object or id is
            // supplied.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return GridPageView.this.adapter.getView(GridPageView.this.pageIndex, position, convertView, parent);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // Null observers are ignored rather than passed to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }
    }

    public class AutoHeightGridView extends GridView {
        private int lastFirstVisible;
        /**
         * Mirrors the count set through setNumColumns so adjustHeight can step through children
         * one row at a time.
         */
        private int numColumns = 5;

        public AutoHeightGridView(Context context) {
            super(context);
        }

        // Equalizes the cell heights of each row and sizes the grid to fit all rows.
        private void adjustHeight() {
            if (getAdapter() != null) {
                int totalHeight = 0;
                List<Integer> heightList = new ArrayList<>();
                int rowCounter = 0;
                // Children are the cells currently laid out, not all adapter positions. With 5
                // columns and 7 children, rows start at 0 and 5, and in the second row
                // getChildAt(7), (8) and (9) return null and are skipped.
                for (int row = 0; row < getChildCount(); row += this.numColumns) {
                    int maxHeight = 0;
                    for (int column = row; column < this.numColumns + row; column++) {
                        View childView = getChildAt(column);
                        if (childView != null && childView.getHeight() > maxHeight) {
                            maxHeight = childView.getHeight();
                        }
                    }
                    // A row with no measured height adds nothing to the sum but is still counted
                    // in rowCounter, so it still adds one spacing.
                    if (maxHeight > 0) {
                        for (int column2 = row; column2 < this.numColumns + row; column2++) {
                            View view = getChildAt(column2);
                            if (view != null && view.getHeight() != maxHeight) {
                                view.setMinimumHeight(maxHeight);
                            }
                        }
                        heightList.add(Integer.valueOf(maxHeight));
                    }
                    rowCounter++;
                }
                for (Integer h : heightList) {
                    totalHeight += h.intValue();
                }
                // Example: two rows whose tallest cells are 100 and 120 pixels with vertical
                // spacing 10 give 100 + 120 + 1 * 10 = 230.
                int totalHeight2 = totalHeight + ((rowCounter - 1) * getVerticalSpacing());
                ViewGroup.LayoutParams params = getLayoutParams();
                // Only the layout params change; no new layout is requested, so the height takes
                // effect on the next measure pass.
                params.height = totalHeight2;
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            adjustHeight();
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            int currFirstVisible = getFirstVisiblePosition();
            // Recomputes only when the first visible position changes, since that means different
            // views now sit in each row.
            if (this.lastFirstVisible != currFirstVisible) {
                this.lastFirstVisible = currFirstVisible;
                adjustHeight();
            }
            super.onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public void setNumColumns(int numColumns) {
            this.numColumns = numColumns;
            super.setNumColumns(numColumns);
            // Returns the grid to the last seen first visible position after the column count
            // changes.
            setSelection(this.lastFirstVisible);
        }
    }
}
