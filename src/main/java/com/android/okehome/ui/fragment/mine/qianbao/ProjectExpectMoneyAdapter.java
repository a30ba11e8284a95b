/*
 * Binds a list of WalletBean records to item_money_project rows, each showing a role label, an
 * amount in yuan, an order number and a detail text. The label is chosen from the bean's
 * partnership code, and only code 3 also shows a dismantle amount. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.WalletBean;

import java.util.List;

public class ProjectExpectMoneyAdapter extends BaseAdapter {
    private Context context;
    private List<WalletBean> list;
    private LayoutInflater mLayoutInflater;


    public ProjectExpectMoneyAdapter(Context context, List<WalletBean> list) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so the owner can refill it and call
        // notifyDataSetChanged.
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
        // The id is just the position, so it follows the row's place, not the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view; a recycled view already carries
        // its ViewHolder in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_money_project, null);
            viewHolder.name_text = (TextView) view.findViewById(R.id.name_text);
            viewHolder.amount_text = (TextView) view.findViewById(R.id.amount_text);
            viewHolder.des_text = (TextView) view.findViewById(R.id.des_text);
            viewHolder.number_text = (TextView) view.findViewById(R.id.number_text);
            viewHolder.chaichu_text = (TextView) view.findViewById(R.id.chaichu_text);
            viewHolder.chaichu_linm = (LinearLayout) view.findViewById(R.id.chaichu_linm);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        WalletBean mWalletBean = list.get(position);
        // Needed because a recycled view may come from a code-3 row whose dismantle line is still
        // visible.
        viewHolder.chaichu_linm.setVisibility(View.GONE);
        // A null entry leaves the recycled row's old texts in place.
        if (mWalletBean != null) {
            if (mWalletBean.getPartnership() == 5) {
                viewHolder.name_text.setText("城市运营商合伙人");
            } else if (mWalletBean.getPartnership() == 0 || mWalletBean.getPartnership() == 20 || mWalletBean.getPartnership() == 26) {
                viewHolder.name_text.setText("事业合伙人");
            } else if (mWalletBean.getPartnership() == 1 || mWalletBean.getPartnership() == 21 || mWalletBean.getPartnership() == 35) {
                viewHolder.name_text.setText("设计师合伙人");
            } else if (mWalletBean.getPartnership() == 2) {
                viewHolder.name_text.setText("家装管家");
            } else if (mWalletBean.getPartnership() == 3) {
                // The dismantle row is hidden above for every row and only made visible here.
                // getOrder() must be non-null for code 3.
                viewHolder.chaichu_linm.setVisibility(View.VISIBLE);
                viewHolder.chaichu_text.setText(mWalletBean.getOrder().getDismantleAmount() + "元");
                viewHolder.name_text.setText("工长合伙人");
            } else if (mWalletBean.getPartnership() == 15) {
                viewHolder.name_text.setText("客户");
            } else if (mWalletBean.getPartnership() == 102) {
                viewHolder.name_text.setText("设计师设计费");
            } else if (mWalletBean.getPartnership() == 103) {
                viewHolder.name_text.setText("业务设计费");
            } else if (mWalletBean.getPartnership() == 104) {
                viewHolder.name_text.setText("运营商设计费");
            } else {
                viewHolder.name_text.setText("合伙人");
            }
            // The amount is joined as it is with the yuan suffix, with no number formatting.
            viewHolder.amount_text.setText(mWalletBean.getAmount() + "元");
            viewHolder.number_text.setText(mWalletBean.getOrderNum());
            viewHolder.des_text.setText(mWalletBean.getDetail());
        }
        return view;
    }

    class ViewHolder {
        private TextView name_text, amount_text, des_text, number_text, chaichu_text;
        private LinearLayout chaichu_linm;
    }
}
