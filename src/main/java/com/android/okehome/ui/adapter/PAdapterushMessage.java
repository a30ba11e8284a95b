package com.android.okehome.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.PushMsgEntity;

import java.util.List;

/**
 * 消息中心列表：每行标题、时间、正文，未读（IS_READ 为 0）的行前有红点，右侧藏着删除按钮。
 * 列表与调用方共用同一个 List，removeItem 直接从中删除。
 */
public class PAdapterushMessage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PushMsgEntity> mList;

    public PAdapterushMessage(Context context, List<PushMsgEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.p_adapterush_message, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageHolder messageHolder = (MessageHolder) holder;
        PushMsgEntity entity = mList.get(position);
        messageHolder.msg_title.setText(entity.getTITLE());
        messageHolder.msg_time.setText(entity.getCREATE_TIME());
        messageHolder.msg_text.setText(entity.getTEXT());
        messageHolder.msg_unread.setVisibility(entity.getIS_READ() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        View msg_unread;
        TextView msg_title;
        TextView msg_time;
        TextView msg_text;

        MessageHolder(View itemView) {
            super(itemView);
            msg_unread = itemView.findViewById(R.id.msg_unread);
            msg_title = (TextView) itemView.findViewById(R.id.msg_title);
            msg_time = (TextView) itemView.findViewById(R.id.msg_time);
            msg_text = (TextView) itemView.findViewById(R.id.msg_text);
        }
    }
}
