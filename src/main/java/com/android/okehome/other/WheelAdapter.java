/*
 * Declares what a wheel list reads: item count, the string at an index, and the maximum item
 * length.
 */
package com.android.okehome.other;

public interface WheelAdapter {
	public int getItemsCount();

	public String getItem(int index);

	public int getMaximumLength();
}
