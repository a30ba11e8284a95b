package com.android.okehome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehome.R;
import com.android.okehome.entity.ContraImgBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 纸质合同的图片网格：每格显示合同的一页图片。
 */
public class ContractGridAdapter extends BaseAdapter {
    private Context context;
    private List<ContraImgBean> mList;

    public ContractGridAdapter(Context context, List<ContraImgBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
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
        ImageLoader.getInstance().displayImage(mList.get(position).getImgPath(), (ImageView) convertView);
        return convertView;
    }
}
