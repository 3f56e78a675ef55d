/*
 * A single-method callback that receives the tapped view.
 */
package com.auto.learning.adapter.newversion;

import android.view.View;

/**
 * A tap on a row's view.
 */
public interface onClickListenr {
    void onClik(View v);
}
