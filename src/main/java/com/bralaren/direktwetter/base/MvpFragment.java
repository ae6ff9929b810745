package com.bralaren.direktwetter.base;

import android.os.Bundle;
import android.view.View;

/**
 *
 * MVP Fragment 基类，创建时通过 createrPresenter() 生成 Presenter 并绑定视图，
 * 销毁视图时解绑
 *
 */

public abstract class MvpFragment<V, P extends BasePresenter> extends BaseFragment {
    protected P mPresenter;

    /**
     * Hides BaseFragment.argumentId. Both are read from the same ARGUMENT key.
     */
    protected String argumentId;//fragment interaction param
    protected final  int TOP_REFRESH = 1;
    protected final int BOTTOM_REFRESH = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            argumentId = bundle.getString(ARGUMENT);
        }

        // Created and attached once per onCreate, re-attached in onViewCreated, and detached in onDestroyView before super runs.
        mPresenter = createrPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }


    protected abstract P createrPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

}
