/*
 * Hosts the wallet fragment and hands it the FormalUserInfo passed in the intent. It also sends
 * message 1 to MainActivity's handler on the back key, before normal back handling.
 */
package com.android.okehome.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehome.R;
import com.android.okehome.entity.FormalUserInfo;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.mine.qianbao.MineWalletFragment;

public class WalletActivity extends BaseActivity {
    FormalUserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_medecorate_fragment);
        // On recreation the restored fragment is kept; with no extras no fragment is loaded, and a
        // missing userInfo extra reaches the fragment as null.
        if(savedInstanceState == null && getIntent().getExtras() != null){
            userInfo = (FormalUserInfo) getIntent().getSerializableExtra("userInfo");
            loadMultipleRootFragment(R.id.medecorate_layout, 0, MineWalletFragment.newInstance(userInfo));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击手机back键
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
        // The handler message is sent first, and then super still handles the key, so back closes
        // the screen as usual.
        return super.onKeyDown(keyCode, msg);
    }
}
