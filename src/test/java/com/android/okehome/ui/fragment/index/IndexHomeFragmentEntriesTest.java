package com.android.okehome.ui.fragment.index;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.WebViewActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页's tiles and pictures open their pages, 快讯 its list, the unfinished entries say so, 在线咨询 Meiqia with the user's info. */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentEntriesTest {

    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        Phone.startServer();
        main = Phone.openHome("北京市", 110100);
    }

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** Taps a view of 首页 the way a user does, a moment after the last tap (the code ignores taps within half a second). */
    private void tap(int id) throws Exception {
        // The code ignores a tap within half a second of the previous one. 600 ms keeps every tap
        // outside that window.
        Thread.sleep(600);
        main.findViewById(id).performClick();
        Phone.settle();
    }

    /** The case page (IndexDetailFragment) in the fragment tree. */
    private static Fragment detail(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = fragment instanceof IndexDetailFragment ? fragment : detail(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page a web view under this view loaded. */
    private static String page(View view) {
        // The first WebView found depth first gives its last loaded URL, or null if it loaded
        // none.
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        // A view that is not a group has no children, so the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = page(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    @Test
    public void tilesOpenTheirPages() throws Exception {
        tap(R.id.youshang_img);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        // youshang_img opens article 15 in WebViewActivity.
        assertEquals("http://www.home.example/h5/article/15.html", article.getStringExtra("url"));
        tap(R.id.shenbian_lin3);
        // the page loads its URL half a second after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("http://home.example/temp/app2/temp-case/3.html", page(detail(main.getSupportFragmentManager()).getView()));
    }

    @Test
    public void backWithinHalfASecondOfOpeningACase() throws Exception {
        tap(R.id.shenbian_lin3);
        // the back key, before the page loads its URL half a second after it opened
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs the clock past the half second, so a load still pending would have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The case page is gone and 首页 is shown again.
        assertNull(detail(main.getSupportFragmentManager()));
        assertTrue(main.findViewById(R.id.shenbian_lin3).isShown());
    }

    @Test
    public void newsFlashListOpensItsPage() throws Exception {
        tap(R.id.kuaixun_gengduo);
        String texts = Phone.texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains("海淀区李先生的新家已完成水电验收"));
        // Taps a news entry by its text.
        Phone.tap(main.getWindow().getDecorView(), "朝阳区王女士刚刚预约了现代简约套餐");
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("http://www.home.example/h5/news/1.html", news.getStringExtra("url"));
    }

    @Test
    public void unfinishedEntriesSaySo() throws Exception {
        tap(R.id.vrsimple_ly);
        assertEquals("正在开发中", ShadowToast.getTextOfLatestToast());
        tap(R.id.youxia_img);
        assertEquals("我们已经在路上，敬请期待......", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineServiceOpensMeiqiaWithTheClientInfo() throws Exception {
        // Meiqia is opened only once storage may be written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.onlinebespeak_ly);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), chat.getComponent().getClassName());
        // Logged out, the client info still carries the selected city as address.
        assertEquals("北京市", ((Map<?, ?>) chat.getSerializableExtra("clientInfo")).get("address"));
    }

    @Test
    public void onlineServiceHandsOverTheLoggedInUserWithoutARealNameRecord() throws Exception {
        Phone.login("13800001503");
        // 首页 is opened again after the login, so it reads the logged-in user.
        main = Phone.openHome("北京市", 110100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.onlinebespeak_ly);
        Map<?, ?> info = (Map<?, ?>) shadowOf(main).getNextStartedActivity().getSerializableExtra("clientInfo");
        assertEquals("13800001503", info.get("tel"));
        // The user has no real-name record, so name is sent empty.
        assertEquals("", info.get("name"));
        assertTrue(String.valueOf(info.get("avatar")).endsWith("/img/head1503.png"));
    }
}
