package com.android.okehome.ui.fragment.mine;

import android.Manifest;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.ui.activity.MainActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import backend.Backend;
import me.lxz.photopicker.camera.PictureSelector;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 ▸ the avatar: the picked picture is uploaded with User/photo and becomes the user's avatar. */
@RunWith(RobolectricTestRunner.class)
public class MinePersonFragmentTest {

    @After
    public void stopServer() {
        PictureSelector.setPickedForTest(null);
        Mine.close();
        Phone.stopServer();
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open("13800001701");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File("src/test/resources/room.png");
        PictureSelector.setPickedForTest(picture);
        main.findViewById(R.id.user_header).performClick();
        Phone.settle();
        Phone.tap(main.getWindow().getDecorView(), "去图库");
        Phone.settle();

        String headImg = null;
        for (JsonElement e : Backend.records("users")) {
            headImg = e.getAsJsonObject().get("id").getAsInt() == 1701 ? e.getAsJsonObject().get("headImg").getAsString() : headImg;
        }
        assertTrue(headImg, headImg.contains("/upload/"));
        InputStream served = new URL(headImg).openStream();
        byte[] bytes = new byte[(int) picture.length() + 1];
        int n = 0;
        for (int r; (r = served.read(bytes, n, bytes.length - n)) > 0; ) {
            n += r;
        }
        served.close();
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), Arrays.copyOf(bytes, n)));
    }
}
