package com.android.okehome.ui.fragment.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.android.okehome.ui.fragment.project.IncreaseItemFragmentTest.openGrid;
import static com.android.okehome.ui.fragment.project.IncreaseItemFragmentTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 项目评分 ▸ 去评价: the team's scores, submitted once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall phone: the lists lay out all their rows
public class ServiewScoreFragmentTest {

    /**
     * Each test starts its own server through openGrid, so stopping it after every test keeps one
     * test's scores and e豆 from reaching the next.
     */
    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** 项目评分 of the user of 13800001501, then 去评价. */
    private static MainActivity openScores() throws Exception {
        // The project card's texts are checked before 去评价 is tapped, so a wrong user or project
        // fails here rather than inside the score screen.
        MainActivity main = openGrid("13800001501", 11);
        String texts = Phone.texts(main.findViewById(R.id.pingjia_lin).getRootView());
        assertTrue(texts, texts.contains("项目编号：\nBJ20180601002\n城市：\n北京市\n面积：\n126.0㎡\n时间：\n2018-07-01\n陈设计\n设计师\n刘工长\n工长\n孙管家\n管家\n"));
        main.findViewById(R.id.pingjia_lin).performClick();
        Phone.settle();
        return main;
    }

    /** A score button of an item (row) of a group of the score list. */
    private static RadioButton radio(MainActivity main, int group, int row, int button) {
        // Group and row are child indexes of laid-out RecyclerViews, so they only reach rows that
        // are on screen; the tall qualifier lets every row lay out.
        RecyclerView groups = main.findViewById(R.id.score_recy);
        RecyclerView items = groups.getChildAt(group).findViewById(R.id.item_recy);
        return items.getChildAt(row).findViewById(button);
    }

    /** 提交 in the score screen's own top bar. */
    private static void submit(MainActivity main) throws Exception {
        View screen = main.findViewById(R.id.score_recy);
        // Walks up from the list to the nearest ancestor holding a right title, so the score
        // screen's own 提交 is found rather than one from a screen beneath it.
        while (screen.findViewById(R.id.topbar_textview_righttitle) == null) {
            screen = (View) screen.getParent();
        }
        screen.findViewById(R.id.topbar_textview_righttitle).performClick();
        Phone.settle();
    }

    @Test
    public void submitStoresTheScores() throws Exception {
        MainActivity main = openScores();
        assertTrue(radio(main, 0, 0, R.id.radio2).isChecked()); // not scored yet: 一般
        radio(main, 0, 0, R.id.radio1).performClick();
        radio(main, 2, 0, R.id.radio3).performClick();
        submit(main);

        String texts = Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // A 2500 e豆 award ending at 2580 means user 1501 held 80 before submitting.
        assertTrue(texts, texts.contains("+2500 e豆"));
        assertEquals("1", record("scoreItems", "detailId", 1601).get("scoreLevel").getAsString());
        // Item 1602 was never tapped, so its default level 2 (一般) is stored along with the tapped
        // ones.
        assertEquals("2", record("scoreItems", "detailId", 1602).get("scoreLevel").getAsString());
        assertEquals("3", record("scoreItems", "detailId", 1604).get("scoreLevel").getAsString());
        assertEquals(2580, record("users", "id", 1501).get("edou").getAsInt());
    }

    @Test
    public void aSubmittedRatingShowsItsScoresAndIsNotTakenAgain() throws Exception {
        MainActivity main = openScores();
        radio(main, 2, 0, R.id.radio3).performClick();
        submit(main);
        // The reward dialog is dismissed and the screen left, so that 去评价 can be tapped again on
        // the project card.
        ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        Phone.settle();

        main.findViewById(R.id.pingjia_lin).performClick(); // 去评价 again
        Phone.settle();
        // On reopening, the stored scores are shown checked rather than the defaults.
        assertTrue(radio(main, 2, 0, R.id.radio3).isChecked());
        radio(main, 0, 0, R.id.radio1).performClick();
        submit(main);
        assertEquals("您已评价过该项目", ShadowToast.getTextOfLatestToast());
        // The second submission is refused, so 1601 keeps level 2 from the first submission, not
        // the 1 tapped just before.
        assertEquals("2", record("scoreItems", "detailId", 1601).get("scoreLevel").getAsString());
    }
}
