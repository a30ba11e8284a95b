package com.android.okehome.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.fragment.IndexFragment;
import com.android.okehome.ui.fragment.mine.Mine;
import com.android.okehome.ui.fragment.mine.MinePersonFragment;
import com.android.okehome.ui.fragment.project.ProjectHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A launch from a link stores its values where the home, mine and group chat screens read them, and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class LinkLaunchTest {

    private ActivityController<MainActivity> opened;

    /**
     * Closes MainActivity: its 我的 page, subscribed to the process-wide EventBus, would otherwise keep this link's values
     * and act on later tests' login and push events.
     */
    @After
    public void stopServer() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        Phone.stopServer();
    }

    /** The app opened from this link after the agreement: SplashActivity, then the MainActivity it starts. */
    private MainActivity openLink(String link) throws Exception {
        Phone.allowPermissions();
        Intent main = Phone.splashStarts(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        opened = Robolectric.buildActivity(MainActivity.class, main).setup();
        Phone.settle();
        return opened.get();
    }

    @Test
    public void linkValuesAreStoredWhenMainOpens() throws Exception {
        Phone.startServer();
        openLink("okehome://com.android.okehome/open?type=3&id=5&groupName=%E6%9C%9B%E4%BA%AC%E4%B8%9A%E4%B8%BB%E7%BE%A4");
        SharedPreferanceUtils prefs = new SharedPreferanceUtils(RuntimeEnvironment.getApplication());
        assertEquals("3", prefs.getweb_flage());
        assertEquals("5", prefs.getweb_id());
        assertEquals("望京业主群", prefs.getweb_groupName());
    }

    @Test
    public void type3LinkOpensTheProjectOfTheOrderAndItsBackStaysOnMine() throws Exception {
        Phone.startServer();
        Phone.login("13800001501");
        MainActivity main = openLink("okehome://com.android.okehome/open?type=3&orderId=1501");
        String texts = Phone.texts(Mine.fragment(main, ProjectHomeFragment.class).getView());
        assertTrue(texts, texts.contains("小区名称\n望京花园\n"));

        Mine.fragment(main, ProjectHomeFragment.class).getView().findViewById(R.id.topbar_textview_leftitle).performClick();
        Phone.settle();
        assertEquals(null, Mine.fragment(main, ProjectHomeFragment.class));
        assertTrue(Mine.fragment(main, MinePersonFragment.class).getView().isShown());
        texts = ((TextView) main.findViewById(R.id.tv_qiehuan)).getText().toString();
        assertTrue(texts, texts.endsWith("BJ20180301001")); // the link's order, not the latest one (BJ20180601002)

        main.findViewById(R.id.main_tab_raiders).performClick();
        Phone.settle();
        assertFalse(Mine.fragment(main, MinePersonFragment.class).getView().isShown());
    }

    @Test
    public void type3LinkToAnOrderNotTheUsersShowsNoData() throws Exception {
        Phone.startServer();
        Phone.login("13800001501");
        MainActivity main = openLink("okehome://com.android.okehome/open?type=3&orderId=1503"); // user 1503's order
        String texts = Phone.texts(Mine.fragment(main, ProjectHomeFragment.class).getView());
        assertTrue(texts, texts.contains("暂无项目信息\n"));
        assertFalse(texts, texts.contains("项目编号"));
    }

    @Test
    public void linkWithoutATypeOpensHome() throws Exception {
        Phone.startServer();
        MainActivity main = openLink("okehome://com.android.okehome/open");
        assertTrue(Mine.fragment(main, IndexFragment.class).isVisible());
        assertEquals(null, Mine.fragment(main, ProjectHomeFragment.class));
    }
}
