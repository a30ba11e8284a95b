/* Stand-in for the CommonAdapter library (com.classic.adapter): the holder of one row's view, with
 * chainable setters on the views inside it. Used by CommonRecyclerAdapter and CommonAdapter. */
package com.classic.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseAdapterHelper extends RecyclerView.ViewHolder {

    public BaseAdapterHelper(View itemView) {
        super(itemView);
    }

    public View getView() {
        return itemView;
    }

    private <V extends View> V find(int viewId) {
        return itemView.findViewById(viewId);
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        this.<TextView>find(viewId).setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        this.<TextView>find(viewId).setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setTextColorRes(int viewId, int textColorRes) {
        this.<TextView>find(viewId).setTextColor(ContextCompat.getColor(itemView.getContext(), textColorRes));
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        find(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        find(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        this.<ImageView>find(viewId).setImageResource(imageResId);
        return this;
    }

    /** Loads the image at the url into the ImageView through the app's Universal Image Loader. */
    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, this.<ImageView>find(viewId));
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        find(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, int visibility) {
        find(viewId).setVisibility(visibility);
        return this;
    }

    public BaseAdapterHelper setEnabled(int viewId, boolean enabled) {
        find(viewId).setEnabled(enabled);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        find(viewId).setOnClickListener(listener);
        return this;
    }
}
