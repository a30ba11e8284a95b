package com.android.okehome.network;

import com.android.okehome.utils.LogUtils;

/**
 * HttpClient 的回调，均在主线程执行：HTTP 2xx 且答复是 JSON 对象时 onSuccess(状态码, 响应文本)，网络错误、非 2xx 或答复不是 JSON 对象时 onFailure
 */
public class JsonResponseHandler {

    /**
     * The default only logs; subclasses override it to act on the response.
     */
    public void onSuccess(int statusCode, String response) {
        LogUtils.i("JsonResponseHandler", statusCode + " " + response);
    }

    public void onFailure(Throwable error) {
        LogUtils.e("JsonResponseHandler", "onFailure " + error);
    }
}
