/*
 * A callback that receives one JSON string, dispatched through CallBackUtils.
 */
package com.android.okehome.ui.baseui;

public interface CallBack{

	void doSomeThing(String json);
}
