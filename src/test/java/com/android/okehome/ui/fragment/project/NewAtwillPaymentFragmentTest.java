package com.android.okehome.ui.fragment.project;

import android.widget.EditText;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 支付款项 ▸ 自定义支付金额: an amount from 1000 up to what is owed goes on to the payment; others are refused. */
@RunWith(RobolectricTestRunner.class)
public class NewAtwillPaymentFragmentTest {

    private MainActivity main;
    private NewAtwillPaymentFragment amount;

    @Before
    public void openCustomAmount() throws Exception {
        // Each test starts from the payments screen of this user, whose order owes more than 1000.
        main = NewPrymentFragmentTest.openPayments("13800001501");
        main.findViewById(R.id.pay_btn).performClick();
        Phone.settle();
        amount = NewPrymentFragmentTest.shown(main, NewAtwillPaymentFragment.class);
    }

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    private void pay(String typed) throws Exception {
        ((EditText) amount.getView().findViewById(R.id.pay_edt)).setText(typed);
        amount.getView().findViewById(R.id.decorate_btn).performClick();
        Phone.settle();
    }

    @Test
    public void amountUpToWhatIsOwedOpensThePayment() throws Exception {
        pay("30000");
        NewPaymentFundsFragment payment = NewPrymentFragmentTest.shown(main, NewPaymentFundsFragment.class);
        // The chosen amount reaches the payment screen with two decimals, so 30000 is shown as
        // 30000.00元.
        assertEquals("30000.00元", ((TextView) payment.getView().findViewById(R.id.dowm_payment_value)).getText().toString());
    }

    @Test
    public void smallMalformedOrTooLargeAmountsAreRefused() throws Exception {
        pay("800");
        assertEquals("支付金额必须大于1000", ShadowToast.getTextOfLatestToast());
        // Three decimals is refused as malformed, not as too small, even though the value is above
        // 1000.
        pay("1000.555");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) amount.getView().findViewById(R.id.pay_edt)).setText("200000");
        assertEquals("输入金额大于要交付的金额", ShadowToast.getTextOfLatestToast());
        // None of the three refused amounts may open the payment screen.
        assertNull(NewPrymentFragmentTest.shown(main, NewPaymentFundsFragment.class));
    }
}
