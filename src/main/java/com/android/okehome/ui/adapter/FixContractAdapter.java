package com.android.okehome.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.android.okehome.R;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;

import java.util.List;

/**
 * 装修合同图片的横向列表：每项一张图片（与 RepairAdapter 同一行布局）。
 */
public class FixContractAdapter extends CommonAdapter<String> {

    public FixContractAdapter(Context context, List<String> imgurls) {
        super(context, R.layout.fixcontract_list_item, imgurls);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, String item, int position) {
        // Null or empty URLs load nothing, and the row's image view is left as it is.
        if (!TextUtils.isEmpty(item)) {
            helper.setImageUrl(R.id.movie_image, item);
        }
    }
}
