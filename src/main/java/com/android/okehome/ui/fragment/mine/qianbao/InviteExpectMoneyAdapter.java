/*
 * Binds a list of Wallet entries to rows that each show the entry's name above a nested
 * NoScrollListView. The nested list gets its own InviteItemAdapter over that wallet's sub-list.
 * Row views are recycled through a ViewHolder kept in the view tag, so lookups run only when a row
 * is first inflated.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.Wallet;
import com.android.okehome.utils.NoScrollListView;

import java.util.List;

public class InviteExpectMoneyAdapter extends BaseAdapter {

    private Context context;
    private List<Wallet> list;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds only the adapter created for the most recent row bound. Each row's list keeps its own
     * adapter instance.
     */
    private InviteItemAdapter mInviteItemAdapter;

    public InviteExpectMoneyAdapter(Context context, List<Wallet> list) {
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
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_money_invite, null);
            holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            holder.list_item = (NoScrollListView) convertView.findViewById(R.id.list_item);

            convertView.setTag(holder);
        } else {
            // A recycled row reuses the views found when it was inflated, read back from the tag.
            holder = (ViewHolder) convertView.getTag();
        }

        Wallet mWallet = list.get(position);
        if (mWallet != null) {
            holder.name_text.setText(mWallet.getName());
            // A new inner adapter is made on every bind, so the nested list always reflects the
            // current wallet's sub-list. Binding is skipped when the entry is null.
            mInviteItemAdapter = new InviteItemAdapter(context, mWallet.getList());
            holder.list_item.setAdapter(mInviteItemAdapter);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView name_text;
        private NoScrollListView list_item;
    }
}
