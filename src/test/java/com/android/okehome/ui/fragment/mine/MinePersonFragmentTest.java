package com.android.okehome.ui.fragment.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 with a logged-in user: the profile, the counts and the current project with its grid. */
@RunWith(RobolectricTestRunner.class)
public class MinePersonFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** The user of this phone logged in, the app launched and 我的 tapped. */
    public static MainActivity openMine(String phone) throws Exception {
        Phone.startServer();
        return showMine(phone);
    }

    /** The same with the backend stand-in already running. */
    private static MainActivity showMine(String phone) throws Exception {
        Phone.allowPermissions();
        Phone.login(phone);
        new SharedPreferanceUtils("APP_OPEN_TIME", RuntimeEnvironment.getApplication()).addActivityOpenCount(1);
        SplashActivity splash = Phone.launch(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        MainActivity main = Phone.launch(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        Phone.settle();
        Phone.tap(main.findViewById(R.id.main_bottombar), "我的");
        Phone.settle();
        return main;
    }

    /** Taps an entry of the project grid (0 项目信息 ... 11 服务评价). */
    public static void tapGrid(MainActivity main, int entry) throws Exception {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.person_center_recycle);
        grid.scrollToPosition(entry);
        Phone.settle();
        grid.getLayoutManager().findViewByPosition(entry).findViewById(R.id.rv_index).performClick();
        Phone.settle();
    }

    @Test
    public void userWithOrdersSeesGreetingCountsAndProject() throws Exception {
        String texts = Phone.texts(openMine("13800001501").findViewById(R.id.main_container));
        assertTrue(texts, texts.contains("您好,李先生\n13800001501\n"));
        assertTrue(texts, texts.contains("0\n优惠券\n80\n乐豆任务\n"));
        assertTrue(texts, texts.contains("我的项目:BJ20180601002\n项目信息\n支付款项\n"));
        assertTrue(texts, texts.contains("\n2\n")); // two unread messages
    }

    @Test
    public void moreThan99UnreadMessagesShow99Plus() throws Exception {
        Phone.startServer();
        for (int i = 0; i < 98; i++) { // with the user's two: 100
            JsonObject message = new JsonObject();
            message.addProperty("userId", 1501);
            message.addProperty("read", false);
            Backend.records("messages").add(message);
        }
        MainActivity main = showMine("13800001501");
        assertEquals("99+", ((TextView) main.findViewById(R.id.person_news_yuan)).getText().toString());
    }

    @Test
    public void userWithoutOrderSeesNoProject() throws Exception {
        MainActivity main = openMine("13800001502");
        String texts = Phone.texts(main.findViewById(R.id.main_container));
        assertTrue(texts, texts.contains("您好,王女士\n13800001502\n"));
        assertFalse(texts, texts.contains("我的项目"));
        assertEquals(View.GONE, main.findViewById(R.id.lv_center).getVisibility());
    }
}
