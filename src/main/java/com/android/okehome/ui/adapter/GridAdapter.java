package com.android.okehome.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.okehome.R;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片网格：每格显示一张网络图片。
 */
public class GridAdapter extends CommonAdapter<String> {

    public GridAdapter(Context context, List<String> imgurls) {
        super(context, R.layout.grid_adapter, imgurls);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, int position) {
        // The grid_adapter layout root is the ImageView itself, and each string is handed to
        // ImageLoader unchanged as the URL.
        ImageLoader.getInstance().displayImage(item, (ImageView) helper.getView());
    }
}
