/*
 * Supplies one item type's layout, its match test and its binding.
 */
package com.auto.learning.adapter.newversion.base;

public interface ItemViewDelegate<T> {

	int getItemViewLayoutId();

	boolean isForViewType(T item, int position);

	void convert(ViewHolder holder, T t, int position);
}
