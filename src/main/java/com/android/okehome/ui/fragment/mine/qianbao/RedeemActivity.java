/*
 * Hosts the points redeem screen by loading a RedeemFragment, built from the serialized "userInfo"
 * extra of the launching intent, into the medecorate_layout container on first creation only. A
 * back key press also sends message 2 to MainActivity's HideHomeBarHanlder before the normal key
 * handling runs.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehome.R;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseActivity;

public class RedeemActivity extends BaseActivity {
    private FormalUserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_medecorate_fragment);
        // Checking savedInstanceState keeps the fragment from being loaded a second time when the
        // activity is recreated; without extras nothing is loaded at all.
        if (savedInstanceState == null && getIntent().getExtras() != null){
            userInfo = (FormalUserInfo) getIntent().getExtras().getSerializable("userInfo");
            loadMultipleRootFragment(R.id.medecorate_layout, 0, RedeemFragment.newInstance(userInfo));}
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        return super.onKeyDown(keyCode, event);
    }
}
