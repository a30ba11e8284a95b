package com.android.okehome.ui.fragment.index;

import android.content.Intent;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.WeChat;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.ui.activity.LoginActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promotion page of the city (首页 ▸ left promotion picture); 预约/保存 pays the gift pack by WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class HuodongListFragmentTest {

    @Before
    public void startServer() throws Exception {
        Phone.startServer();
    }

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    private MainActivity openPromotion() throws Exception {
        // 深圳市 carries the promotion with the 299 gift pack.
        MainActivity main = Phone.openHome("深圳市", 440300);
        main.findViewById(R.id.zuo_img).performClick();
        Phone.settle();
        String texts = Phone.texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains("焕新主材") && texts.contains("¥299.0"));
        return main;
    }

    @Test
    public void loggedOutBookingOpensLogin() throws Exception {
        MainActivity main = openPromotion();
        main.findViewById(R.id.yuyuebaocun_lin).performClick();
        // No settle is needed, since the login opens right on the click, before any request.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInBookingSendsThePayRequestToWeChat() throws Exception {
        FormalUserInfo user = Phone.login("13800001204");
        // Makes WeChat look installed, so the app sends the pay request instead of giving up.
        WeChat.install();
        MainActivity main = openPromotion();
        main.findViewById(R.id.yuyuebaocun_lin).performClick();
        Phone.settle();
        Intent request = shadowOf(main).getNextStartedActivity();
        // Other activities may start first. Skips them until the WeChat request; if none comes,
        // request ends null.
        while (request != null && !WeChat.isRequest(request)) {
            request = shadowOf(main).getNextStartedActivity();
        }
        PayReq req = new PayReq();
        req.fromBundle(request.getExtras());
        assertEquals("HuodongLibaoPay", req.extData);
        // The last preferentialPays record is the order this booking created.
        JsonObject order = Backend.records("preferentialPays").get(Backend.records("preferentialPays").size() - 1).getAsJsonObject();
        assertEquals(1201, order.get("preferentialId").getAsInt());
        assertEquals(user.getId(), order.get("userId").getAsInt());
        // The prepay id ties the WeChat request to that order.
        assertEquals(order.get("prepayid").getAsString(), req.prepayId);
    }
}
