package com.android.okehome.ui.fragment.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 客服专线 calls the hotline after a confirmation; 装修流程 is still to come. */
@RunWith(RobolectricTestRunner.class)
public class MinePersonFragmentServiceTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void hotlineIsCalledAfterConfirming() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        // No user logs in here.
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        main.findViewById(R.id.main_tab_mine).performClick();
        Phone.settle();
        main.findViewById(R.id.rv_zhuangxiu).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("敬请期待"));
        // a moment later: the code ignores a tap within half a second (wall clock) of the last one
        Thread.sleep(600);
        main.findViewById(R.id.rv_kefu).performClick();
        // The confirmation showing the hotline number.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Phone.texts(dialog.getWindow().getDecorView()).contains("号码:400-1234567"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        // Confirming must start a call intent to the same number the dialog showed.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-1234567", call.getDataString());
    }
}
