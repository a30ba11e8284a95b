/*
 * Callback contract that receives the layout and a list of selected positions, single or multiple.
 */
package com.android.okehome.ui.listener;

import com.android.okehome.ui.customview.FlowTagLayout;

import java.util.List;

/**
 * FlowTagLayout内容选中添加到列表的监听，注意这里可能是一个List，以便适应多选或者单选。
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

}
