/*
 * View contract presenters use to show errors, toggle loading and reach a Context.
 */
package com.auto.learning.mvp;

import android.content.Context;

import com.auto.learning.net.retrofit.UIException;

public interface BaseView {
    void showError(UIException e);

    void showLoading();

    void hideLoading();

    Context getContext();
}
