package com.android.okehome.ui.fragment.mine.qianbao;

import com.android.okehome.Phone;
import com.android.okehome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** 钱包流水 lists the user's statements, income with +, withdrawals and their fee with -. */
@RunWith(RobolectricTestRunner.class)
public class WalletDetailFragmentTest {

    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void statementsAreListed() throws Exception {
        Wallets.open("13800001905");
        Wallets.tap(R.id.money_detail_linear);
        String texts = Wallets.texts();
        // The fee and the withdrawal are listed as separate minus rows, 3.60 + 716.40 = 720.00 in
        // all.
        assertTrue(texts, texts.contains("提现手续费\n-3.60"));
        assertTrue(texts, texts.contains("提现\n-716.40"));
        assertTrue(texts, texts.contains("邀请奖励\n+200.00"));
    }
}
