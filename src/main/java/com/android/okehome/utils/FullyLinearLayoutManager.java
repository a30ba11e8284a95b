package com.android.okehome.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在 ScrollView 里的 RecyclerView 用的 LinearLayoutManager：按全部子项测量高度
 * （support 28 的 LinearLayoutManager 默认开启 auto measure，wrap_content 时即量出全部子项）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        // This adds nothing. Measuring all children relies on the default auto-measure with
        // wrap_content.
        super(context);
    }
}
