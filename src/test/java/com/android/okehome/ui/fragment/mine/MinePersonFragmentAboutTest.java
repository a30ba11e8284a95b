package com.android.okehome.ui.fragment.mine;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logged-in 我的's 关于 entry opens the about page. */
@RunWith(RobolectricTestRunner.class)
public class MinePersonFragmentAboutTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void aboutOpensTheAboutPage() throws Exception {
        // Server, permissions and login all come before the launch, so MainActivity starts with
        // the user logged in.
        Phone.startServer();
        Phone.allowPermissions();
        Phone.login("13800001101");
        // Launched directly rather than through Mine.open, so the only teardown is stopping the
        // server.
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        Phone.tap(main.findViewById(R.id.main_bottombar), "我的");
        Phone.settle();
        main.findViewById(R.id.rv_guanyu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the page loads half a second later
        // Settling after the half second runs what the delay posted.
        Phone.settle();
        assertTrue(Phone.texts(main.getWindow().getDecorView()).contains("OKE家简介"));
        WebView page = main.findViewById(R.id.indexdetail_webview);
        // The web view's last loaded address must be the about page.
        assertEquals("http://www.homedeco.example/temp/app2/aboutus.html", shadowOf(page).getLastLoadedUrl());
    }
}
