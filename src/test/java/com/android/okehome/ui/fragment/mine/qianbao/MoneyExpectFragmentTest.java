package com.android.okehome.ui.fragment.mine.qianbao;

import com.android.okehome.Phone;
import com.android.okehome.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** 预计收入 sums the user's project, invitation and excess income and lists each. */
@RunWith(RobolectricTestRunner.class)
public class MoneyExpectFragmentTest {

    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void expectedIncomeIsSummedAndListed() throws Exception {
        Wallets.open("13800001905");
        Wallets.tap(R.id.money_expect_linear);
        String texts = Wallets.texts();
        assertTrue(texts, texts.contains("项目预计收入\n¥3900.00\n邀请预计收入\n¥950.00\n超额预计收入\n¥1200.00"));
        Wallets.tap(R.id.invite_expect_money_linear);
        texts = Wallets.texts();
        // The invitation list sums to the 950.00 above: 300.00 + 150.00 + 500.00.
        assertTrue(texts, texts.contains("陈先生\n客户\n300.00元\n邀请客户签约\n客户\n150.00元"));
        assertTrue(texts, texts.contains("林女士\n事业合伙人\n500.00元"));
    }
}
