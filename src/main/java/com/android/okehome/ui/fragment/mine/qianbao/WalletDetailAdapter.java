/*
 * Binds WalletBean records to item_money_detail rows of a list view, recycling each row through a
 * ViewHolder kept in its tag. Each row shows the record's name, a signed and coloured amount, its
 * creation time, and either a project number or a serial number chosen by the name. The adapter
 * holds the caller's list itself, so in-place changes to that list appear after
 * notifyDataSetChanged.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.WalletBean;

import java.util.List;

public class WalletDetailAdapter extends BaseAdapter {
    private Context context;
    private List<WalletBean> list;
    private LayoutInflater mLayoutInflater;

    public WalletDetailAdapter(Context context, List<WalletBean> list) {
        this.context = context;
        // Keeps the reference, not a copy; replacing the caller's list with a new object would not
        // reach this adapter.
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row position, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the five text views only for new rows; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            //根据自定义的布局文件，实例化、布局Itemr的View
            convertView = mLayoutInflater.inflate(R.layout.item_money_detail, null);
            holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            holder.money_text = (TextView) convertView.findViewById(R.id.money_text);
            holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            holder.type_text = (TextView) convertView.findViewById(R.id.type_text);
            holder.number_text = (TextView) convertView.findViewById(R.id.number_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WalletBean bean = list.get(position);
        if (bean != null) {
            holder.name_text.setText(bean.getBusiPartnerName());
            //金额收入后显示黄色、支出显示蓝色
            if("提现手续费".equals(bean.getBusiPartnerName()) || "提现".equals(bean.getBusiPartnerName())){
                holder.money_text.setText("-"+bean.getMoneyOrder());
                holder.money_text.setTextColor(context.getResources().getColor(R.color.blue_text));
            }else{
                holder.money_text.setText("+"+bean.getMoneyOrder());
                holder.money_text.setTextColor(context.getResources().getColor(R.color.yellow_text));
            }
            holder.time_text.setText(bean.getCreateTime());
            // Any name containing "佣金" labels the row with a project number from getNum; all
            // others show the serial number from getNoOrder.
            if(bean.getBusiPartnerName().indexOf("佣金")!=-1){
                //如果是佣金，则为 项目编号
                holder.type_text.setText("项目编号:");
                holder.number_text.setText(bean.getNum());
            }else{
                //否则为 流水号
                holder.type_text.setText("流水号:");
                holder.number_text.setText(bean.getNoOrder());
            }
        }
        return convertView;
    }

    /**
     * Caches the row's text views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    class ViewHolder {
        private TextView name_text;
        private TextView money_text;
        private TextView time_text;
        private TextView type_text;
        private TextView number_text;

    }
}
