/*
 * List screen built on BaseNewActivity's call order. initViews wires the layout manager, divider,
 * adapter and listeners, and initData then calls onRefresh, so the first page is requested only
 * once the views are ready. pageIndex, inherited from BaseNewActivity, is the page counter shared
 * by refresh, load-more and loadMoreFail.
 */
package com.dorvonor.cdzp.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvonor.cdzp.app.util.DividerUtil;
import com.dorvonor.ezp.R;

/**
 * A titled list screen: the adapter from setAdapter() in a RecyclerView under a SwipeRefreshLayout.
 * requestData loads page 1 on start and on refresh, and the next page on load-more.
 */
public abstract class BaseRecyclerViewActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, RecycleViewCallBack.OnLoadMoreFailListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    protected RecyclerView recycleView;
    /**
     * Assigned in initViews; getAdapter returns null before then.
     */
    private BaseQuickAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    public abstract BaseQuickAdapter setAdapter();

    public abstract void requestData(int pageIndex, SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter);

    protected boolean needDivider() {
        return true;
    }

    /**
     * False turns off pull-to-refresh and load-more; the first page is still loaded.
     */
    protected boolean canRefresh() {
        return true;
    }

    @Override
    protected void initViews() {
        // The super call sets the title from setPageTitle before the list is set up.
        super.initViews();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        if (needDivider()) {
            recycleView.addItemDecoration(DividerUtil.getThinDivider(this));
        }
        adapter = setAdapter();
        adapter.bindToRecyclerView(recycleView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // When canRefresh is false, the load-more listener is never set, so the adapter never
        // calls onLoadMoreRequested.
        if (canRefresh()) {
            swipeRefreshLayout.setOnRefreshListener(this);
            adapter.setOnLoadMoreListener(this, recycleView);
        } else {
            // Disabling the layout stops the pull gesture; initData still calls onRefresh for the
            // first page.
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        // Runs after initViews in BaseNewActivity's order, so the adapter and refresh layout
        // already exist.
        onRefresh();
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh() {
        // Back to the first page, so the next load-more asks for page 2.
        pageIndex = 1;
        swipeRefreshLayout.setRefreshing(true);
        requestData(pageIndex, swipeRefreshLayout, adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so it names the page being fetched.
        pageIndex++;
        requestData(pageIndex, swipeRefreshLayout, adapter);
    }

    /**
     * The failed page is asked for again on the next load-more.
     */
    @Override
    public void loadMoreFail() {
        // Undoes the increment. A failed page 3 leaves pageIndex at 2, so the next load-more asks
        // for 3 again.
        pageIndex--;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
