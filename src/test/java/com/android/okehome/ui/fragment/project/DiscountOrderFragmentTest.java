package com.android.okehome.ui.fragment.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The coupon rows of a payment: ticked coupons come back and the price after them is asked. */
@RunWith(RobolectricTestRunner.class)
public class DiscountOrderFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void tickedCouponLowersThePrice() throws Exception {
        MainActivity main = NewPaymentFundsFragmentTest.openPayment("13800001501");
        // Ticks the first coupon of the decoration row.
        NewPaymentFundsFragmentTest.tickFirstCoupon(main, R.id.zhuangxiu_btn);
        // A 500 coupon shows as -¥500 on its row and as ¥500 in the discount total. The furniture
        // row still offers its one coupon.
        assertEquals("-¥500", text(main, R.id.zhuangxiu_text));
        assertEquals("¥500", text(main, R.id.youhui_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rv_youhui).getVisibility());
        assertEquals("1张可用", text(main, R.id.jiaju_btn));
    }

    @Test
    public void couponAboveTheOrdersAmountIsRefused() throws Exception {
        // This user's order stays below the 100000 the furniture coupon needs.
        MainActivity main = NewPaymentFundsFragmentTest.openPayment("13800001503");
        NewPaymentFundsFragmentTest.tickFirstCoupon(main, R.id.jiaju_btn);
        assertEquals("订单满100000元才可使用满额家具抵扣券", ShadowToast.getTextOfLatestToast());
        // A refused coupon leaves the discount total empty.
        assertEquals("", text(main, R.id.youhui_text));
    }

    @Test
    public void couponTickedThenCancelledIsUnticked() throws Exception {
        MainActivity main = NewPaymentFundsFragmentTest.openPayment("13800001501");
        main.findViewById(R.id.zhuangxiu_btn).performClick();
        Phone.settle();
        View coupons = NewPrymentFragmentTest.shown(main, DiscountOrderFragment.class).getView();
        ((RecyclerView) coupons.findViewById(R.id.recycle_PullableListView)).getChildAt(0).findViewById(R.id.ly).performClick();
        // 取消 must drop the tick instead of bringing it back to the payment.
        coupons.findViewById(R.id.topbar_textview_leftitle).performClick(); // 取消
        Phone.settle();

        main.findViewById(R.id.zhuangxiu_btn).performClick();
        Phone.settle();
        // The coupon page is looked up again, because a new opening gives a new view.
        coupons = NewPrymentFragmentTest.shown(main, DiscountOrderFragment.class).getView();
        View row = ((RecyclerView) coupons.findViewById(R.id.recycle_PullableListView)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.liner_xuanzhong).getVisibility());
    }
}
