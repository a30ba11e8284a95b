package com.android.okehome.ui.fragment.project;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.WeChat;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deposit (fund type 0) by WeChat pay, with a coupon: the prepay request, WeChat's paid answer, the coupon used. */
@RunWith(RobolectricTestRunner.class)
public class NewPaymentFundsFragmentWeChatTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void paidDepositAnswerUsesTheKeptCoupon() throws Exception {
        WeChat.install();
        MainActivity main = Phone.openMine("13800001501");
        main.findViewById(R.id.lv_youhui).performClick();
        Phone.settle();
        // 优惠券 ▸ 立即使用 on the coupon of order 1501, whose deposit is due
        ((RecyclerView) main.findViewById(R.id.recycle_PullableListView)).getChildAt(0).findViewById(R.id.use_btn).performClick();
        Phone.settle();
        main.findViewById(R.id.pay_pricebutton).performClick();
        Phone.settle();
        NewPaymentFundsFragmentTest.tickFirstCoupon(main, R.id.zhuangxiu_btn);
        main.findViewById(R.id.weixinpay_linearlayout).performClick();
        Phone.settle();

        Intent request = shadowOf(main).getNextStartedActivity();
        // Other activities may be started before the WeChat request, so skip them. If no request
        // comes, request ends up null and the next lines throw.
        while (request != null && !WeChat.isRequest(request)) {
            request = shadowOf(main).getNextStartedActivity();
        }
        PayReq req = new PayReq();
        req.fromBundle(request.getExtras());
        // The prepay id sent to WeChat must be the one stored with the payment.
        assertEquals(NewPaymentFundsFragmentTest.lastPayment().get("prepayid").getAsString(), req.prepayId);
        // The amount due is the deposit, 2000.00, and this WeChat payment is recorded with mode 1.
        assertEquals("2000.00", NewPaymentFundsFragmentTest.lastPayment().get("amount").getAsString());
        assertEquals(1, NewPaymentFundsFragmentTest.lastPayment().get("paymentMode").getAsInt());

        // Delivers WeChat's answer as WXPayEntryActivity would get it; errCode 0 is success in the
        // WeChat SDK.
        Phone.launch(WXPayEntryActivity.class, WeChat.payAnswer(request, 0));
        Phone.settle();
        assertTrue(Phone.texts(NewPaymentFundsFragmentTest.dialog("支付结果").getWindow().getDecorView()).contains("支付成功"));
        assertEquals(3, NewPrymentFragmentTest.record("ticketRecords", 1805).get("useState").getAsInt());
        // The coupon kept by 立即使用 is cleared once used.
        assertEquals("", new SharedPreferanceUtils(RuntimeEnvironment.getApplication()).getTickid_str());
    }
}
