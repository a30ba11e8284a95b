package com.android.okehome.ui.fragment.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 设计变更: the order's 增项 and 减项, each confirmed or discarded on its page. */
@RunWith(RobolectricTestRunner.class)
public class IncreaseItemFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** 我的 for the user of this phone and an entry of its project grid tapped (0 项目信息 ... 11 项目评分). */
    public static MainActivity openGrid(String phone, int entry) throws Exception {
        MainActivity main = Phone.openMine(phone);
        MinePersonFragmentTest.tapGrid(main, entry);
        return main;
    }

    /** The record of this kind whose key field holds this id, as the app's writes left it. */
    public static JsonObject record(String kind, String key, int id) {
        for (JsonElement e : Backend.records(kind)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 查看清单 on a row of the list, then a button of the item's page and the back key to the list. */
    private static void decide(MainActivity main, int row, int button) throws Exception {
        // Each decision must show 操作成功 and hide the buttons before going back to the list.
        look(main, row);
        main.findViewById(button).performClick();
        Phone.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.linerbelow).getVisibility());
        main.onBackPressed();
        Phone.settle();
    }

    /** 查看清单 on a row of the list. */
    private static void look(MainActivity main, int row) throws Exception {
        RecyclerView list = main.findViewById(R.id.indexdetail_recyview);
        // The row is scrolled to and settled first, because findViewHolderForAdapterPosition gives
        // null for a row that is not laid out.
        list.scrollToPosition(row);
        Phone.settle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.chakanqingdan).performClick();
        Phone.settle();
    }

    @Test
    public void confirmAnAddedItemAndDiscardARemovedOne() throws Exception {
        MainActivity main = openGrid("13800001501", 6);
        String texts = Phone.texts(main.findViewById(R.id.indexdetail_recyview));
        assertTrue(texts, texts.startsWith("2018-07-05 10:00:00\n项目编号：ZX20180705001\n增项类型：施工前增项\n客厅增加石膏板吊顶\n项目金额：3200元\n待确认\n"));

        decide(main, 0, R.id.queren_btn);
        // Confirming item 1601 stores state 4, which the list shows as 已完成.
        assertEquals(4, record("addItems", "id", 1601).get("state").getAsInt());
        texts = Phone.texts(main.findViewById(R.id.indexdetail_recyview));
        assertTrue(texts, texts.contains("客厅增加石膏板吊顶\n项目金额：3200元\n已完成\n"));

        // jianxiang switches to the 减项 list, where row 1 is item 1605.
        main.findViewById(R.id.jianxiang).performClick();
        Phone.settle();
        decide(main, 1, R.id.feiqi_btn);
        // Discarding stores state 5, which the list shows as 已作废.
        assertEquals(5, record("addItems", "id", 1605).get("state").getAsInt());
        texts = Phone.texts(main.findViewById(R.id.indexdetail_recyview));
        assertTrue(texts, texts.contains("减项类型：施工中减项\n取消厨房吊柜灯带\n已作废\n"));
    }

    @Test
    public void aDecidedItemOpensWithoutTheButtons() throws Exception {
        MainActivity main = openGrid("13800001501", 6);
        look(main, 2); // ZX20180722003, 已完成
        assertEquals(View.GONE, main.findViewById(R.id.linerbelow).getVisibility());
    }
}
