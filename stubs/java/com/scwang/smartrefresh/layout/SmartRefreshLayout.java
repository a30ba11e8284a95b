/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): a layout around one content
   view. Pulling the content down past the header height (when it is at its top) starts a refresh,
   pulling it up at its bottom starts a load more; the listener is called and finishRefresh /
   finishLoadMore end it after their delay. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private View mContent;
    private View mHeader;
    private View mFooter;
    private final int mSpinnerHeight;
    private final int mTouchSlop;
    private boolean mEnableLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpinnerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(View header) {
        removeView(mHeader);
        mHeader = header;
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mSpinnerHeight, Gravity.TOP));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(View footer) {
        removeView(mFooter);
        mFooter = footer;
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mSpinnerHeight, Gravity.BOTTOM));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /**
     * This is private here, so a refresh can only start from a drag. The real layout offers a
     * public autoRefresh().
     */
    private void autoRefresh() {
        mRefreshing = true;
        moveContent(mSpinnerHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void autoLoadMore() {
        mLoading = true;
        moveContent(-mSpinnerHeight);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshing = false;
                moveContent(0);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                moveContent(0);
            }
        }, delayed);
        return this;
    }

    /** Shifts the content; the header shows above it when it moves down, the footer below it when up. */
    private void moveContent(float offset) {
        mContent.setTranslationY(offset);
        if (mHeader != null) {
            mHeader.setVisibility(offset > 0 ? VISIBLE : GONE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(offset < 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            return dy > mTouchSlop && !mContent.canScrollVertically(-1)
                    || mEnableLoadMore && dy < -mTouchSlop && !mContent.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing || mLoading) {
            return false;
        }
        float offset = (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveContent(mEnableLoadMore ? offset : Math.max(offset, 0));
                return true;
            case MotionEvent.ACTION_UP:
                if (offset >= mSpinnerHeight) {
                    autoRefresh();
                } else if (mEnableLoadMore && offset <= -mSpinnerHeight) {
                    autoLoadMore();
                } else {
                    moveContent(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                return true;
            default:
                return true;
        }
    }
}
