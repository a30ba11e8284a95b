/* Stand-in for RecyclerViewBanner (com.loonggg.rvbanner.lib): a horizontal RecyclerView that shows one
   image a page. The app fills each page's image in OnSwitchRvBannerListener, a tap calls
   OnRvBannerClickListener, auto play turns the pages every few seconds and dots show the page. */
package com.loonggg.rvbanner.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewBanner extends RecyclerView {

    private static final int INTERVAL = 3000;

    private List<String> mData = new ArrayList<>();
    private boolean mShowIndicator = true;
    private boolean mAutoPlaying = true;
    private OnSwitchRvBannerListener mSwitchListener;
    private OnRvBannerClickListener mClickListener;
    private final LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                smoothScrollToPosition((currentPosition() + 1) % mData.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
        setAdapter(new BannerAdapter());
    }

    public void isShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
        invalidate();
    }

    public void setRvAutoPlaying(boolean autoPlaying) {
        mAutoPlaying = autoPlaying;
        removeCallbacks(mPlayTask);
        if (mAutoPlaying) {
            postDelayed(mPlayTask, INTERVAL);
        }
    }

    public void setRvBannerData(List<String> data) {
        mData = data;
        getAdapter().notifyDataSetChanged();
        scrollToPosition(0);
    }

    public void setOnSwitchRvBannerListener(OnSwitchRvBannerListener listener) {
        mSwitchListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnRvBannerClickListener(OnRvBannerClickListener listener) {
        mClickListener = listener;
    }

    private int currentPosition() {
        return Math.max(mLayoutManager.findFirstCompletelyVisibleItemPosition(),
                mLayoutManager.findFirstVisibleItemPosition());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mData.size();
        if (!mShowIndicator || count < 2) {
            return;
        }
        float r = 4 * getResources().getDisplayMetrics().density;
        float gap = r * 4;
        float left = (getWidth() - gap * (count - 1)) / 2;
        int current = currentPosition();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(left + i * gap, getHeight() - gap, r, mPaint);
        }
    }

    private class BannerAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AppCompatImageView imageView = new AppCompatImageView(parent.getContext());
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (mSwitchListener != null) {
                mSwitchListener.switchBanner(position, (AppCompatImageView) holder.itemView);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.onClick(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    public interface OnSwitchRvBannerListener {
        void switchBanner(int position, AppCompatImageView view);
    }

    public interface OnRvBannerClickListener {
        void onClick(int position);
    }
}
