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

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 首页's coupon bar 登录 opens the login that names the new-user coupon, and logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class index_LoginFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void couponBarLoginShowsTheCouponAndLogsIn() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        // The stored token and Constants.TOKEN are both cleared, so 首页 shows its coupon bar.
        new SharedPreferanceUtils(RuntimeEnvironment.getApplication()).setToken("");
        Constants.TOKEN = "";
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        main.findViewById(R.id.login_button).performClick();
        Phone.settle();
        String texts = Phone.texts(main.getWindow().getDecorView());
        // This login names the new-user coupon, unlike a plain login.
        assertTrue(texts, texts.contains("额度和500元家具抵扣券"));

        ((EditText) main.findViewById(R.id.phone)).setText("13800001102");
        main.findViewById(R.id.send).performClick();
        Phone.settle();
        ((EditText) main.findViewById(R.id.smscodenum_editext)).setText(Backend.smsCode("13800001102"));
        main.findViewById(R.id.checkbox_im).performClick();
        main.findViewById(R.id.submit).performClick();
        Phone.settle();
        // After the login, the app holds the token the server keeps for this user.
        assertEquals(Phone.user("13800001102").get("token").getAsString(), Constants.TOKEN);
        // Once the user is logged in, the coupon bar is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.login_lay).getVisibility());
    }
}
