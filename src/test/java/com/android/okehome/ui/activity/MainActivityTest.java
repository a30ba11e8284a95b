package com.android.okehome.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.fragment.IndexFragment;
import com.android.okehome.ui.fragment.information.RaidersHomeFragment;
import com.android.okehome.ui.fragment.mine.Mine;
import com.android.okehome.ui.fragment.mine.MinePersonFragment;
import com.android.okehome.ui.fragment.ownercricle.OwnerCricleHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen: its four tabs, the bottom bar around pages opened from 首页 and 我的, and the back key on 首页. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** Opens MainActivity as SplashActivity does after the agreement. */
    private MainActivity openMain() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        MainActivity main = Phone.launch(MainActivity.class,
                Phone.splashStarts(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
        Phone.settle();
        return main;
    }

    /** The one tab fragment shown in the main container. */
    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_container && f.isVisible()) {
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static void back(MainActivity main) throws Exception {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Phone.settle();
    }

    @Test
    public void tabsSwitchTheShownFragment() throws Exception {
        MainActivity main = openMain();
        View bar = main.findViewById(R.id.main_bottombar);
        assertEquals(IndexFragment.class, shownTab(main));
        String[] tabs = {"攻略", "业主圈", "我的", "首页"};
        Class<?>[] fragments = {RaidersHomeFragment.class, OwnerCricleHomeFragment.class, MinePersonFragment.class,
                IndexFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Phone.tap(bar, tabs[i]);
            Phone.settle();
            assertEquals(tabs[i], fragments[i], shownTab(main));
        }
    }

    @Test
    public void afterARotationTheSameTabShowsAloneAndTabsStillSwitch() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class,
                Phone.splashStarts(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))).setup();
        Phone.settle();
        Phone.tap(rotated.get().findViewById(R.id.main_bottombar), "攻略");
        Phone.settle();
        rotated.recreate();
        Phone.settle();
        MainActivity main = rotated.get();
        assertEquals(RaidersHomeFragment.class, shownTab(main));
        Phone.tap(main.findViewById(R.id.main_bottombar), "我的");
        Phone.settle();
        assertEquals(MinePersonFragment.class, shownTab(main));
    }

    @Test
    public void pageFromHomeHidesTheBarAndBackPopsItThenAsksBeforeExit() throws Exception {
        MainActivity main = openMain();
        View bar = main.findViewById(R.id.main_bottombar);
        FragmentManager home = main.getSupportFragmentManager().findFragmentByTag(IndexFragment.class.getName())
                .getChildFragmentManager();
        main.findViewById(R.id.online_ly).performClick(); // the 线上展厅 entry
        Phone.settle();
        assertEquals(2, home.getBackStackEntryCount());
        assertEquals(View.GONE, bar.getVisibility());

        back(main);
        assertEquals(1, home.getBackStackEntryCount());
        assertEquals(View.VISIBLE, bar.getVisibility());

        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertEquals(IndexFragment.class, shownTab(main));
    }

    @Test
    public void backFromAPageOpenedOnMineShowsTheBarAgain() throws Exception {
        MainActivity main = openMain();
        View bar = main.findViewById(R.id.main_bottombar);
        Phone.tap(bar, "我的");
        Phone.settle();
        main.findViewById(R.id.btn_login).performClick(); // 登录/注册: the login page takes the back key while open
        Phone.settle();
        back(main);
        main.findViewById(R.id.iv_shoucang).performClick(); // 收藏
        Phone.settle();
        assertEquals(View.GONE, bar.getVisibility());

        back(main);
        assertTrue(Mine.fragment(main, MinePersonFragment.class).getView().isShown());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
