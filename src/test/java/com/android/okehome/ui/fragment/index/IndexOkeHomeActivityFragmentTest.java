package com.android.okehome.ui.fragment.index;

import android.content.Intent;

import com.android.okehome.Phone;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A link with value 11 opens the activity page of the city (Market/activity); a city without one says so. */
@RunWith(RobolectricTestRunner.class)
public class IndexOkeHomeActivityFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** MainActivity as SplashActivity hands it a link of type 11, the city stored. */
    private static MainActivity openLink(int cityId) throws Exception {
        Phone.startServer();
        // Stored before launch, since the link is resolved for the city saved at that moment.
        new SharedPreferanceUtils(RuntimeEnvironment.getApplication()).setSelectCityId(cityId);
        Phone.allowPermissions();
        // The extras SplashActivity passes for a link: flage true, and the type as the string
        // "11".
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", true).putExtra("type", "11"));
        Phone.settle();
        return main;
    }

    @Test
    public void activityOfTheCityOpens() throws Exception {
        MainActivity main = openLink(440300);
        String texts = Phone.texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains("鹏城装修节") && texts.contains("新房装修"));
    }

    @Test
    public void cityWithoutActivitySaysSo() throws Exception {
        // 1201 has no activity page, so nothing opens and only the toast tells the user.
        openLink(1201);
        assertEquals("暂无活动列表数据", ShadowToast.getTextOfLatestToast());
    }
}
