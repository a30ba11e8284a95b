package com.android.okehome.ui.fragment.information;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.entity.GralleryListEntity;
import com.android.okehome.ui.activity.InforGralleryImgDetailActivity;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 攻略 ▸ 装饰图库: the next page at the end of the grid, a filter narrows the grid, an image opens its page. */
@RunWith(RobolectricTestRunner.class)
public class InfomationGralleryFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @SuppressWarnings("unchecked")
    private static List<GralleryListEntity> shown(RecyclerView grid) {
        // The grid's adapter is a BaseAdapter of GralleryListEntity, and getData is the list it
        // shows.
        return ((BaseAdapter<GralleryListEntity>) grid.getAdapter()).getData();
    }

    /** The shown view with exactly this text under root. */
    private static View find(View root, String text) {
        // Only shown views count: closed drop-down lists can hold views with the same text.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        // Depth first, in child order. The first match wins and null means none.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theGridPagesAndAFilterNarrowsIt() throws Exception {
        Phone.startServer();
        Phone.allowPermissions();
        MainActivity main = Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        Phone.tap(main.findViewById(R.id.main_bottombar), "攻略");
        Phone.settle();
        RecyclerView grid = main.findViewById(R.id.recycle_grallery);
        // The first page holds 10 images.
        assertEquals(10, shown(grid).size());
        grid.scrollToPosition(10);
        Phone.settle();
        // Loading more runs after a delay, so the looper is idled a second before the new page is
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Phone.settle();
        // 13 = the 10 images of the first page plus the 3 of the second.
        assertEquals(13, shown(grid).size());
        assertEquals("北欧风客厅", shown(grid).get(12).getIMAGE_NAME());

        Phone.tap(main.findViewById(R.id.dropDownMenu), "空间");
        Phone.settle();
        // The room list is the ListView that holds the shown "客厅" item.
        ListView rooms = (ListView) find(main.getWindow().getDecorView(), "客厅").getParent();
        rooms.performItemClick(null, 0, 0);
        Phone.settle();
        // Filtering by a room reloads the grid with 6 images.
        assertEquals(6, shown(grid).size());
        Phone.tap(main.findViewById(R.id.dropDownMenu), "风格");
        Phone.settle();
        ListView styles = (ListView) find(main.getWindow().getDecorView(), "北欧").getParent();
        // Filters add up: a style on top of the room narrows the 6 images to 2.
        styles.performItemClick(null, 1, 1);
        Phone.settle();
        assertEquals(2, shown(grid).size());
        assertEquals("北欧风小客厅", shown(grid).get(0).getIMAGE_NAME());
        assertEquals("北欧风客厅", shown(grid).get(1).getIMAGE_NAME());

        // The first image after filtering opens its detail page with its whole entity.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(InforGralleryImgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1448, ((GralleryListEntity) detail.getSerializableExtra("gralleryListEntity")).getID());
    }
}
