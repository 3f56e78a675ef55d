/*
 * Keeps the attached view in one field; the lifecycle hooks are empty defaults.
 */
package com.auto.learning.mvp;

/**
 * Presenter base: holds the view between attachView and detachView; the lifecycle calls do
 * nothing unless a presenter overrides them.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    private V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * Null before attachView and after detachView, so a reply that arrives late must check it
     * before use.
     */
    public V getView() {
        return mView;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
