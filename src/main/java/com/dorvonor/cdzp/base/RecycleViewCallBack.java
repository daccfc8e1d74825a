/*
 * Feeds one page of a request's results into a BaseQuickAdapter list. An index of 1 or less is
 * treated as a pull-to-refresh of the first page: it replaces the data and stops the swipe spinner
 * when the request finishes. Higher indexes append data and drive the adapter's load-more state.
 * The list is taken from getSuccessList, which subclasses override.
 */
package com.dorvonor.cdzp.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

import java.util.List;

public abstract class RecycleViewCallBack<T> extends SimpleJsonCallBack<T> {
    private static final String TAG = RecycleViewCallBack.class.getSimpleName();
    private BaseQuickAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number for this request; values of 1 or less choose the refresh path in every callback.
     */
    private int index = 1;
    private RecycleViewCallBack.OnLoadMoreFailListener onLoadMoreFailListener;

    public RecycleViewCallBack(SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter, int index, RecycleViewCallBack.OnLoadMoreFailListener onLoadMoreFailListener) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.adapter = adapter;
        this.index = index;
        this.onLoadMoreFailListener = onLoadMoreFailListener;
    }

    public void onFinish() {
        // Only a first-page request started the spinner, so later pages leave it alone.
        if (this.index <= 1) {
            this.swipeRefreshLayout.setRefreshing(false);
        }

    }

    public void onSuccess(Response<T> response) {
        // The default getSuccessList returns null, so subclasses are expected to override it to
        // pull the items out of the response.
        List list = this.getSuccessList(response);
        if (this.index <= 1) {
            this.adapter.setNewData(list);
        } else {
            this.adapter.addData(list);
        }

        // The adapter's total size is compared with dataCount from SimpleJsonCallBack, so if
        // dataCount is 45 and pages hold 20, page 3 brings the size to 45 and load-more is ended.
        boolean noMoreData = this.adapter.getData().size() >= this.dataCount;
        if (noMoreData) {
            this.adapter.loadMoreEnd(false);
        } else {
            this.adapter.loadMoreComplete();
        }

    }

    public void onError(Response<T> response) {
        super.onError(response);
        // A failed first page changes no load-more state; only later pages are marked failed and
        // reported to the listener, which may be null.
        if (this.index > 1) {
            this.adapter.loadMoreFail();
            if (this.onLoadMoreFailListener != null) {
                this.onLoadMoreFailListener.loadMoreFail();
            }
        }

    }

    protected List getSuccessList(Response<T> response) {
        return null;
    }

    /**
     * Lets the caller react to a failed load-more, for example by rolling back its page counter.
     */
    public interface OnLoadMoreFailListener {
        void loadMoreFail();
    }
}
