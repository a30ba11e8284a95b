package com.android.okehome.ui.fragment.project;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.MinePersonFragmentTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.android.okehome.ui.fragment.project.IncreaseItemFragmentTest.openGrid;
import static com.android.okehome.ui.fragment.project.IncreaseItemFragmentTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 施工进度 (tag 1) and 施工验收 (tag 2): the project's nodes, one a tab; the user accepts a node the company accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall phone: the lists lay out all their rows
public class ProjectGuanLiActivityTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** The grid entry's ProjectGuanLiActivity, as MinePersonFragment starts it. */
    private static ProjectGuanLiActivity open(int entry) throws Exception {
        MainActivity main = openGrid("13800001501", entry);
        ProjectGuanLiActivity nodes = Phone.launch(ProjectGuanLiActivity.class, shadowOf(main).getNextStartedActivity());
        Phone.settle();
        return nodes;
    }

    /** The page of a node tab, after tapping the tab. */
    private static View page(ProjectGuanLiActivity nodes, int position) throws Exception {
        ((TabLayout) nodes.findViewById(R.id.tab)).getTabAt(position).select();
        Phone.settle();
        ViewPager pager = nodes.findViewById(R.id.viewpager);
        return nodes.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
    }

    @Test
    public void progressShowsEachNodesPlanAndPhotos() throws Exception {
        ProjectGuanLiActivity nodes = open(8);
        TabLayout tabs = nodes.findViewById(R.id.tab);
        assertEquals(5, tabs.getTabCount());
        assertEquals("02.水电验收", tabs.getTabAt(1).getText().toString());
        String texts = Phone.texts(nodes.getWindow().getDecorView());
        assertTrue(texts, texts.contains("海淀学府小区\n"));
        assertTrue(texts, texts.contains("开工交底\n已验收\n计划施工日期:2018-07-01至2018-07-03\n"));

        View page = page(nodes, 1);
        texts = Phone.texts(page);
        assertTrue(texts, texts.contains("2018-07-06 10:00:00\n备注:水路开槽完成\n2018-07-12 15:00:00\n备注:打压试验合格\n"));
        assertTrue(texts, texts.contains("施工验收时间：2018-07-15 11:00:00\n备注：水电隐蔽工程验收合格\n"));
        assertEquals(2, ((GridView) page.findViewById(R.id.planDesign_Scrollgridview3)).getAdapter().getCount());
    }

    @Test
    public void acceptingANodeChangesIt() throws Exception {
        ProjectGuanLiActivity nodes = open(10);
        View page = page(nodes, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linerbtn).getVisibility());
        page.findViewById(R.id.btn_open_camera).performClick();
        Phone.settle();

        JsonObject node = record("nodes", "id", 1602);
        assertEquals(5, node.get("state").getAsInt());
        assertEquals(View.GONE, page.findViewById(R.id.linerbtn).getVisibility());
        String texts = Phone.texts(page);
        assertTrue(texts, texts.contains("用户施工验收时间:" + node.get("acceptTime").getAsString()));
        assertEquals(2, ((GridView) page.findViewById(R.id.planDesign_Scrollgridview3)).getAdapter().getCount());
    }

    @Test
    public void onlyAnAcceptanceNodeTheCompanyAcceptedOffersTheButton() throws Exception {
        ProjectGuanLiActivity nodes = open(10);
        assertEquals(View.GONE, page(nodes, 0).findViewById(R.id.linerbtn).getVisibility()); // 开工交底: no acceptance node
        assertEquals(View.GONE, page(nodes, 3).findViewById(R.id.linerbtn).getVisibility()); // 油漆施工: under way
        assertFalse(Phone.texts(page(nodes, 3)).contains("施工验收时间"));
    }

    @Test
    public void afterARotationBothNodePagesShowAgain() throws Exception {
        MainActivity main = openGrid("13800001501", 8);
        for (int entry : new int[] {8, 10}) { // 施工进度 (ProjectGuanLItemiFragment), 施工验收 (ProjecTacceptanceFragment)
            if (entry == 10) {
                MinePersonFragmentTest.tapGrid(main, entry);
            }
            ActivityController<ProjectGuanLiActivity> rotated =
                    Robolectric.buildActivity(ProjectGuanLiActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            Phone.settle();
            rotated.recreate();
            Phone.settle();
            String texts = Phone.texts(page(rotated.get(), 1));
            assertTrue(texts, texts.contains("水电验收\n"));
        }
    }
}
