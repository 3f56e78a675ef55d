/*
 * Presenter contract bound to a BaseView subtype, with attach, detach and lifecycle hooks.
 */
package com.auto.learning.mvp;

/**
请在实现类中使用具体View的子类
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
