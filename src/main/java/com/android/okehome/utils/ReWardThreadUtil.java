/*
 * Requests a bean reward from the server for a numbered task type, allowing share types 3, 4 and 5
 * one reward per calendar month. The constructor does all the work. Type 1 is posted at once. Any
 * other type is first checked against a year-month-type key kept in private preferences, and types
 * 3, 4 or 5 are then posted and recorded. ElvdouRewadPost signs the parameters, posts them and
 * shows the server's answer in one reused centred toast; a token-error reply also signals
 * SplashActivity and clears the login flag.
 */
package com.android.okehome.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.SplashActivity;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ReWardThreadUtil {

    Context mContext;

    public ReWardThreadUtil(Context context, int type) {
        this.mContext = context;
        mPreferanceUtils = new SharedPreferanceUtils(mContext);
        /** 本地存入月份 */
        SharedPreferences myMP = mContext.getSharedPreferences(MY_Elvdou,
                Context.MODE_PRIVATE);
        Calendar cl = Calendar.getInstance();
        int nian = cl.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the usual month number.
        int yue = cl.get(Calendar.MONTH) + 1;

        // The key joins year, 年, month, 月 and type, so type 4 in the third month ends in 3月4. Only
        // one key is kept under MonthTime, so recording one share type replaces another type's
        // record for the month.
        String today = nian + "年" + yue + "月" + type;
        String ShareMonth_val = myMP.getString(ShareMonth, "").toString();
        // For any type but 1, a key equal to the stored one means this type was already rewarded
        // this month. Types 2, 6, 7 and 8 match no case below and send nothing.
        if (!(type == 1)) {
            if (ShareMonth_val.equals(today)) {
                showShortToast("(分享任务)当月绿豆已赢取！");
            } else {
                switch (type) {
                    case 3:
                        getRewadType(type);
                        // The key is stored as soon as the post is started, not after the server
                        // confirms it.
                        myMP.edit().putString(ShareMonth, today).commit();
                        mPreferanceUtils.setActionShareTitle("分享");
                        break;
                    case 4:
                        getRewadType(type);
                        myMP.edit().putString(ShareMonth, today).commit();
                        mPreferanceUtils.setArticleShareTitle("分享");
                        break;
                    case 5:
                        getRewadType(type);
                        myMP.edit().putString(ShareMonth, today).commit();
                        mPreferanceUtils.setMallShareTitle("分享");
                        break;
                }
            }
        } else {
            getRewadType(type);
        }
    }

    /**
     * Types 1 to 8 each post their own reward. Only type 1 also shows the check-in toast, at once
     * and before any reply. Any other value does nothing.
     */
    public void getRewadType(int type) {
        switch (type) {
            case 1:
                ElvdouRewadPost(type);
                showShortToast("签到成功");
                break;
            case 2:
                ElvdouRewadPost(type);
                break;
            case 3:
                ElvdouRewadPost(type);
                break;
            case 4:
                ElvdouRewadPost(type);
                break;
            case 5:
                ElvdouRewadPost(type);
                break;
            case 6:
                ElvdouRewadPost(type);
                break;
            case 7:
                ElvdouRewadPost(type);
                break;
            case 8:
                ElvdouRewadPost(type);
                break;
        }
    }

    /**
     * 用户任务奖励绿豆
     */
    public void ElvdouRewadPost(int rewardType) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The timestamp is refreshed from URLEntity into the shared Constants.TIME before it goes
        // into the signed parameters.
        Constants.TIME = URLEntity.getInstance().getT();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("v", Constants.APPVERSION);
        params.put("t", Constants.TIME);
        LogUtils.e("ElvdouRewadPost time =", Constants.TIME);
        params.put("deviceId", URLEntity.getInstance().getImei());
        params.put("platform", Constants.PLAFORM);
        params.put("type", String.valueOf(rewardType));
        Constants.SIGN = SignUtil.getInstance().getSign(params);
        final String url = "http://api.homeapp.example/api2/reward/change/add/" + rewardType;
        HttpClient.post(url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONTokener jsonParser = new JSONTokener(content);
                    JSONObject personJson = (JSONObject) jsonParser.nextValue();
                    String code = personJson.optString("code");
                    String message = personJson.optString("message");
                    // N000000 marks success and is only logged. A malformed or non-object body
                    // lands in the catch below and is logged too.
                    if (code.equals("N000000")) {
                        LogUtils.e("ElvdouRewadPost time =", content);
                    } else if (code.equals(Constants.STATUSTOKENERROR)) {
                        showShortToast(message);
                        // Message 666 goes to SplashActivity's static handler, and then the login
                        // flag is set to the empty string.
                        SplashActivity.TokenExpiredHanlder
                                .sendEmptyMessage(666);
                        mPreferanceUtils.setIsLogin("");
                    } else {
                        showShortToast(message);
                    }
                } catch (Exception e) {
                    LogUtils.e("EventListPost", "绿豆赢取响应异常 ");
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e("onFailure", error.toString() + "");
            }
        });

    }

    SharedPreferanceUtils mPreferanceUtils = null;
    /**
     * Field initializers run before the constructor body, so these preference names are already
     * set when the constructor reads them.
     */
    private String ShareMonth = "MonthTime";
    private String MY_Elvdou = "Elvdou";
    Toast toastShort;

    /**
     * One Toast per instance is reused, so a new message replaces the visible text instead of
     * queueing another toast.
     */
    public Toast showShortToast(String message) {
        if (toastShort == null) {
            toastShort = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        } else {
            toastShort.setText(message);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        toastShort.setGravity(Gravity.CENTER, 0, 0);
        toastShort.show();
        return toastShort;
    }
}
