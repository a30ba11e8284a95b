package com.android.okehome.ui.activity;

import android.os.Bundle;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.index.MeDecorateFragment;

/**
 * Hosts MeDecorateFragment with the "tag" extra.
 */
public class MeDecorateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_medecorate_fragment);
        int tag = getIntent().getIntExtra("tag", 0);
        // Only on first creation. After recreation the restored fragment is kept instead of adding
        // a duplicate.
        if (savedInstanceState == null) {
            loadMultipleRootFragment(R.id.medecorate_layout, 0, MeDecorateFragment.newInstance(tag));
        }
    }
}
