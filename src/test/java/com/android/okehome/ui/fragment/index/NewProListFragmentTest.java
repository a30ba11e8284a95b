package com.android.okehome.ui.fragment.index;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.IndexVrActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.NewProActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页 ▸ 新房装修 opens the package styles of the city and each style's package cards; a card's VR icon opens its VR page. */
@RunWith(RobolectricTestRunner.class)
public class NewProListFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    private MainActivity openHome() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        // flage false: an ordinary launch with no link to handle.
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        return main;
    }

    @Test
    public void stylesAndCardsOfTheCity() throws Exception {
        MainActivity main = openHome();
        main.findViewById(R.id.ly_decoratecombo).performClick();
        // Robolectric only records a started activity, so the test launches it from the recorded
        // intent.
        NewProActivity pro = Phone.launch(NewProActivity.class, shadowOf(main).getNextStartedActivity());
        Phone.settle();
        String texts = Phone.texts(pro.getWindow().getDecorView());
        // The style tabs in the order the city's styles come from the server.
        assertTrue(texts, texts.contains("现代简约\n北欧风格\n新中式\n"));
        assertTrue(texts, texts.contains("特惠价8.99\n原价：11.69万\n仅剩12套"));
        ((TabLayout) pro.findViewById(R.id.tab)).getTabAt(2).select();
        Phone.settle();
        texts = Phone.texts(pro.getWindow().getDecorView());
        assertTrue(texts, texts.contains("温馨套餐\n硬装+主材+家具\n特惠价10.79\n原价：13.89万\n仅剩4套"));
        assertFalse(texts, texts.contains("仅剩3套"));

        // The VR icon opens the package's VR page
        for (Fragment page : pro.getSupportFragmentManager().getFragments()) {
            if (page instanceof DecorateStyleListFragment && Phone.texts(page.getView()).contains("仅剩4套")) {
                page.getView().findViewById(R.id.vr_img).performClick();
            }
        }
        Intent vr = shadowOf(pro).getNextStartedActivity();
        IndexVrActivity room = Phone.launch(IndexVrActivity.class, vr);
        // The VR page loads the URL of the package whose icon was clicked.
        assertEquals("http://vr.home.example/1304.html", shadowOf(((android.webkit.WebView) room.findViewById(R.id.vr_webview))).getLastLoadedUrl());
        assertTrue(Phone.texts(room.getWindow().getDecorView()).contains("新中式·暖居套餐"));
    }

    @Test
    public void aCityWithoutServiceShowsItsMessage() throws Exception {
        // "NoDecorate" is stored before launch, which marks the city as having no service.
        new SharedPreferanceUtils(RuntimeEnvironment.getApplication()).setHaveDecorate("NoDecorate");
        MainActivity main = openHome();
        main.findViewById(R.id.ly_decoratecombo).performClick();
        main.findViewById(R.id.homedecoration_ly).performClick();
        // No activity is started. The toast is the only answer.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("该城市暂未开通服务", ShadowToast.getTextOfLatestToast());
    }
}
