package com.android.okehome.update;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.android.okehome.Phone;
import com.android.okehome.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** At MainActivity's start the update dialog shows when the server has a newer version than the build's. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * Runs after every test. Clearing the property lets the next test's server fall back to its
     * default version record.
     */
    @After
    public void stopServer() {
        Phone.stopServer();
        System.clearProperty("okehome.version");
    }

    /** MainActivity started with the server holding the version record of this id (null: its default record). */
    private static Dialog start(String versionId) throws Exception {
        // With null the property stays unset, and the server gives its default record, which is
        // not newer than the build.
        if (versionId != null) {
            System.setProperty("okehome.version", versionId);
        }
        Phone.startServer();
        Phone.allowPermissions();
        Phone.launch(MainActivity.class, new Intent().putExtra("flage", false));
        Phone.settle();
        // Only a ConfirmDialog counts. Any other dialog shown at start is skipped, and null means
        // no update dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void noNewerVersionShowsNoDialog() throws Exception {
        assertNull(start(null));
    }

    @Test
    public void newerVersionCanBeCancelled() throws Exception {
        // Record 1102 is newer but not required, so 取消 closes the dialog.
        Dialog dialog = start("1102");
        String texts = Phone.texts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("最新版本:1.1.6.0\n1.新增装修日记点赞\n2.修复登录页倒计时问题"));
        Phone.tap(dialog.getWindow().getDecorView(), "取消");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void requiredVersionRefusesCancelAndDownloadsTheApk() throws Exception {
        // Record 1103 must be installed. 取消 only shows a toast and leaves the dialog open.
        Dialog dialog = start("1103");
        Phone.tap(dialog.getWindow().getDecorView(), "取消");
        assertEquals("必须升级才能使用", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        Phone.tap(dialog.getWindow().getDecorView(), "立即更新");
        assertFalse(dialog.isShowing());
        // The apk is fetched through the system DownloadManager. Its shadow keeps each enqueued
        // request for the checks below.
        ShadowDownloadManager downloads = shadowOf((DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://www.homeapp.example/app/okehome-1.2.0.0.apk", request.getUri().toString());
        assertEquals("更新OKE家", request.getTitle());
        // Only the file name is pinned. The directory in front of it is not set by the test.
        assertTrue(request.getDestination().toString().endsWith("oke_home.apk"));
    }
}
