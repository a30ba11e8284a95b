package com.android.okehome.ui.fragment.project;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.activity.RaidersHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 ▸ 收藏 lists the user's favourites, one made on an article page first; a second tap there takes it off. */
@RunWith(RobolectricTestRunner.class)
public class CollectionListFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void aFavouriteMadeOnAnArticleIsListed() throws Exception {
        // The server, the permissions and the login all come before the article opens, since the
        // favourite is made on that page.
        Phone.startServer();
        Phone.allowPermissions();
        Phone.login("13800001401");
        RaidersHomeActivity article = Phone.launch(RaidersHomeActivity.class, new Intent()
                .putExtra("title", "木工验收清单").putExtra("url", "http://www.home.example/h5/article/1405.html")
                .putExtra("tag", 4).putExtra("id", 1405).putExtra("laudNum", 9));
        Phone.settle();
        article.findViewById(R.id.collection_text).performClick();
        Phone.settle();
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        Phone.tap(main.findViewById(R.id.main_bottombar), "我的");
        Phone.settle();
        main.findViewById(R.id.iv_shoucang).performClick();
        Phone.settle();
        String texts = Phone.texts(main.findViewById(R.id.recycle_orderlist));
        // The new favourite heads the list, above the two the user already had.
        assertTrue(texts, texts.startsWith("木工验收清单\n施工工艺第5讲\n120㎡三居室北欧风日记\n"));
        RecyclerView list = main.findViewById(R.id.recycle_orderlist);
        assertEquals(3, list.getAdapter().getItemCount());
        // Opens the article from the first row; the second tap on collection_text removes the
        // favourite again.
        list.getChildAt(0).findViewById(R.id.lin).performClick();
        Phone.settle();
        main.findViewById(R.id.collection_text).performClick();
        Phone.settle();
        main.onBackPressed();
        Phone.settle();
        // Reuses the RecyclerView found earlier, so this holds only if going back returns to that
        // same view, reloaded with 2 rows instead of 3.
        texts = Phone.texts(list);
        assertTrue(texts, texts.startsWith("120㎡三居室北欧风日记\n"));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
