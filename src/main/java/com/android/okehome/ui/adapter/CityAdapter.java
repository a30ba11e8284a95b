/*
 * Shows a list of CityEntity objects as rows of city names in a RecyclerView, and passes the
 * tapped row's entity and adapter position to an OnReItemClickListener. The adapter keeps the
 * caller's list by reference. setDatas swaps that reference without calling any notify method, so
 * the caller must refresh the view itself.
 */
package com.android.okehome.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.CityEntity;
import com.android.okehome.other.OnReItemClickListener;
import com.android.okehome.other.SharedPreferanceUtils;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder>{
    protected Context mContext;
    protected List<CityEntity> mDatas;
    protected LayoutInflater mInflater;
    private SharedPreferanceUtils mSharedPreferanceUtils = null;
    public CityAdapter(Context context, List<CityEntity> datas){
        mContext=context;
        mDatas=datas;
        mInflater = LayoutInflater.from(context);
        mSharedPreferanceUtils = new SharedPreferanceUtils(context);
    }

    public List<CityEntity> getDatas() {
        return this.mDatas;
    }

    /**
     * Returns this adapter so the call can be chained with setOnItemClickListener.
     */
    public CityAdapter setDatas(List<CityEntity> datas) {
        this.mDatas = datas;
        return (CityAdapter) this;
    }

    public CityAdapter setOnItemClickListener(OnReItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return (CityAdapter) this;
    }

    private OnReItemClickListener mOnItemClickListener;


    public CityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new CityAdapter.ViewHolder(mInflater.inflate(R.layout.selectcitylist_item_fragment, parent, false));
    }

    public void onBindViewHolder( ViewHolder holder, int position) {
        // The entity is looked up by the bind position only to set the name text. The click
        // handler looks its entity up again.
        final CityEntity mda = mDatas.get(position);
        holder.item_city_name.setText(mda.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at click time through getAdapterPosition instead of
                // being captured from the bind argument. A row that has moved since it was bound
                // therefore reports its current position and matching entity.
                int pos = getPosition(holder);
                mOnItemClickListener.onItemClick(v,mDatas.get(pos),pos);
            }
        });
    }

    protected int getPosition( RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    public int getItemCount(){
        // A null list counts as zero rows, so the view can be attached before any data is set.
        return mDatas!=null?mDatas.size():0;
    }
    //通过外部传递进来的布局看一下其中有哪些控件 在构造方法中 断定赋值
    public static class ViewHolder extends RecyclerView.ViewHolder {
        //控件
        TextView item_city_name;
        public ViewHolder(View itemView) {
            super(itemView);
            //赋值
            item_city_name = (TextView) itemView.findViewById(R.id.item_city_name);
        }
    }
}
