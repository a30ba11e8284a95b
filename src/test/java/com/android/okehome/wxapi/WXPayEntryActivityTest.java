package com.android.okehome.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.android.okehome.Phone;
import com.android.okehome.WeChat;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.IndexDecorMationActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.ProjectInfoActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat pay's answer: paid, WXPayEntryActivity follows the request's extData; unpaid, "交易失败". */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** WXPayEntryActivity started by WeChat's answer to a pay request with this extData. */
    private static WXPayEntryActivity answer(String extData, int errCode) throws Exception {
        // The request is written to a Bundle the way the SDK does it, so the activity reads
        // extData back from the intent as it would from WeChat.
        PayReq req = new PayReq();
        req.prepayId = "wx1201";
        req.extData = extData;
        Bundle request = new Bundle();
        req.toBundle(request);
        WXPayEntryActivity pay = Phone.launch(WXPayEntryActivity.class, WeChat.payAnswer(new Intent().putExtras(request), errCode));
        Phone.settle();
        return pay;
    }

    @Test
    public void paidDepositOpensTheProject() throws Exception {
        // extData "Pay" means the deposit: a success toast, ProjectInfoActivity opens, and the pay
        // screen finishes.
        WXPayEntryActivity pay = answer("Pay", 0);
        assertEquals(ProjectInfoActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidGiftPackOpensTheBooking() throws Exception {
        // The gift pack saves "decorMation" in the shared preferences before it opens the booking
        // page.
        WXPayEntryActivity pay = answer("HuodongLibaoPay", 0);
        assertEquals(IndexDecorMationActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("decorMation", new SharedPreferanceUtils(RuntimeEnvironment.getApplication()).getDecorMation());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidWithoutExtDataConfirmsAndOpensMine() throws Exception {
        // Without extData nothing is opened at once. A dialog sends the user to 我的 only after 确定.
        WXPayEntryActivity pay = answer(null, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(dialog.getWindow().getDecorView()).contains("请前往我的页面查看最新状态"));
        Phone.tap(dialog.getWindow().getDecorView(), "确定");
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // tag 1 opens MainActivity on a chosen tab. 0, the default, would mean the extra is
        // missing.
        assertEquals(1, next.getIntExtra("tag", 0));
    }

    @Test
    public void unpaidFails() throws Exception {
        // On a failed payment the extData is not followed: only a toast, nothing started, and the
        // screen finishes.
        WXPayEntryActivity pay = answer("HuodongLibaoPay", WeChat.UNPAID);
        assertEquals("交易失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertTrue(pay.isFinishing());
    }
}
