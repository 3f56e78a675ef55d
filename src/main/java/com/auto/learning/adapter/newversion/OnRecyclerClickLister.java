/*
 * Callback that receives the tapped view and its position in a list.
 */
package com.auto.learning.adapter.newversion;

import android.view.View;

public interface OnRecyclerClickLister {
    void onItemClick(View view, int position);
}
