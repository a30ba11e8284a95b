package com.android.okehome.ui.fragment.mine;

import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.event.MessageEvent;
import com.android.okehome.event.NotificaEvent;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 shows the unread count (99+ past 99); a push arriving refreshes it. */
@RunWith(RobolectricTestRunner.class)
public class MinePersonFragmentBadgeTest {

    @After
    public void close() {
        // A sticky event stays on the default bus after the test. If it were left there, any page
        // that registers in the next test would receive it at once.
        EventBus.getDefault().removeStickyEvent(NotificaEvent.class);
        Mine.close();
        Phone.stopServer();
    }

    private static String badge(MainActivity main) {
        return ((TextView) Mine.fragment(main, MinePersonFragment.class).getView().findViewById(R.id.person_news_yuan))
                .getText().toString();
    }

    @Test
    public void aPushArrivingRefreshesTheBadge() throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open("13800002001");
        // 14 unread before the push.
        assertEquals("14", badge(main));
        // what the push receiver hands the app: the message the push service sent, then its events
        assertTrue(Messages.push(new SharedPreferanceUtils(RuntimeEnvironment.getApplication()).getToken(), 300, "新的优惠券已到账"));
        EventBus.getDefault().postSticky(new NotificaEvent());
        EventBus.getDefault().post(new MessageEvent("1"));
        Phone.settle();
        // 15 = the 14 from before + the pushed message.
        assertEquals("15", badge(main));
    }

    @Test
    public void pastNinetyNineUnreadTheBadgeShows99Plus() throws Exception {
        Phone.startServer();
        // 86 added to the user's 14 unread makes 100, which is one past 99.
        for (int i = 0; i < 86; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("id", 9000 + i);
            message.addProperty("userId", 2001);
            message.addProperty("title", "通知" + i);
            message.addProperty("read", false);
            // The messages are added before 我的 opens, so its first load counts them.
            Backend.records("messages").add(message);
        }
        assertEquals("99+", badge(Mine.open("13800002001")));
    }
}
