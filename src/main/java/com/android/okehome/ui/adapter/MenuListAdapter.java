package com.android.okehome.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.okehome.R;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

/**
 * 下拉菜单里的选项列表：每行一个文字选项。
 */
public class MenuListAdapter extends CommonAdapter<String> {

    public MenuListAdapter(Context context, List<String> list) {
        super(context, R.layout.menu_list_adapter, list);
    }

    /**
     * The row layout's root is a TextView, so the option text is set on the root view directly.
     */
    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, int position) {
        ((TextView) helper.getView()).setText(item);
    }
}
