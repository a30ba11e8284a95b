/* Stand-in for SherlockAdapter (xyz.zpayh.adapter): asked for the next page when the load-more
 * foot comes into the list. */
package xyz.zpayh.adapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
