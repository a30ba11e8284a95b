package com.android.okehome.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.information.MoreArticleListFragment;

/**
 * Hosts MoreArticleListFragment with the extras tag, columnId and titlename.
 */
public class MoreArticleListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_medecorate_fragment);
        int tag = getIntent().getIntExtra("tag", 0);
        // columnId defaults to -1 and tag to 0; titlename is null when absent.
        int columnId = getIntent().getIntExtra("columnId", -1);
        String titlename = getIntent().getStringExtra("titlename");
        // Only on first creation, so a restored fragment is not added twice.
        if (savedInstanceState == null) {
            loadMultipleRootFragment(R.id.medecorate_layout, 0, MoreArticleListFragment.newInstance(tag, columnId, titlename));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like WalletActivity: back shows MainActivity's bottom bar again, which the caller hid.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sent on key down, before the activity finishes; it has no effect while no
            // MainActivity bar is set.
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
        return super.onKeyDown(keyCode, event);
    }
}
