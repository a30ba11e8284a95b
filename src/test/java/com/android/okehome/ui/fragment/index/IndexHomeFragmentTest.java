package com.android.okehome.ui.fragment.index;

import android.view.View;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页 shows what the backend holds for the city stored, and its empty state when no answer comes. */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentTest {

    /**
     * Each test starts its own server, and JUnit runs this after every test, failed ones too, so
     * no server outlives its test.
     */
    @After
    public void stopServer() {
        Phone.stopServer();
    }

    private MainActivity openHome() throws Exception {
        // Stores 上海市 with id 310100 before 首页 opens, so every line asserted below must come from
        // that city's feed.
        return Phone.openHome("上海市", 310100);
    }

    @Test
    public void homeShowsTheFeedOfTheStoredCity() throws Exception {
        Phone.startServer();
        MainActivity main = openHome();
        String texts = Phone.texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains("浦东新区张先生刚刚预约了北欧套餐"));
        // A line of the same kind that must not show: the feed follows the stored city.
        assertFalse(texts, texts.contains("朝阳区王女士刚刚预约了现代简约套餐"));
        assertTrue(texts, texts.contains("已有12580位客户在安居宝装修"));
        assertTrue(texts, texts.contains("清新1199"));
        assertTrue(texts, texts.contains("90㎡两居室改造日记：从毛坯到温馨小家"));
        assertTrue(texts, texts.contains("新用户注册即可获得1000元装修抵扣券"));
        // The banner gets one page per promotion picture the backend holds for the city: 3 here.
        assertEquals(3, ((Banner) main.findViewById(R.id.recyclerViewBanner)).getAdapter().getCount());
        main.findViewById(R.id.huodong_img1).performClick();
        assertEquals("http://www.homedeco.example/h5/preferential/402.html",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void homeStaysEmptyWhenTheServerDoesNotAnswer() throws Exception {
        Phone.startServer();
        // The server is started and then its backend stopped, so the app's requests get no answer
        // at all.
        Backend.stop();
        MainActivity main = openHome();
        String texts = Phone.texts(main.getWindow().getDecorView());
        assertFalse(texts, texts.contains("已有"));
        assertFalse(texts, texts.contains("新用户注册即可获得"));
        assertEquals(View.GONE, main.findViewById(R.id.dispaly_linear3).getVisibility());
        // No answer means the banner never gets an adapter, not an empty one.
        assertNull(((Banner) main.findViewById(R.id.recyclerViewBanner)).getAdapter());
    }
}
