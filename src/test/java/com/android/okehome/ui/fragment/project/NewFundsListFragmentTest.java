package com.android.okehome.ui.fragment.project;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** 支付款项 ▸ 支付记录: the order's payments. */
@RunWith(RobolectricTestRunner.class)
public class NewFundsListFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void paymentsOfTheOrder() throws Exception {
        MainActivity main = NewPrymentFragmentTest.openPayments("13800001503");
        // The top bar's right title on the payments screen opens the list of payments.
        NewPrymentFragmentTest.shown(main, NewPrymentFragment.class).getView().findViewById(R.id.topbar_textview_righttitle).performClick();
        Phone.settle();
        String texts = Phone.texts(NewPrymentFragmentTest.shown(main, NewFundsListFragment.class).getView());
        // Labels and values are expected line by line, so their order on screen is checked as well
        // as the values.
        assertTrue(texts, texts.contains("定金\n支付金额：\n1000.00元\n优惠：\n暂无\n"));
        assertTrue(texts, texts.contains("支付时间：\n2018-08-02 11:00:00\n支付方式：\n微信支付\n流水号：\nWX201808021100001804\n状态：\n支付成功\n"));
    }
}
