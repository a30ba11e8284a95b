package com.android.okehome.ui.fragment.project;

import android.support.v7.widget.RecyclerView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.MinePersonFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 我的项目 … 切换: the user's orders, newest first; the chosen one becomes 我的's project. */
@RunWith(RobolectricTestRunner.class)
public class ProjectOrderListFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void choosingAnOrderMakesItTheProjectOnMine() throws Exception {
        MainActivity main = MinePersonFragmentTest.openMine("13800001501");
        main.findViewById(R.id.lv_qiehuanxiangmu).performClick();
        Phone.settle();
        String texts = Phone.texts(main.findViewById(R.id.main_container));
        assertTrue(texts, texts.contains("BJ20180601002\n当前项目\n海淀学府小区\n3室2厅2卫\n126.0m²\n"
                + "2018-06-01 15:30:00\nBJ20180301001\n望京花园\n2室1厅1卫\n89.5m²\n"));

        ((RecyclerView) main.findViewById(R.id.recycle_orderlist)).getChildAt(1).performClick(); // 望京花园
        Phone.settle();
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Phone.settle();
        texts = Phone.texts(main.findViewById(R.id.main_container));
        assertTrue(texts, texts.contains("我的项目：BJ20180301001\n项目信息\n选设计师\n")); // state 1: choose a designer
        assertEquals(1501, new SharedPreferanceUtils(main).getHistoryOrderId());
    }
}
