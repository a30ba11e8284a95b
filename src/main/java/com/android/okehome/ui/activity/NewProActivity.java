package com.android.okehome.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.index.NewProListFragment;

/**
 * Hosts NewProListFragment with the extras tag, module, index (the style tab to select) and
 * DecorateTag.
 */
public class NewProActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_medecorate_fragment);
        int tag = getIntent().getIntExtra("tag", 0);
        // module defaults to 1, while tag and index default to 0. DecorateTag is null when absent.
        int module = getIntent().getIntExtra("module", 1);
        int index = getIntent().getIntExtra("index", 0);
        String DecorateTag = getIntent().getStringExtra("DecorateTag");
        // Only on first creation, so a restored fragment is not added twice.
        if (savedInstanceState == null) {
            loadMultipleRootFragment(R.id.medecorate_layout, 0, NewProListFragment.newInstance(tag, module, index, DecorateTag));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like WalletActivity: back shows MainActivity's bottom bar again, which the caller hid.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
        return super.onKeyDown(keyCode, event);
    }
}
