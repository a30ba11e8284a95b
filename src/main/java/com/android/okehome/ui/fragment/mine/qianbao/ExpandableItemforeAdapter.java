/*
 * Binds an expandable RecyclerView list of points income records on the BaseQuickAdapter library's
 * multi-item adapter, with headers and records held together in one flat data list. The
 * constructor maps view type 1 to the item_yujijifenshouruchild_fragment header layout and type 2
 * to the shared record layout. convert branches on the holder's view type. Header taps expand or
 * collapse the group, while long-pressing a header or tapping a record deletes that row and then
 * deletes its parent if the parent has no sub-items left.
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

public class ExpandableItemforeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = ExpandableItemforeAdapter.class.getSimpleName();

    /**
     * Only types 1 and 2 get layouts in the constructor; items must report one of these from
     * getItemType.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_PERSON = 2;

    private boolean isOnlyExpandOne = false;

    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }

    public ExpandableItemforeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.item_yujijifenshouruchild_fragment);
        addItemType(TYPE_PERSON, R.layout.item_jifenduihuan_fragment);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_1:
                final GroupQianbaoBean lv1 = (GroupQianbaoBean) item;
                // The icon reflects whether this group is expanded at the moment of binding.
                holder.setImageResource(R.id.duihuan_btn, lv1.isExpanded() ? R.mipmap.qianbao_shang : R.mipmap.qianbao_xia);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is fetched at click time because earlier removals or
                        // expansions may have moved the row since it was bound.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if (lv1.isExpanded()) {
                            // The second argument false turns off the animation.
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
                        // The parent lookup must happen before remove while pos still names this
                        // row; the parent comes before its children, so its index does not move
                        // when pos is removed.
                        int parentPosition = getParentPositionInAll(pos);
                        remove(pos);

                        if (parentPosition != -1 ) {
                            IExpandable parent = (IExpandable) getData().get(parentPosition);
                            // The parent row goes only when the removed row was its last sub-item;
                            // with two children, removing one keeps the parent.
                            if (!hasSubItems(parent)) {
                                remove(parentPosition);
                            }
                        }
                        // Returning true marks the long press handled, so no click follows it.
                        return true;
                    }
                });

                break;
            case TYPE_PERSON:
                JifenDuiHuanBean person = (JifenDuiHuanBean) item;
                // A null entry produces null on the cast and is left unbound.
                if (person == null){
                    return;
                }
//                1、邀请新会员;2、被邀请的新会员;3、到店铺消费4、邀请家装客户
                switch (person.getIntegralFrom()) {
                    case 1:
                        holder.setText(R.id.type_text, "类型：邀请新会员");
                        break;
                    case 2:
                        holder.setText(R.id.type_text, "类型：被邀请的新会员");
                        break;
                    case 3:
                        holder.setText(R.id.type_text, "类型：邀请会员到店铺消费");
                        break;
                    case 4:
                        holder.setText(R.id.type_text, "类型：邀请家装客户");
                        break;
                }
                holder
                        .setText(R.id.timer_text, "时间："+ person.getCreateDate())
                        .setText(R.id.jifen_text, "积分："+person.getIntegral())
                            .setText(R.id.bianhao, person.getBusinessId());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        // A tap on a record applies the same two-step removal as the header long
                        // press.
                        int parentPosition = getParentPositionInAll(pos);
                        remove(pos);
                        if (parentPosition != -1) {
                            IExpandable Level0Item = (IExpandable) getData().get(parentPosition);
                            if (!hasSubItems(Level0Item)) {
                                remove(parentPosition);
                            }
                        }
                    }
                });
                break;
        }
    }
}
