package com.android.okehome.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.CityEntity;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

/**
 * 门店查询左侧的城市列表：每行一个城市名，选中行文字高亮、底色为白。
 */
public class StoreCityListLeftAdapter extends CommonAdapter<CityEntity> {
    /**
     * Index of the highlighted city. It starts at 0, so the first city is highlighted before any
     * tap.
     */
    private int position = 0;

    public StoreCityListLeftAdapter(Context context, List<CityEntity> list) {
        super(context, R.layout.store_city_list_left_adapter, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CityEntity item, int index) {
        TextView name = (TextView) helper.getView();
        name.setText(item.getName());
        // Both branches set text colour and background because rows are reused and must not keep
        // an earlier highlight.
        if (index == position) {
            name.setTextColor(Color.parseColor("#79AB1C"));
            name.setBackgroundColor(Color.WHITE);
        } else {
            name.setTextColor(Color.parseColor("#929292"));
            name.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
    }

    /**
     * 只记下选中的位置，调用方随后 notifyDataSetChanged 刷新颜色。
     */
    public void setSelectItem(int index) {
        position = index;
    }
}
