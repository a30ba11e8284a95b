package com.android.okehome.ui.fragment.project;

import android.support.v7.widget.RecyclerView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 优惠券: the usable coupons, the used and expired ones, and 立即使用. */
@RunWith(RobolectricTestRunner.class)
public class DiscountFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    private static MainActivity openCoupons(String phone) throws Exception {
        MainActivity main = Phone.openMine(phone);
        // lv_youhui on the 我的 page opens the coupon list.
        main.findViewById(R.id.lv_youhui).performClick();
        Phone.settle();
        return main;
    }

    private static void useFirst(MainActivity main) throws Exception {
        ((RecyclerView) main.findViewById(R.id.recycle_PullableListView)).getChildAt(0).findViewById(R.id.use_btn).performClick();
        Phone.settle();
    }

    @Test
    public void usableThenUsedAndExpiredCouponsAndUseOpensTheOrdersPayments() throws Exception {
        MainActivity main = openCoupons("13800001501");
        String texts = Phone.texts(main.findViewById(R.id.recycle_PullableListView));
        assertTrue(texts, texts.contains("·订单满1000可用\n立即使用\n·限BJ20180301001使用\n预约装修抵扣券-装修\n¥200.0\n"));
        assertTrue(texts, texts.contains("·2030-03-01 23:59:59到期"));

        // The yishiyong tab lists used and expired coupons together.
        main.findViewById(R.id.yishiyong).performClick();
        Phone.settle();
        texts = Phone.texts(main.findViewById(R.id.recycle_PullableListView));
        assertTrue(texts, texts.contains("·订单满5000可用\n已过期\n\n分享家电抵扣券-家电\n"));
        assertTrue(texts, texts.contains("·2018-12-31 23:59:59到期"));
        assertTrue(texts, texts.contains("已使用\n·限BJ20180601002使用\n签约装修抵扣券-装修\n"));

        // Switches back to the usable tab, because useFirst takes the first row of the tab
        // currently shown.
        main.findViewById(R.id.daishiyong).performClick();
        Phone.settle();
        useFirst(main);
        // 立即使用 opens the order's payments, where the 定金 of 2000.0 is still unpaid.
        texts = Phone.texts(NewPrymentFragmentTest.shown(main, NewPrymentFragment.class).getView());
        assertTrue(texts, texts.contains("定金:\n款项金额：\n2000.0\n已付金额：\n0.0\n"));
    }

    @Test
    public void withoutAnOrderUseAsksForOne() throws Exception {
        // This user has no order, so 立即使用 is refused.
        MainActivity main = openCoupons("13800001502");
        useFirst(main);
        assertEquals("请下单后使用", ShadowToast.getTextOfLatestToast());
    }
}
