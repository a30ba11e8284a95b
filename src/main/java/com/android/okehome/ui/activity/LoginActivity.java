/*
 * Container for LoginFragment. It passes the int tag extra to the fragment on first creation and
 * sends message 1 to MainActivity's shared handler when back is pressed.
 */
package com.android.okehome.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.LoginFragment;

public class LoginActivity extends BaseActivity {
  int tag ;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.index_medecorate_fragment);
    // Without extras, or after recreation, no new fragment is loaded.
    if(savedInstanceState==null && this.getIntent().getExtras()!=null){
      tag =this.getIntent().getExtras().getInt("tag");
      loadMultipleRootFragment(R.id.medecorate_layout, 0, LoginFragment.newInstance(tag));
    }
  }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The message goes out before the superclass handles the key.
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
        return super.onKeyDown(keyCode, event);

    }
}
