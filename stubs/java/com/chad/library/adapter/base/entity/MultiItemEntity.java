/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity): a list item
 * that tells which of the adapter's item types (layouts) it is shown with. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
