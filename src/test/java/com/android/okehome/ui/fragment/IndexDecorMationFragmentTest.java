package com.android.okehome.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.entity.NewProBean;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.IndexDecorActivity;
import com.android.okehome.ui.activity.ProjectInfoActivity;
import com.android.okehome.ui.activity.RaidersHomeActivity;
import com.android.okehome.utils.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 立即预约 on a package: the booking form, the order it stores, the deposit's pay request, the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class IndexDecorMationFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** The package detail of package 1304 as its card opens it, logged in, and 立即预约 tapped. */
    private IndexDecorActivity openBooking() throws Exception {
        // This uses a Beijing city, whose stores 北京朝阳望京店 and 北京海淀中关村店 the store list offers.
        return openBooking("北京市-北京市-海淀区", 110100);
    }

    /** The same, with this city chosen before. */
    private IndexDecorActivity openBooking(String city, int cityId) throws Exception {
        Phone.startServer();
        Phone.login("13800001301");
        SharedPreferanceUtils prefs = new SharedPreferanceUtils(RuntimeEnvironment.getApplication());
        prefs.setSelectCity(city);
        prefs.setSelectCityId(cityId);
        JsonObject record = null;
        // The package is taken from the backend's own records, as its card would pass it. Without
        // a record 1304, record stays null and the launch fails.
        for (JsonElement e : Backend.records("packages")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 1304) {
                record = e.getAsJsonObject();
            }
        }
        IndexDecorActivity detail = Phone.launch(IndexDecorActivity.class, new Intent()
                .putExtra("DecorateTag", "2").putExtra("source", "2").putExtra("category", "1").putExtra("imagepath", "")
                .putExtra("newprobean", JsonUtils.object(record.toString(), NewProBean.class)));
        Phone.settle();
        detail.findViewById(R.id.yuyuebaocun_lin).performClick();
        Phone.settle();
        return detail;
    }

    /** Picks the store at this place of the store list, a start date, and types the estate and the area. */
    private void fill(IndexDecorActivity booking, int store, String estate, String area) throws Exception {
        booking.findViewById(R.id.edittext_selectmendian).performClick();
        Phone.settle();
        PopupWindow stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Store 0 is the 望京 store, whose district takes a deposit. Any other value picks the 中关村
        // store, whose district takes none.
        Phone.tap(stores.getContentView(), store == 0 ? "北京朝阳望京店" : "北京海淀中关村店");
        Phone.tap(stores.getContentView(), "确定");
        Phone.settle();
        booking.findViewById(R.id.gostartproject_ed).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // The date dialog is confirmed with its default date.
        Phone.tap(date.getWindow().getDecorView(), "确定");
        ((EditText) booking.findViewById(R.id.edittext_estate)).setText(estate);
        ((EditText) booking.findViewById(R.id.edittext_myarea)).setText(area);
        Phone.settle(); // the form's buttons drop a second tap within half a second
    }

    @Test
    public void bookingWithoutDepositStoresTheOrderAndOpensTheProject() throws Exception {
        IndexDecorActivity booking = openBooking();
        fill(booking, 1, "中关村小区", "89.5");
        // The 中关村 store's district takes no deposit. The deposit row stays hidden, and the order
        // opens the project directly.
        assertEquals(View.GONE, booking.findViewById(R.id.relativeLayout_person_phonenum).getVisibility());
        booking.findViewById(R.id.apppointmation_decormation_btn).performClick();
        Phone.settle();
        Intent next = shadowOf(booking).getNextStartedActivity();
        assertEquals(ProjectInfoActivity.class.getName(), next.getComponent().getClassName());
        JsonArray orders = Backend.records("orders");
        // The last record is the order this booking stored.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("中关村小区", order.get("village").getAsString());
        assertEquals(89.5, order.get("area").getAsDouble(), 0);
        assertEquals("1304", order.get("procomboid").getAsString());
        assertEquals(2, order.get("roomNum").getAsInt());
        // The district comes from the store (110108), not from the city id 110100 chosen before.
        assertEquals(110108, order.get("district").getAsInt());

        ProjectInfoActivity project = Phone.launch(ProjectInfoActivity.class, next);
        Phone.settle();
        String texts = Phone.texts(project.getWindow().getDecorView());
        assertTrue(texts, texts.contains(order.get("num").getAsString()) && texts.contains("中关村小区"));
    }

    @Test
    public void aDistrictWithDepositSendsTheWeChatPayRequest() throws Exception {
        IndexDecorActivity booking = openBooking();
        fill(booking, 0, "望京花园", "120");
        // The form shows the deposit as a plain double, 2000.0. The payment below stores it with
        // two decimals, "2000.00".
        assertEquals("2000.0", ((EditText) booking.findViewById(R.id.person_phonenum_ed)).getText().toString());
        booking.findViewById(R.id.apppointmation_decormation_btn).performClick();
        Phone.settle();
        JsonArray orders = Backend.records("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("望京花园", order.get("village").getAsString());
        // the order's deposit (fundType 0), requested by WeChat (paymentMode 1) and still processing (state 0)
        JsonArray payments = Backend.records("fundPays");
        JsonObject payment = payments.get(payments.size() - 1).getAsJsonObject();
        assertEquals(order.get("id").getAsInt(), payment.get("orderId").getAsInt());
        assertEquals(0, payment.get("fundType").getAsInt());
        assertEquals("2000.00", payment.get("amount").getAsString());
        assertEquals(1, payment.get("paymentMode").getAsInt());
        assertEquals(0, payment.get("state").getAsInt());
        // the pay request went to WeChat (not installed here): no project screen yet, the form is closed
        assertNull(shadowOf(booking).getNextStartedActivity());
        assertNull(booking.findViewById(R.id.apppointmation_decormation_btn));
    }

    @Test
    public void anEmptyEstateOrAreaIsRefusedAndBackAsksFirst() throws Exception {
        IndexDecorActivity booking = openBooking();
        int orders = Backend.records("orders").size();
        // The empty estate is refused before the area is checked.
        fill(booking, 1, "", "90");
        booking.findViewById(R.id.apppointmation_decormation_btn).performClick();
        // The toast is read before settle, so the check runs right on the tap.
        assertEquals("请填写小区名称", ShadowToast.getTextOfLatestToast());
        // Settling between the two taps keeps the second one from falling within the form's
        // half-second drop.
        Phone.settle();
        ((EditText) booking.findViewById(R.id.edittext_estate)).setText("中关村小区");
        ((EditText) booking.findViewById(R.id.edittext_myarea)).setText("");
        booking.findViewById(R.id.apppointmation_decormation_btn).performClick();
        Phone.settle();
        assertEquals("请填写建筑面积", ShadowToast.getTextOfLatestToast());
        // Neither refusal stored an order.
        assertEquals(orders, Backend.records("orders").size());

        for (Fragment form : booking.getSupportFragmentManager().getFragments()) {
            if (form instanceof IndexDecorMationFragment) {
                // The booking form's own back button, not the activity's back key, asks before
                // leaving.
                form.getView().findViewById(R.id.topbar_textview_leftitle).performClick();
            }
        }
        Phone.settle();
        String question = Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(question, question.contains("您正在申请预约装修\n,确定要放弃吗?"));
    }

    @Test
    public void aCityWithoutStoresShowsAnEmptyStoreList() throws Exception {
        // Shenzhen has no stores, so the list opens empty.
        IndexDecorActivity booking = openBooking("广东省-深圳市", 440300);
        booking.findViewById(R.id.edittext_selectmendian).performClick();
        Phone.settle();
        PopupWindow stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Phone.tap(stores.getContentView(), "确定");
        Phone.settle();
        // 确定 on the empty list closes it and leaves the store field empty.
        assertFalse(stores.isShowing());
        assertEquals("", ((EditText) booking.findViewById(R.id.edittext_selectmendian)).getText().toString());
    }

    @Test
    public void theStoresAreThoseOfTheCityPicked() throws Exception {
        Phone.startServer();
        Phone.login("13800001301");
        SharedPreferanceUtils prefs = new SharedPreferanceUtils(RuntimeEnvironment.getApplication());
        prefs.setSelectCity("上海市");
        prefs.setSelectCityId(310100);
        // an article's 免费预约 opens the form with the city to pick
        RaidersHomeActivity article = Phone.launch(RaidersHomeActivity.class, new Intent()
                .putExtra("title", "墙面找平怎么做").putExtra("url", "http://www.home.example/h5/article/1403.html")
                .putExtra("tag", 4).putExtra("id", 1403));
        Phone.settle();
        article.findViewById(R.id.decorate_btn).performClick();
        Phone.settle();
        article.findViewById(R.id.edittext_selectcity).performClick();
        Phone.settle();
        // The city picked on the wheels overrides the 上海市 stored before, so the stores must be
        // Beijing's.
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"); // the wheels' first: 北京市-北京市-朝阳区
        article.findViewById(R.id.edittext_selectmendian).performClick();
        Phone.settle();
        String stores = Phone.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(stores, stores.contains("北京海淀中关村店") && !stores.contains("上海徐汇店"));
    }
}
