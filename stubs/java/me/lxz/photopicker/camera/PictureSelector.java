/* Stand-in for the photo picker library (me.lxz.photopicker.camera.PictureSelector): there is no
 * camera or gallery here, so start() picks nothing and the listener is not called, unless a test's
 * own call to setPickedForTest(file) supplies the photo that is handed back. */
package me.lxz.photopicker.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Collections;

public class PictureSelector {

    private static File pickedForTest;

    private OnPhotoPickFinsh listener;

    /** For tests only: the photo the next pickings hand back (null: nothing is picked, the default). */
    public static void setPickedForTest(File file) {
        pickedForTest = file;
    }

    public static PictureSelector create(Context context, Mode mode) {
        // mode is ignored in this stub; the library opens the camera or gallery it names.
        return new PictureSelector();
    }

    public PictureSelector setListen(OnPhotoPickFinsh listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final File picked = pickedForTest;
        if (picked == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPhotoPick(Collections.singletonList(picked));
            }
        });
    }
}
