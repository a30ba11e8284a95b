package com.android.okehome.ui.fragment.index;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.entity.ArticleDiaryBean;
import com.android.okehome.ui.activity.MainActivity;
import com.tianyeguang.lib.LoadMoreAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 装修日记 lists the diaries, loads the next page at the end of the list and opens a diary. */
@RunWith(RobolectricTestRunner.class)
public class IndexDecorateDiaryFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void diariesLoadTheNextPageAtTheEndAndOpenADiary() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        Phone.login("13800001401");
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        Phone.tap(main.findViewById(R.id.main_bottombar), "我的");
        Phone.settle();
        main.findViewById(R.id.lv_zhuangxiu).performClick();
        Phone.settle();
        RecyclerView list = main.findViewById(R.id.recycle_decoratediary);
        // Ten diaries on the first page, plus the adapter's footer row.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // The list sits in a ScrollView two levels up. Scrolling that view to its end is what asks
        // for the next page.
        ScrollView scroll = (ScrollView) list.getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // The next page is requested after a delay, so the clock runs a second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Phone.settle();
        // The second page adds 2 diaries: 12 plus the footer.
        assertEquals(12 + 1, list.getAdapter().getItemCount());
        // Index 11 is the twelfth and last diary.
        ArticleDiaryBean last = ((LoadMoreAdapter<ArticleDiaryBean>) list.getAdapter()).getData().get(11);
        assertEquals("阳台花园改造日记", last.getTitle());
        list.getChildAt(0).performClick();
        Phone.settle();
        String texts = Phone.texts(main.getWindow().getDecorView());
        // The opened diary shows its title, then 128 likes and 36 favourites.
        assertTrue(texts, texts.contains("90㎡两居室改造日记：从毛坯到温馨小家\n\n128\n36\n"));
    }
}
