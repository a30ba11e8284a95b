package com.android.okehome.ui.fragment.information;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.MoreArticleListActivity;
import com.android.okehome.ui.activity.RaidersHomeActivity;
import com.android.okehome.ui.fragment.project.EdouTaskFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 攻略 tab: its pages from the columns, each column's hot and column articles, an article and 查看更多 opened;
 * opened from an e豆 task it has a back button that goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class RaidersHomeFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    /** The view of the article page of a column (1 装修攻略, 2 家居百科). */
    private static View page(MainActivity main, int columnId) {
        // Type 0 is the 攻略 tab's own RaidersHomeFragment, not one opened from an e豆 task.
        for (Fragment fragment : find(main.getSupportFragmentManager(), RaidersHomeFragment.class, 0)
                .getChildFragmentManager().getFragments()) {
            // One article page per column, told apart by its columnId argument.
            if (fragment instanceof RaidersInfomationArticleCastListFragment
                    && fragment.getArguments().getInt("columnId") == columnId) {
                return fragment.getView();
            }
        }
        // Null when no page of that column has been added.
        return null;
    }

    /** The added fragment of this class (and "type" argument, when not -1) in these fragments or their children. */
    private static Fragment find(FragmentManager manager, Class<?> type, int argument) {
        for (Fragment fragment : manager.getFragments()) {
            // Argument -1 skips the type check. Otherwise the fragment must have arguments.
            if (type.isInstance(fragment) && fragment.isAdded()
                    && (argument == -1 || fragment.getArguments().getInt("type") == argument)) {
                return fragment;
            }
            // Only added fragments are searched into, so a removed fragment and its children are
            // never returned.
            Fragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type, argument) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void columnsAndTheirArticles() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        Phone.tap(main.findViewById(R.id.main_bottombar), "攻略");
        Phone.settle();
        TabLayout tabs = main.findViewById(R.id.mTb);
        // Two fixed tabs come first, then one tab per column: 装修攻略 at 2, 家居百科 at 3.
        assertEquals(4, tabs.getTabCount());
        assertEquals("装修攻略", tabs.getTabAt(2).getText().toString());
        assertEquals("家居百科", tabs.getTabAt(3).getText().toString());

        String texts = Phone.texts(page(main, 2));
        // A hot article also appears in its own column's section.
        assertTrue(texts, texts.contains("热门文章\n查看更多\n玄关收纳的十个好点子\n"));
        assertTrue(texts, texts.contains("收纳技巧\n查看更多\n玄关收纳的十个好点子\n进门不再乱糟糟\n阅读量：2100\n厨房台面如何保持整洁\n"));
        texts = Phone.texts(page(main, 1));
        assertTrue(texts, texts.contains("热门文章\n查看更多\n小户型如何做出大空间感\n浅色系+隐藏收纳，空间立刻放大\n阅读量：3200\n防水施工的三道关口\n"));
        assertTrue(texts, texts.contains("设计风格\n查看更多\n小户型如何做出大空间感\n"));
        assertTrue(texts, texts.contains("施工工艺\n查看更多\n"));

        ((RecyclerView) page(main, 1).findViewById(R.id.recycle_hortarticlelist)).getChildAt(1).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(RaidersHomeActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://www.home.example/h5/article/603.html", article.getStringExtra("url"));
        assertEquals(4, article.getIntExtra("tag", 0));
        assertEquals(603, article.getIntExtra("id", 0));
        assertEquals(61, article.getIntExtra("laudNum", 0));

        page(main, 1).findViewById(R.id.tv_seemore).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreArticleListActivity.class.getName(), more.getComponent().getClassName());
        // The hot articles' 查看更多 passes the page's column id and 热门文章 as the title.
        assertEquals(1, more.getIntExtra("columnId", 0));
        assertEquals("热门文章", more.getStringExtra("titlename"));
    }

    @Test
    public void openedFromAnEdouTaskItShowsItsBackButtonAndGoesBack() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        Phone.login("13800001402");
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        Phone.tap(main.findViewById(R.id.main_bottombar), "我的");
        Phone.settle();
        // lv_dou opens the e豆 task list of 我的.
        main.findViewById(R.id.lv_dou).performClick();
        Phone.settle();
        // 分享资讯 (e豆 task type 1), the first of edou.json's tasks
        RecyclerView tasks = main.findViewById(R.id.edoutask_recy);
        tasks.getChildAt(0).findViewById(R.id.complete_btn).performClick();
        Phone.settle();
        // Type 1 is the RaidersHomeFragment opened from the task, not the tab's own.
        Fragment raiders = find(main.getSupportFragmentManager(), RaidersHomeFragment.class, 1);
        assertTrue(Phone.texts(raiders.getView()).contains("热门文章"));
        View back = raiders.getView().findViewById(R.id.topbar_textview_leftitle);
        // Only this instance shows a back button.
        assertTrue(back.isShown());
        back.performClick();
        Phone.settle();
        // Back removes it, and the task list shows again.
        assertEquals(null, find(main.getSupportFragmentManager(), RaidersHomeFragment.class, 1));
        assertTrue(find(main.getSupportFragmentManager(), EdouTaskFragment.class, -1).getView().isShown());
    }

    @Test
    public void theReturnFromAnArticleThatHidTheBarShowsItOnTheTab() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        // A controller, so the test can drive MainActivity's lifecycle as the article covers it
        // and returns.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("flage", false)).setup();
        Phone.settle();
        View bar = main.get().findViewById(R.id.main_bottombar);
        Phone.tap(bar, "攻略");
        Phone.settle();
        ((RecyclerView) page(main.get(), 1).findViewById(R.id.recycle_hortarticlelist)).getChildAt(1).performClick();
        RaidersHomeActivity article = Phone.launch(RaidersHomeActivity.class, shadowOf(main.get()).getNextStartedActivity());
        // MainActivity is paused and stopped, as it is while the article is in front.
        main.pause().stop();
        article.findViewById(R.id.like_text).performClick(); // logged out: the login page, and the bar hidden
        Phone.settle();
        assertEquals(View.GONE, bar.getVisibility());

        article.finish();
        // On restart and resume the tab shows the bar the article's login hid.
        main.restart().resume();
        Phone.settle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Destroyed, so the activity does not outlive the test.
        main.pause().stop().destroy();
    }
}
