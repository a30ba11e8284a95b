package com.android.okehome.ui.fragment.project;

import android.Manifest;
import android.widget.EditText;
import android.widget.GridView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.fragment.mine.Mine;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;
import me.lxz.photopicker.camera.PictureSelector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ 意见反馈: OneKeyFixFragment tag 3 sends the feedback with its photo under pid 1111. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyFixFragmentTest {

    @After
    public void stopServer() {
        // Clears the picked file so it cannot be returned in another test.
        PictureSelector.setPickedForTest(null);
        Mine.close();
        Phone.stopServer();
    }

    @Test
    public void feedbackWithAPhotoIsSent() throws Exception {
        // Started before Mine.open, which needs the server to log in and load 我的.
        Phone.startServer();
        MainActivity main = Mine.open("13800001702");
        // Granted up front so the photo picker does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.rv_fankui).performClick();
        Phone.settle();
        OneKeyFixFragment feedback = (OneKeyFixFragment) main.getSupportFragmentManager()
                .findFragmentByTag(OneKeyFixFragment.class.getName());
        ((EditText) feedback.getView().findViewById(R.id.edittext_senderaddress)).setText("希望能在APP里看到施工日程");
        // The picker returns this file in place of a gallery choice; it must be set before the
        // gallery is chosen.
        PictureSelector.setPickedForTest(new File("src/test/resources/room.png"));
        GridView grid = feedback.getView().findViewById(R.id.noScrollgridview);
        // With no photo yet, position 0 is the add cell, which opens the picker.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Phone.settle();
        // Chooses the gallery in the picker's dialog, which then takes the file set above.
        Phone.tap(main.getWindow().getDecorView(), "去图库");
        Phone.settle();
        feedback.getView().findViewById(R.id.btn_submit).performClick();
        Phone.settle();

        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        JsonObject sent = Backend.records("repairs").get(Backend.records("repairs").size() - 1).getAsJsonObject();
        assertEquals("希望能在APP里看到施工日程", sent.get("des").getAsString());
        assertEquals(1111, sent.get("pid").getAsInt());
        assertEquals(2, sent.get("isComplain").getAsInt());
        // One photo was added, so exactly one photo id is sent.
        assertEquals(1, sent.getAsJsonArray("photoIds").size());
    }
}
