/* Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction). open() shows the share board
 * as a plain list dialog of the display list; tapping a platform tells the board listener.
 * share() cannot reach WeChat here: after onStart the listener gets onError ("not shared"), unless
 * a test's own call to setDeliveredForTest(true) says the share goes through (then onResult). */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private static boolean deliveredForTest;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether share() reports the share as done (true) or as failed (false, the default). */
    public static void setDeliveredForTest(boolean delivered) {
        deliveredForTest = delivered;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i] == SHARE_MEDIA.WEIXIN ? "微信" : "微信朋友圈";
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boardListener.onclick(new SnsPlatform(), displayList[which]);
                    }
                })
                .show();
    }

    /**
     * onCancel is never called here. The real SDK calls it when the user backs out of the share.
     */
    public void share() {
        callback.onStart(platform);
        final boolean delivered = deliveredForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delivered) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, new Throwable("not shared: the stand-in reaches no WeChat"));
                }
            }
        });
    }
}
