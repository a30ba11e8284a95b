package com.android.okehome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehome.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片网格：每格显示一张网络图片。
 */
public class GridAdapter extends BaseAdapter {
    private Context context;
    private List<String> mImgurls;

    public GridAdapter(Context context, List<String> imgurls) {
        this.context = context;
        this.mImgurls = imgurls;
    }

    @Override
    public int getCount() {
        return mImgurls.size();
    }

    @Override
    public Object getItem(int position) {
        return mImgurls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_adapter, parent, false);
        }
        ImageLoader.getInstance().displayImage(mImgurls.get(position), (ImageView) convertView);
        return convertView;
    }
}
