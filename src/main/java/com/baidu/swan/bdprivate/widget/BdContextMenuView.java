/*
 * A wrap-content frame with a menu background that holds a ListView of MenuItem2 rows, filled by
 * an inner BaseAdapter. A tap on a row goes from the list to the adapter, which looks up the item
 * at that position and calls that item's own click listener, if it has one. The adapter builds
 * each row from an inflated layout and picks a background by row position. The public
 * layoutInCenter flag changes row gravity and margins at bind time, so it should be set before
 * rows are bound.
 */
package com.baidu.swan.bdprivate.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.swan.apps.AppConfig;
import com.baidu.swan.menu.MenuItem2;
import com.baidu.swan.bdprivate.R;

import java.util.List;

public class BdContextMenuView extends FrameLayout {

    private static final boolean DEBUG = AppConfig.DEBUG;
    private Context mContext;
    private MenuAdapter menuAdapter;
    private ListView mListView;
    private boolean layoutPending = false;
    /**
     * Read by the adapter each time a row is bound; rows that are already bound keep their layout
     * until getView runs for them again.
     */
    public boolean layoutInCenter;

    public BdContextMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    @SuppressLint("NewApi")
    public BdContextMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Called from both constructors. menuAdapter must hold an adapter before any row is tapped,
     * because the click handler calls it without a null check.
     */
    private void init() {
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setBackground(mContext.getResources().getDrawable(
                R.drawable.aiapps_context_menu_bg));

        mListView = new ListView(mContext);
        // A zero cache color hint and a transparent selector stop the list from painting its own
        // backgrounds, so only the rows' selector drawables show.
        mListView.setCacheColorHint(0);
        mListView.setDivider(getResources().getDrawable(
                R.color.aiapps_context_menu_divider_color));
        // Draws a one-pixel line in the divider color between rows.
        mListView.setDividerHeight(1);
        mListView.setSelector(new ColorDrawable(0));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mListView, params);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuAdapter.performItemClick(position);
            }
        });
    }

    public void setLayoutInCenter(boolean value) {
        layoutInCenter = value;
    }

    private class MenuAdapter extends BaseAdapter {

        BdContextMenuView menuView;
        private List<MenuItem2> items;
        private Context mContext;

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.aiapps_menu_item_view, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.item_icon);
                holder.title = (TextView) view
                        .findViewById(R.id.item_title);
                holder.title.setTextColor(mContext.getResources().getColor(
                        R.color.aiapps_context_menu_item_title_color));
                applyItemBackground(view, position);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            MenuItem2 item = items.get(position);
            holder.title.setText(item.getTitle());

            LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) holder.title
                    .getLayoutParams();
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) holder.icon.getLayoutParams();

            // With an icon, the icon is shown and the title gets the title margin beside it.
            // Without one, the icon is GONE and the title takes the icon's left margin, so the
            // text starts where the icon would have been.
            if (item.getIcon() != null) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageDrawable(item.getIcon());
                titleLayoutParams.setMarginStart(mContext.getResources().getDimensionPixelSize(
                        R.dimen.aiapps_context_menu_item_title_left_margin));
                holder.title.setLayoutParams(titleLayoutParams);
            } else {
                holder.icon.setVisibility(View.GONE);
                titleLayoutParams.setMarginStart(mContext.getResources().getDimensionPixelSize(
                        R.dimen.aiapps_context_menu_item_icon_left_margin));
                holder.title.setLayoutParams(titleLayoutParams);
            }
            // In centred mode the row's LinearLayout centres its children and the title wraps its
            // text. Whichever view comes first, the icon if there is one and otherwise the title,
            // loses its start margin so the group sits in the middle.
            if (menuView.layoutInCenter) {
                ((LinearLayout) view).setGravity(Gravity.CENTER);
                titleLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;

                if (item.getIcon() != null) {
                    layoutParams.setMarginStart(0);
                    holder.icon.setLayoutParams(layoutParams);
                } else {
                    titleLayoutParams.setMarginStart(0);
                    holder.title.setLayoutParams(titleLayoutParams);
                }
            }

            return view;
        }

        /**
         * Example with three items: position 0 gets the top-corner selector, 2 the bottom-corner
         * one and 1 the square one. The single-item check comes first, because otherwise position
         * 0 would match the top case and the lone row would get only its top corners rounded.
         */
        private void applyItemBackground(View item, int position) {
            if (getCount() == 1) {
                item.setBackground(mContext.getResources().getDrawable(
                        R.drawable.aiapps_context_menu_round_corner_selector));
            } else if (position == 0) {
                item.setBackground(mContext.getResources().getDrawable(
                        R.drawable.aiapps_context_menu_top_corner_selector));
            } else if (position == getCount() - 1) {
                item.setBackground(mContext.getResources().getDrawable(
                        R.drawable.aiapps_context_menu_bottom_corner_selector));
            } else {
                item.setBackground(mContext.getResources().getDrawable(
                        R.drawable.aiapps_context_menu_no_corner_selector));
            }
        }

        /**
         * Items without a listener are ignored on tap.
         */
        public void performItemClick(int position) {
            MenuItem2 item = items.get(position);
            MenuItem2.MenuItemClickListener clickListener = item.getMenuItemClickListener();
            if (clickListener != null) {
                clickListener.onMenuItemClick(item);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id changes whenever the items before it
            // change.
            return position;
        }

        public class ViewHolder {
            public ImageView icon;
            public TextView title;
        }
    }
}
