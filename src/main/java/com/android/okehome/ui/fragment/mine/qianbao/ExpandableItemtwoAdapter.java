/*
 * Binds a flat list of multi-type entities into a collapsible list with two row layouts: group
 * rows (GroupQianbaoBean) whose arrow icon follows their expanded flag and whose tap toggles
 * expand or collapse, and child rows (JifenDuiHuanBean) showing a creation date and an integral
 * value. Tapping a child row, or long-pressing a group row, removes that row and then also removes
 * its parent if the parent has no sub-items left. Expand, collapse and remove all go through base
 * adapter methods that change the rows in getData(), so every handler reads its position from the
 * holder when it fires.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.android.okehome.R;
import com.android.okehome.entity.GroupQianbaoBean;
import com.android.okehome.entity.JifenDuiHuanBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExpandableItemtwoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_PERSON = 2;
    private boolean isOnlyExpandOne = false;
    private static final String TAG = "ExpandableItemtwoAdapter";

    public ExpandableItemtwoAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view types 1 and 2 are mapped to layouts here, and convert handles just those two
        // cases.
        addItemType(TYPE_LEVEL_1, R.layout.item_jifenduihuanchildtwo_fragment);
        addItemType(TYPE_PERSON, R.layout.item_jifenduihuantwo_fragment);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_1:
                final GroupQianbaoBean lv1 = (GroupQianbaoBean) item;
                // The arrow icon is chosen from the expanded flag each time the row is bound, so
                // it shows the state as of that bind.
                holder.setImageResource(R.id.duihuan_btn, lv1.isExpanded() ? R.mipmap.qianbao_shang : R.mipmap.qianbao_xia);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured during convert, because
                        // earlier expansions or removals shift rows and a bind-time index would
                        // point at the wrong item.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if (lv1.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getAdapterPosition();
                        // The parent index is looked up before removing, because after remove(pos)
                        // the index pos holds a different item.
                        int parentPos = getParentPositionInAll(pos);
                        remove(pos);
                        if (parentPos == -1) {
                            return true;
                        }
                        // The parent sits above its child, so removing the later row does not
                        // shift it. For example, with the parent at 2 and the child at 5, after
                        // remove(5) the parent is still at 2.
                        IExpandable parent = (IExpandable) getData().get(parentPos);
                        if (!hasSubItems(parent)) {
                            remove(parentPos);
                        }
                        return true;
                    }
                });
                break;
            case TYPE_PERSON:
                JifenDuiHuanBean person = (JifenDuiHuanBean) item;
                // A null item leaves the row unbound and without a click listener.
                if (person == null) {
                    return;
                }
                holder.setText(R.id.timer_text, "时间：" + person.getCreateDate())
                      .setText(R.id.jifen_text, "积分：" + person.getIntegral());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same removal path as the group row's long-press: remember the parent,
                        // drop this row, then drop the parent once hasSubItems reports it empty.
                        int pos = holder.getAdapterPosition();
                        int parentPos = getParentPositionInAll(pos);
                        remove(pos);
                        if (parentPos == -1) {
                            return;
                        }
                        IExpandable parent = (IExpandable) getData().get(parentPos);
                        if (!hasSubItems(parent)) {
                            remove(parentPos);
                        }
                    }
                });
                break;
        }
    }

    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }
}
