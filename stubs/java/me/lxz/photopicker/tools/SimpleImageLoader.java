/* Stand-in for the photo picker library (me.lxz.photopicker.tools.SimpleImageLoader): shows an image
 * from a URL or a file in an ImageView, through the app's Universal Image Loader. */
package me.lxz.photopicker.tools;

import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class SimpleImageLoader {

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void displayImage(File file, ImageView imageView) {
        ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), imageView);
    }
}
