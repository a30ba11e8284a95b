/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): the list view. The app sets
   no OnRefreshListener and no mode on it, so it is a plain ListView that is never refreshing. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends ListView {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always false here, unlike the library.
     */
    public boolean isRefreshing() {
        return false;
    }

    public void onRefreshComplete() {
    }
}
