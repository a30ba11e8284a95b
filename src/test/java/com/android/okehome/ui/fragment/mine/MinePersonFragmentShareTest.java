package com.android.okehome.ui.fragment.mine;

import android.app.AlertDialog;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.WeChat;
import com.android.okehome.ui.activity.MainActivity;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 分享APP needs WeChat on the phone; a delivered share completes the e豆 task 1. */
@RunWith(RobolectricTestRunner.class)
public class MinePersonFragmentShareTest {

    /**
     * Both tests need the server before they open 我的.
     */
    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() {
        // The delivered flag is static and would outlive the test, so it is reset here.
        ShareAction.setDeliveredForTest(false);
        Mine.close();
        Phone.stopServer();
    }

    @Test
    public void withoutWeChatTheCodesMessageShows() throws Exception {
        MainActivity main = Mine.open("13800001207");
        main.findViewById(R.id.rv_fenxiang).performClick();
        // WeChat.install() has not run in this test, so the share stops at this toast.
        assertEquals("请安装微信客户端后再进行分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveredShareCompletesTheTask() throws Exception {
        WeChat.install();
        ShareAction.setDeliveredForTest(true);
        MainActivity main = Mine.open("13800001208");
        // Counted before the share, so the new record sits at index `records`.
        int records = Backend.records("eTaskRecords").size();
        main.findViewById(R.id.rv_fenxiang).performClick();
        // Item 0 of the share dialog.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Phone.settle();
        assertEquals("分享活动成功啦", ShadowToast.getTextOfLatestToast());
        assertEquals(records + 1, Backend.records("eTaskRecords").size());
        // The new record belongs to the user who shared.
        assertEquals(Phone.user("13800001208").get("id").getAsInt(), Backend.records("eTaskRecords").get(records).getAsJsonObject().get("userId").getAsInt());
        assertEquals(1, Backend.records("eTaskRecords").get(records).getAsJsonObject().get("taskId").getAsInt());
    }
}
