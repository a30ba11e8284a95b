package com.android.okehome.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.okehome.ui.fragment.mine.qianbao.ViewPagerFragmentStateAdapter;

import java.util.List;

/**
 * 攻略首页的分页：每页一个 Fragment，标签文字取同一位置的标题。
 */
public class RaiderePagerAdapter extends ViewPagerFragmentStateAdapter {
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    /**
     * titleList must be at least as long as fragmentList, because titles are looked up by the same
     * position.
     */
    public RaiderePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list alone.
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
