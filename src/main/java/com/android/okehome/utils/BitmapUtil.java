/*
 * Decodes a drawable resource in two passes. The first pass reads only bounds and logs the result.
 * The second decodes pixels at half width and half height and returns that bitmap.
 */
package com.android.okehome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class BitmapUtil {
    private static final String TAG = "lmf";

    public static Bitmap creatImage(Context context, int resId) {

        BitmapFactory.Options options = new BitmapFactory.Options();

// inJustDecodeBounds，用于设置只读取图片的大小，而不返回像素数据。
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, BitmapFactory returns null and only fills options.outWidth
        // and outHeight, so the else log is the normal path.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap != null){
            Log.d(TAG, "creatImage: " + bitmap.getByteCount());
        } else {
            Log.d(TAG, "creatImage: "+ "bitmap == null");
        }


        options.inJustDecodeBounds = false;
// 按照 1 / inSampleSize 的方式进行缩放，此处为1/2
        options.inSampleSize = 2;
        Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), resId, options);
        Log.d(TAG, "creatImage: " + "options.inJustDecodeBounds = false;" +
                bitmap1.getByteCount());
        return bitmap1;
    }
}
