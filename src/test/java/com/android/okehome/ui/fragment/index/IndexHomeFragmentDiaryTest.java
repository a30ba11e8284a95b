package com.android.okehome.ui.fragment.index;

import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The like and favourite icons of 首页's diary cards (logged in; logged out they open the login). */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentDiaryTest {

    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    private MainActivity openHome() throws Exception {
        return Phone.openHome("北京市", 110100);
    }

    /** Taps the icon (like or favourite) of the first diary card; returns the card's counter for it afterwards. */
    private static String tap(MainActivity main, int icon) throws Exception {
        main.findViewById(icon).performClick();
        Phone.settle();
        return ((TextView) main.findViewById(icon)).getText().toString();
    }

    @Test
    public void loggedOutLikeOpensLogin() throws Exception {
        MainActivity main = openHome();
        // Logged out, so the tap shows the phone login instead of counting.
        main.findViewById(R.id.dianzan_text).performClick();
        Phone.settle();
        assertTrue(Phone.texts(main.getWindow().getDecorView()).contains("手机号登录"));
    }

    @Test
    public void likeAndFavouriteCountOnTheDiary() throws Exception {
        Phone.login("13800001206");
        MainActivity main = openHome();
        // the first card: the diary of the smallest id (other data files add diaries of greater ids)
        JsonObject diary = null;
        // Picks the diary with the smallest id, the one the first card shows.
        for (JsonElement e : Backend.records("diaries")) {
            if (diary == null || e.getAsJsonObject().get("id").getAsInt() < diary.get("id").getAsInt()) {
                diary = e.getAsJsonObject();
            }
        }
        // 128 likes become 129.
        assertEquals("129", tap(main, R.id.dianzan_text));
        // Only likes of laudType 3 by this user on this diary are counted.
        assertEquals(1, lauds(Phone.user("13800001206"), diary));
        // The favourite count goes from 36 to 37.
        assertEquals("37", tap(main, R.id.shoucang_text));
        // A second tap takes the like back, down to 128.
        assertEquals("128", tap(main, R.id.dianzan_text));
        assertEquals(128, diary.get("laudNum").getAsInt());
        // Taking a like back removes the record rather than adding another one.
        assertEquals(0, lauds(Phone.user("13800001206"), diary));
    }

    /** The user's likes ("lauds") of the diary. */
    private static int lauds(JsonObject user, JsonObject diary) {
        int lauds = 0;
        for (JsonElement e : Backend.records("lauds")) {
            JsonObject laud = e.getAsJsonObject();
            if (laud.get("userId").getAsInt() == user.get("id").getAsInt()
                    && laud.get("laudId").getAsInt() == diary.get("id").getAsInt()
                    && laud.get("laudType").getAsInt() == 3) {
                lauds++;
            }
        }
        return lauds;
    }
}
