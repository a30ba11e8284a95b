/*
 * Acts as a container screen. On first creation it copies five extras (the decorate tag, the
 * source, a serialized NewProBean, the category and the image path) into
 * IndexDecorMationTwoFragment and loads that fragment as the root of medecorate_layout. Pressing
 * back first sends message 2 to MainActivity's shared handler.
 */
package com.android.okehome.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehome.R;
import com.android.okehome.entity.NewProBean;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.IndexDecorMationTwoFragment;

public class IndexDecorActivity extends BaseActivity {

  private String DecorateTag;
  private String source;
  private NewProBean newprobean;;
  private String category;
  private String imagepath;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.index_medecorate_fragment);
    // After recreation the fragment manager restores the existing fragment, so it is not loaded a
    // second time; without extras no fragment is loaded and the container stays empty.
    if(savedInstanceState==null && this.getIntent().getExtras()!=null){
      DecorateTag =this.getIntent().getExtras().getString("DecorateTag");
      source =this.getIntent().getExtras().getString("source");
      newprobean = (NewProBean) this.getIntent().getSerializableExtra("newprobean");
      category =this.getIntent().getExtras().getString("category");
      imagepath =this.getIntent().getExtras().getString("imagepath");
      loadMultipleRootFragment(R.id.medecorate_layout, 0, IndexDecorMationTwoFragment.newInstance(DecorateTag,source,newprobean,category,imagepath));
     }
  }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the message is added here; returning the superclass result keeps the normal
            // back handling.
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
        }
        return super.onKeyDown(keyCode, event);

    }
}
