package com.android.okehome.ui.fragment.information;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.okehome.Phone;
import com.android.okehome.R;
import com.android.okehome.constants.ConstantsSDPath;
import com.android.okehome.entity.GralleryListEntity;
import com.android.okehome.ui.activity.InforGralleryImgDetailActivity;
import com.android.okehome.utils.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A gallery image's page: a like counts on the server, 保存图片 writes the picture under the app's camera folder
 * (native graphics, as on a phone: MediaStore decodes the saved file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InforGralleryImgDetailFragmentTest {

    @After
    public void stopServer() {
        Phone.stopServer();
    }

    @Test
    public void likeCountsAndSaveWritesThePicture() throws Exception {
        Phone.startServer();
        Phone.login("13800001402");
        // The entity is built from the first seeded image, so the page shows what the server
        // holds.
        GralleryListEntity image = JsonUtils.object(Backend.records("images").get(0).toString(), GralleryListEntity.class);
        InforGralleryImgDetailActivity detail = Phone.launch(InforGralleryImgDetailActivity.class,
                new Intent().putExtra("gralleryListEntity", image).putExtra("tag", 1));
        Phone.settle();
        TextView like = detail.findViewById(R.id.like_text);
        like.performClick();
        Phone.settle();
        // One like moves the count from 8 to 9, on screen and on the server.
        assertEquals("9", like.getText().toString());
        assertEquals(9, Backend.records("images").get(0).getAsJsonObject().get("LAUD_NUM").getAsInt());

        // listFiles gives null while the folder does not exist yet, which the count below allows
        // for.
        File[] before = new File(ConstantsSDPath.APP_IMAGE_SD_PATH).listFiles();
        detail.findViewById(R.id.topbar_textview_righttitle).performClick();
        // The menu behind the right title is a PopupWindow, taken from the shadow application.
        PopupWindow menu = shadowOf(detail.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.baocun_text).performClick();
        Phone.settle();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(ConstantsSDPath.APP_IMAGE_SD_PATH).listFiles();
        // Exactly one new file is written.
        assertEquals(before == null ? 1 : before.length + 1, saved.length);
        // the picture as the code compresses it: JPEG (under a .png name)
        byte[] picture = Files.readAllBytes(saved[saved.length - 1].toPath());
        // FF D8 is the JPEG start-of-image marker.
        assertEquals(0xFF, picture[0] & 0xFF);
        assertEquals(0xD8, picture[1] & 0xFF);
    }
}
