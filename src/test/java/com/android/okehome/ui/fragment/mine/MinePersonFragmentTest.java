package com.android.okehome.ui.fragment.mine;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 with a logged-in user: the profile, the counts and the current project with its grid; the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MinePersonFragmentTest {

    @After
    public void stopServer() {
        // The picked picture is static and would outlive the test, so it is cleared.
        PictureSelector.setPickedForTest(null);
        Mine.close();
        Phone.stopServer();
    }

    /** Taps an entry of the project grid (0 项目信息 ... 11 服务评价). */
    public static void tapGrid(MainActivity main, int entry) throws Exception {
        // RecyclerView only lays out positions near the screen. Without the scroll and settle,
        // findViewByPosition returns null for later entries.
        RecyclerView grid = main.findViewById(R.id.person_center_recycle);
        grid.scrollToPosition(entry);
        Phone.settle();
        grid.getLayoutManager().findViewByPosition(entry).findViewById(R.id.rv_index).performClick();
        Phone.settle();
    }

    @Test
    public void userWithOrdersSeesGreetingCountsAndProject() throws Exception {
        String texts = Phone.texts(Phone.openMine("13800001501").findViewById(R.id.main_container));
        assertTrue(texts, texts.contains("您好,李先生\n13800001501\n"));
        assertTrue(texts, texts.contains("3\n优惠券\n80\n乐豆任务\n"));
        assertTrue(texts, texts.contains("我的项目:BJ20180601002\n项目信息\n支付款项\n"));
        // The unread badge of this user shows 2.
        assertTrue(texts, texts.contains("\n2\n")); // two unread messages
    }

    @Test
    public void userWithoutOrderSeesNoProject() throws Exception {
        MainActivity main = Phone.openMine("13800001502");
        String texts = Phone.texts(main.findViewById(R.id.main_container));
        assertTrue(texts, texts.contains("您好,王女士\n13800001502\n"));
        assertFalse(texts, texts.contains("我的项目"));
        // Without an order, the project block is removed (GONE), not just left empty.
        assertEquals(View.GONE, main.findViewById(R.id.lv_center).getVisibility());
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        Phone.startServer();
        MainActivity main = Mine.open("13800001701");
        // The avatar picker needs camera and storage permission before it goes on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File("src/test/resources/room.png");
        // The picker returns this file instead of showing its own screens.
        PictureSelector.setPickedForTest(picture);
        main.findViewById(R.id.user_header).performClick();
        Phone.settle();
        Phone.tap(main.getWindow().getDecorView(), "去图库");
        Phone.settle();

        String headImg = null;
        // The loop keeps the last user with id 1701.
        for (JsonElement e : Backend.records("users")) {
            headImg = e.getAsJsonObject().get("id").getAsInt() == 1701 ? e.getAsJsonObject().get("headImg").getAsString() : headImg;
        }
        assertTrue(headImg, headImg.contains("/upload/"));
        InputStream served = new URL(headImg).openStream();
        // The buffer is one byte longer than the file. A served body longer than the file fills
        // it, and the compare then fails.
        byte[] bytes = new byte[(int) picture.length() + 1];
        int n = 0;
        // The loop reads until the end of the stream (-1) or until the buffer is full, where read
        // returns 0.
        for (int r; (r = served.read(bytes, n, bytes.length - n)) > 0; ) {
            n += r;
        }
        served.close();
        // The served bytes must equal the picked file byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), Arrays.copyOf(bytes, n)));
    }
}
