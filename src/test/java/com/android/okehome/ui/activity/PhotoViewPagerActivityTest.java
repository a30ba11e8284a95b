package com.android.okehome.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.fragment.IndexDecorMationTwoFragmentTest;
import com.android.okehome.ui.fragment.index.ProListImgFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen pictures of a package card, of the detail's sample photos and of a material: swipe, tap closes. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewPagerActivityTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void aCardPictureOpensThePagerAndBackCloses() throws Exception {
        Phone.startServer();
        // These extras pick the package list. The card tapped has a single picture, hence a page
        // count of 1.
        NewProActivity pro = Phone.launch(NewProActivity.class, new Intent().putExtra("tag", 0).putExtra("module", 1)
                .putExtra("DecorateTag", "2"));
        Phone.settle();
        pro.findViewById(R.id.zuoshang_img).performClick();
        Intent pictures = shadowOf(pro).getNextStartedActivity();
        PhotoViewPagerActivity pager = Phone.launch(PhotoViewPagerActivity.class, pictures);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
        // A tap on the toolbar closes the pager.
        pager.findViewById(R.id.toolbar).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void theSamplePhotosSwipe() throws Exception {
        IndexDecorActivity detail = IndexDecorMationTwoFragmentTest.openDetail(1304);
        RecyclerView samples = detail.findViewById(R.id.decoratestylelist);
        // Child 1 is the second sample, so the pager opens on page 1 of its 4.
        samples.getChildAt(1).findViewById(R.id.img_bg).performClick();
        PhotoViewPagerBenDIActivity pager = Phone.launch(PhotoViewPagerBenDIActivity.class, shadowOf(detail).getNextStartedActivity());
        ViewPager pages = pager.findViewById(R.id.view_pager);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(3);
        assertEquals(3, pages.getCurrentItem());
        pager.findViewById(R.id.toolbar).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void aMaterialPictureOpensAndATapCloses() throws Exception {
        IndexDecorActivity detail = IndexDecorMationTwoFragmentTest.openDetail(1304);
        ExpandableListView materials = detail.findViewById(R.id.yusuanrecy);
        // The row is built from the adapter, because groups start collapsed and so have no child
        // views in the list.
        View row = materials.getExpandableListAdapter().getChildView(0, 1, false, null, materials);
        row.findViewById(R.id.recy_item_image_img).performClick();
        Intent picture = shadowOf(detail).getNextStartedActivity();
        assertTrue(picture.getStringExtra("url"), picture.getStringExtra("url").endsWith("/img/zc1303.png"));
        ProListImgFragment viewer = Phone.launch(ProListImgFragment.class, picture);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough to close the viewer; no ACTION_UP follows.
        viewer.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(viewer.isFinishing());
    }
}
