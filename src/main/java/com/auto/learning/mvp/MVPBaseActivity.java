/*
 * Creates and attaches the presenter before super.onCreate runs, forwards each lifecycle call
 * after the activity's own handling, and detaches the presenter last. The activity casts itself to
 * V, so a subclass must implement the view type its presenter expects.
 */
package com.auto.learning.mvp;

import android.content.Context;
import android.os.Bundle;

/**
 * BaseActivity with a presenter: created by createPresenter and attached before BaseActivity's
 * onCreate runs initView, told of the lifecycle, and detached in onDestroy.
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenter<V>> extends BaseActivity implements BaseView {

    protected T mPresenter;

    protected abstract T createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate so that anything BaseActivity's onCreate calls can already
        // use mPresenter; otherwise it would still be null there.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's onDestroy runs while the view is still attached; detachView afterwards
        // clears its reference to this activity.
        mPresenter.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
