/*
 * Shows the main menu from a list of item pages. setMenuItems copies the page lists into pages,
 * swaps the header in as the first child and gives the grid a fresh ItemAdapter. That adapter
 * builds a cell per item from pages and passes taps on enabled items to their listeners. gridView
 * is looked up in onFinishInflate, so setMenuItems, reset and resetContent work only after
 * inflation has finished.
 */
package com.baidu.swan.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.swan.apps.R;
import com.baidu.swan.menu.viewpager.SlideableGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu: an optional header view, the item grid (one page per item list) and the cancel
 * button, whose clicks go to the click listener.
 */
public class MainMenuView extends BaseMenuView {
    /**
     * Read live by ItemAdapter; addAll in setMenuItems copies the outer list only, so each page
     * list is still the caller's.
     */
    private final List<List<MenuItem2>> pages = new ArrayList<>();
    private SlideableGridView gridView;
    private View header;
    private int contentHeight;

    public MainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gridView = (SlideableGridView) findViewById(R.id.aiapp_menu_grid);
    }

    public void setClickListener(View.OnClickListener listener) {
        findViewById(MenuResource.id.cancel).setOnClickListener(listener);
    }

    /**
     * header (may be null) is shown above the grid; with childPage the grid opens on page clickPos.
     */
    public void setMenuItems(List<List<MenuItem2>> items, View header, boolean childPage, int clickPos) {
        pages.clear();
        if (items != null) {
            pages.addAll(items);
        }
        // Drops the previous header first, so repeated calls keep at most one header in front of
        // the grid.
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        if (header != null) {
            addView(header, 0);
        }
        // A new adapter makes the grid rebuild its pages from the current contents of pages.
        gridView.setGridItemAdapter(new ItemAdapter());
        // With childPage true and clickPos 2 the grid opens on page 2; with childPage false it
        // always opens on page 0.
        gridView.setCurrentPage(childPage ? clickPos : 0);
    }

    /**
     * Back to the state it shows in: in place, visible, on the first page.
     */
    public void reset() {
        setTranslationY(0);
        setVisibility(VISIBLE);
        gridView.setCurrentPage(0);
    }

    public void resetContent() {
        // The header stays; only the pages empty, leaving an adapter with zero pages.
        pages.clear();
        gridView.setGridItemAdapter(new ItemAdapter());
    }

    public View getContentView() {
        return gridView;
    }

    public void updateContentHeight(int height) {
        contentHeight = height;
    }

    private class ItemAdapter extends SlideableGridView.GridItemAdapter {
        @Override
        public int getItemCount(int page) {
            return pages.get(page).size();
        }

        @Override
        public int getPageCount() {
            return pages.size();
        }

        @Override
        public View getView(int page, int position, View convertView, ViewGroup parent) {
            MenuItem2 item = pages.get(page).get(position);
            Context context = parent.getContext();
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            // 40dp in pixels for the icon square: at density 2.0 this is 80.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    getResources().getDisplayMetrics());
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            cell.addView(title);
            // A disabled cell still reports taps; onItemClick filters them.
            cell.setEnabled(item.isEnabled());
            return cell;
        }

        @Override
        public void onItemClick(int page, int position, View view) {
            MenuItem2 item = pages.get(page).get(position);
            // Taps on disabled items or on items without a listener do nothing, and the listener's
            // boolean result is ignored.
            if (item.isEnabled() && item.getMenuItemClickListener() != null) {
                item.getMenuItemClickListener().onMenuItemClick(item);
            }
        }
    }
}
