package com.android.okehome.other;

import android.view.View;

/**
 * 列表项点击回调；两个 Object 参数由适配器给出（城市列表传的是 CityEntity）。
 */
public interface OnReItemClickListener {
    /**
     * Both Object arguments must be cast to whatever the calling adapter passes.
     */
    void onItemClick(View view, Object data, Object position);
}
