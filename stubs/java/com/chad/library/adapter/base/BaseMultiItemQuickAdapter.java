/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a RecyclerView
 * adapter over a flat item list where each item's type picks its layout, and expandable items
 * insert their sub items below themselves when expanded and take them out when collapsed. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final SparseIntArray mLayouts = new SparseIntArray();
    private final List<T> mData;

    public BaseMultiItemQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    /** Inserts the sub items of the expandable item at position; returns how many were inserted. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        T item = mData.get(position);
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) {
            return 0;
        }
        IExpandable<T> expandable = (IExpandable<T>) item;
        expandable.setExpanded(true);
        if (!hasSubItems(expandable)) {
            notifyItemChanged(position);
            return 0;
        }
        List<T> subItems = expandable.getSubItems();
        mData.addAll(position + 1, subItems);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, subItems.size());
        return subItems.size();
    }

    /** Takes the shown sub items (and theirs) of the expandable item at position out of the list. */
    public int collapse(int position, boolean animate) {
        T item = mData.get(position);
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) {
            return 0;
        }
        int removed = removeShownSubItems((IExpandable) item);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, removed);
        return removed;
    }

    private int removeShownSubItems(IExpandable expandable) {
        int removed = 0;
        if (expandable.isExpanded() && hasSubItems(expandable)) {
            for (Object sub : expandable.getSubItems()) {
                if (sub instanceof IExpandable) {
                    removed += removeShownSubItems((IExpandable) sub);
                }
                if (mData.remove(sub)) {
                    removed++;
                }
            }
        }
        expandable.setExpanded(false);
        return removed;
    }

    /** Expands every expandable item, including those that expanding brings into the list. */
    public void expandAll() {
        for (int i = 0; i < mData.size(); i++) {
            expand(i, false);
        }
    }

    /** The position of the expandable item whose sub items hold the item at position, or -1. */
    public int getParentPositionInAll(int position) {
        if (position < 0 || position >= mData.size()) {
            return -1;
        }
        T item = mData.get(position);
        for (int i = position - 1; i >= 0; i--) {
            T candidate = mData.get(i);
            if (candidate instanceof IExpandable && hasSubItems((IExpandable) candidate)
                    && ((IExpandable) candidate).getSubItems().contains(item)) {
                return i;
            }
        }
        return -1;
    }

    /** Removes the item at position from the list and from its parent's sub items. */
    public void remove(int position) {
        int parentPosition = getParentPositionInAll(position);
        T item = mData.remove(position);
        if (parentPosition != -1) {
            ((IExpandable) mData.get(parentPosition)).getSubItems().remove(item);
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    public boolean hasSubItems(IExpandable item) {
        return item != null && item.getSubItems() != null && item.getSubItems().size() > 0;
    }
}
