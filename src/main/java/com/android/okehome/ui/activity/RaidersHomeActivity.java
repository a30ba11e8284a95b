package com.android.okehome.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.index.IndexWebFragment;

/**
 * Hosts the article page IndexWebFragment with the extras title, url, tag, id, laudNum,
 * collection_num and collection_flage.
 */
public class RaidersHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_medecorate_fragment);
        // On recreation the restored fragment is kept, and nothing is added again.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        // Missing extras become null strings, ints of 0 and a collection_flage of false.
        loadMultipleRootFragment(R.id.medecorate_layout, 0, IndexWebFragment.newInstance(
                intent.getStringExtra("title"),
                intent.getStringExtra("url"),
                intent.getIntExtra("tag", 0),
                intent.getIntExtra("id", 0),
                intent.getIntExtra("laudNum", 0),
                intent.getIntExtra("collection_num", 0),
                intent.getBooleanExtra("collection_flage", false)));
    }
}
