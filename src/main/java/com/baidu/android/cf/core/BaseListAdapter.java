package com.baidu.android.cf.core;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.cf.creators.EmptyCardCreator;
import com.baidu.android.cf.infos.CommonItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of a list. Each item's type picks its creator from the registered card factories (an
 * empty card when none knows it); the creator makes the card's view and binds the item to it.
 */
public class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context mContext;
    private final Activity mActivity;
    private final ArrayList<CommonItemInfo> mData = new ArrayList<>();
    private ListContainer mContainer;

    public BaseListAdapter(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    public void setContainer(ListContainer container) {
        mContainer = container;
    }

    public ListContainer getContainer() {
        return mContainer;
    }

    public ICardFactory getCardFactory() {
        return ContainerFramework.getCardFactory();
    }

    public ArrayList<CommonItemInfo> getData() {
        return mData;
    }

    /**
     * Adds the items after the last card. Callers also change getData() directly (clear), so each
     * change redraws the whole list.
     */
    public void appendAll(List<CommonItemInfo> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    /** Adds the items before the first card. */
    public void insertAll(List<CommonItemInfo> items) {
        mData.addAll(0, items);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCardCreator creator = getCardFactory().getCreatorByViewType(viewType);
        if (creator == null) {
            creator = new EmptyCardCreator();
        }
        creator.setActivity(mActivity);
        View view = creator.createView(mContext, LayoutInflater.from(mContext), parent, (RecyclerView) parent, this);
        return new BaseViewHolder(view, creator);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.getCreator().onBindView(mData.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        holder.onViewDetachedFromWindow();
    }
}
