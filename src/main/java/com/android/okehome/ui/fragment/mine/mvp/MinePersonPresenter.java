/*
 * Sends four signed requests for the personal-center screen and hands each raw response string to
 * the matching MinePersonUIInterFace method. Every call follows the same order: fill a header or
 * parameter map with version, time and device fields, publish and show the shared progress dialog,
 * start the timer, compute Constants.SIGN, then post. Both callbacks stop the timer, dismiss the
 * dialog and clear TimeOutHandler.pDialogUtils. Only success reaches the view; failure is logged.
 * One dialog and one timer are shared by all calls on an instance, so overlapping calls share that
 * state.
 */
package com.android.okehome.ui.fragment.mine.mvp;

import android.content.Context;

import com.android.okehome.constants.Constants;
import com.android.okehome.entity.NodeBean;
import com.android.okehome.entity.OrderBean;
import com.android.okehome.entity.ProjectBean;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.adapter.PersonCenterAdapter;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;

public class MinePersonPresenter {
    public MinePersonUIInterFace mUIInterFace;
    public PersonCenterAdapter mAdapter;
    public TimeChecker timeChecker;
    public ProgressDrawableAlertDialog pDialogUtils;
    private OrderBean orderBean = null;
    private NodeBean nodeBean = null;
    private ProjectBean projectBean = null;

    /**
     * The context is used only to create the progress dialog; the view callback is stored for
     * every response.
     */
    public MinePersonPresenter(Context context, MinePersonUIInterFace mUIInterFace) {
        this.mUIInterFace = mUIInterFace;
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(context);
    }

    /*
   * 获取订单状态
   * */
    public void OrderLastPost() {
        // mParams stays empty here, so the server gets no form fields; the header map only feeds
        // the signer.
        HashMap<String, String> mParams = new HashMap<String, String>();
        HashMap<String, String> mHeaders = new HashMap<String, String>();
        mHeaders.put("v", Constants.APPVERSION);
        // The time is not refreshed in this call, so the signature uses whatever Constants.TIME
        // was last set to elsewhere.
        mHeaders.put("t", Constants.TIME);
        mHeaders.put("deviceToken", Constants.DEVICETOKEN);
        mHeaders.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        mHeaders.put("deviceId", URLEntity.getInstance().getImei());
        mHeaders.put("platform", Constants.PLAFORM);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        // The signature is computed after the timer starts but before the post, so the post sees
        // the new Constants.SIGN.
        Constants.SIGN = SignUtil.getInstance().getSign(mHeaders);
        HttpClient.post("http://api.homeapp.example/api2/bespokeorder/last.koala", mParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // The body is passed on without parsing; the view decides how to read the code and
                // message.
                mUIInterFace.OrderLastPost(responseString);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                // Nothing reaches the view on failure, so the view gets no callback for this
                // request.
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /*
     * 获取个人信息页数据
     * */
    public void UserDetailPost() {
        // This follows the same steps as OrderLastPost, with the same reuse of the stored time;
        // only the endpoint and the view callback differ.
        HashMap<String, String> mParams = new HashMap<String, String>();
        HashMap<String, String> mHeaders = new HashMap<String, String>();
        mHeaders.put("v", Constants.APPVERSION);
        mHeaders.put("t", Constants.TIME);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        mHeaders.put("deviceId", URLEntity.getInstance().getImei());
        mHeaders.put("platform", Constants.PLAFORM);
        mHeaders.put("deviceToken", Constants.DEVICETOKEN);
        mHeaders.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mHeaders);
        HttpClient.post("http://api.homeapp.example/api2/User/detail.koala", mParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                mUIInterFace.UserDetailPost(responseString);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }


    /*
       * 根据订单id加载订单数据
       * */
    public void LoadLastPost(int orderId) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        HashMap<String, String> mHeaders = new HashMap<String, String>();
        mHeaders.put("v", Constants.APPVERSION);
        mHeaders.put("t", Constants.TIME);
        mHeaders.put("deviceToken", Constants.DEVICETOKEN);
        mHeaders.put("client", Constants.CLIENT);
        LogUtils.e("UserDetailPost time =", Constants.TIME);
        mHeaders.put("deviceId", URLEntity.getInstance().getImei());
        mHeaders.put("platform", Constants.PLAFORM);
        // The id goes into both maps: the header copy is covered by the signature, and the
        // parameter copy is sent. For example, orderId 42 becomes "42" in each.
        mHeaders.put("orderId", String.valueOf(orderId));
        mParams.put("orderId", String.valueOf(orderId));
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mHeaders);
        HttpClient.post("http://api.homeapp.example/api2/bespokeorder/loadlast.koala", mParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                mUIInterFace.LoadLastPost(responseString);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }

    /*
    * 修改头像/图片上传
    * */
    public void ImgMotifyUPload(final File imgpathfile,final int ViewId) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        String url="http://api.homeapp.example/api2/User/photo.koala";
        mParams.put("v",Constants.APPVERSION);
        // Unlike the three calls above, this one refreshes the time before signing.
        Constants.TIME = URLEntity.getInstance().getT();
        mParams.put("t",Constants.TIME);
        LogUtils.e("ImgMotifyUPload time =", Constants.TIME);
        mParams.put("deviceId",URLEntity.getInstance().getImei());
        mParams.put("platform", Constants.PLAFORM);
        mParams.put("deviceToken", Constants.DEVICETOKEN);
        mParams.put("client", Constants.CLIENT);
        TimeOutHandler.pDialogUtils = pDialogUtils;
        pDialogUtils.show();
        timeChecker.start();
        Constants.SIGN = SignUtil.getInstance().getSign(mParams);
        // The file is sent with type image/png whatever its real format; the signed map is not
        // passed to uploadFile.
        HttpClient.uploadFile(url,imgpathfile, MediaType.parse("image/png"), new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                mUIInterFace.ImgMotifyUPload(responseString,imgpathfile,ViewId);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                timeChecker.check();
                pDialogUtils.dismiss();
                TimeOutHandler.pDialogUtils = null;
                LogUtils.e("onFailure", error.toString() + "");
            }
        });
    }
}
