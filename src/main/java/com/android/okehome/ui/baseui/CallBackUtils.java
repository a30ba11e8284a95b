/*
 * Holds one static CallBack, and setCallBack replaces it. doCallBackMethod throws
 * NullPointerException if none was set.
 */
package com.android.okehome.ui.baseui;

public class CallBackUtils {
	private  static  CallBack mCallBack;
	public static void setCallBack(CallBack mCallBack){
		CallBackUtils.mCallBack = mCallBack;
	}

	public static  void doCallBackMethod(String json){

		mCallBack.doSomeThing(json);
	}
}
