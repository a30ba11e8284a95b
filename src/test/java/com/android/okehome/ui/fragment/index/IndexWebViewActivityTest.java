package com.android.okehome.ui.fragment.index;

import android.content.Intent;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.WeChat;
import com.android.okehome.ui.activity.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paid promotion page (首页 ▸ promotion pictures 2 and 3) pays its preferential by WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class IndexWebViewActivityTest {

    @Before
    public void startServer() throws Exception {
        // Every test needs the server, so it is started here rather than in open().
        Phone.startServer();
    }

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    private static IndexWebViewActivity open() throws Exception {
        IndexWebViewActivity page = Phone.launch(IndexWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                IndexWebViewActivity.class).putExtra("price", 59.0).putExtra("preferentialId", "1202").putExtra("title", "")
                .putExtra("url", "http://www.homedeco.example/h5/preferential/1202.html"));
        // Checked on every open: the price extra reaches the page as "¥59.0".
        assertTrue(Phone.texts(page.getWindow().getDecorView()).contains("¥59.0"));
        return page;
    }

    @Test
    public void loggedOutPayOpensLogin() throws Exception {
        IndexWebViewActivity page = open();
        // Logged out, the pay button starts LoginActivity instead of creating an order.
        page.findViewById(R.id.pay_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInPaySendsThePayRequestToWeChat() throws Exception {
        Phone.login("13800001209");
        // Installed before the page opens, so the pay click finds WeChat present.
        WeChat.install();
        IndexWebViewActivity page = open();
        page.findViewById(R.id.pay_btn).performClick();
        Phone.settle();
        Intent request = shadowOf(page).getNextStartedActivity();
        assertTrue(WeChat.isRequest(request));
        PayReq req = new PayReq();
        // fromBundle reads the PayReq fields back from the intent that was sent to WeChat.
        req.fromBundle(request.getExtras());
        assertEquals("HuodongLibaoPay", req.extData);
        // the order just recorded (payment.json holds earlier ones)
        JsonArray orders = Backend.records("preferentialPays");
        // The last record is the order this click created.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(1202, order.get("preferentialId").getAsInt());
        // The request sent to WeChat carries the prepay id of that order on the server.
        assertEquals(req.prepayId, order.get("prepayid").getAsString());
    }
}
