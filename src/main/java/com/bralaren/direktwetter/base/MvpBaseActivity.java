package com.bralaren.direktwetter.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * MVP Activity 基类: like MvpFragment, creates the presenter with createPresenter() in onCreate
 * (after the layout is set and bound) and attaches this view; detaches it in onDestroy.
 */
public abstract class MvpBaseActivity<V, P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
