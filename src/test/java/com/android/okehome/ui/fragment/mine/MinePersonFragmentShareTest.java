package com.android.okehome.ui.fragment.mine;

import android.app.AlertDialog;
import android.content.Intent;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.WeChat;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.ui.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

/** D8 and P: 我的 ▸ 分享APP needs WeChat on the phone; a delivered share completes the e豆 task 1. */
@RunWith(RobolectricTestRunner.class)
public class MinePersonFragmentShareTest {

    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() {
        ShareAction.setDeliveredForTest(false);
        Phone.stopServer();
    }

    private MainActivity openMine() throws Exception {
        Phone.allowPermissions();
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        main.findViewById(R.id.main_tab_mine).performClick();
        Phone.settle();
        return main;
    }

    @Test
    public void withoutWeChatTheCodesMessageShows() throws Exception {
        Phone.login("13800001207");
        MainActivity main = openMine();
        main.findViewById(R.id.rv_fenxiang).performClick();
        assertEquals("请安装微信客户端后再进行分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveredShareCompletesTheTask() throws Exception {
        FormalUserInfo user = Phone.login("13800001208");
        WeChat.install();
        ShareAction.setDeliveredForTest(true);
        MainActivity main = openMine();
        main.findViewById(R.id.rv_fenxiang).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Phone.settle();
        assertEquals("分享活动成功啦", ShadowToast.getTextOfLatestToast());
        // the user's own records (other data files hold other users' task records)
        int shares = 0;
        for (JsonElement e : Backend.records("eTaskRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").getAsInt() == user.getId()) {
                assertEquals(1, record.get("taskId").getAsInt());
                shares++;
            }
        }
        assertEquals(1, shares);
    }
}
