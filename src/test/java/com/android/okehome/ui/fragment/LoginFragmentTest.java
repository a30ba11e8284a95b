package com.android.okehome.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 登录/注册, the SMS code, the agreement, and what 我的 shows after the login. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private MainActivity main;

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** 我的 ▸ 登录/注册, logged out. */
    private void openLogin() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        // Both the stored token and Constants.TOKEN are cleared, so a login left over from another
        // test cannot carry into 我的.
        new SharedPreferanceUtils(RuntimeEnvironment.getApplication()).setToken("");
        Constants.TOKEN = "";
        main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        // The bottom bar is tapped by its label, not by a view id.
        Phone.tap(main.findViewById(R.id.main_bottombar), "我的");
        Phone.settle();
        main.findViewById(R.id.btn_login).performClick();
        Phone.settle();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /**
     * Settles after the click so that toasts and server replies have arrived before the next
     * assertion.
     */
    private void tap(int id) throws Exception {
        main.findViewById(id).performClick();
        Phone.settle();
    }

    @Test
    public void codeAndTickedAgreementLogTheUserIn() throws Exception {
        openLogin();
        type(R.id.phonenum_editext, "13800001101");
        tap(R.id.sendsmsicon_tv);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code the backend issued to this number in the step before.
        type(R.id.smscodenum_editext, Backend.smsCode("13800001101"));
        // Ticks the agreement; without it, login_submit refuses.
        tap(R.id.checkbox_im);
        tap(R.id.login_submit);
        String texts = Phone.texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains("您好,陈女士\n13800001101"));
        assertEquals(View.GONE, main.findViewById(R.id.btn_login).getVisibility());
        String token = Phone.user("13800001101").get("token").getAsString();
        assertFalse(token.isEmpty());
        assertEquals(token, Constants.TOKEN);
        assertEquals(token, new SharedPreferanceUtils(main).getToken());
    }

    @Test
    public void wrongCodeOrUntickedAgreementKeepsTheUserOut() throws Exception {
        openLogin();
        type(R.id.phonenum_editext, "13800001102");
        tap(R.id.sendsmsicon_tv);
        type(R.id.smscodenum_editext, Backend.smsCode("13800001102"));
        // The agreement is still unticked, so it is checked before the code.
        tap(R.id.login_submit);
        assertEquals("请勾选OKE家用户协议", ShadowToast.getTextOfLatestToast());
        // A wrong code, now with the agreement ticked.
        type(R.id.smscodenum_editext, "000000");
        tap(R.id.checkbox_im);
        tap(R.id.login_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.login_submit).isShown());
        // Still the empty token that openLogin stored.
        assertEquals("", new SharedPreferanceUtils(main).getToken());
    }

    @Test
    public void emptyOrMalformedPhoneSendsNoCode() throws Exception {
        openLogin();
        tap(R.id.sendsmsicon_tv);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a mobile number.
        type(R.id.phonenum_editext, "1380000110");
        tap(R.id.sendsmsicon_tv);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // The backend issued no code for the number.
        assertNull(Backend.smsCode("1380000110"));
        // The button still reads 发送, so no countdown started. trim drops what texts adds around
        // it.
        assertEquals("发送", Phone.texts(main.findViewById(R.id.sendsmsicon_tv)).trim());
    }
}
