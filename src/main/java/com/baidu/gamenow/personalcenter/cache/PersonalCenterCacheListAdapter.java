/*
 * Shows cached games in a swipeable RecyclerView list and deletes a game's cached files when its
 * row is removed. updateData fills the shared data list. onBindViewHolder reads that list by
 * position to fill in the name, description, cache size and a lazily loaded icon, and wires the
 * delete image to the ItemDeletedListener. removeDataByPosition finds a row by package name,
 * deletes its files through GameFileManager and VeloceLauncher, drops the row, and posts the
 * RecyclerView notifications to the main looper. The nested holder implements the swipe helper's
 * callback by returning its item container and delete image.
 */
package com.baidu.gamenow.personalcenter.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.baidu.appsearch.callback.ResultCallback;
import com.baidu.appsearch.imageloaderframework.loader.ImageLoader;
import com.baidu.gamenow.personalcenter.R;
import com.baidu.gamenow.service.cloudcontrol.frameskip.ImageLoadCallback;
import com.baidu.gamenow.service.config2.GameUtils;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.game.GameFileManager;
import com.baidu.gamenow.service.game.GameRepository;
import com.baidu.gamenow.service.veloce.VeloceLauncher;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;
import com.baidu.gamenow.ui.recyclerviewswipe.RecyclerViewSwipeHelper;
import com.baidu.gamenow.ui.view.RoundCornerImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PersonalCenterCacheListAdapter extends RecyclerView.Adapter<PersonalCenterCacheListAdapter.CacheListViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Rejects a null context and creates one LayoutInflater that every onCreateViewHolder call
     * reuses.
     */
    public PersonalCenterCacheListAdapter(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkExpressionValueIsNotNull(from, "LayoutInflater.from(context)");
        this.layoutInflater = from;
    }

    /**
     * Holds the rows in display order; getItemCount and every bind index into it. getData returns
     * this same list, so changes made through it reach the screen only after a notify call.
     */
    private List<VeloceGameCacheInfo> data = new ArrayList<>();
    /**
     * Bound to the main looper so notifications posted from the file-deletion callback run on the
     * UI thread, whatever thread that callback arrives on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until setDeleteListener is called; until then, taps on the delete image do nothing.
     */
    private ItemDeletedListener deletedListener;

    public final void setDeleteListener(ItemDeletedListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.deletedListener = listener;
    }

    public final ItemDeletedListener getDeletedListener() {
        return deletedListener;
    }

    public final List<VeloceGameCacheInfo> getData() {
        return data;
    }

    public final Handler getHandler() {
        return handler;
    }

    @Override
    public CacheListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = layoutInflater.inflate(R.layout.personal_center_cache_slide_item_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new CacheListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CacheListViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final Ref.ObjectRef<VeloceGameCacheInfo> infoRef = new Ref.ObjectRef<>();
        // The row is fetched once into a shared holder, which the click listener and icon
        // callbacks below all capture.
        infoRef.element = data.get(position);
        TextView gameNameTextView = (TextView) holder.itemView.findViewById(R.id.tv_game_name);
        Intrinsics.checkExpressionValueIsNotNull(gameNameTextView, "holder.itemView.tv_game_name");
        gameNameTextView.setText(infoRef.element.getGameInfo().getAppName());
        // A null or empty description hides the view with GONE, so the row collapses instead of
        // leaving a blank line. The else branch is needed because a recycled row may have left the
        // view visible.
        if (!TextUtils.isEmpty(infoRef.element.getGameInfo().getDesc())) {
            TextView gDescView = (TextView) holder.itemView.findViewById(R.id.tv_game_desc);
            Intrinsics.checkExpressionValueIsNotNull(gDescView, "holder.itemView.tv_game_desc");
            gDescView.setVisibility(View.VISIBLE);
            TextView gDescTextView = (TextView) holder.itemView.findViewById(R.id.tv_game_desc);
            Intrinsics.checkExpressionValueIsNotNull(gDescTextView, "holder.itemView.tv_game_desc");
            gDescTextView.setText(infoRef.element.getGameInfo().getDesc());
        } else {
            TextView gDescView = (TextView) holder.itemView.findViewById(R.id.tv_game_desc);
            Intrinsics.checkExpressionValueIsNotNull(gDescView, "holder.itemView.tv_game_desc");
            gDescView.setVisibility(View.GONE);
        }
        TextView sizeView = (TextView) holder.itemView.findViewById(R.id.tv_game_cache_size);
        Intrinsics.checkExpressionValueIsNotNull(sizeView, "holder.itemView.tv_game_cache_size");
        sizeView.setText(GameUtils.instance.getCacheSizeDescription(infoRef.element.getCacheSize()));
        final ImageView deleteItemView = (ImageView) holder.itemView.findViewById(R.id.slide_delete_img);
        Intrinsics.checkExpressionValueIsNotNull(deleteItemView, "holder.itemView.slide_delete_img");
        // The delete image is reset to disabled and not clickable on every bind. Its listener
        // reports the position and info captured at this bind.
        deleteItemView.setEnabled(false);
        ((ImageView) holder.itemView.findViewById(R.id.slide_delete_img)).setClickable(false);
        ((ImageView) holder.itemView.findViewById(R.id.slide_delete_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ItemDeletedListener listener = getDeletedListener();
                if (listener != null) {
                    listener.onItemDeleted(position, infoRef.element);
                }
            }
        });
        // Holders are recycled, so the listener from an earlier bind is removed first. Without
        // this, each attach would also run older listeners that load the icons of rows this holder
        // showed before.
        if (holder.attachListener != null) {
            holder.itemView.removeOnAttachStateChangeListener(holder.attachListener);
        }
        holder.attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Load the icon shortly after the item is attached
                holder.itemView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ImageLoader.getInstance().display(infoRef.element.getGameInfo().getIconUrl(),
                                (RoundCornerImageView) holder.itemView.findViewById(R.id.game_icon), new ImageLoadCallback(infoRef.element.getGameInfo().getIconUrl()) {
                                    @Override
                                    public void onLoadingSuccess(String uri, Drawable drawable) {
                                    }

                                    // Failed or cleared loads fall back to the default icon, so a
                                    // recycled row does not keep a stale image.
                                    @Override
                                    public void onLoadFailed() {
                                        ((RoundCornerImageView) holder.itemView.findViewById(R.id.game_icon)).setImageResource(R.drawable.game_icon_default);
                                    }

                                    @Override
                                    public void onLoadCleared() {
                                        ((RoundCornerImageView) holder.itemView.findViewById(R.id.game_icon)).setImageResource(R.drawable.game_icon_default);
                                    }
                                });
                    }
                }, 100);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        };
        holder.itemView.addOnAttachStateChangeListener(holder.attachListener);
    }

    /**
     * Scans linearly and returns the first row whose package name matches, or -1 if none does.
     * TextUtils.equals treats two null names as equal.
     */
    private int indexOfPackage(String pkgName) {
        for (int i = 0, len = data.size(); i < len; i++) {
            if (TextUtils.equals(data.get(i).getGameInfo().getPackageName(), pkgName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Works by package name, not by position. A package not found in data does nothing; otherwise
     * the files are deleted through a callback and the row is dropped only on success.
     */
    public final void removeDataByPosition(final VeloceGameCacheInfo cacheInfo) {
        Intrinsics.checkParameterIsNotNull(cacheInfo, "cacheInfo");
        // Held in an IntRef so the anonymous callback can overwrite the index it captured.
        final Ref.IntRef index = new Ref.IntRef();
        index.element = indexOfPackage(cacheInfo.getGameInfo().getPackageName());

        if (index.element >= 0 && index.element < data.size()) {
            GameFileManager.INSTANCE.deleteGameFiles(data.get(index.element).getGameInfo(),
                    new ResultCallback() {
                        @Override
                        public void onFailed(int errorCode) {
                        }

                        @Override
                        public void onSuccess(List results) {
                            // The row is looked up again by package name when the deletion
                            // completes, since other rows may have been removed meanwhile.
                            index.element = indexOfPackage(cacheInfo.getGameInfo().getPackageName());
                            if (index.element < 0) {
                                return;
                            }
                            String pkgName = data.get(index.element).getGameInfo().getPackageName();
                            // An empty package name skips the launcher cleanup, but the row is
                            // still removed further down.
                            boolean isNullOrEmpty = pkgName == null || pkgName.length() == 0;
                            if (!isNullOrEmpty) {
                                // The launcher's record supplies the file and apk paths. A missing
                                // record skips both file deletions, and removeApp is still called.
                                VeloceAppInfo veloceAppInfo = VeloceLauncher.Companion.getInstance().getAppInfo(pkgName);
                                CharSequence filePath;
                                if (veloceAppInfo != null) {
                                    filePath = veloceAppInfo.getFilePath();
                                    isNullOrEmpty = filePath == null || filePath.length() == 0;
                                    if (!isNullOrEmpty) {
                                        File file = new File(veloceAppInfo.getFilePath());
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        // Besides the main file, a sibling file named with a
                                        // "temp" suffix is deleted when it exists.
                                        file = new File(veloceAppInfo.getFilePath() + "temp");
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                }

                                if (veloceAppInfo != null) {
                                    filePath = veloceAppInfo.getApkPath();
                                    isNullOrEmpty = filePath == null || filePath.length() == 0;
                                    if (!isNullOrEmpty) {
                                        File file = new File(veloceAppInfo.getApkPath());
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                }
                                VeloceLauncher.Companion.getInstance().removeApp(pkgName);
                            }
                            // The row leaves data on the callback's thread; only the notifications
                            // are posted to the handler.
                            data.remove(index.element);
                            handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    notifyItemRemoved(index.element);
                                    // Rows after the removed one are rebound so their captured
                                    // positions shift down. For example, removing index 1 from
                                    // five rows leaves four, and indices 1 to 3 (a count of 3) are
                                    // rebound.
                                    notifyItemRangeChanged(index.element, data.size() - index.element);
                                }
                            });
                        }
                    }
            );
        }

        // This runs right after deleteGameFiles is called, not from its callbacks, using the index
        // found before deletion. SuccessCallback handles the repository's result.
        if (index.element < 0) {
            return;
        }
        final List<BaseGameInfo> baseGameList = new ArrayList<>();
        baseGameList.add(data.get(index.element).getGameInfo());
        GameRepository.INSTANCE.removeGames(baseGameList, SuccessCallback.INSTANCE);
    }

    /**
     * When needRefresh is true the rows are replaced; when false they are appended with no
     * duplicate check. Either way the whole list is rebound.
     */
    public final void updateData(List<VeloceGameCacheInfo> dataList, boolean needRefresh) {
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        if (needRefresh) {
            data.clear();
        }
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    public static final class CacheListViewHolder extends RecyclerView.ViewHolder implements RecyclerViewSwipeHelper.SwipeLayoutTypeCallBack {
        /**
         * The attach listener added by the latest bind, kept so the next bind can unregister it.
         */
        private View.OnAttachStateChangeListener attachListener;

        public CacheListViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }

        /**
         * Returns the delete image's laid-out width, which is 0 before the item has been measured.
         */
        @Override
        public int getSwipeWidth() {
            ImageView imageView = (ImageView) itemView.findViewById(R.id.slide_delete_img);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "itemView.slide_delete_img");
            return imageView.getWidth();
        }

        @Override
        public View needSwipeLayout() {
            // This method and onScreenView return the same item container view.
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.game_item_container);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "itemView.game_item_container");
            return relativeLayout;
        }

        @Override
        public View onScreenView() {
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.game_item_container);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "itemView.game_item_container");
            return relativeLayout;
        }

        @Override
        public View afterSwipeItemView() {
            ImageView imageView = (ImageView) itemView.findViewById(R.id.slide_delete_img);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "itemView.slide_delete_img");
            return imageView;
        }
    }

}
