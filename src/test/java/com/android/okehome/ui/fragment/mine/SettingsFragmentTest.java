package com.android.okehome.ui.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 设置: the version and pages, 退出, and 退出 with a token the server no longer holds. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private MainActivity main;

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** The user of this phone logged in, 我的 ▸ 设置. */
    private SettingsFragment openSettings(String phone) throws Exception {
        // The server must run before login, and permissions must be granted before the launch,
        // since the main screen starts right after.
        Phone.startServer();
        Phone.allowPermissions();
        Phone.login(phone);
        main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        Phone.tap(main.findViewById(R.id.main_bottombar), "我的");
        Phone.settle();
        main.findViewById(R.id.iv_shezhi).performClick();
        // 设置 runs as an activity here: it is launched from the intent that tapping 设置 on 我的
        // started.
        SettingsFragment settings = Phone.launch(SettingsFragment.class, shadowOf(main).getNextStartedActivity());
        Phone.settle();
        return settings;
    }

    /**
     * Taps 退出, checks that the dialog asks 是否退出应用?, and answers it with the button of this text.
     */
    private static void answer(SettingsFragment settings, String button) throws Exception {
        Thread.sleep(510); // taps half a second apart (Utils.isFastDoubleClick reads the wall clock)
        settings.findViewById(R.id.relativeLayout_loginout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(dialog.getWindow().getDecorView()).contains("是否退出应用?"));
        Phone.tap(dialog.getWindow().getDecorView(), button);
        Phone.settle();
    }

    @Test
    public void settingsShowTheBuildVersionAndOpenTheirPages() throws Exception {
        SettingsFragment settings = openSettings("13800001101");
        String versionName = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        // The build's version name is pinned here, so raising the version means changing this line
        // too.
        assertEquals("1.1.5.8", versionName);
        assertTrue(Phone.texts(settings.getWindow().getDecorView()).contains("当前版本\n" + versionName));
        int[] rows = {R.id.relativeLayout_aboutelvdou, R.id.relativeLayout_disclaimer, R.id.relativeLayout_privacy};
        String[] urls = {"http://homeapp.example/temp/app2/aboutus.html",
                "http://life.homeapp.example/app/h5/contract/UserServiceAgreement.html",
                "http://life.homeapp.example/app/h5/contract/PrivacyPolicy.html"};
        // Rows and urls are paired by index; each row must open WebViewActivity with its own url.
        for (int i = 0; i < rows.length; i++) {
            Thread.sleep(510); // taps half a second apart (Utils.isFastDoubleClick reads the wall clock)
            settings.findViewById(rows[i]).performClick();
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }
    }

    @Test
    public void logoutAfterConfirmClearsTheLoginAndCancelKeepsIt() throws Exception {
        SettingsFragment settings = openSettings("13800001101");
        // The token of this login is read before any answer, to compare against after 取消.
        String token = Constants.TOKEN;
        answer(settings, "取消");
        // 取消 leaves the token both on the phone and on the server, and the screen stays open.
        assertEquals(token, new SharedPreferanceUtils(settings).getToken());
        assertEquals(token, Phone.user("13800001101").get("token").getAsString());
        assertFalse(settings.isFinishing());

        answer(settings, "确定");
        SharedPreferanceUtils prefs = new SharedPreferanceUtils(settings);
        // After 确定, the phone's token is the empty string rather than null, and the user info is
        // gone.
        assertEquals("", prefs.getToken());
        assertNull(prefs.getUserInfo());
        // The server's copy of the token is emptied as well.
        assertEquals("", Phone.user("13800001101").get("token").getAsString());
        assertTrue(settings.isFinishing());
        // Back on the main screen, the login button shows again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void logoutWithATokenTheServerNoLongerHoldsSaysTheLoginExpired() throws Exception {
        SettingsFragment settings = openSettings("13800001102");
        Backend.login("13800001102"); // the same user logs in on another phone: this phone's token is no longer held
        answer(settings, "确定");
        // Even when the server rejects the token, logout still clears the user info and closes the
        // screen.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(new SharedPreferanceUtils(settings).getUserInfo());
        assertTrue(settings.isFinishing());
    }
}
