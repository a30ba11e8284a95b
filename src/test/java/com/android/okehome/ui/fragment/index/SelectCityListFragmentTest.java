package com.android.okehome.ui.fragment.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 首页 ▸ the city label: the city list, its search box, a tap saves the city and 首页 shows that city's feed. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityListFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void pickedCityIsSavedAndHomeReloads() throws Exception {
        Phone.startServer();
        // Logged in, so the chosen city is saved on the server user as well.
        Phone.login("13800001205");
        SharedPreferanceUtils prefs = new SharedPreferanceUtils(RuntimeEnvironment.getApplication());
        // The test starts in 上海市, so a switch to 深圳市 shows in both the stored values and the feed.
        prefs.setSelectCity("上海市");
        prefs.setSelectCityId(310100);
        Phone.allowPermissions();
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        main.findViewById(R.id.location_textview_leftitle).performClick();
        Phone.settle();
        RecyclerView list = main.findViewById(R.id.city_list);
        // The four cities the server lists.
        assertEquals(4, list.getAdapter().getItemCount());
        ((EditText) main.findViewById(R.id.etSearch)).setText("深");
        Phone.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        View shenzhen = list.getChildAt(0);
        assertTrue(Phone.texts(shenzhen).contains("深圳市"));
        shenzhen.performClick();
        Phone.settle();
        assertEquals(440300, prefs.getSelectCityId());
        assertEquals("深圳市", prefs.getSelectCity());
        // The server's user record now holds the chosen city as indexCity.
        for (JsonElement user : Backend.records("users")) {
            if (user.getAsJsonObject().get("login").getAsString().equals("13800001205")) {
                assertEquals(440300, user.getAsJsonObject().get("indexCity").getAsInt());
            }
        }
        String texts = Phone.texts(main.getWindow().getDecorView());
        // The home feed is reloaded for 深圳市: its card shows and 上海市's is gone.
        assertTrue(texts, texts.contains("鹏城1299"));
        assertFalse(texts, texts.contains("清新1199"));
    }
}
