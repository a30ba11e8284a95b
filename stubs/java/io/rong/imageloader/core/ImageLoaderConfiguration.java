/* Stand-in for RongCloud IMKit's bundled image loader (io.rong.imageloader.core): hands on to
   universal-image-loader 1.9.5's configuration. */
package io.rong.imageloader.core;

import android.content.Context;

public final class ImageLoaderConfiguration {

    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ImageLoaderConfiguration createDefault(Context context) {
        return new ImageLoaderConfiguration(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
    }
}
