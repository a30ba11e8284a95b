package com.android.okehome.other;

import java.util.List;

/**
 * 以字符串列表为数据的滚轮适配器。
 */
public class ConstellationWheelAdapter implements WheelAdapter {
    private List<String> items;

    public ConstellationWheelAdapter(List<String> items) {
        // The list is kept by reference, so later changes to it show up in the wheel.
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getMaximumLength() {
        // Longest item length in chars, or 0 for an empty list. Every item must be non-null,
        // because its length() is read.
        int max = 0;
        for (String item : items) {
            max = Math.max(max, item.length());
        }
        return max;
    }
}
