/*
 * Shows a row of images loaded with Glide from the image paths of GralleryListEntity.ImgPathBean
 * items, and frames one selected item with a different background. setDate replaces the list and
 * UpDate moves the selection. Both redraw every row, so each bound view picks its background by
 * comparing its position with selectposition. Taps on an image report the row position to an
 * optional OnItemClickLitener.
 */
package com.android.okehome.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.okehome.R;
import com.android.okehome.entity.GralleryListEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageDataAdapter extends RecyclerView.Adapter<ImageDataAdapter.ViewHolder> {

    private List<GralleryListEntity.ImgPathBean> checkStates = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the highlighted item. -1 matches no row, so nothing is highlighted until UpDate is
     * called.
     */
    private int selectposition=-1;
    private OnItemClickLitener mOnItemClickLitener;
    private int mPosition;

    public ImageDataAdapter(Context context) {
        mContext = context;

    }
    public void setDate(List<GralleryListEntity.ImgPathBean> d) {
        checkStates = d;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows, not just the old and new selection, because the previous selected index is
     * overwritten and not kept.
     */
    public void UpDate(int Position) {
        selectposition = Position;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {

        this.mOnItemClickLitener = mOnItemClickLitener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recy_itemsomre_img, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Each bind passes the position and its item, so the holder can both load the image and
        // decide on the highlight.
        viewHolder.showData(i,checkStates.get(i));
    }

    @Override
    public int getItemCount() {
        return checkStates.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverflow_imageview;
        public ViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
        }
        private void findView(View view) {
            coverflow_imageview = (ImageView) view.findViewById(R.id.coverflow_imageview);
        }
        public void showData(final int position, GralleryListEntity.ImgPathBean wordListEntity) {
            Glide.with(mContext).load(wordListEntity.getImgpath()).into(coverflow_imageview);
            // Both branches set a background, so a recycled view never keeps the frame of the row
            // it showed before. With selectposition 2, for example, row 2 gets button_bule_bg and
            // rows 0, 1 and 3 get rel_write_bg.
            if (selectposition==position){
                itemView.setBackground(mContext.getResources().getDrawable(R.drawable.button_bule_bg));
            }else {
                itemView.setBackground(mContext.getResources().getDrawable(R.drawable.rel_write_bg));
            }
            coverflow_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, and taps are ignored until one is set.
                    if (mOnItemClickLitener != null)
                    {
                        // Reports the position captured at bind time, not a fresh adapter
                        // position.
                        mOnItemClickLitener.OnClick(position);
                    }
                }
            });
        }
    }

    public interface OnItemClickLitener
    {
        void OnClick(int position);
    }
}
