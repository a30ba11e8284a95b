package com.android.okehome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseMainFragment;
import com.android.okehome.ui.fragment.index.IndexHomeFragment;

/**
 * 首页标签: 以 IndexHomeFragment 为子栈的根页面
 */
public class IndexFragment extends BaseMainFragment {

    public static IndexFragment newInstance() {
        Bundle args = new Bundle();
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The home tab's content lives in its own child stack rooted at IndexHomeFragment inside
        // index_container. That container exists only once the layout is inflated, so this runs in
        // onViewCreated.
        loadRootFragment(R.id.index_container, IndexHomeFragment.newInstance());
    }
}
