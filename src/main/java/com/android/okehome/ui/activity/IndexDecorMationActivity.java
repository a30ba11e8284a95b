/*
 * Hosts IndexDecorMationFragment, built from fixed arguments, inside medecorate_layout. Pressing
 * back first sends message 2 to MainActivity's shared handler and then lets normal handling run.
 */
package com.android.okehome.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.IndexDecorMationFragment;

public class IndexDecorMationActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.index_medecorate_fragment);
    // The fragment is loaded only on first creation, because after recreation the restored
    // fragment already occupies the container.
    if (savedInstanceState == null) {
      loadMultipleRootFragment(R.id.medecorate_layout, 0, IndexDecorMationFragment.newInstance(2,"0","0",0,0,0));
    }


  }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        return super.onKeyDown(keyCode, event);

    }
}
