/* Stand-in for the Banner library 1.4.x (com.youth.banner): a ViewPager of images. Each page is an
   ImageView made and filled by the given loader.ImageLoader; a tap calls OnBannerListener; auto play
   turns the pages every delay; the circle indicator is drawn over the bottom. */
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends ViewPager {

    private List<?> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;
    private int mBannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mIndicatorGravity = BannerConfig.CENTER;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Returns nothing here, unlike the real Banner, whose setters return the Banner so calls can
     * be chained. The same holds for the setters below.
     */
    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
    }

    public void setBannerAnimation(Class<? extends PageTransformer> transformer) {
        try {
            setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            Log.e("banner", "Please set the PageTransformer class");
        }
    }

    public void isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public void setIndicatorGravity(int type) {
        mIndicatorGravity = type;
    }

    public void setImages(List<?> imageUrls) {
        mImages = imageUrls;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
    }

    /** Shows the images set so far and starts auto play if it is on. */
    public void start() {
        setAdapter(new BannerPagerAdapter());
        if (mAutoPlay) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        removeCallbacks(mTask);
        postDelayed(mTask, mDelayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(mTask);
    }

    /**
     * The dots are painted straight onto the canvas here. The real Banner shows its indicator as
     * image views.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (mBannerStyle != BannerConfig.CIRCLE_INDICATOR || count < 2) {
            return;
        }
        float r = 4 * getResources().getDisplayMetrics().density;
        float gap = r * 4;
        float width = gap * (count - 1);
        float left;
        if (mIndicatorGravity == BannerConfig.LEFT) {
            left = gap;
        } else if (mIndicatorGravity == BannerConfig.RIGHT) {
            left = getWidth() - gap - width;
        } else {
            left = (getWidth() - width) / 2;
        }
        // The canvas is scrolled with the pages; the dots stay put.
        left += getScrollX();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == getCurrentItem() ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(left + i * gap, getHeight() - gap, r, mPaint);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        // The pages shown are the images set when start() was called.
        private final List<Object> mPages = new ArrayList<Object>(mImages);

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mPages.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
