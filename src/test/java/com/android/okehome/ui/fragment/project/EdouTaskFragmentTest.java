package com.android.okehome.ui.fragment.project;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.WebViewActivity;
import com.android.okehome.ui.fragment.mine.Mine;
import com.android.okehome.ui.fragment.mine.MinePersonFragment;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 乐豆任务: a task's 去完成, and a delivered share completing its task; 明细 lists the e豆 history. */
@RunWith(RobolectricTestRunner.class)
public class EdouTaskFragmentTest {

    @After
    public void close() {
        // Resets the share flag first, so a delivered share set in one test does not complete
        // tasks in the next.
        ShareAction.setDeliveredForTest(false);
        Mine.close();
        Phone.stopServer();
    }

    private static MainActivity openTasks(String phone) throws Exception {
        // The server is started here before Mine.open.
        Phone.startServer();
        MainActivity main = Mine.open(phone);
        Mine.fragment(main, MinePersonFragment.class).getView().findViewById(R.id.lv_dou).performClick();
        Phone.settle();
        return main;
    }

    @Test
    public void aDeliveredShareOfTheDownloadPageCompletesItsTask() throws Exception {
        MainActivity main = openTasks("13800002002");
        RecyclerView tasks = Mine.fragment(main, EdouTaskFragment.class).getView().findViewById(R.id.edoutask_recy);
        // Row 1 is the share task, still at 0 of 1 before the share.
        assertTrue(Phone.texts(tasks.getChildAt(1)).contains("(0/1)"));
        // 分享下载页 (type 3): the download page with its share button
        tasks.getChildAt(1).findViewById(R.id.complete_btn).performClick();
        // The click only records the intent; the page is launched by hand with that same intent,
        // tag 3.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(3, page.getIntExtra("tag", 0));
        WebViewActivity web = Phone.launch(WebViewActivity.class, page);
        // Set before the share button is tapped, so the share counts as delivered.
        ShareAction.setDeliveredForTest(true);
        web.findViewById(R.id.topbar_textview_righttitle).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first target on the share board.
        board.getListView().performItemClick(board.getListView().getChildAt(0), 0, 0);
        Phone.settle();
        web.finish();
        // the task paid once: opened again, its progress and the balance have changed
        main.onBackPressed();
        Phone.settle();
        Mine.fragment(main, MinePersonFragment.class).getView().findViewById(R.id.lv_dou).performClick();
        Phone.settle();
        View reopened = Mine.fragment(main, EdouTaskFragment.class).getView();
        assertTrue(Phone.texts(reopened).contains("e豆余额:60"));
        String row = Phone.texts(((RecyclerView) reopened.findViewById(R.id.edoutask_recy)).getChildAt(1));
        // The task's row must read 1 of 1 and 已完成 after the single share.
        assertTrue(row, row.contains("(1/1)") && row.contains("10/10") && row.contains("已完成"));
    }

    @Test
    public void theHistoryListsTheUsersLinesNewestFirst() throws Exception {
        MainActivity main = openTasks("13800002001");
        Mine.fragment(main, EdouTaskFragment.class).getView().findViewById(R.id.topbar_textview_righttitle).performClick();
        Phone.settle();
        String texts = Phone.texts(Mine.fragment(main, EdouDetailFragment.class).getView());
        assertTrue(texts, texts.indexOf("签到第2天") < texts.indexOf("兑换礼包") && texts.contains("+125") && texts.contains("-200"));
    }
}
