/*
 * Checks for a newer app build and offers to install it. The two local readers ask PackageManager
 * for this package's version code and name, and return 0 or an empty string if the lookup fails.
 * getAPPServerVersion signs the device parameters, posts to the version endpoint and passes a
 * parsed VersionInfo to its callback, but only on an N000000 reply. updateApp uses that callback
 * to compare version codes; when the server's code is higher, it shows a confirm dialog whose
 * confirm action downloads the apk for automatic install.
 */
package com.android.okehome.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.entity.VersionInfo;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.ui.baseui.ElvdouApplication;
import com.android.okehome.update.ConfirmCallback;
import com.android.okehome.update.ConfirmDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * app升级
 *
 */
public class UpdateAppUtils {
    /**
     * 获取APP的本地版本号
     */
    public static int getAPPLocalVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getAPPLocalVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取服务器版本
     */
    public static void getAPPServerVersion(final Context context, final VersionCallBack callBack) {
        HashMap<String, String> map = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("v", Constants.APPVERSION);
        // Constants.TIME is used as it currently stands; it is not refreshed here.
        params.put("t", Constants.TIME);
        params.put("deviceId", URLEntity.getInstance().getImei());
        params.put("platform", Constants.PLAFORM);
        params.put("deviceToken", Constants.DEVICETOKEN);
        params.put("client", Constants.CLIENT);

        Constants.SIGN = SignUtil.getInstance().getSign(params);

        HttpClient.post("http://api.homeapp.example/api2/Version/v.koala", map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("mylog", "content=" + content);
                JSONTokener jsonParser = new JSONTokener(content);
                JSONObject response = null;
                try {
                    response = (JSONObject) jsonParser.nextValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A parse failure leaves response null. That, a non-success code or a null mapped
                // bean all skip the callback, so the caller hears nothing, just as with onFailure.
                if (response != null) {
                    String code = response.optString("code");
                    String message = response.optString("message");
                    if (code.equals("N000000")) {
                        // The data object is mapped onto VersionInfo by JsonUtils.
                        VersionInfo bean = JsonUtils.object(response.optJSONObject("data").toString(), VersionInfo.class);
                        if (bean != null) {
                            callBack.callBack(bean);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * 获取版本的callBack
     */
    public interface VersionCallBack {
        void callBack(VersionInfo versionInfo);
    }

    /**
     * 更新操作
     */
    public static void updateApp(Context context) {
        getAPPServerVersion(context, new VersionCallBack() {
            @Override
            public void callBack(VersionInfo info) {
                // Version codes are compared as integers. Local 12 against server 13 opens the
                // dialog; an equal or lower server code does nothing.
                int localVersion = getAPPLocalVersion(ElvdouApplication.getContext());
                int serviceVersion = info.getVersion();
                final int state = info.getState();
                LogUtils.i("mylog", "localVersion=" + localVersion + "----serviceVersion=" + serviceVersion);
                if (serviceVersion > localVersion) {
                    final ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmCallback() {
                        @Override
                        public void callback() {
                            // The apk is downloaded through the application context and saved as
                            // oke_home.apk under the given title.
                            DownloadAppUtils.downloadForAutoInstall(ElvdouApplication.getContext(), info.getUrl(),
                                    "oke_home.apk", "更新OKE家");
                        }
                    });
                    dialog.cancleBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // State 1 marks a forced update: cancel only shows the must-upgrade
                            // toast and the dialog stays open. Any other state dismisses it.
                            if (state == 1) {
                                Toast.makeText(context, "必须升级才能使用", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.cancel();
                            }
                        }
                    });
                    dialog.setContent("最新版本:" + info.getClientVersion());
                    dialog.setSize(info.getReleaseNotes());
                    // Because the dialog is not cancelable, back and outside taps do not close it,
                    // which keeps the cancel button's state rule in force.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });
    }
}
