package com.android.okehome.ui.adapter;

import android.content.Context;

import com.android.okehome.R;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.io.File;
import java.util.List;

/**
 * 上传图片网格：先显示已选的图片，未满 maxImages 张时最后多一格“添加图片”
 * （它的位置等于 datas.size()）。datas 与调用方共用，调用方添加后 notifyDataSetChanged。
 */
public class GridViewAddImgesAdpter extends CommonAdapter<File> {
    private int maxImages = 9;

    public GridViewAddImgesAdpter(List<File> datas, Context context) {
        super(context, R.layout.grid_view_add_imges_adpter, datas);
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {
        // There is one extra cell for the add button while below the limit. Example: 3 of 9 chosen
        // gives 4 cells, and 9 chosen gives 9.
        return mData.size() < maxImages ? mData.size() + 1 : mData.size();
    }

    @Override
    public File getItem(int position) {
        // A position past the data is the add cell; it maps to null, which onUpdate shows as the
        // add button.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, File item, int position) {
        helper.setVisible(R.id.grid_add, item == null).setVisible(R.id.grid_image, item != null);
        if (item != null) {
            helper.setImageUrl(R.id.grid_image, "file://" + item.getAbsolutePath());
        }
    }
}
