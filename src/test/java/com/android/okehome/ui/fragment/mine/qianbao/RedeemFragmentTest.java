package com.android.okehome.ui.fragment.mine.qianbao;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 积分 tab's totals and lists; 兑换 takes points the user holds and lowers the total. */
@RunWith(RobolectricTestRunner.class)
public class RedeemFragmentTest {

    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** 积分兑换 on the wallet's 积分 tab: RedeemActivity, as the tab starts it. */
    private RedeemActivity redeem(WalletActivity wallet) throws Exception {
        Wallets.tap(R.id.duihuan_btn);
        // The 积分兑换 tap starts RedeemActivity; the test launches it from that intent.
        RedeemActivity redeem = Phone.launch(RedeemActivity.class, shadowOf(wallet).getNextStartedActivity());
        Phone.settle();
        return redeem;
    }

    @Test
    public void redeemLowersTheTotal() throws Exception {
        WalletActivity wallet = Wallets.open("13800001905");
        String texts = Phone.texts(wallet.getWindow().getDecorView());
        assertTrue(texts, texts.contains("奖励积分：830"));
        // Each 积分 entry is listed with its type and its points.
        assertTrue(texts, texts.contains("类型：邀请新会员\n积分：500"));
        RedeemActivity redeem = redeem(wallet);
        Wallets.type(R.id.edit, "100");
        Wallets.tap(R.id.button);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(redeem.isFinishing());
        // The wallet is reopened to read the new total: 830 − 100 = 730.
        wallet.finish();
        texts = Phone.texts(Wallets.open("13800001905").getWindow().getDecorView());
        assertTrue(texts, texts.contains("奖励积分：730"));
    }

    @Test
    public void morePointsThanHeldAreRefused() throws Exception {
        redeem(Wallets.open("13800001906"));
        // 151 is one point more than the 150 held.
        Wallets.type(R.id.edit, "151");
        Wallets.tap(R.id.button);
        assertEquals("积分不足，当前可兑换150积分", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the points unchanged.
        assertEquals("150", Wallets.record("users", "id", "1906").get("integral").getAsString());
    }
}
