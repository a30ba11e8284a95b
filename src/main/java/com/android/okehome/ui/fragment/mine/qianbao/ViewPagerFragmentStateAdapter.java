/*
 * A FragmentStatePagerAdapter that reports zero pages and returns no fragment for any position, so
 * a pager using it displays nothing.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerFragmentStateAdapter extends FragmentStatePagerAdapter {
    public ViewPagerFragmentStateAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
