package com.android.okehome.ui.fragment.project;

import android.content.Intent;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.ProjectInfoActivity;
import com.android.okehome.ui.fragment.mine.MinePersonFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 项目信息: the current order's project information, or the no-data view. */
@RunWith(RobolectricTestRunner.class)
public class ProjectHomeFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void showsTheCurrentOrder() throws Exception {
        MainActivity main = Phone.openMine("13800001501");
        // Grid entry 0 is 项目信息 for the current order.
        MinePersonFragmentTest.tapGrid(main, 0);
        String texts = Phone.texts(main.findViewById(R.id.main_container));
        assertTrue(texts, texts.contains("项目编号\nBJ20180601002\n小区名称\n海淀学府小区\n房屋户型\n3室2厅2卫\n房屋面积\n126.0m²\n"
                + "预计开工\n2018-07-01\n预约时间\n2018-06-01 15:30:00\n"));
    }

    @Test
    public void afterBookingWithoutAnOrderShowsNoData() throws Exception {
        // the screen the booking opens (ProjectInfoActivity), for a user without an order
        Phone.startServer();
        Phone.login("13800001502");
        // Opened directly with an empty intent, as the booking flow opens it.
        ProjectInfoActivity info = Phone.launch(ProjectInfoActivity.class, new Intent());
        Phone.settle();
        String texts = Phone.texts(info.getWindow().getDecorView());
        assertTrue(texts, texts.contains("项目信息\n") && texts.contains("暂无项目信息\n"));
        // Without an order, none of the project fields may appear next to the no-data view.
        assertFalse(texts, texts.contains("项目编号"));
    }
}
