/*
 * Builds a fixed menu of twelve rows, each with a hard-coded title and icon chosen by position.
 * Each row also has a badge text view whose visibility follows a SparseArray of flags keyed by
 * position. update replaces the flags and redraws every row. itemupdata replaces them but redraws
 * only the given position, so other rows show the new flags only when they are next bound. Taps on
 * a row's container report the row position to an optional OnItemClickLitener.
 */
package com.android.okehome.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;

public class PersonCenterAdapter extends RecyclerView.Adapter<PersonCenterAdapter.ViewHolder> {

    private Context mContext;
    private int mPosition;
    /**
     * Badge flags by row position. Both update and itemupdata assign the caller's array directly,
     * so later changes the caller makes to it are seen on the next bind.
     */
    private SparseArray<Boolean> checkStates = new SparseArray<>();
    private OnItemClickLitener mOnItemClickLitener;

    public PersonCenterAdapter(Context context) {
        mContext = context;

    }
    public void update(SparseArray<Boolean> c) {
        checkStates = c;
        notifyDataSetChanged();
    }
    /**
     * For example, itemupdata(3, flags) with flags holding true at 3 shows row 3's badge at once.
     * A flag that also changed at 5 stays unseen until row 5 is bound again.
     */
    public void itemupdata(int position, SparseArray<Boolean> c) {
        checkStates = c;
        notifyItemChanged(position);
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {

        this.mOnItemClickLitener = mOnItemClickLitener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.person_center_item_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.showData(i);
    }

    @Override
    public int getItemCount() {
        // Fixed at twelve to match the switch cases 0 to 11 in showData. A larger count would bind
        // rows that no case sets a title or icon for.
        return 12;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_news;
        private ImageView iv_icon;
        private RelativeLayout rv_index;

        public ViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View view) {
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            rv_index = (RelativeLayout) view.findViewById(R.id.rv_index);
            tv_news = (TextView) view.findViewById(R.id.tv_news);
        }

        public void showData(final int position) {
            // The click target is the rv_index container rather than the whole itemView. The
            // listener captures the position this holder was bound to.
            rv_index.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null)
                    {
                        mOnItemClickLitener.GoItemInfo(position);
                    }
                }
            });
            // A position with no entry in the state array is treated as false.
            if(!checkStates.get(position, false)){
                // INVISIBLE rather than GONE keeps the badge's space, so the row's layout does not
                // shift when its flag changes.
                tv_news.setVisibility(View.INVISIBLE);
            }else {
                tv_news.setVisibility(View.VISIBLE);
            }
            // Position alone picks the row's title and icon. Only position 0 also sets the badge
            // text.
            switch (position){
                case 0:
                    tv_title.setText("项目信息");
                    tv_news.setText("选设计师");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.person_center_xiangmu));
                    break;
                case 1:
                    tv_title.setText("支付款项");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.person_center_zhifu));
                    break;
                case 2:
                    tv_title.setText("我的合同");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.person_center_hetong));
                    break;
                case 3:
                    tv_title.setText("设计方案");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.person_center_fangan));
                    break;
                case 4:
                    tv_title.setText("装修预算");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.person_center_jisuan));
                    break;
                case 5:
                    tv_title.setText("选材清单");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.person_center_qingdan));
                    break;
                case 6:
                    tv_title.setText("设计变更");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.person_center_sheji));
                    break;
                case 7:
                    tv_title.setText("外部交底");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.me_jiaodi));
                    break;
                case 8:
                    tv_title.setText("施工进度");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.person_center_jindu));
                    break;
                case 9:
                    tv_title.setText("材料验收");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.person_center_science));
                    break;
                case 10:
                    tv_title.setText("施工验收");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.person_center_shigong));
                    break;
                case 11:
                    tv_title.setText("项目评分");
                    iv_icon.setBackground(mContext.getResources().getDrawable(R.mipmap.pingfen));
                    break;
            }
        }
    }

    public interface OnItemClickLitener
    {
        /**
         * Receives the tapped row position, which ranges from 0 to 11 given the fixed item count.
         */
        void GoItemInfo(int position);
    }
}
