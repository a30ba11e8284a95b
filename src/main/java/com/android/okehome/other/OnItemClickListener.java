package com.android.okehome.other;

import android.view.View;

/**
 * ItemRemoveRecyclerView 的回调：点一行，或点一行滑出的删除按钮。
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    /**
     * Only the row position is passed, not the button's view.
     */
    void onDeleteClick(int position);
}
