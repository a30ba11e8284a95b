package com.android.okehome.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.CityEntity;

import java.util.List;

/**
 * 门店查询左侧的城市列表：每行一个城市名，选中行文字高亮、底色为白。
 */
public class StoreCityListLeftAdapter extends BaseAdapter {
    private Context context;
    private List<CityEntity> mList;
    private int position = 0;

    public StoreCityListLeftAdapter(Context context, List<CityEntity> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int index) {
        return mList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.store_city_list_left_adapter, parent, false);
        }
        TextView name = (TextView) convertView;
        name.setText(mList.get(index).getName());
        if (index == position) {
            name.setTextColor(Color.parseColor("#79AB1C"));
            name.setBackgroundColor(Color.WHITE);
        } else {
            name.setTextColor(Color.parseColor("#929292"));
            name.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
        return convertView;
    }

    /**
     * 只记下选中的位置，调用方随后 notifyDataSetChanged 刷新颜色。
     */
    public void setSelectItem(int index) {
        position = index;
    }
}
