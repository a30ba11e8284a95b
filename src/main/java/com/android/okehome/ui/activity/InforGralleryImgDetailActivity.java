/*
 * Shows a full-size image page. On first creation it unpacks a serialized GralleryListEntity and
 * an int tag from the extras and loads InforGralleryImgDetailFragment into medecorate_layout.
 * Pressing back sends message 1 to MainActivity's shared handler, unlike the decoration screens,
 * which send 2.
 */
package com.android.okehome.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.okehome.R;
import com.android.okehome.entity.GralleryListEntity;
import com.android.okehome.ui.baseui.BaseActivity;
import com.android.okehome.ui.fragment.information.InforGralleryImgDetailFragment;

/**
 * 定制页面图片大图
 */

public class InforGralleryImgDetailActivity extends BaseActivity {

  GralleryListEntity gralleryListEntity;
  int tag  ;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.index_medecorate_fragment);
    // Both the saved-state check and the extras check must pass; otherwise no fragment is added.
    if(savedInstanceState==null && this.getIntent().getExtras()!=null){

      gralleryListEntity = (GralleryListEntity) this.getIntent().getSerializableExtra("gralleryListEntity");
      // getInt gives 0 when the "tag" extra is absent.
      tag =this.getIntent().getExtras().getInt("tag");
      loadMultipleRootFragment(R.id.medecorate_layout, 0, InforGralleryImgDetailFragment.newInstance(gralleryListEntity,tag));
    }
  }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
        }
        return super.onKeyDown(keyCode, event);

    }
}
