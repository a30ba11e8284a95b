package com.android.okehome.ui.adapter;

import android.content.Context;
import android.view.View;

import com.android.okehome.R;
import com.android.okehome.entity.PushMsgEntity;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * 消息中心列表：每行标题、时间、正文，未读（IS_READ 为 0）的行前有红点，右侧藏着删除按钮。
 * 列表与调用方共用同一个 List，removeItem 直接从中删除。
 */
public class PushMessageAdapter extends CommonRecyclerAdapter<PushMsgEntity> {

    public PushMessageAdapter(Context context, List<PushMsgEntity> list) {
        super(context, R.layout.p_adapterush_message, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, PushMsgEntity entity, int position) {
        // Only IS_READ equal to 0 shows the red dot; any other value hides it.
        helper.setText(R.id.msg_title, entity.getTITLE())
                .setText(R.id.msg_time, entity.getCREATE_TIME())
                .setText(R.id.msg_text, entity.getTEXT())
                .setVisible(R.id.msg_unread, entity.getIS_READ() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * position must be a valid index into the current data. The removal comes before the notify so
     * the adapter count already matches.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }
}
