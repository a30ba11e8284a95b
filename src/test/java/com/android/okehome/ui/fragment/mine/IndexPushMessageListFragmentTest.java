package com.android.okehome.ui.fragment.mine;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.index.IndexVrFragment;
import com.android.okehome.ui.fragment.project.NewPrymentFragment;
import com.android.okehome.ui.fragment.project.ProjectHomeFragment;
import com.android.okehome.other.ItemRemoveRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import backend.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 消息: pulling loads more or the first page again, swipe deletes, a tapped message is read, 标记已读 reads all, the badge follows; 查看详情 routes by pushCode (a 302 to 支付款项). */
@RunWith(RobolectricTestRunner.class)
public class IndexPushMessageListFragmentTest {

    /**
     * Closing the activity first lets its pages unsubscribe from the event buses, so posts in a
     * later test do not reach pages from this one.
     */
    @After
    public void close() {
        Mine.close();
        Phone.stopServer();
    }

    /**
     * Starts the server, logs in user 13800002001 on 我的, and opens 消息 from its entry. The page is
     * settled before it is returned.
     */
    private static MainActivity openMessages() throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open("13800002001");
        Mine.fragment(main, MinePersonFragment.class).getView().findViewById(R.id.person_news).performClick();
        Phone.settle();
        return main;
    }

    /**
     * Returns the message with this id from the backend's records, or null when there is none. A
     * null result is how a deletion is checked.
     */
    private static JsonObject message(int id) {
        for (JsonElement e : Backend.records("messages")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The message dialog shown (the progress dialogs of the requests come and go above it). */
    private static View dialog() {
        // Progress dialogs are in the shown list too, so the message dialog is picked as the first
        // one still showing that has a 确定 button.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Phone.texts(dialog.getWindow().getDecorView()).contains("确定")) {
                return dialog.getWindow().getDecorView();
            }
        }
        throw new AssertionError("no message dialog");
    }

    /**
     * Down time and event time are the same instant, and the meta state is 0. One event is
     * dispatched at the current uptime.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void swipeDeletesTapReadsAndAllReadClearsTheBadge() throws Exception {
        MainActivity main = openMessages();
        View mine = Mine.fragment(main, MinePersonFragment.class).getView();
        // This user starts with 14 unread messages.
        assertEquals("14", ((TextView) mine.findViewById(R.id.person_news_yuan)).getText().toString());
        ItemRemoveRecyclerView list = Mine.fragment(main, IndexPushMessageListFragment.class).getView().findViewById(R.id.recy);
        // the third row (定金待支付, id 2014) swiped to the left shows its 删除
        View row = list.getChildAt(2);
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag starts 10px in from the right edge. A short 50px move comes first, then the
        // rest of the way to x=10, as a finger would go. The row must end up scrolled open
        // (scrollX > 0) for its 删除 to be reachable.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() - 60, y);
        touch(list, MotionEvent.ACTION_MOVE, 10, y);
        touch(list, MotionEvent.ACTION_UP, 10, y);
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.item_delete).performClick();
        Phone.settle();
        assertNull(message(2014));
        // a tapped message is read and shown
        list.getChildAt(0).performClick();
        Phone.settle();
        assertTrue(message(2016).get("read").getAsBoolean());
        assertTrue(Phone.texts(dialog()).contains("请填写您的装修满意度问卷"));
        // The dialog is closed before 标记已读 is tapped in the top bar.
        Phone.tap(dialog(), "确定");
        View page = Mine.fragment(main, IndexPushMessageListFragment.class).getView();
        page.findViewById(R.id.topbar_textview_righttitle).performClick();
        Phone.settle();
        // Every message of user 2001 must now be read. Messages of other users may stay unread.
        for (JsonElement e : Backend.records("messages")) {
            JsonObject m = e.getAsJsonObject();
            assertTrue(m.toString(), m.get("userId").getAsInt() != 2001 || m.get("read").getAsBoolean());
        }
        // The unread dot is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.msg_unread).getVisibility());
        page.findViewById(R.id.topbar_textview_leftitle).performClick();
        Phone.settle();
        // Back on 我的 with no unread messages, the badge is removed entirely (GONE) instead of
        // showing 0.
        assertEquals(View.GONE, mine.findViewById(R.id.person_news_yuan).getVisibility());
    }

    @Test
    public void detailsOpenTheProjectForA304AndTheH5PageForA500() throws Exception {
        MainActivity main = openMessages();
        ItemRemoveRecyclerView list = Mine.fragment(main, IndexPushMessageListFragment.class).getView().findViewById(R.id.recy);
        // Row 1 carries a 304 and row 0 a 500.
        list.getChildAt(1).performClick();
        Phone.settle();
        Phone.tap(dialog(), "查看详情");
        Phone.settle();
        assertTrue(Mine.fragment(main, ProjectHomeFragment.class).getView().isShown());
        // Opening the project for a 304 stores the order id 2001 as the history order id.
        assertEquals(2001, new SharedPreferanceUtils(RuntimeEnvironment.getApplication()).getHistoryOrderId());
        main.onBackPressed();
        Phone.settle();
        list.getChildAt(0).performClick();
        Phone.settle();
        Phone.tap(dialog(), "查看详情");
        Phone.settle();
        IndexVrFragment page = Mine.fragment(main, IndexVrFragment.class);
        // The 500 hands IndexVrFragment the page address under "vr", with the order id 2001 as its
        // id parameter.
        assertEquals("http://api.partner-home.example/pages/dowrite/index.html?id=2001", page.getArguments().getString("vr"));
    }

    @Test
    public void detailsOfA302OpenThePayments() throws Exception {
        // This user has an order. The 302 is pushed after login but before 消息 opens, so it is the
        // newest row, row 0.
        Phone.startServer();
        MainActivity main = Mine.open("13800001501");
        assertTrue(Messages.push(new SharedPreferanceUtils(RuntimeEnvironment.getApplication()).getToken(), 302, "首付款待支付"));
        main.findViewById(R.id.person_news).performClick();
        Phone.settle();
        ItemRemoveRecyclerView list = Mine.fragment(main, IndexPushMessageListFragment.class).getView().findViewById(R.id.recy);
        list.getChildAt(0).performClick();
        Phone.settle();
        assertTrue(Phone.texts(dialog()).contains("查看详情"));
        Phone.tap(dialog(), "查看详情");
        Phone.settle();
        assertTrue(Mine.fragment(main, NewPrymentFragment.class).getView().isShown());
    }

    /** A drag on the refresh layout from one height to another, in steps as a finger moves. */
    private static void drag(View layout, float fromY, float toY) throws Exception {
        // Drags down the horizontal middle of the layout.
        float x = layout.getWidth() / 2f;
        touch(layout, MotionEvent.ACTION_DOWN, x, fromY);
        // Four equal moves. For example, from 980 to 20 they land at 740, 500, 260 and 20.
        for (int step = 1; step <= 4; step++) {
            touch(layout, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 4);
        }
        touch(layout, MotionEvent.ACTION_UP, x, toY);
        Phone.settle();
    }

    @Test
    public void pullingUpLoadsTheNextPageAndPullingDownTheFirstAgain() throws Exception {
        MainActivity main = openMessages();
        View page = Mine.fragment(main, IndexPushMessageListFragment.class).getView();
        ItemRemoveRecyclerView list = page.findViewById(R.id.recy);
        View layout = page.findViewById(R.id.refresh_layout);
        // The first page holds 10 messages.
        assertEquals(10, list.getAdapter().getItemCount());
        // The list must sit at its last row for a pull-up to count as loading more.
        list.scrollToPosition(9);
        Phone.settle();
        drag(layout, layout.getHeight() - 20, 20);
        // 16 = 10 + the 6 the second page carried, appended to the first.
        assertEquals(16, list.getAdapter().getItemCount());
        // the footer goes after its two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollToPosition(0);
        Phone.settle();
        // Pulling down at the top reloads the first page and replaces the list instead of
        // appending to it, so the count is back to 10.
        drag(layout, 20, layout.getHeight() - 20);
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
