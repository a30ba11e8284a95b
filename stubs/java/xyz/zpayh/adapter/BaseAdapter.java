/* Stand-in for SherlockAdapter (xyz.zpayh.adapter): a RecyclerView adapter that shows head layouts,
 * then the data rows (or the empty layout when there is no data), then a load-more foot. With auto
 * load more open, the foot asks the OnLoadMoreListener for the next page as soon as it is shown
 * below data; loadCompleted() shows the end of the list, loadFailed() shows the error layout, and a
 * tap on it asks again. setData() copies the list and lets loading go on. */
package xyz.zpayh.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_FOOT = -2;

    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAILED = 2;
    private static final int LOAD_COMPLETED = 3;

    private final List<T> mData = new ArrayList<>();
    private final List<Integer> mHeadLayouts = new ArrayList<>();
    private int mEmptyLayout;
    private int mErrorLayout;
    private boolean mAlwaysShowHead;
    private boolean mAlwaysShowFoot;
    private boolean mAutoLoadMore;
    private int mLoadState = LOAD_IDLE;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;

    /** Layout of a data row of the given view type. */
    public abstract int getLayoutRes(int viewType);

    /** Fills a data row; position is the index in the data. */
    public abstract void convert(BaseViewHolder holder, T data, int position);

    /** Called once when a data row's holder is created. */
    public abstract void bind(BaseViewHolder holder, int viewType);

    /** Fills a head row; data is the first data item (null while there is none). */
    public void convertHead(BaseViewHolder holder, int position, T data, int headIndex) {
    }

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mLoadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void addHeadLayout(int layoutRes) {
        mHeadLayouts.add(layoutRes);
        notifyDataSetChanged();
    }

    public void setEmptyLayout(int layoutRes) {
        mEmptyLayout = layoutRes;
        notifyDataSetChanged();
    }

    public void setErrorLayout(int layoutRes) {
        mErrorLayout = layoutRes;
        notifyDataSetChanged();
    }

    public void setAlwaysShowHead(boolean alwaysShowHead) {
        mAlwaysShowHead = alwaysShowHead;
        notifyDataSetChanged();
    }

    public void setAlwaysShowFoot(boolean alwaysShowFoot) {
        mAlwaysShowFoot = alwaysShowFoot;
        notifyDataSetChanged();
    }

    public void openAutoLoadMore(boolean open) {
        mAutoLoadMore = open;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** No more data: the foot says so and asks for nothing more until new data is set. */
    public void loadCompleted() {
        mLoadState = LOAD_COMPLETED;
        notifyDataSetChanged();
    }

    /** Loading failed: the foot shows the error layout; tapping it asks again. */
    public void loadFailed() {
        mLoadState = LOAD_FAILED;
        notifyDataSetChanged();
    }

    private int headCount() {
        return !mData.isEmpty() || mAlwaysShowHead ? mHeadLayouts.size() : 0;
    }

    private int bodyCount() {
        if (mData.isEmpty()) {
            return mEmptyLayout != 0 ? 1 : 0;
        }
        return mData.size();
    }

    private boolean showFoot() {
        return mAutoLoadMore && (!mData.isEmpty() || mAlwaysShowFoot);
    }

    @Override
    public int getItemCount() {
        return headCount() + bodyCount() + (showFoot() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headCount()) {
            return mHeadLayouts.get(position);
        }
        if (position < headCount() + bodyCount()) {
            return mData.isEmpty() ? TYPE_EMPTY : TYPE_DATA;
        }
        return TYPE_FOOT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOT) {
            FrameLayout foot = new FrameLayout(parent.getContext());
            foot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(foot);
        }
        if (viewType == TYPE_EMPTY) {
            return new BaseViewHolder(inflater.inflate(mEmptyLayout, parent, false));
        }
        if (viewType != TYPE_DATA) {
            return new BaseViewHolder(inflater.inflate(viewType, parent, false));
        }
        final BaseViewHolder holder = new BaseViewHolder(inflater.inflate(getLayoutRes(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition() - headCount());
                }
            }
        });
        bind(holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_FOOT) {
            bindFoot((FrameLayout) holder.itemView);
        } else if (viewType == TYPE_DATA) {
            int index = position - headCount();
            convert(holder, mData.get(index), index);
        } else if (viewType != TYPE_EMPTY) {
            convertHead(holder, position, mData.isEmpty() ? null : mData.get(0), position);
        }
    }

    private void bindFoot(FrameLayout foot) {
        foot.removeAllViews();
        foot.setOnClickListener(null);
        if (mLoadState == LOAD_FAILED) {
            if (mErrorLayout != 0) {
                LayoutInflater.from(foot.getContext()).inflate(mErrorLayout, foot, true);
            } else {
                foot.addView(footText(foot, "加载失败，点击重试"));
            }
            foot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadState = LOAD_IDLE;
                    notifyDataSetChanged();
                }
            });
            return;
        }
        foot.addView(footText(foot, mLoadState == LOAD_COMPLETED ? "没有更多了" : "正在加载..."));
        if (mLoadState == LOAD_IDLE && !mData.isEmpty() && mOnLoadMoreListener != null) {
            mLoadState = LOAD_LOADING;
            // Asked after the layout pass, so the listener may change the adapter at once.
            foot.post(new Runnable() {
                @Override
                public void run() {
                    mOnLoadMoreListener.onLoadMore();
                }
            });
        }
    }

    private TextView footText(ViewGroup foot, String text) {
        TextView textView = new TextView(foot.getContext());
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * foot.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText(text);
        return textView;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Head, empty and foot rows take the whole width in a staggered grid.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (holder.getItemViewType() != TYPE_DATA && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
