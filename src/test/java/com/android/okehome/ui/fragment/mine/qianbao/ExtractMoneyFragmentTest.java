package com.android.okehome.ui.fragment.mine.qianbao;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.WalletActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 我的银行卡 binds a card with the SMS code; 提现 takes at least 20, at most the balance, with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class ExtractMoneyFragmentTest {

    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** 我的银行卡 ▸ the card ▸ 提现 with this amount. */
    private void withdraw(String money) throws Exception {
        // The amount is set straight into the field, and 提现 is tapped only afterwards.
        Wallets.type(R.id.money_text, money);
        Wallets.tap(R.id.extract_money);
    }

    /**
     * Confirms the withdrawal, then enters the pay password and submits it.
     */
    private void confirm(String password) throws Exception {
        Wallets.tap(R.id.make_sure_text);
        Wallets.type(R.id.extract_money_edit, password);
        Wallets.tap(R.id.linear_make_sure);
    }

    @Test
    public void cardIsBound() throws Exception {
        Wallets.open("13800001905");
        Wallets.tap(R.id.mine_card_text);
        Wallets.tap(R.id.add_bankcard_text);
        Wallets.type(R.id.bankno_edit, "6222021234567890123");
        Wallets.type(R.id.phone_edit, "13800001905");
        Wallets.tap(R.id.send);
        // The code is read from the backend only after 发送, since the send is what creates it.
        Wallets.type(R.id.code_edit, Backend.smsCode("13800001905"));
        Wallets.tap(R.id.add_text);
        assertEquals("成功绑定银行卡", ShadowToast.getTextOfLatestToast());
        String texts = Wallets.texts();
        // Only the last four digits of 6222021234567890123 are shown: 0123.
        assertTrue(texts, texts.contains("中国工商银行") && texts.contains("**** **** **** 0123"));
        assertNotNull(Wallets.record("walletCards", "card_number", "6222021234567890123"));
    }

    @Test
    public void withdrawalLowersTheBalance() throws Exception {
        WalletActivity wallet = Wallets.open("13800001905");
        Wallets.tap(R.id.mine_card_text);
        Wallets.tap("**** **** **** 2188");
        withdraw("100");
        confirm("123456");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        String texts = Phone.texts(wallet.getWindow().getDecorView());
        // The balance falls from 1280.50 to 1180.50 after 100 is withdrawn.
        assertTrue(texts, texts.contains("1180.50"));
        JsonArray statements = Backend.records("statements");
        // The last statement is the newest one, the withdrawal just made.
        JsonObject last = statements.get(statements.size() - 1).getAsJsonObject();
        assertEquals("提现 100.00", last.get("busiPartnerName").getAsString() + " " + last.get("moneyOrder").getAsString());
    }

    @Test
    public void withdrawalUnder20OverTheBalanceOrWithAWrongPasswordIsRefused() throws Exception {
        Wallets.open("13800001906");
        Wallets.tap(R.id.mine_card_text);
        Wallets.tap("**** **** **** 0123");
        // 19.99 is one cent under the minimum of 20.
        withdraw("19.99");
        assertEquals("提现金额需大于等于20元", ShadowToast.getTextOfLatestToast());
        // 56.01 is one cent over the balance of 56.00.
        withdraw("56.01");
        assertEquals("提取金额不能大于钱包余额", ShadowToast.getTextOfLatestToast());
        // 20 passes both limits, so only the wrong password is left to refuse it.
        withdraw("20");
        confirm("111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // None of the three refusals touches the balance.
        assertEquals("56.00", Wallets.record("wallets", "userId", "1906").get("balance").getAsString());
    }

    @Test
    public void feeIsShownFromTheSecondWithdrawalOfTheWeek() throws Exception {
        Wallets.open("13800001906");
        Wallets.tap(R.id.mine_card_text);
        Wallets.tap("**** **** **** 0123");
        // The first withdrawal of the week shows no fee.
        withdraw("20");
        assertFalse(Wallets.texts(), Wallets.texts().contains("提现手续费"));
        // 654321 is this wallet's pay password, so the first withdrawal goes through and the
        // second one counts.
        confirm("654321");
        Wallets.tap(R.id.mine_card_text);
        Wallets.tap("**** **** **** 0123");
        withdraw("20");
        // On the second withdrawal, a fee of 0.10 is taken from 20, so 19.90 arrives.
        assertTrue(Wallets.texts(), Wallets.texts().contains("提现手续费0.10元"));
        assertTrue(Wallets.texts(), Wallets.texts().contains("实际到账19.90元"));
    }

    @Test
    public void aDotAsTheAmountIsRefused() throws Exception {
        Wallets.open("13800001906");
        Wallets.tap(R.id.mine_card_text);
        Wallets.tap("**** **** **** 0123");
        // A lone dot gets its own message, not the minimum-amount one.
        withdraw(".");
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
    }
}
