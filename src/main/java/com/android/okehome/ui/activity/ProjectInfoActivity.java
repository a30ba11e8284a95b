/*
 * Shows the project screen by placing ProjectHomeFragment as the single root fragment in the
 * projectinfo_layout container.
 */
package com.android.okehome.ui.activity;

import android.os.Bundle;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.project.ProjectHomeFragment;

public class ProjectInfoActivity extends BaseActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_projectinfo_fragment);
        // This is skipped on recreation, because the framework restores the existing fragment and
        // loading again would add a second copy.
        if (savedInstanceState == null) {
            loadMultipleRootFragment(R.id.projectinfo_layout, 0, ProjectHomeFragment.newInstance());
        }
    }
}
