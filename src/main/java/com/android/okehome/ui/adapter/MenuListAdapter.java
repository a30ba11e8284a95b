package com.android.okehome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehome.R;

import java.util.List;

/**
 * 下拉菜单里的选项列表：每行一个文字选项。
 */
public class MenuListAdapter extends BaseAdapter {
    private Context context;
    private List<String> mList;

    public MenuListAdapter(Context context, List<String> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_list_adapter, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position));
        return convertView;
    }
}
