/*
 * Reads the share text, link, type, game details and a local puzzle image path from the launching
 * intent into one PuzzleImageShareBean, and fills the card's views from that bean. It builds one
 * menu row for each entry that ShareUtil.instance reports. A tap on a row renders the card view to
 * a bitmap the first time only, stores the bitmap in the bean, and hands the bean with the row's
 * media type to ShareManager. Views are found through getCachedView, which keeps each findViewById
 * result in a map it creates on first use.
 */
package com.baidu.gamenow.tasks.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.baidu.gamenow.service.share.ShareLinkUrl;
import com.baidu.gamenow.service.share.ShareManager;
import com.baidu.gamenow.service.share.ShareUtil;
import com.baidu.gamenow.service.share.bean.PuzzleImageShareBean;
import com.baidu.gamenow.tasks.R;
import com.baidu.share.widget.MenuItem;
import com.baidu.share.widget.MenuItemWrapper;

import java.util.HashMap;

/**
 * Shows a game's puzzle image on a card with the game's icon, name and description, and shares
 * the card as an image to the entry picked in the share menu below it.
 */
public class PuzzleImageShareActivity extends Activity {
    /**
     * Maps a view id to the view found for it; it is created on the first getCachedView call.
     */
    private HashMap<Integer, View> viewCache;
    private final PuzzleImageShareBean shareBean = new PuzzleImageShareBean();
    /**
     * Set after the card has been drawn into shareBean, so that share draws it only once.
     */
    private boolean cardTaken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puzzle_image_share_activity);
        // extra() turns every missing string extra into an empty string, so none of these setters
        // gets null from here.
        shareBean.setTitle(extra("share_title"));
        shareBean.setContent(extra("share_content"));
        shareBean.setShareUrl(new ShareLinkUrl(extra("share_url")));
        // An absent share_type falls back to 0.
        shareBean.setShareType(getIntent().getIntExtra("share_type", 0));
        shareBean.setGameName(extra("game_name"));
        shareBean.setGameDesc(extra("game_desc"));
        shareBean.setGameIconUrl(extra("game_icon_url"));
        shareBean.setGameResourceKey(extra("game_resource_key"));
        shareBean.setPuzzleImagePath(extra("puzzle_image_path"));

        ((ImageView) getCachedView(R.id.puzzle_image)).setImageBitmap(BitmapFactory.decodeFile(shareBean.getPuzzleImagePath()));
        ((TextView) getCachedView(R.id.puzzle_game_name)).setText(shareBean.getGameName());
        ((TextView) getCachedView(R.id.puzzle_game_desc)).setText(shareBean.getGameDesc());
        ImageLoader.getInstance().display(shareBean.getGameIconUrl(), (ImageView) getCachedView(R.id.puzzle_game_icon));

        LinearLayout menu = (LinearLayout) getCachedView(R.id.puzzle_share_menu);
        // Adds one inflated TextView per menu item, with the item's icon drawn above its text.
        for (final MenuItemWrapper item : ShareUtil.instance.getMenuItems()) {
            TextView itemView = (TextView) getLayoutInflater().inflate(R.layout.puzzle_image_share_menu_item, menu, false);
            itemView.setText(item.text);
            itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
            // Each lambda captures its own final item, so each row shares to its own entry.
            itemView.setOnClickListener(v -> share(item.menuItem));
            menu.addView(itemView);
        }
        getCachedView(R.id.puzzle_share_cancel).setOnClickListener(v -> finish());
    }

    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /**
     * The card is drawn into the share image at the first share; later shares send the same image.
     */
    private void share(MenuItem menuItem) {
        // Bitmap.createBitmap throws when the width or height is 0, so this needs the card to have
        // been laid out first.
        if (!cardTaken) {
            View card = getCachedView(R.id.puzzle_share_card);
            Bitmap image = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
            card.draw(new Canvas(image));
            shareBean.setShareImg(image);
            cardTaken = true;
        }
        ShareManager.Companion.share(this, shareBean, ShareUtil.instance.getMediaType(menuItem));
    }

    /**
     * An id that findViewById cannot find is stored as null, and because get then returns null,
     * the next call searches for it again.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
