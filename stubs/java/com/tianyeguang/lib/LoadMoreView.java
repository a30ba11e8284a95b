/* Stand-in for LoadMoreRecyclerViewAdapter (com.tianyeguang.lib): the foot row of a LoadMoreAdapter.
 * The adapter calls one of the four show methods as its loading state changes; each shows a line
 * of text. */
package com.tianyeguang.lib;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadMoreView extends FrameLayout {

    private TextView mText;

    public LoadMoreView(Context context) {
        super(context);
    }

    /** More can be loaded: shown between loads. */
    public void showNormal() {
        setText("上拉加载更多");
    }

    public void showLoading() {
        setText("正在加载...");
    }

    public void showEnd() {
        setText("没有更多了");
    }

    /** Loading failed; a tap on the view loads again. */
    public void showRetry() {
        setText("加载失败，点击重试");
    }

    private void setText(String text) {
        if (mText == null) {
            mText = new TextView(getContext());
            mText.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mText.setPadding(0, padding, 0, padding);
            addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mText.setText(text);
    }
}
