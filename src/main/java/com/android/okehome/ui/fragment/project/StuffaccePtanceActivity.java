/*
 * Shows material-acceptance records for one project in seven tabs, one per category, each a
 * ProjectCaiLiaoyanshouFragment built from the category index and the project id taken from the
 * launch intent. onCreate runs initview first, because it reads the project id and finds the
 * views, and then initdata, which builds the titles, fragments and pager. When a page is selected,
 * load() is called on that tab's fragment. The adapter writes the fragment instances the
 * FragmentManager actually uses back into fragment_list, so load() reaches the attached fragment.
 * Leaving sends message 1 to MainActivity's home bar handler, and building the launch intent sends
 * message 2.
 */
package com.android.okehome.ui.fragment.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class StuffaccePtanceActivity extends AppCompatActivity implements View.OnClickListener {
    private List<String> title_list;
    private List<Fragment> fragment_list;
    private TabLayout toolbar_tab;
    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;
    private ViewPager mViewPager;
    private ProgressDrawableAlertDialog pDialogUtils = null;
    private TimeChecker timeChecker = null;
    private int projectId ;
    private LongPagerAdapter adapter = null;

    /**
     * Building the intent also sends message 2 to MainActivity's handler, even before the activity
     * starts; "tag" is stored but not read in this class.
     */
    public static Intent createIntent(Context context, int projectbean,int tag) {
        Intent intent = new Intent(context, StuffaccePtanceActivity.class);
        intent.putExtra("projectbean_data", projectbean);
        intent.putExtra("tag",tag);
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuffacce_ptance);
        initview();
        initdata();
    }

    private void initdata() {
        // The seven titles set the tab count through getCount; fragment_list must hold the same
        // number of entries.
        title_list = new ArrayList<>();
        fragment_list = new ArrayList<>();
        title_list.add("主材");
        title_list.add("辅材");
        title_list.add("定制家具");
        title_list.add("成品家具");
        title_list.add("电器");
        title_list.add("布衣饰品");
        title_list.add("智能环保");
        // The adapter is set before fragment_list is filled, but getItem is only called later,
        // when the pager lays out its pages.
        adapter = new LongPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
        toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // setupWithViewPager creates the tabs from getPageTitle, so tab i shows title_list[i].
        toolbar_tab.setupWithViewPager(mViewPager);
        for (int i = 0; i<title_list.size();i++){
            // The loop index is the category index, so the fragment for the first tab gets 0 and
            // the one for the last tab gets 6.
            Fragment fragment = ProjectCaiLiaoyanshouFragment.newInstance(i,projectId);
            fragment_list.add(fragment);
        }
        // Uses the pager's single-listener slot, separate from the listener added above, so both
        // receive page events. onPageSelected fires only on a change of page, so it is not called
        // for the page shown first.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.e("lazyLoad", "开始加载  - 参数 ：" + position);
                ((ProjectCaiLiaoyanshouFragment) fragment_list.get(position)).load();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void initview() {
        // The extra must be present: a missing one unboxes null and throws here.
        projectId = (int) getIntent().getSerializableExtra("projectbean_data");
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(this);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView) findViewById(R.id.topbar_textview_righttitle);
        topbar_textview_title.setText("材料验收");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        toolbar_tab = (TabLayout) findViewById(R.id.tab);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        topbar_textview_leftitle.setOnClickListener(this);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base class handles the back navigation first, then message 1 is sent to the home bar
        // handler.
        MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_textview_leftitle:
                // Same message as onBackPressed, but the activity is closed with finish, which
                // skips onBackPressed.
                finish();
                MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
                break;
        }
    }

    private class LongPagerAdapter extends FragmentPagerAdapter {

        public LongPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title_list.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragment_list.get(position);
        }

        @Override
        public int getCount() {
            return title_list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragment_list.set(position, fragment);
            return fragment;
        }
    }
}
