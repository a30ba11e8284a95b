package com.android.okehome.ui.fragment.project;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.android.okehome.ui.fragment.project.IncreaseItemFragmentTest.openGrid;
import static com.android.okehome.ui.fragment.project.IncreaseItemFragmentTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 材料验收: the delivered materials of the project by kind; the user accepts those ticked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall phone: the lists lay out all their rows
public class StuffaccePtanceActivityTest {

    /**
     * Runs after every test, passed or failed, so the server is never left running for the next
     * one.
     */
    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** 材料验收 as MinePersonFragment starts it: its first tab, 主材. */
    private static StuffaccePtanceActivity open() throws Exception {
        // Cell 9 asks for StuffaccePtanceActivity by intent. Robolectric only records that intent,
        // so it is taken from the shadow and launched by hand.
        MainActivity main = openGrid("13800001501", 9);
        StuffaccePtanceActivity materials = Phone.launch(StuffaccePtanceActivity.class, shadowOf(main).getNextStartedActivity());
        Phone.settle();
        return materials;
    }

    @Test
    public void acceptTwoItems() throws Exception {
        StuffaccePtanceActivity materials = open();
        RecyclerView list = materials.findViewById(R.id.recy_cailiao);
        String texts = Phone.texts(list);
        // startsWith pins the first row in full and the start of the second, and leaves any later
        // rows free.
        assertTrue(texts, texts.startsWith("名称：客厅地砖\n品牌：东鹏\n规格：800×800 抛釉砖\n到货量：32m²\n验收\n名称：智能马桶\n"));
        // Rows 0 and 1 hold materials 1601 and 1602, as the record checks below show.
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        list.getChildAt(1).findViewById(R.id.checkBox).performClick();
        materials.findViewById(R.id.decorate_btn).performClick();
        Phone.settle();

        assertEquals("验收成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, record("materials", "id", 1601).get("isConfirm").getAsInt());
        assertEquals(1, record("materials", "id", 1602).get("isConfirm").getAsInt());
        // An accepted row shows its accepted mark and drops its tick box.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_yiqueren).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.checkBox).getVisibility());
    }

    @Test
    public void confirmingNoneSendsNothing() throws Exception {
        StuffaccePtanceActivity materials = open();
        // Baseline count. With nothing ticked the button must send no request and show no toast.
        int toasts = ShadowToast.shownToastCount();
        materials.findViewById(R.id.decorate_btn).performClick();
        Phone.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(0, record("materials", "id", 1601).get("isConfirm").getAsInt());
    }

    @Test
    public void anItemTickedAndUntickedIsNotAccepted() throws Exception {
        StuffaccePtanceActivity materials = open();
        RecyclerView list = materials.findViewById(R.id.recy_cailiao);
        // Two clicks leave row 0 unticked, so only 1602 may be accepted.
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        list.getChildAt(1).findViewById(R.id.checkBox).performClick();
        materials.findViewById(R.id.decorate_btn).performClick();
        Phone.settle();

        assertEquals("验收成功", ShadowToast.getTextOfLatestToast());
        // 1601 must stay unconfirmed even though it was ticked once.
        assertEquals(0, record("materials", "id", 1601).get("isConfirm").getAsInt());
        assertEquals(1, record("materials", "id", 1602).get("isConfirm").getAsInt());
    }

    @Test
    public void afterARotationTheOtherTabLoads() throws Exception {
        MainActivity main = openGrid("13800001501", 9);
        ActivityController<StuffaccePtanceActivity> rotated =
                Robolectric.buildActivity(StuffaccePtanceActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Phone.settle();
        // Recreating stands for a rotation. The second tab must still load its list in the new
        // activity.
        rotated.recreate();
        Phone.settle();
        // The activity as it is after recreate, not the instance set up first.
        StuffaccePtanceActivity materials = rotated.get();
        ((TabLayout) materials.findViewById(R.id.tab)).getTabAt(1).select();
        Phone.settle();
        String texts = Phone.texts(materials.findViewById(R.id.viewpager));
        assertTrue(texts, texts.contains("名称：水泥\n品牌：海螺\n"));
    }
}
