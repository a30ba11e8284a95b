package com.android.okehome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehome.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 上传图片网格：先显示已选的图片，未满 maxImages 张时最后多一格“添加图片”
 * （它的位置等于 datas.size()）。datas 与调用方共用，调用方添加后 notifyDataSetChanged。
 */
public class GridViewAddImgesAdpter extends BaseAdapter {
    private List<File> datas;
    private Context context;
    private int maxImages = 9;

    public GridViewAddImgesAdpter(List<File> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {
        return datas.size() < maxImages ? datas.size() + 1 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_view_add_imges_adpter, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.grid_image);
        View add = convertView.findViewById(R.id.grid_add);
        if (position < datas.size()) {
            add.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + datas.get(position).getAbsolutePath(), image);
        } else {
            add.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        }
        return convertView;
    }
}
