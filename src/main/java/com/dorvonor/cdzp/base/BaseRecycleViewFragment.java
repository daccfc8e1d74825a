/*
 * Adds list paging to the lazy-load fragment. onViewCreated wires the layout manager, adapter and
 * listeners, then calls the parent, whose visibility check triggers lazyLoad, which is onRefresh.
 * pageIndex is the one page counter shared by refresh, load-more and loadMoreFail. requestData
 * receives it with the refresh layout and adapter so the subclass can end the refresh and fill the
 * list.
 */
package com.dorvonor.cdzp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvonor.cdzp.app.util.DividerUtil;
import com.dorvonor.ezp.R;

/**
 * A lazily loaded list page: the adapter from setAdapter() in a RecyclerView under a
 * SwipeRefreshLayout. requestData loads page 1 when the page is first shown and on refresh, and
 * the next page on load-more.
 */
public abstract class BaseRecycleViewFragment extends BaseLazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, RecycleViewCallBack.OnLoadMoreFailListener {
    protected String TAG = getClass().getSimpleName();
    /**
     * Private, so subclasses see the page only as requestData's argument; 1 is the first page.
     */
    private int pageIndex = 1;
    protected int pageSize = 10;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private BaseQuickAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycle_view;
    }

    /**
     * Called on each view creation; the returned adapter is bound to the new list and kept for
     * getAdapter.
     */
    public abstract BaseQuickAdapter setAdapter();

    public abstract void requestData(int pageIndex, SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter);

    public boolean isSetDivider() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (isSetDivider()) {
            // Added on each view creation, but the RecyclerView is freshly inflated and bound each
            // time, so dividers do not pile up.
            recycleView.addItemDecoration(DividerUtil.getThinDivider(getContext()));
        }
        adapter = setAdapter();
        adapter.bindToRecyclerView(recycleView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recycleView);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The parent call comes last because it sets viewCreated and may call lazyLoad at once.
        // Moved earlier, it would request data before the adapter and listeners exist.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void lazyLoad() {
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
        // Incremented before the request so it names the page being fetched: after page 1, the
        // first load-more asks for 2.
        pageIndex++;
        requestData(pageIndex, swipeRefreshLayout, adapter);
    }

    /**
     * The failed page is asked for again on the next load-more.
     */
    @Override
    public void loadMoreFail() {
        // Undoes the increment in onLoadMoreRequested. A failed page 3 leaves pageIndex at 2, so
        // the next load-more asks for 3 again.
        pageIndex--;
    }

    /**
     * Empty defaults; subclasses override these to react to item and child taps.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
