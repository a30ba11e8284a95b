/* Stand-in for RongCloud IMKit's bundled image loader (io.rong.imageloader.core): hands on to a
   universal-image-loader 1.9.5 loader of its own (IMKit carried its own copy, apart from the app's). */
package io.rong.imageloader.core;

import android.widget.ImageView;

public class ImageLoader {

    private static volatile ImageLoader instance;

    private final Loader mLoader = new Loader();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /** Only the first call takes effect, as in universal-image-loader. */
    public void init(ImageLoaderConfiguration configuration) {
        mLoader.init(configuration.configuration);
    }

    public void displayImage(String uri, ImageView imageView) {
        mLoader.displayImage(uri, imageView);
    }

    private static class Loader extends com.nostra13.universalimageloader.core.ImageLoader {
    }
}
