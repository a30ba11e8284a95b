/*
 * Shows the talk screen by placing TalkHomeFragment as the root fragment, reusing the project-info
 * layout and its projectinfo_layout container.
 */
package com.android.okehome.ui.activity;

import android.os.Bundle;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.talk.TalkHomeFragment;

public class ProjectTalkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_projectinfo_fragment);
        // Only a fresh start loads the fragment; a restored instance keeps the one the framework
        // brings back.
        if (savedInstanceState == null) {
            loadMultipleRootFragment(R.id.projectinfo_layout, 0, TalkHomeFragment.newInstance());
        }
    }
}
