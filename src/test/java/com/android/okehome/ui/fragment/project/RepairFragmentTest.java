package com.android.okehome.ui.fragment.project;

import android.Manifest;
import android.widget.EditText;
import android.widget.GridView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.Mine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;
import me.lxz.photopicker.camera.PictureSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 我要报修: the user's repairs, and a new one with its photo from the gallery (RepairAddFragment). */
@RunWith(RobolectricTestRunner.class)
public class RepairFragmentTest {

    private MainActivity main;

    @Before
    public void openRepairs() throws Exception {
        // Started here because Mine.open needs the server.
        Phone.startServer();
        main = Mine.open("13800001701");
        // Granted up front so the photo picker does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.rv_tbaoxiu).performClick();
        Phone.settle();
    }

    @After
    public void stopServer() {
        PictureSelector.setPickedForTest(null);
        Mine.close();
        Phone.stopServer();
    }

    /**
     * Screens are found by their class name as tag; returns null when the screen is not shown.
     */
    private <T> T shown(Class<T> type) {
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private RepairAddFragment openAdd() throws Exception {
        // The top bar's right title opens the new-repair screen.
        shown(RepairFragment.class).getView().findViewById(R.id.topbar_textview_righttitle).performClick();
        Phone.settle();
        return shown(RepairAddFragment.class);
    }

    @Test
    public void reportWithAPhotoUploadsItThenHeadsTheList() throws Exception {
        assertTrue(Phone.texts(shown(RepairFragment.class).getView()).contains("卧室门关不严"));
        RepairAddFragment add = openAdd();
        ((EditText) add.getView().findViewById(R.id.enittext)).setText("OK20180601701");
        ((EditText) add.getView().findViewById(R.id.edittext_senderaddress)).setText("阳台推拉门轨道变形");
        // The picker returns this file in place of a gallery choice. It must be set before the
        // gallery is chosen, and it is cleared after each test.
        PictureSelector.setPickedForTest(new File("src/test/resources/room.png"));
        GridView grid = add.getView().findViewById(R.id.noScrollgridview);
        // In an empty grid, position 0 is the add cell, which opens the picker.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Phone.settle();
        // Chooses the gallery in the picker's dialog, which then uploads the file set above.
        Phone.tap(main.getWindow().getDecorView(), "去图库");
        Phone.settle();
        assertEquals(2, grid.getAdapter().getCount()); // the uploaded photo, then the add cell
        add.getView().findViewById(R.id.btn_submit).performClick();
        Phone.settle();

        String list = Phone.texts(shown(RepairFragment.class).getView());
        // The new repair must be above the older one. The >= 0 check matters, because a missing
        // text gives -1, which would also pass the < test.
        assertTrue(list, list.indexOf("阳台推拉门轨道变形") >= 0 && list.indexOf("阳台推拉门轨道变形") < list.indexOf("卧室门关不严"));
        String photoPath = Backend.records("photos").get(Backend.records("photos").size() - 1).getAsJsonObject()
                .get("photoPath").getAsString();
        assertTrue(Backend.records("repairs").toString().contains("\"des\":\"阳台推拉门轨道变形\""));
        // The photo went through the upload, so its stored path is under /upload/.
        assertTrue(photoPath, photoPath.contains("/upload/"));
    }

    @Test
    public void emptyDescriptionIsRefusedAndNothingSent() throws Exception {
        // Counted first, so the last assertion proves the refusal sent no repair.
        int repairs = Backend.records("repairs").size();
        RepairAddFragment add = openAdd();
        ((EditText) add.getView().findViewById(R.id.enittext)).setText("OK20180601701");
        add.getView().findViewById(R.id.btn_submit).performClick();
        Phone.settle();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        assertEquals(repairs, Backend.records("repairs").size());
    }
}
