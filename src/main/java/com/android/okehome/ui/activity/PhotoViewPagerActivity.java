/*
 * Shows a swipeable full-screen gallery of images given as string paths or URLs, loaded with
 * Glide. Callers build the launch Intent with a createCircleIntent factory, which packs the start
 * index, the list and an optional tag. onCreate registers the activity with AppManager, findViews
 * reads those extras back, and init sets the pager adapter, links the dot indicator and jumps to
 * the start index. Each page uses iv_max when the tag is empty and iv_fixed otherwise.
 */
package com.android.okehome.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.AppManager;
import com.android.okehome.ui.baseui.BasePagerAdapter;
import com.android.okehome.utils.MultiTouchViewPager;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class PhotoViewPagerActivity extends Activity {
    private static String POS = "pos";
    private static String LISTDATA = "listdata";
    private static String TAG = "tag";
    private MultiTouchViewPager viewPager;
    private CircleIndicator indicator;
    private int pos;
    private String tag;
    private LayoutInflater mInflater;
    private List<String> mPhotoPath = new ArrayList<>();

    /**
     * The list is cast to Serializable, so it must be a serializable type such as ArrayList, or
     * the cast throws ClassCastException.
     */
    public static Intent createCircleIntent(Activity content, List<String> pathlist, int pos, String tag) {
        Intent intent = new Intent(content, PhotoViewPagerActivity.class);
        intent.putExtra(PhotoViewPagerActivity.POS, pos);
        intent.putExtra(PhotoViewPagerActivity.LISTDATA, (Serializable) pathlist);
        intent.putExtra(PhotoViewPagerActivity.TAG, tag);
        return intent;
    }

    /**
     * This variant adds no tag, so the tag read later is null and every page uses the iv_max view.
     */
    public static Intent createCircleIntent(Context content, List<String> pathlist, int pos) {
        Intent intent = new Intent(content, PhotoViewPagerActivity.class);
        intent.putExtra(PhotoViewPagerActivity.POS, pos);
        intent.putExtra(PhotoViewPagerActivity.LISTDATA, (Serializable) pathlist);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large_photo_viewpager);
        AppManager.getAppManager().addActivity(this);
        findViews(savedInstanceState);
        init();
    }


    protected void findViews(Bundle savedInstanceState) {
        ImageView backimg = (ImageView) findViewById(R.id.toolbar);
        backimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PhotoViewPagerActivity.this.onBackPressed();
            }
        });

        indicator = (CircleIndicator) findViewById(R.id.indicator);
        viewPager = (MultiTouchViewPager) findViewById(R.id.view_pager);
        // A missing position extra gives 0, so the pager opens on the first image.
        pos = getIntent().getExtras().getInt(PhotoViewPagerActivity.POS);
        mPhotoPath = (List<String>) getIntent().getSerializableExtra(PhotoViewPagerActivity.LISTDATA);
        tag = getIntent().getStringExtra(PhotoViewPagerActivity.TAG);

    }

    protected void init() {
        viewPager.setAdapter(new DraweePagerAdapter());
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(pos);
    }

    public class DraweePagerAdapter extends BasePagerAdapter {
        @Override
        public int getCount() {
            return mPhotoPath.size();
        }

        @Override
        public View getItemView(ViewGroup container, int position) {

            RelativeLayout photoview = (RelativeLayout) LayoutInflater
                    .from(PhotoViewPagerActivity.this).inflate(
                            R.layout.item_photoviewpager, null);
            ImageView fiximg = (ImageView) photoview.findViewById(R.id.iv_fixed);
            ImageView maximg = (ImageView) photoview.findViewById(R.id.iv_max);
            // An empty or null tag selects iv_max and hides iv_fixed. Any other tag does the
            // reverse, and only the visible view receives the image.
            if (TextUtils.isEmpty(tag)) {
                fiximg.setVisibility(View.GONE);
                maximg.setVisibility(View.VISIBLE);
                Glide.with(PhotoViewPagerActivity.this)
                        .load(mPhotoPath.get(position))
                        .into(maximg);
            } else {
                fiximg.setVisibility(View.VISIBLE);
                maximg.setVisibility(View.GONE);
                Glide.with(PhotoViewPagerActivity.this)
                        .load(mPhotoPath.get(position))
                        .into(fiximg);
            }
            return photoview;
        }

    }
}
