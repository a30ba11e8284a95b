package com.android.okehome.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.android.okehome.Phone;
import com.android.okehome.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.android.okehome.ui.fragment.project.IncreaseItemFragmentTest.openGrid;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 外部交底: the project's handover pictures, one opened full screen. */
@RunWith(RobolectricTestRunner.class)
public class LookExternalbasisActivityTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void picturesOfTheProjectOpenFullScreen() throws Exception {
        // Place 7 of the 我的 grid is 外部交底.
        MainActivity main = openGrid("13800001501", 7);
        LookExternalbasisActivity look = Phone.launch(LookExternalbasisActivity.class, shadowOf(main).getNextStartedActivity());
        Phone.settle();
        ListView list = look.findViewById(R.id.externalbasis_list);
        assertEquals(3, list.getAdapter().getCount());
        // Picture URLs are built on the okehome.server base, so they follow whichever server the
        // test started.
        assertEquals(System.getProperty("okehome.server") + "/img/jiaodi1501-2.png", list.getAdapter().getItem(1));

        // The position tapped becomes the pager's "pos" extra, so the full screen opens on that
        // same picture.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent full = shadowOf(look).getNextStartedActivity();
        assertEquals(PhotoViewPagerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("pos", -1));
    }

    @Test
    public void orderWithoutProjectHasNoHandover() throws Exception {
        // User 1503's order has no project, so the toast shows and the placeholder screen opens
        // instead.
        MainActivity main = openGrid("13800001503", 7);
        assertEquals("暂无外部交底", ShadowToast.getTextOfLatestToast());
        assertEquals(ForthcomingdevelopmentActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
