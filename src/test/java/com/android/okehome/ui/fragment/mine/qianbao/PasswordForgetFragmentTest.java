package com.android.okehome.ui.fragment.mine.qianbao;

import com.android.okehome.Phone;
import com.android.okehome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** 忘记密码 sets a new pay password after the SMS code (the card's holder for a person, the licence for an enterprise). */
@RunWith(RobolectricTestRunner.class)
public class PasswordForgetFragmentTest {

    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /**
     * next_text is tapped twice: first to check the code, then to submit the new password on the
     * same screen.
     */
    private void newPassword(String phone, String password, String repeated) throws Exception {
        Wallets.type(R.id.phone_edit, phone);
        Wallets.tap(R.id.send_text);
        Wallets.type(R.id.code_edit, Backend.smsCode(phone));
        Wallets.tap(R.id.next_text);
        Wallets.type(R.id.password_edit, password);
        Wallets.type(R.id.password_repeat_edit, repeated);
        Wallets.tap(R.id.next_text);
    }

    @Test
    public void newPasswordIsTheOneWithdrawalTakes() throws Exception {
        Wallets.open("13800001906");
        Wallets.tap(R.id.mine_card_text);
        Wallets.tap("**** **** **** 0123");
        Wallets.tap(R.id.password_forget_text);
        // Name, ID number and card must match user 1906's wallet.
        Wallets.type(R.id.name_edit, "周雅琴");
        Wallets.type(R.id.idcard_edit, "310115198811112026");
        Wallets.type(R.id.bankcard_edit, "6227001234567890123");
        newPassword("13800001906", "909090", "909090");
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        Wallets.type(R.id.money_text, "30");
        Wallets.tap(R.id.extract_money);
        Wallets.tap(R.id.make_sure_text);
        Wallets.type(R.id.extract_money_edit, "909090");
        Wallets.tap(R.id.linear_make_sure);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // The new password is accepted, and 56.00 − 30 = 26.00.
        assertEquals("26.00", Wallets.record("wallets", "userId", "1906").get("balance").getAsString());
    }

    @Test
    public void enterpriseResetsWithItsLicence() throws Exception {
        Wallets.open("13800001907");
        Wallets.tap(R.id.extract_money_image);
        Wallets.tap(R.id.password_forget_text);
        Wallets.type(R.id.num_license_edit, "91440300MA5F000001");
        newPassword("13800001907", "778899", "778899");
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // The new pay password is stored as typed.
        assertEquals("778899", Wallets.record("wallets", "userId", "1907").get("pwd_pay").getAsString());
    }

    @Test
    public void detailsNotMatchingTheWalletOrRepeatsDifferingAreRefused() throws Exception {
        Wallets.open("13800001906");
        Wallets.tap(R.id.mine_card_text);
        Wallets.tap("**** **** **** 0123");
        Wallets.tap(R.id.password_forget_text);
        // 周雅 falls short of the wallet's 周雅琴, so the request is refused at 发送, before any code is
        // sent.
        Wallets.type(R.id.name_edit, "周雅");
        Wallets.type(R.id.idcard_edit, "310115198811112026");
        Wallets.type(R.id.bankcard_edit, "6227001234567890123");
        Wallets.type(R.id.phone_edit, "13800001906");
        Wallets.tap(R.id.send_text);
        assertEquals("姓名、证件号码、银行卡或手机号与钱包信息不符", ShadowToast.getTextOfLatestToast());
        Wallets.type(R.id.name_edit, "周雅琴");
        newPassword("13800001906", "909090", "909091");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Neither refusal changes the old password, 654321.
        assertEquals("654321", Wallets.record("wallets", "userId", "1906").get("pwd_pay").getAsString());
    }
}
