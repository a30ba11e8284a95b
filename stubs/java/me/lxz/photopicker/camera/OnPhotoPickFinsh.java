/* Stand-in for the photo picker library (me.lxz.photopicker.camera.OnPhotoPickFinsh): receives the
 * picked photo files. */
package me.lxz.photopicker.camera;

import java.io.File;
import java.util.List;

public interface OnPhotoPickFinsh {
    void onPhotoPick(List<File> files);
}
