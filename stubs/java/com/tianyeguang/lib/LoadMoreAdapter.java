/* Stand-in for LoadMoreRecyclerViewAdapter (com.tianyeguang.lib): a RecyclerView adapter over one row
 * layout, with an empty view shown while there is no data and, when load more is enabled, a
 * LoadMoreView foot. The next page is asked from the OnLoadMoreListener when the list is scrolled
 * to its end or setLoading() is called (e.g. by an outer scroll view reaching its bottom), unless
 * a load is running, the end was shown or load more is off. complete() ends a load,
 * showLoadMoreEnd() marks the end, showLoadMoreRetry() lets a tap on the foot load again. */
package com.tianyeguang.lib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int indexOfData);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_FOOT = 2;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_END = 2;
    private static final int STATE_RETRY = 3;

    protected final Context mContext;
    private final int mLayoutResId;
    private List<T> mData = new ArrayList<>();
    private View mEmptyView;
    private LoadMoreView mLoadMoreView;
    private boolean mLoadMoreEnable;
    private int mState = STATE_NORMAL;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public LoadMoreAdapter(Context context, int layoutResId) {
        mContext = context;
        mLayoutResId = layoutResId;
    }

    /** Fills a data row; position is the index in the data. */
    protected abstract void convert(BaseViewHolder holder, T item, int position);

    public void setData(List<T> data) {
        mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /** The app adds no header, so there is nothing to keep showing while the list is empty. */
    public void setHeaderShowInEmpty(boolean headerShowInEmpty) {
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == STATE_RETRY) {
                    setLoading();
                }
            }
        });
        showState();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Starts loading the next page, when load more is on and no load is running or the end shown. */
    public void setLoading() {
        if (!mLoadMoreEnable || mState == STATE_LOADING || mState == STATE_END || mData.isEmpty()) {
            return;
        }
        mState = STATE_LOADING;
        showState();
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void complete() {
        mState = STATE_NORMAL;
        showState();
    }

    public void showLoadMoreEnd() {
        mState = STATE_END;
        showState();
    }

    public void showLoadMoreRetry() {
        mState = STATE_RETRY;
        showState();
    }

    private void showState() {
        if (mLoadMoreView == null) {
            return;
        }
        switch (mState) {
            case STATE_LOADING:
                mLoadMoreView.showLoading();
                break;
            case STATE_END:
                mLoadMoreView.showEnd();
                break;
            case STATE_RETRY:
                mLoadMoreView.showRetry();
                break;
            default:
                mLoadMoreView.showNormal();
                break;
        }
    }

    private boolean showFoot() {
        return mLoadMoreEnable && mLoadMoreView != null && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (mData.isEmpty()) {
            return mEmptyView != null ? 1 : 0;
        }
        return mData.size() + (showFoot() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty()) {
            return TYPE_EMPTY;
        }
        return position < mData.size() ? TYPE_ITEM : TYPE_FOOT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_ITEM) {
            // The empty view and the foot are single views; each holder gets a frame to hold them.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(frame);
        }
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_ITEM) {
            convert(holder, mData.get(position), position);
        } else {
            FrameLayout frame = (FrameLayout) holder.itemView;
            View child = viewType == TYPE_EMPTY ? mEmptyView : mLoadMoreView;
            if (child.getParent() != frame) {
                if (child.getParent() != null) {
                    ((ViewGroup) child.getParent()).removeView(child);
                }
                frame.removeAllViews();
                frame.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    setLoading();
                }
            }
        });
    }
}
