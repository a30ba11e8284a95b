package com.android.okehome.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GroupQianbaoBean extends AbstractExpandableItem<JifenDuiHuanBean> implements MultiItemEntity {

    private String title;

    public GroupQianbaoBean(String title) {
        this.title = title;
    }

    /**
     * Groups are the level-1 rows of the points lists (TYPE_LEVEL_1 in the expandable adapters).
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
