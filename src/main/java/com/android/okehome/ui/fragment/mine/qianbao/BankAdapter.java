/*
 * Lists bank cards in a ListView, one row per BankMessage, showing the bank name and a masked card
 * number. getView reuses recycled rows through a ViewHolder kept in the row's tag, so each row's
 * two TextViews are looked up only once.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.event.BankMessage;

import java.util.List;

/**
 * 类的用途：银行卡信息
 */
public class BankAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, and getCount and getView read it directly, so changes show only after
     * notifyDataSetChanged.
     */
    private List<BankMessage> list;
    private LayoutInflater mLayoutInflater;

    public BankAdapter(Context context, List<BankMessage> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_bank, null);
            holder.bankname_text = (TextView) convertView.findViewById(R.id.bankname_text);
            holder.bankno_text = (TextView) convertView.findViewById(R.id.bankno_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //适配器填需显示的值到listview上
        BankMessage msg = list.get(position);
        // For a null entry nothing is set, so a recycled row keeps the previous card's text.
        if (msg != null) {
            holder.bankname_text.setText(msg.getBank_name()); //银行名称
            // Prints three masked groups of four followed by exactly what getCard_no returns.
            holder.bankno_text.setText("**** **** **** " + msg.getCard_no()); //银行卡号
        }
        return convertView;// 最后要返回convertView,以便系统利用
    }

    class ViewHolder {
        private TextView bankname_text;  //银行名称
        private TextView bankno_text;  //银行卡号
    }

}
