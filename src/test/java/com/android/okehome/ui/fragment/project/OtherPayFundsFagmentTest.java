package com.android.okehome.ui.fragment.project;

import android.widget.EditText;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** 支付 ▸ 其他支付: another person's name and ID number, then the bank-card pay in that person's name. */
@RunWith(RobolectricTestRunner.class)
public class OtherPayFundsFagmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void anotherPersonPays() throws Exception {
        MainActivity main = NewPaymentFundsFragmentTest.openPayment("13800001501");
        main.findViewById(R.id.otherpay_linearlayout).performClick();
        // No settle is needed before this tap, because the click shows its dialog at once.
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "其他支付方式");
        Phone.settle();
        OtherPayFundsFagment other = NewPrymentFragmentTest.shown(main, OtherPayFundsFagment.class);
        ((EditText) other.getView().findViewById(R.id.name_ed)).setText("李建国");
        ((EditText) other.getView().findViewById(R.id.person_phonenum_ed)).setText("110105195001011230");
        // This number differs from the accepted one only in its final check digit, so the refusal
        // comes from the checksum.
        other.getView().findViewById(R.id.ben_tijiao).performClick();
        Phone.settle();
        assertEquals("身份证号码校验失败，请核对后重新输入", ShadowToast.getTextOfLatestToast());

        ((EditText) other.getView().findViewById(R.id.person_phonenum_ed)).setText("110105195001011234");
        other.getView().findViewById(R.id.ben_tijiao).performClick();
        Phone.settle();
        // The accepted payer is stored before paying, as the first record.
        assertNotNull(NewPrymentFragmentTest.record("otherPayers", 1));
        NewPaymentFundsFragmentTest.payByBankCard(main);
        // The bank-card payment is made in the other person's name, not the user's.
        assertEquals("李建国", NewPaymentFundsFragmentTest.lastPayment().get("payer").getAsString());
    }
}
