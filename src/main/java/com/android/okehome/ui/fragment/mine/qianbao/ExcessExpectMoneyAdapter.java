/*
 * Shows wallet records in a ListView, one WalletBean per row: a time label plus three groups named
 * busi, design and home, each with an amount followed by 元, a description and a count. getView
 * inflates item_money_excess only for a row that is not being recycled and caches its ten
 * TextViews in a ViewHolder stored as the view's tag. It then fills those views from the bean at
 * that position.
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

public class ExcessExpectMoneyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so the caller needs notifyDataSetChanged after changing it for the rows
     * to update.
     */
    private List<WalletBean> list;
    private LayoutInflater mLayoutInflater;

    public ExcessExpectMoneyAdapter(Context context, List<WalletBean> list) {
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
        // Ids are positions, so they change when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_money_excess, null);
            holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
            holder.busi_money_text = (TextView) convertView.findViewById(R.id.busi_money_text);
            holder.busi_des_text = (TextView) convertView.findViewById(R.id.busi_des_text);
            holder.busi_number_text = (TextView) convertView.findViewById(R.id.busi_number_text);
            holder.design_money_text = (TextView) convertView.findViewById(R.id.design_money_text);
            holder.design_des_text = (TextView) convertView.findViewById(R.id.design_des_text);
            holder.design_number_text = (TextView) convertView.findViewById(R.id.design_number_text);
            holder.home_money_text = (TextView) convertView.findViewById(R.id.home_money_text);
            holder.home_des_text = (TextView) convertView.findViewById(R.id.home_des_text);
            holder.home_number_text = (TextView) convertView.findViewById(R.id.home_number_text);
            convertView.setTag(holder);
        } else {
            // A recycled row hands back its cached holder, so the ten findViewById lookups happen
            // only when a row is first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        //适配器填需显示的值到listview上
        WalletBean msg = list.get(position);
        // For a null bean nothing is set, and a recycled row keeps whatever an earlier position
        // put in it.
        if (msg != null) {
            // The time label is filled from getSign.
            holder.time_text.setText(msg.getSign());  //时间
            holder.busi_money_text.setText(msg.getBusiAmount() + "元");
            holder.busi_des_text.setText(msg.getDes());
            // Appending an empty string turns the value into a String, so a numeric count is shown
            // as text; TextView.setText(int) would instead treat an int as a string resource id.
            holder.busi_number_text.setText(msg.getBusiNum() + "");
            holder.design_money_text.setText(msg.getDesignAmount() + "元");
            holder.design_des_text.setText(msg.getDes1());
            holder.design_number_text.setText(msg.getDesignNum() + "");
            holder.home_money_text.setText(msg.getHomeAmount() + "元");
            holder.home_des_text.setText(msg.getDes2());
            holder.home_number_text.setText(msg.getHomeNum() + "");
        }
        return convertView;// 最后要返回convertView,以便系统利用
    }

    class ViewHolder {
        private TextView time_text;  //时间
        private TextView busi_money_text;
        private TextView busi_des_text;
        private TextView busi_number_text;
        private TextView design_money_text;
        private TextView design_des_text;
        private TextView design_number_text;
        private TextView home_money_text;
        private TextView home_des_text;
        private TextView home_number_text;

    }

}
