package com.android.okehome.ui.fragment.project;

import android.content.Intent;
import android.view.View;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.MinePersonFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 装修预算: the budget's summary, the budget list and the material list with their confirmations. */
@RunWith(RobolectricTestRunner.class)
public class BudgetFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    private static MainActivity openBudget() throws Exception {
        MainActivity main = MinePersonFragmentTest.openMine("13800001501");
        MinePersonFragmentTest.tapGrid(main, 4);
        return main;
    }

    /** Taps a button of the budget and launches the list screen it starts. */
    private static android.app.Activity openList(MainActivity main, int button) throws Exception {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        android.app.Activity list = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), intent).setup().get();
        Phone.settle();
        return list;
    }

    @Test
    public void summaryThenConfirmingTheBudgetList() throws Exception {
        MainActivity main = openBudget();
        String texts = Phone.texts(main.findViewById(R.id.main_container));
        assertTrue(texts, texts.contains("户型：\n3室2厅2卫\n风格：\n现代简约\n面积：\n126.0m²\n套餐：\n现代简约·尊享套餐\n类型：\n局部改造\n"));
        assertTrue(texts, texts.contains("合计：\n192074.0\n"));
        assertEquals("210294.0", ((android.widget.TextView) main.findViewById(R.id.zongjia_price)).getText().toString());

        android.app.Activity list = openList(main, R.id.btn_open_camera); // 预算清单
        texts = Phone.texts(list.getWindow().getDecorView());
        assertTrue(texts, texts.contains("墙面乳胶漆\n两底三面\n"));
        list.findViewById(R.id.decorate_btn).performClick(); // 确认预算
        Phone.settle();
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.linerbelow).getVisibility());

        assertEquals(3, ContractListFragmentTest.record("budgets", 1502).get("auditeState").getAsInt());
    }

    @Test
    public void materialListRejectIsNotYetThereAndConfirmWaitsForTheBudget() throws Exception {
        MainActivity main = openBudget();
        android.app.Activity list = openList(main, R.id.btn_choose_img); // 选材清单
        String texts = Phone.texts(list.getWindow().getDecorView());
        assertTrue(texts, texts.contains("智能马桶\n九牧\n"));
        list.findViewById(R.id.dreject_btn).performClick();
        assertEquals("即将上线，我们已经在路上，敬请期待", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.decorate_btn).performClick();
        Phone.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Phone.settle();
        assertEquals("确认失败，请重试", ShadowToast.getTextOfLatestToast()); // the budget is not confirmed yet
        assertEquals(View.VISIBLE, list.findViewById(R.id.linerbelow).getVisibility());
    }
}
