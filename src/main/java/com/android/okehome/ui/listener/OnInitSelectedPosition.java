package com.android.okehome.ui.listener;

/**
 * FlowTagLayout初始化时，用于判断各个位置的TextView是否应该处于被选中的状态，交由外部实现。
 */
public interface OnInitSelectedPosition {

    /**
     * 内部View初始化后，为了标识该item位置是否处于选中状态
     * @param position 当前item的索引位置
     * @return true为选中，false为非选中状态
     */
    boolean isSelectedPosition(int position);

}
