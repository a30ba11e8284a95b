package com.android.okehome.ui.baseui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 每页一个 View 的 PagerAdapter，子类只需给出 getCount 和 getItemView
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public abstract View getItemView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(container, position);
        // The page must be added to the container here. The returned view is the key that
        // isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
