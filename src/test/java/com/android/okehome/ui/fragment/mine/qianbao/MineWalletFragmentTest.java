package com.android.okehome.ui.fragment.mine.qianbao;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import me.lxz.photopicker.camera.PictureSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的钱包 shows the panel of the user's wallet state and leads on by it; a resubmitted wallet is under review only. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletFragmentTest {

    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() {
        // The picked file is reset so it cannot reach the next test's photo picker.
        PictureSelector.setPickedForTest(null);
        Phone.stopServer();
    }

    @Test
    public void openWalletShowsBalanceReturnAndPoints() throws Exception {
        WalletActivity wallet = Wallets.open("13800001905");
        String texts = Phone.texts(wallet.getWindow().getDecorView());
        assertTrue(texts, texts.contains("1280.50"));
        assertTrue(texts, texts.contains("返还额度：300.00"));
        assertTrue(texts, texts.contains("奖励积分：830"));
        Wallets.tap(R.id.money_detail_linear);
        assertEquals(WalletDetailFragment.class, Wallets.top(wallet).getClass());
    }

    @Test
    public void eachWalletStateShowsItsPanel() throws Exception {
        // Users 1903, 1908, 1904 and 1901 stand for under review, failed, photos missing and no
        // wallet, in that order.
        WalletActivity review = Wallets.open("13800001903");
        // While the wallet is under review, the main panel is hidden and only the review text
        // shows.
        assertEquals(View.GONE, review.findViewById(R.id.all_linear).getVisibility());
        assertTrue(Wallets.texts(), Wallets.texts().contains("您的资料已于2026-12-10 09:30:00提交，正在审核中"));
        // Each wallet is finished before the next user's wallet is opened.
        review.finish();

        WalletActivity failed = Wallets.open("13800001908");
        assertEquals(View.VISIBLE, failed.findViewById(R.id.renzhengshibai_linear).getVisibility());
        Wallets.tap(R.id.submit_text);
        assertEquals(OpenWalletFragment.class, Wallets.top(failed).getClass());
        failed.finish();

        WalletActivity photosMissing = Wallets.open("13800001904");
        Wallets.tap(R.id.submit_text);
        assertEquals(OpenWalletIDImageFragment.class, Wallets.top(photosMissing).getClass());
        // Camera and storage permissions are granted before the picker is reached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picker hands back this file for both ID sides.
        PictureSelector.setPickedForTest(new File("src/test/resources/room.png"));
        for (int side : new int[]{R.id.idcard_positive, R.id.idcard_reverse}) {
            Wallets.tap(side);
            Wallets.tap("去图库");
        }
        Wallets.tap(R.id.open_wallet_text);
        // A resubmission leaves only the review text; 认证失败 no longer shows.
        assertTrue(Wallets.texts(), Wallets.texts().contains("正在审核中") && !Wallets.texts().contains("认证失败"));
        photosMissing.finish();

        Wallets.open("13800001901");
        // A user with no wallet is offered the choice of wallet kind.
        assertEquals("个人钱包", ((TextView) Wallets.view(R.id.open_wallet_personal_text)).getText().toString());
    }

    @Test
    public void withdrawalOpensTheScreenOfTheWalletKind() throws Exception {
        WalletActivity personal = Wallets.open("13800001905");
        Wallets.tap(R.id.extract_money_image);
        assertEquals(ExtractMoneyBankFragment.class, Wallets.top(personal).getClass());
        personal.finish();

        WalletActivity enterprise = Wallets.open("13800001907");
        Wallets.tap(R.id.extract_money_image);
        assertEquals(ExtractMoneyEnterpriseFragment.class, Wallets.top(enterprise).getClass());
    }
}
