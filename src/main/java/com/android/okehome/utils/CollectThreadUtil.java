/*
 * Sends add or remove favorite requests to the server and reports a usage event to the Umeng
 * analytics SDK. The constructor records the event first. getAddDelCollect then forwards the three
 * known types to ElvdouCollectPost. That method refreshes the shared static Constants.TIME and
 * Constants.SIGN, posts the request, and reacts to the response code. A token error message goes
 * to SplashActivity and the saved login flag is cleared. The one Toast instance is kept and reused
 * for every message.
 */
package com.android.okehome.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.ui.activity.SplashActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CollectThreadUtil {
	Context mContext;
	HashMap<String, String> map = new HashMap<String, String>();
	Toast toastShort;
	int duration =  12000;
	private Map<String, String> countParamHashMap = null;

	private SharedPreferanceUtils mSharedPreferanceUtils = null;

	public CollectThreadUtil(Context context) {
		this.mContext = context;
		mSharedPreferanceUtils = new SharedPreferanceUtils(mContext);
		countParamHashMap = new HashMap<>();
		countParamHashMap.put("channel", "xiaomi");
		countParamHashMap.put("city", Constants.CITY);
		// A user with no stored user info is reported as "0". Otherwise the stored user id is
		// used.
		countParamHashMap.put("user", mSharedPreferanceUtils.getUserInfo() == null
				? "0" : String.valueOf(mSharedPreferanceUtils.getUserInfo().getId())); // 没登陆用户置为0.
		MobclickAgent.onEventValue(mContext, "user_collect", countParamHashMap, duration);
	}



	/**
	 * 添加或取消收藏
	 */
	public void getAddDelCollect(final int type, String id, final String flag) {
		// Types 1, 2 and 3 all take the same request path. Any other type is silently ignored.
		switch (type) {
		case 1:
			ElvdouCollectPost(type, id, flag);
			break;
		case 2:
			ElvdouCollectPost(type, id, flag);
			break;
		case 3:
			ElvdouCollectPost(type, id, flag);
			break;
		default:
			break;
		}
	}

	public void ElvdouCollectPost(final int type, String id, final String flag) {
		HashMap<String, String> map = new HashMap<String, String>();

		// Constants.TIME is overwritten on each call and then signed together with version, device
		// id, platform, type, id and flag. Constants.SIGN therefore always matches the latest
		// request.
		Constants.TIME = URLEntity.getInstance().getT();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("v", Constants.APPVERSION);
		params.put("t", Constants.TIME);
		LogUtils.e("ElvdouCollectPost time =", Constants.TIME);
		params.put("deviceId", URLEntity.getInstance().getImei());
		params.put("platform", Constants.PLAFORM);
		params.put("type", String.valueOf(type));
		params.put("id", id);
		params.put("flag", flag);
		Constants.SIGN = SignUtil.getInstance().getSign(params);

		// The arguments travel in the URL path as id/type/flag. The body is the new empty local
		// map, so params is used only to compute the signature.
		HttpClient.post("http://api.homeapp.example/api2/collect/add/" + id + "/" + type + "/" + flag, map,
				new JsonResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = (JSONObject) new JSONTokener(content).nextValue();
							String code = obj.optString("code");
							if (code.equals("N000000")) {
								if (flag.equals("1")) {
									// 添加收藏成功
								} else {
									// 取消收藏成功
								}
							} else if (code.equals(Constants.STATUSTOKENERROR)) {
								// Message 666 goes to SplashActivity's static handler, and the
								// login flag is reset to an empty string.
								SplashActivity.TokenExpiredHanlder.sendEmptyMessage(666);
								mSharedPreferanceUtils.setIsLogin("");
							}
						} catch (Exception e) {
							LogUtils.e("ElvdouCollectPost", "收藏操作异常 ");
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						LogUtils.e("onFailure", "" + error.toString());
					}

				});
	}

	public Toast showShortToast(String msg) {
		// Reusing one Toast replaces the current text instead of stacking several toasts. Each
		// message is shown short and centered.
		if (toastShort == null) {
			toastShort = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		} else {
			toastShort.setText(msg);
			toastShort.setDuration(Toast.LENGTH_SHORT);
		}
		toastShort.setGravity(Gravity.CENTER, 0, 0);
		toastShort.show();
		return toastShort;
	}

}
