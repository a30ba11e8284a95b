package com.android.okehome.ui.fragment.information;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.entity.MoreArticleEntity;
import com.android.okehome.ui.activity.MoreArticleListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A column's 查看更多: the latest articles, the second page at the end of the list, an article opened. */
@RunWith(RobolectricTestRunner.class)
public class MoreArticleListFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSecondPageComesAtTheEnd() throws Exception {
        Phone.startServer();
        // Column 12, 施工工艺, opened as its 查看更多 opens it.
        MoreArticleListActivity more = Phone.launch(MoreArticleListActivity.class, new Intent()
                .putExtra("titlename", "施工工艺").putExtra("columnId", 12).putExtra("tag", 1));
        Phone.settle();
        RecyclerView list = more.findViewById(R.id.recycle_articlelist);
        List<MoreArticleEntity> shown = ((BaseAdapter<MoreArticleEntity>) list.getAdapter()).getData();
        // The first page is the 10 latest articles, newest first.
        assertEquals(10, shown.size());
        assertEquals("美缝施工时机", shown.get(0).getTitle());
        list.scrollToPosition(10);
        Phone.settle();
        // Loading more runs after a delay, so the looper is idled a second before the list is
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Phone.settle();
        shown = ((BaseAdapter<MoreArticleEntity>) list.getAdapter()).getData();
        // 14 = the first page's 10 plus the 4 of the second.
        assertEquals(14, shown.size());
        assertEquals("防水施工的三道关口", shown.get(13).getTitle());

        // Scrolled back, so that child 0 is the first article again.
        list.scrollToPosition(0);
        Phone.settle();
        list.getChildAt(0).performClick();
        Phone.settle();
        String texts = Phone.texts(more.getWindow().getDecorView());
        // The opened article shows its title, its two counters and 立即预约.
        assertTrue(texts, texts.contains("美缝施工时机\n\n16\n0\n立即预约"));
    }
}
