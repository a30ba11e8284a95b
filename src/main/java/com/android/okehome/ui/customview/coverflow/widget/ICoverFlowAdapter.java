/*
 * Contract for feeding a cover-flow widget: item count, per-position data and id, a view per
 * position that may reuse convertView, and a data callback.
 */
package com.android.okehome.ui.customview.coverflow.widget;

import android.view.View;
import android.view.ViewGroup;

public interface ICoverFlowAdapter {

    /**
     * 获取条目的总个数
     */
    int getCount();

    /**
     * 获取对应position的数据
     */
    Object getItem(int position);

    long getItemId(int position);

    /**
     * 获取的View
     */
    View getView(int position, View convertView, ViewGroup parent);


    /***
     * 回调获取的数据
     */
    void getData(View v, int position);
}
