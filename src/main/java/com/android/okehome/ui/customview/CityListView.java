package com.android.okehome.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 门店查询页左右两列的城市/门店列表。
 */
public class CityListView extends ListView {
    /**
     * A plain ListView with only the XML-inflation constructor.
     */
    public CityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
