/*
 * Binds a list of WalletBean entries to rows that show a partner-type label, an amount and a
 * description, reusing row views through a ViewHolder kept in each view's tag.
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

public class InviteItemAdapter extends BaseAdapter {
    private Context context;
    private List<WalletBean> list;
    private LayoutInflater mLayoutInflater;

    /**
     * The list is kept by reference, so the caller must call notifyDataSetChanged after changing
     * it.
     */
    public InviteItemAdapter(Context context, List<WalletBean> list) {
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
        // The row position doubles as the id, so ids shift whenever the list order changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A row is inflated only when no recycled view is offered; a recycled view already carries
        // the holder stored in its tag below.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_money_invite_item, null);
            holder.name_text = (TextView) view.findViewById(R.id.name_text);
            holder.money_text = (TextView) view.findViewById(R.id.money_text);
            holder.des_text = (TextView) view.findViewById(R.id.des_text);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        WalletBean walletBean = list.get(position);
        // A null entry skips binding, so a recycled row keeps the texts of the item it last
        // showed.
        if(walletBean!=null){
            // Several partnership codes share a label: 0, 20 and 26 map to one label, and 1, 21
            // and 35 map to another; any code not listed, such as 4, falls through to the generic
            // label in the last branch.
            if(walletBean.getPartnership()==5){
                holder.name_text.setText("城市运营商合伙人");
            }else if(walletBean.getPartnership()==0 || walletBean.getPartnership()==20 || walletBean.getPartnership()==26){
                holder.name_text.setText("事业合伙人");
            }else if(walletBean.getPartnership()==1 || walletBean.getPartnership()==21 || walletBean.getPartnership()==35){
                holder.name_text.setText("设计师合伙人");
            }else if(walletBean.getPartnership()==2){
                holder.name_text.setText("家装管家");
            }else if(walletBean.getPartnership()==3){
                holder.name_text.setText("工长合伙人");
            }else if(walletBean.getPartnership()==15){
                holder.name_text.setText("客户");
            }else{
                holder.name_text.setText("合伙人");
            }
            // The amount is converted to text by string concatenation and followed by the currency
            // suffix.
            holder.money_text.setText(walletBean.getAmount()+"元");
            holder.des_text.setText(walletBean.getDes());
        }
        return view;
    }
    /**
     * Caches the three TextViews looked up once per inflated row, so rebinding a recycled row
     * skips findViewById.
     */
    class ViewHolder {
        private TextView name_text;
        private TextView money_text;
        private TextView des_text;
    }
}
