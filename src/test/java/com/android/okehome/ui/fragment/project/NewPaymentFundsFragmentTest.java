package com.android.okehome.ui.fragment.project;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.constants.lianlianpay.utils.MobileSecurePayer;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.MineUserAuthFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 支付款项 ▸ 立即支付 by bank card: verification first, then the LianLian pay order, its answer and, once paid, the coupons. */
@RunWith(RobolectricTestRunner.class)
public class NewPaymentFundsFragmentTest {

    @After
    public void stopServer() {
        // The paid switch outlives a test, so reset it and later tests get the unpaid answer
        // again.
        MobileSecurePayer.setPaidForTest(false);
        Phone.stopServer();
    }

    /** 我的 ▸ 支付款项 ▸ 立即支付 (all that is owed) for the user of this phone. */
    static MainActivity openPayment(String phone) throws Exception {
        MainActivity main = NewPrymentFragmentTest.openPayments(phone);
        main.findViewById(R.id.pay_pricebutton).performClick();
        Phone.settle();
        return main;
    }

    /** A coupon row (家具/装修/家电 button), the first coupon ticked, 确定. */
    static void tickFirstCoupon(MainActivity main, int button) throws Exception {
        main.findViewById(button).performClick();
        Phone.settle();
        DiscountOrderFragment coupons = NewPrymentFragmentTest.shown(main, DiscountOrderFragment.class);
        ((RecyclerView) coupons.getView().findViewById(R.id.recycle_PullableListView)).getChildAt(0).findViewById(R.id.ly).performClick();
        coupons.getView().findViewById(R.id.topbar_textview_righttitle).performClick();
        Phone.settle();
    }

    static void payByBankCard(MainActivity main) throws Exception {
        Thread.sleep(500); // the button ignores a second tap within half a second
        NewPrymentFragmentTest.shown(main, NewPaymentFundsFragment.class).getView().findViewById(R.id.bankcardpay_linearlayout).performClick();
        Phone.settle();
    }

    /** The texts of the last dialog shown with this title (a progress dialog may have come after it). */
    static Dialog dialog(String title) {
        // Searches from the newest dialog back, so a repeated title yields the latest one.
        // Matching the title plus a line break keeps a longer title with the same start from
        // matching. Returns null when no dialog matches.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (Phone.texts(dialog.getWindow().getDecorView()).startsWith(title + "\n")) {
                return dialog;
            }
        }
        return null;
    }

    static JsonObject lastPayment() {
        JsonArray pays = Backend.records("fundPays");
        // Assumes at least one payment was recorded; with none, get(-1) throws.
        return pays.get(pays.size() - 1).getAsJsonObject();
    }

    @Test
    public void unverifiedUserIsSentToTheRealNameCheck() throws Exception {
        MainActivity main = openPayment("13800001503");
        // Counted first, so the later assertion proves that sending the user to the check recorded
        // no payment.
        int payments = Backend.records("fundPays").size();
        payByBankCard(main);
        assertNotNull(NewPrymentFragmentTest.shown(main, MineUserAuthFragment.class));
        assertEquals(payments, Backend.records("fundPays").size());
    }

    @Test
    public void verifiedUserPaysAndTheUnpaidAnswerShows() throws Exception {
        MainActivity main = openPayment("13800001501");
        payByBankCard(main);
        String texts = Phone.texts(dialog("支付结果").getWindow().getDecorView());
        assertTrue(texts, texts.startsWith("支付结果\n用户中途取消支付\n"));
        JsonObject payment = lastPayment();
        // The full amount owed on the payments screen (待付金额 153480.00), since nothing was taken
        // off.
        assertEquals("153480.00", payment.get("amount").getAsString());
        assertEquals(1502, payment.get("orderId").getAsInt());
        assertEquals("李明", payment.get("payer").getAsString());
        // The cancelled answer leaves both the payment and fund 1803 at state 0.
        assertEquals(0, payment.get("state").getAsInt());
        assertEquals(0, NewPrymentFragmentTest.record("funds", 1803).get("state").getAsInt());
    }

    @Test
    public void paidAnswerUsesTheCouponAndTheFundsShowPaid() throws Exception {
        // Set before opening, so the pay answer is 交易成功 rather than a cancel.
        MobileSecurePayer.setPaidForTest(true);
        MainActivity main = openPayment("13800001501");
        tickFirstCoupon(main, R.id.zhuangxiu_btn);
        payByBankCard(main);
        Dialog answer = dialog("支付结果");
        assertTrue(Phone.texts(answer.getWindow().getDecorView()).startsWith("支付结果\n交易成功\n"));
        // 153480.00 owed less the ticked ¥500 coupon gives 152980.00.
        assertEquals("152980.00", lastPayment().get("amount").getAsString());
        // Only the paid answer marks coupon 1801 as used.
        assertEquals(3, NewPrymentFragmentTest.record("ticketRecords", 1801).get("useState").getAsInt());
        assertEquals("签约装修抵扣券 ¥500", lastPayment().get("discountDescription").getAsString());

        Phone.tap(answer.getWindow().getDecorView(), "确定");
        Phone.settle();
        String texts = Phone.texts(NewPrymentFragmentTest.shown(main, NewPrymentFragment.class).getView());
        // After the paid answer, 首期款 is shown as 已收讫 and nothing is left to pay.
        assertTrue(texts, texts.contains("首期款:\n已收讫\n款项金额：\n52920.0\n已付金额：\n52000.0\n"));
        assertTrue(texts, texts.contains("待付金额：\n0.00\n"));
        JsonObject last = NewPrymentFragmentTest.record("funds", 1804);
        assertEquals(1, last.get("state").getAsInt());
        assertEquals(50420.0, last.get("paidAmount").getAsDouble(), 0.001);
        assertEquals(500.0, last.get("discountAmount").getAsDouble(), 0.001);
    }

    @Test
    public void couponTickedAndUntickedAgainIsNotTakenOff() throws Exception {
        MainActivity main = openPayment("13800001501");
        tickFirstCoupon(main, R.id.zhuangxiu_btn);
        // Reopens the coupon list with the earlier tick kept, so tapping the first row again
        // unticks it.
        NewPrymentFragmentTest.shown(main, NewPaymentFundsFragment.class).getView().findViewById(R.id.rv_zhuangxiu).performClick();
        Phone.settle();
        View coupons = NewPrymentFragmentTest.shown(main, DiscountOrderFragment.class).getView();
        ((RecyclerView) coupons.findViewById(R.id.recycle_PullableListView)).getChildAt(0).findViewById(R.id.ly).performClick(); // unticked
        coupons.findViewById(R.id.topbar_textview_righttitle).performClick();
        Phone.settle();
        payByBankCard(main);
        // With the coupon unticked, the full 153480.00 is charged and no 500 is taken off.
        assertEquals("153480.00", lastPayment().get("amount").getAsString());
    }
}
