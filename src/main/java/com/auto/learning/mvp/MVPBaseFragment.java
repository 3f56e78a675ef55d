/*
 * Creates and attaches the presenter in onCreate, forwards the fragment's lifecycle to it, and
 * detaches it in onDestroy. showError shows the exception's message as a toast, and the loading
 * hooks do nothing unless a subclass overrides them.
 */
package com.auto.learning.mvp;

import android.os.Bundle;

import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.ToastUtils;

/**
 * BaseFragment with a presenter: created by createPresenter and attached in onCreate, before
 * BaseFragment's onCreateView runs initView, told of the lifecycle, and detached in onDestroy.
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenter<V>> extends BaseFragment implements BaseView {

    protected T mPresenter;

    protected abstract T createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment casts itself to V here, so a subclass must implement the view type its
        // presenter expects.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's onDestroy runs while the view is still attached, and detachView then
        // drops the reference to this fragment.
        mPresenter.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void showError(UIException e) {
        // Shows only e.getMessage(), using the fragment's context.
        ToastUtils.showToast(getContext(), e.getMessage());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
