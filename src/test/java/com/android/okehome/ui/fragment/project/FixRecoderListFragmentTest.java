package com.android.okehome.ui.fragment.project;

import android.Manifest;
import android.widget.EditText;
import android.widget.GridView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.ForthcomingdevelopmentActivity;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.Mine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import me.lxz.photopicker.camera.PictureSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 投诉建议: the complaints of the user's project, and a new one with a photo (OneKeyFixFragment tag 2), the first one in place of 暂无数据. */
@RunWith(RobolectricTestRunner.class)
public class FixRecoderListFragmentTest {

    @After
    public void stopServer() {
        // Clears the prepared picture so a later test does not receive it from the picker.
        PictureSelector.setPickedForTest(null);
        Mine.close();
        Phone.stopServer();
    }

    /**
     * Finds a fragment only if it was added with its class name as tag; otherwise gives null.
     */
    private static <T> T shown(MainActivity main, Class<T> type) {
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** The user of this phone on 我的 ▸ 投诉建议 (his complaints). */
    private static FixRecoderListFragment complaints(MainActivity main) throws Exception {
        // Camera and storage access are granted up front, since filing a complaint goes through
        // the photo picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.rv_tousu).performClick();
        Phone.settle();
        return shown(main, FixRecoderListFragment.class);
    }

    /** A complaint with this description and a photo filed from the complaints page. */
    private static void complain(MainActivity main, FixRecoderListFragment list, String text) throws Exception {
        list.getView().findViewById(R.id.topbar_textview_righttitle).performClick();
        Phone.settle();
        OneKeyFixFragment add = shown(main, OneKeyFixFragment.class);
        ((EditText) add.getView().findViewById(R.id.edittext_senderaddress)).setText(text);
        // The picked file is set before the grid is tapped. The relative path resolves against the
        // directory the tests run from.
        PictureSelector.setPickedForTest(new File("src/test/resources/room.png"));
        GridView grid = add.getView().findViewById(R.id.noScrollgridview);
        // Cell 0 is clicked with a view the adapter builds for it; 去拍照 then hands over the
        // prepared file.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Phone.settle();
        Phone.tap(main.getWindow().getDecorView(), "去拍照");
        Phone.settle();
        add.getView().findViewById(R.id.btn_submit).performClick();
        Phone.settle();
    }

    @Test
    public void complaintWithAPhotoHeadsTheProjectsComplaints() throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open("13800001701");
        FixRecoderListFragment list = complaints(main);
        assertTrue(Phone.texts(list.getView()).contains("投诉描述:工人未按约定时间进场"));
        complain(main, list, "项目经理电话一直打不通");

        String texts = Phone.texts(list.getView());
        // indexOf ≥ 0 makes sure the new complaint is there at all before comparing its position
        // with the older one.
        assertTrue(texts, texts.indexOf("投诉描述:项目经理电话一直打不通") >= 0
                && texts.indexOf("投诉描述:项目经理电话一直打不通") < texts.indexOf("投诉描述:工人未按约定时间进场"));
    }

    @Test
    public void theFirstComplaintReplacesTheEmptyNotice() throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open("13800002001");
        FixRecoderListFragment list = complaints(main);
        assertTrue(Phone.texts(list.getView()).contains("暂无数据"));
        complain(main, list, "客服回复太慢");
        String texts = Phone.texts(list.getView());
        // After the first complaint the 暂无数据 notice must be gone, not shown beside it.
        assertTrue(texts, texts.contains("投诉描述:客服回复太慢") && !texts.contains("暂无数据"));
    }

    @Test
    public void withoutAnOrderItOpensTheComingSoonPage() throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open("13800001702");
        main.findViewById(R.id.rv_tousu).performClick();
        Phone.settle();
        // A user without an order gets a toast and the coming-soon page instead of the list.
        assertEquals("您还没有订单", ShadowToast.getTextOfLatestToast());
        assertEquals(ForthcomingdevelopmentActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
