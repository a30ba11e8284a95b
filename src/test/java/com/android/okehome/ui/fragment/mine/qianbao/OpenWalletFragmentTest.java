package com.android.okehome.ui.fragment.mine.qianbao;

import android.Manifest;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.WalletActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import me.lxz.photopicker.camera.PictureSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A personal wallet is opened (phone and SMS code, the user's data, the ID photos) and is then under review. */
@RunWith(RobolectricTestRunner.class)
public class OpenWalletFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() {
        PictureSelector.setPickedForTest(null);
        Phone.stopServer();
    }

    /** From the open-wallet dialog to the data form: the phone's SMS code checked. */
    private WalletActivity toDataForm(String phone) throws Exception {
        // Fills the data form but leaves the repeated password empty, so each test decides it.
        WalletActivity wallet = Wallets.open(phone);
        Wallets.tap(R.id.open_wallet_personal_text);
        Wallets.type(R.id.phone, phone);
        Wallets.tap(R.id.send);
        // The code is read only after 发送 has created it.
        Wallets.type(R.id.code, Backend.smsCode(phone));
        Wallets.tap(R.id.next);
        assertEquals(OpenWalletMessageFragment.class, Wallets.top(wallet).getClass());
        Wallets.type(R.id.idcard_edit, "110108199001011234");
        Wallets.type(R.id.name_edit, "赵一鸣");
        Wallets.type(R.id.area_edit, "中关村大街27号");
        Wallets.type(R.id.password_edit, "147258");
        return wallet;
    }

    @Test
    public void personalWalletOpenedIsUnderReview() throws Exception {
        WalletActivity wallet = toDataForm("13800001901");
        // Confirming the picker without a change keeps its first choice, which is stored as 北京市.
        Wallets.tap(R.id.province_text);
        Wallets.tap("确定");
        Wallets.type(R.id.repassword_edit, "147258");
        Wallets.tap(R.id.next);
        assertEquals(OpenWalletIDImageFragment.class, Wallets.top(wallet).getClass());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = folder.newFile("idcard.png");
        // Only the number of stored photos is checked later, so a few header bytes are enough for
        // this file.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        PictureSelector.setPickedForTest(photo);
        // Counted before the upload, so exactly the two sides must add two records.
        int photos = Backend.records("photos").size();
        for (int side : new int[]{R.id.idcard_positive, R.id.idcard_reverse}) {
            Wallets.tap(side);
            Wallets.tap("去图库");
        }
        Wallets.tap(R.id.open_wallet_text);

        assertTrue(Wallets.texts(), Wallets.texts().contains("正在审核中"));
        JsonObject opened = Wallets.record("wallets", "userId", "1901");
        assertEquals("3", opened.get("kyc_status").getAsString());
        assertEquals("赵一鸣", opened.get("name_user").getAsString());
        assertEquals("北京市", opened.get("addr_pro").getAsString());
        assertEquals(photos + 2, Backend.records("photos").size());
    }

    @Test
    public void mismatchedPasswordsOrAnEmptyFieldSendNothing() throws Exception {
        toDataForm("13800001902");
        // The repeat differs from 147258 by its last digit.
        Wallets.type(R.id.repassword_edit, "147259");
        Wallets.tap(R.id.next);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        Wallets.type(R.id.repassword_edit, "147258");
        // The passwords match again, so only the empty name is left to be refused.
        Wallets.type(R.id.name_edit, "");
        Wallets.tap(R.id.next);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends anything, so no wallet is stored for 1902.
        assertNull(Wallets.record("wallets", "userId", "1902"));
    }
}
