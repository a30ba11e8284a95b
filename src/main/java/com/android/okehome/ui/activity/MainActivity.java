package com.android.okehome.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.baseui.BaseMainFragment;
import com.android.okehome.ui.fragment.IndexFragment;
import com.android.okehome.ui.fragment.information.RaidersHomeFragment;
import com.android.okehome.ui.fragment.mine.MinePersonFragment;
import com.android.okehome.ui.fragment.ownercricle.OwnerCricleHomeFragment;
import com.android.okehome.utils.UpdateAppUtils;

import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主页面: 首页 / 攻略 / 业主圈 / 我的 四个标签, 底部导航栏
 */
public class MainActivity extends BaseActivity implements BaseMainFragment.OnBackToFirstListener, View.OnClickListener {

    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;

    /**
     * 我的页面 (MinePersonFragment.wen_message_fiage) 打开的链接类型; 6 和 11 由首页读取
     */
    private static final List<String> MINE_LINK_TYPES = Arrays.asList("1", "2", "3", "4", "5", "7", "8", "9", "10", "12", "13", "14");

    private static View mBottomBar = null;

    private SupportFragment[] mFragments = new SupportFragment[4];
    private TextView[] mTabs = new TextView[4];
    private int mCurrent = FIRST;

    /**
     * 底部导航栏: 1 显示, 2 隐藏
     */
    public static Handler HideHomeBarHanlder = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mBottomBar == null)
                return;
            switch (msg.what) {
                case 1:
                    mBottomBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mBottomBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mBottomBar = findViewById(R.id.main_bottombar);
        mTabs[FIRST] = (TextView) findViewById(R.id.main_tab_index);
        mTabs[SECOND] = (TextView) findViewById(R.id.main_tab_raiders);
        mTabs[THIRD] = (TextView) findViewById(R.id.main_tab_ownercricle);
        mTabs[FOURTH] = (TextView) findViewById(R.id.main_tab_mine);
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }

        Bundle extras = getIntent().getExtras();
        saveWebMessage(extras);
        // WXPayEntryActivity 支付后 tag=1, 或由我的页面打开的链接: 前往我的页面
        boolean mineLink = extras != null && extras.getBoolean("flage") && MINE_LINK_TYPES.contains(extras.getString("type"));
        mCurrent = getIntent().getIntExtra("tag", 0) == 1 || mineLink ? FOURTH : FIRST;

        if (savedInstanceState == null) {
            mFragments[FIRST] = IndexFragment.newInstance();
            mFragments[SECOND] = RaidersHomeFragment.newInstance(0);
            mFragments[THIRD] = OwnerCricleHomeFragment.newInstance();
            mFragments[FOURTH] = MinePersonFragment.newInstance();
            loadMultipleRootFragment(R.id.main_container, mCurrent,
                    mFragments[FIRST], mFragments[SECOND], mFragments[THIRD], mFragments[FOURTH]);
        } else { // 重建后由框架恢复的标签页面及其显示状态
            Class<?>[] types = {IndexFragment.class, RaidersHomeFragment.class, OwnerCricleHomeFragment.class, MinePersonFragment.class};
            for (int i = 0; i < types.length; i++) {
                mFragments[i] = (SupportFragment) getSupportFragmentManager().findFragmentByTag(types[i].getName());
                if (!mFragments[i].isHidden()) {
                    mCurrent = i;
                }
            }
        }
        setTabColor();
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                showBarOnFirstPage();
            }
        });

        UpdateAppUtils.updateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBarOnFirstPage();
    }

    /**
     * 返回键或从其他 Activity 返回后, 标签的第一个页面在最上面时显示底部导航栏; 更深的页面上仍隐藏
     */
    private void showBarOnFirstPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1
                && mFragments[mCurrent].getChildFragmentManager().getBackStackEntryCount() <= 1) {
            mBottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 启动链接带来的参数, 由首页/我的/群聊页面读取
     */
    private void saveWebMessage(Bundle extras) {
        if (extras == null || !extras.getBoolean("flage"))
            return;
        SharedPreferanceUtils mSharePreferanceUtils = new SharedPreferanceUtils(this);
        mSharePreferanceUtils.setweb_flage(extras.getString("type"));
        mSharePreferanceUtils.setweb_id(extras.getString("id"));
        mSharePreferanceUtils.setweb_groupName(extras.getString("groupName"));
        mSharePreferanceUtils.setweb_orderId(extras.getString("orderId"));
        mSharePreferanceUtils.setweb_orderNum(extras.getString("orderNum"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_index:
                showTab(FIRST);
                break;
            case R.id.main_tab_raiders:
                showTab(SECOND);
                break;
            case R.id.main_tab_ownercricle:
                showTab(THIRD);
                break;
            case R.id.main_tab_mine:
                showTab(FOURTH);
                break;
        }
    }

    private void showTab(int position) {
        if (position == mCurrent)
            return;
        showHideFragment(mFragments[position], mFragments[mCurrent]);
        mCurrent = position;
        setTabColor();
    }

    private void setTabColor() {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(Color.parseColor(i == mCurrent ? "#79AB1C" : "#929292"));
        }
    }

    /**
     * 回到首页标签的第一个页面
     */
    @Override
    public void onBackToFirstFragment() {
        showTab(FIRST);
        FragmentManager fm = mFragments[FIRST].getChildFragmentManager();
        fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBottomBar != null && mBottomBar.getContext() == this) {
            mBottomBar = null;
        }
    }
}
