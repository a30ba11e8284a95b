/* Stand-in for SherlockAdapter (xyz.zpayh.adapter): tap on a data row; position is the index in the
 * adapter's data. */
package xyz.zpayh.adapter;

import android.support.annotation.NonNull;
import android.view.View;

public interface OnItemClickListener {
    void onItemClick(@NonNull View view, int position);
}
