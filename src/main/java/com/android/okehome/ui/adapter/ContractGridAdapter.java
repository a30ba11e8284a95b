package com.android.okehome.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.okehome.R;
import com.android.okehome.entity.ContraImgBean;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 纸质合同的图片网格：每格显示合同的一页图片。
 */
public class ContractGridAdapter extends CommonAdapter<ContraImgBean> {

    public ContractGridAdapter(Context context, List<ContraImgBean> list) {
        super(context, R.layout.grid_adapter, list);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ContraImgBean item, int position) {
        // The layout root is the ImageView itself, so getView() is cast directly and the image
        // path is passed to ImageLoader unchanged.
        ImageLoader.getInstance().displayImage(item.getImgPath(), (ImageView) helper.getView());
    }
}
