package com.android.okehome.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehome.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 装修合同图片的横向列表：每项一张图片（与 RepairAdapter 同一行布局）。
 */
public class FixContractAdapter extends BaseAdapter {
    private Context context;
    private List<String> mImgurls;

    public FixContractAdapter(Context context, List<String> imgurls) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.fixcontract_list_item, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.movie_image);
        if (!TextUtils.isEmpty(mImgurls.get(position))) {
            ImageLoader.getInstance().displayImage(mImgurls.get(position), image);
        }
        return convertView;
    }
}
