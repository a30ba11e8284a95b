/* Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage): an image from a drawable
 * resource, used as a share thumbnail. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
