package com.android.okehome.ui.fragment.mine;

import android.view.View;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 设计方案: the order's plan drawings; confirming one marks it confirmed. */
@RunWith(RobolectricTestRunner.class)
public class MineCaseListFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    private static JsonObject plan(int orderId) {
        for (JsonElement e : Backend.records("plans")) {
            if (e.getAsJsonObject().get("orderId").getAsInt() == orderId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void confirmingTheExecutionDrawingsMarksThemConfirmed() throws Exception {
        MainActivity main = MinePersonFragmentTest.openMine("13800001501");
        MinePersonFragmentTest.tapGrid(main, 3);
        String texts = Phone.texts(main.findViewById(R.id.main_container));
        assertTrue(texts, texts.contains("北京市海淀学府小区小区\n126.0㎡|3室－2厅－2卫｜局部改造\n"));
        assertEquals(View.GONE, main.findViewById(R.id.planDesign_confirmbtn).getVisibility()); // confirmed before
        assertEquals(2, ((android.widget.GridView) main.findViewById(R.id.planDesign_Scrollgridview)).getCount());

        main.findViewById(R.id.executionDesign_confirmbtn1).performClick(); // 确认施工图: type 1
        Phone.settle();
        assertEquals(1, plan(1502).getAsJsonObject("executionDesign").get("confirmFlag").getAsInt());
        assertEquals(0, plan(1502).getAsJsonObject("renderingDesign").get("confirmFlag").getAsInt());
        assertEquals(View.GONE, main.findViewById(R.id.executionDesign_confirmbtn1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shigong_img).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.executionDesign_confirmbtn).getVisibility());
    }
}
