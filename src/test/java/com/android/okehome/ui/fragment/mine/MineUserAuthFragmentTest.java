package com.android.okehome.ui.fragment.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 个人信息 ▸ 实名认证: the real name and ID number checked, sent encrypted, and the user verified. */
@RunWith(RobolectricTestRunner.class)
public class MineUserAuthFragmentTest {

    private MainActivity main;
    private MinePersonInfoFragment info;
    private MineUserAuthFragment auth;

    @Before
    public void openRealNameCheck() throws Exception {
        Phone.startServer();
        main = Mine.open("13800001701");
        main.findViewById(R.id.lv_user_phone).performClick();
        Phone.settle();
        info = (MinePersonInfoFragment) main.getSupportFragmentManager().findFragmentByTag(MinePersonInfoFragment.class.getName());
        info.getView().findViewById(R.id.relativeLayout_realnameauth).performClick();
        Phone.settle();
        auth = (MineUserAuthFragment) main.getSupportFragmentManager().findFragmentByTag(MineUserAuthFragment.class.getName());
    }

    @After
    public void stopServer() {
        Mine.close();
        Phone.stopServer();
    }

    private void submit(String name, String idCard) throws Exception {
        ((EditText) auth.getView().findViewById(R.id.edittext_realname)).setText(name);
        ((EditText) auth.getView().findViewById(R.id.edittext_idcardnum)).setText(idCard);
        Thread.sleep(500); // the submit button ignores a second tap within half a second
        auth.getView().findViewById(R.id.realauth_submit).performClick();
        Phone.settle();
    }

    /**
     * Returns the user's userAuthentic, which is JSON null until the user is verified.
     */
    private static JsonElement userAuthentic() {
        for (JsonElement e : Backend.records("users")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 1701) {
                return e.getAsJsonObject().get("userAuthentic");
            }
        }
        return null;
    }

    @Test
    public void goodIdNumberVerifiesTheUser() throws Exception {
        // An 18-character number whose check digit matches.
        submit("李明", "110105198001011238");
        assertEquals("恭喜，验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已认证", ((TextView) info.getView().findViewById(R.id.realnameauth_tv)).getText().toString());
        assertTrue(userAuthentic().getAsJsonObject().get("authenticated").getAsBoolean());
        // The backend keeps the decrypted values, so they compare equal to what was typed.
        assertEquals("110105198001011238", userAuthentic().getAsJsonObject().get("idCard").getAsString());
        assertEquals("李明", userAuthentic().getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void malformedNumberIsRefusedUnsentAndAWrongCheckDigitByTheServer() throws Exception {
        // 17 digits are refused by the app before any request, so userAuthentic stays JSON null.
        submit("李明", "11010519800101123");
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertTrue(userAuthentic().isJsonNull());

        // The same 18 digits, but ending in 0 instead of 8. The app's own check lets it through,
        // and the server refuses the check digit.
        submit("李明", "110105198001011230");
        assertEquals("身份证号码校验失败，请核对后重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(userAuthentic().isJsonNull());
        // The label stays 未认证 after either refusal.
        assertEquals("未认证", ((TextView) info.getView().findViewById(R.id.realnameauth_tv)).getText().toString());
    }
}
