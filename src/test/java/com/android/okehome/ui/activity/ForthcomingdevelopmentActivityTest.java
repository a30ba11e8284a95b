package com.android.okehome.ui.activity;

import android.content.Intent;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.fragment.mine.MinePersonFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What 我的 opens where nothing exists yet: no order for 投诉建议, no project for the construction entries. */
@RunWith(RobolectricTestRunner.class)
public class ForthcomingdevelopmentActivityTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    private static String opened(MainActivity main) throws Exception {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ForthcomingdevelopmentActivity.class.getName(), intent.getComponent().getClassName());
        return Phone.texts(Phone.launch(ForthcomingdevelopmentActivity.class, intent).getWindow().getDecorView());
    }

    @Test
    public void complaintWithoutAnOrder() throws Exception {
        MainActivity main = MinePersonFragmentTest.openMine("13800001502");
        main.findViewById(R.id.rv_tousu).performClick();
        assertEquals("您还没有订单", ShadowToast.getTextOfLatestToast());
        String texts = opened(main);
        assertTrue(texts, texts.contains("投诉\n"));
    }

    @Test
    public void constructionWithoutAProject() throws Exception {
        MainActivity main = MinePersonFragmentTest.openMine("13800001503");
        MinePersonFragmentTest.tapGrid(main, 8);
        assertEquals("该项目还没开始施工", ShadowToast.getTextOfLatestToast());
        String texts = opened(main);
        assertTrue(texts, texts.contains("施工进度\n"));
    }
}
