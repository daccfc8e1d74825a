package com.dorvonor.cdzp.base;

import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Template for the ButterKnife screens: the layout is set and bound, then init, initViews,
 * initListener and initData run in that order.
 */
public abstract class BaseNewActivity extends BaseActivity {
    /**
     * Paging starts at page 1, ten rows per page.
     */
    protected int pageIndex = 1;
    protected int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, which looks its views up in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
        initViews();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }
}
