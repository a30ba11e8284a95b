/*
 * A RecyclerView adapter lists material items, each with a checkbox, name, brand, model, quantity,
 * image and a grid of image paths. Check state lives in a map from row position to Boolean, not in
 * the items. update fills the map with false for every position. Row clicks and All change the
 * map, and callers read the result through getMap. Rows whose item is confirmed hide the checkbox
 * and show a marker image instead.
 */
package com.android.okehome.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.CaiLiaoYanshouBean;
import com.android.okehome.entity.CaiLiaoYanshouImgBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StuffaccePtanceAdapter  extends RecyclerView.Adapter<StuffaccePtanceAdapter.ViewHolder> {
    public Context mContext;
    /**
     * Keyed by adapter position. update only writes keys 0 to size-1, so after the list shrinks
     * from 5 items to 3, keys 3 and 4 keep their old values and still show up in getMap and All.
     */
    private final HashMap<Integer,Boolean> map=new HashMap<>();
    public List<CaiLiaoYanshouBean> planlist=new ArrayList<>();

    public StuffaccePtanceAdapter(Context mContext) {
        this.mContext = mContext;
    }
    //更新数据
    public void update(List<CaiLiaoYanshouBean> planlist) {
        // A null list keeps the old list and map, but the view is still refreshed.
        if (planlist != null) {
            this.planlist =planlist;
            initMap();
        }
        notifyDataSetChanged();
    }

    //初始化map
    private void initMap(){
        for (int i = 0; i < planlist.size(); i++) {
            map.put(i,false);
        }
    }

    //全选：有未选中的则全部选中，否则全部取消
    public void All() {
        // Example: {0:true, 1:false} has an unchecked entry, so both become true. {0:true, 1:true}
        // becomes all false. An empty map changes nothing. Confirmed rows' entries are included.
        // The method does not refresh the view, so the caller must notify for the checkboxes to
        // redraw.
        Set<Map.Entry<Integer, Boolean>> set = map.entrySet();
        boolean hasUnchecked = false;
        for(Map.Entry<Integer,Boolean> entry:set){
            if(!entry.getValue()) {
                hasUnchecked = true;
                break;
            }
        }
        for(Map.Entry<Integer,Boolean> entry:set){
            entry.setValue(hasUnchecked);
        }
    }

    //单选
    public void singlesel(int position){
        Set<Map.Entry<Integer, Boolean>> set = map.entrySet();
        // Forces this position to checked. The click handler calls it only when the toggle has
        // left the entry true.
        map.put(position,true);

    }

    public Map<Integer,Boolean> getMap(){
        // This is the adapter's own map, so a caller's writes change the selection state directly.
        return map;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        View view=layoutInflater.inflate(R.layout.item_cailiaoyanshou_list,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles its own drawn state on click, so the map is flipped to
                // match it without a rebind.
                map.put(position,!map.get(position));//讲checkbox选中状态取反
                if (map.get(position)) {
                    singlesel(position);
                }
            }
        });
        // Boolean.TRUE.equals treats a missing key or a null value as unchecked instead of failing
        // on unboxing.
        holder.checkBox.setChecked(Boolean.TRUE.equals(map.get(position)));

        //是否已确认
        if (planlist.get(position).getIsConfirm() == 1) {
            holder.checkBox.setVisibility(View.GONE);
            holder.img_yiqueren.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.img_yiqueren.setVisibility(View.GONE);
        }

        if (planlist.get(position).getIsInc() == 1) {//是否增项，0不是增项，1是增项
            holder.text_zengxiang.setVisibility(View.VISIBLE);
        } else {
            holder.text_zengxiang.setVisibility(View.GONE);
        }
        //材料名称
        holder.name_text.setText("名称："+planlist.get(position).getCommodityName());
        //品牌
        holder.pinpai_text.setText("品牌："+planlist.get(position).getBrandName());
        //规格
        holder.guige_text.setText("规格："+planlist.get(position).getModel());
        holder.lingyongliang_text.setText(planlist.get(position).getArrivalQuantity());
        //材料图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanweitu_bg)
                .showImageForEmptyUri(R.drawable.zhanweitu_bg)
                .showImageOnFail(R.drawable.zhanweitu_bg)
                .build();
        ImageLoader.getInstance().displayImage(planlist.get(position).getImgUrl(), holder.name_img, options);
        // Each element of the acceptance image list is cast to CaiLiaoYanshouImgBean for its path.
        // A fresh GridAdapter is built on every bind.
        final List<String> list = new ArrayList<>();
        for (int i = 0; i <planlist.get(position).getYsImgList().size(); i++) {
            list.add(((CaiLiaoYanshouImgBean) planlist.get(position).getYsImgList().get(i)).getImgPath());
        }
        holder.planDesign_Scrollgridview.setAdapter(new GridAdapter(mContext, list));
    }

    @Override
    public int getItemCount() {
        // planlist starts as an empty list, so the count is 0 until update supplies data.
        return planlist.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView name_img;
        public TextView name_text;
        public TextView pinpai_text;
        public TextView guige_text;
        public TextView lingyongliang_text;
        public GridView planDesign_Scrollgridview;//验收图片
        private CheckBox checkBox;
        private ImageView img_yiqueren;
        private TextView text_zengxiang;

        public ViewHolder(View itemView) {
            super(itemView);
            name_img= (ImageView) itemView.findViewById(R.id.name_img);
            name_text= (TextView) itemView.findViewById(R.id.name_text);
            pinpai_text = (TextView) itemView.findViewById(R.id.pinpai_text);
            guige_text= (TextView) itemView.findViewById(R.id.guige_text);
            lingyongliang_text= (TextView) itemView.findViewById(R.id.lingyongliang_text);
            planDesign_Scrollgridview = (GridView) itemView.findViewById(R.id.planDesign_Scrollgridview);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            img_yiqueren = (ImageView) itemView.findViewById(R.id.img_yiqueren);
            text_zengxiang = (TextView) itemView.findViewById(R.id.text_zengxiang);

        }
    }
}
