/*
 * Container for IndexVrFragment. On first creation it passes the name, the vr string and the int
 * tag from the extras to the fragment and loads it into medecorate_layout. Pressing back sends
 * message 2 to MainActivity's shared handler before normal back handling.
 */
package com.android.okehome.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.index.IndexVrFragment;

public class IndexVrActivity extends BaseActivity {


  private String name;
  private String vr;
  private int tag;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.index_medecorate_fragment);
    if(savedInstanceState==null && this.getIntent().getExtras()!=null){
      name =this.getIntent().getExtras().getString("name");
      vr =this.getIntent().getExtras().getString("vr");
      // getInt gives 0 when the "tag" extra is absent.
      tag =this.getIntent().getExtras().getInt("tag");
      loadMultipleRootFragment(R.id.medecorate_layout, 0, IndexVrFragment.newInstance(name,vr,tag));
    }
  }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The superclass result is still returned, so the back press behaves as usual after
            // the message is sent.
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        return super.onKeyDown(keyCode, event);

    }
}
