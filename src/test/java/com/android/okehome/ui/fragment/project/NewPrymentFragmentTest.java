package com.android.okehome.ui.fragment.project;

import android.support.v4.app.Fragment;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.MinePersonFragmentTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 支付款项: the fund items of the user's last order, what is owed and the least payment. */
@RunWith(RobolectricTestRunner.class)
public class NewPrymentFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** 我的 ▸ 支付款项 for the user of this phone. */
    static MainActivity openPayments(String phone) throws Exception {
        MainActivity main = Phone.openMine(phone);
        MinePersonFragmentTest.tapGrid(main, 1);
        return main;
    }

    /** The screen of this class on top of MainActivity. */
    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Screens are added under their class name as tag. The result is null when none is shown,
        // which callers use with assertNull.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    static JsonObject record(String kind, int id) {
        for (JsonElement e : Backend.records(kind)) {
            // Finds the record by its int id; returns null when no record has that id.
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void fundsOfTheLastOrderWithWhatIsOwed() throws Exception {
        String texts = Phone.texts(shown(openPayments("13800001501"), NewPrymentFragment.class).getView());
        assertTrue(texts, texts.contains("定金:\n已收讫\n款项金额：\n2000.0\n已付金额：\n2000.0\n"));
        assertTrue(texts, texts.contains("首期款:\n款项金额：\n52920.0\n已付金额：\n20000.0\n"));
        // 本次支付 starts at the full amount owed, and the least payment is 1000.
        assertTrue(texts, texts.contains("待付金额：\n153480.00\n款项总额：\n176400.00\n最低支付金额：\n1000\n本次支付：\n153480.00\n"));
    }

    @Test
    public void payButtonOpensThePaymentWhereTheDecimalSeparatorIsAComma() throws Exception {
        // Under the German locale the decimal separator is a comma, so the amount must be read
        // without depending on the locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity main = openPayments("13800001501");
            main.findViewById(R.id.pay_pricebutton).performClick();
            Phone.settle();
            assertNotNull(shown(main, NewPaymentFundsFragment.class));
        } finally {
            // Restored in finally, so a failed assertion cannot leave the German locale set for
            // later tests in the same JVM.
            Locale.setDefault(locale);
        }
    }
}
