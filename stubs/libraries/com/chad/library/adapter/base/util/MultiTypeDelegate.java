// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiTypeDelegate: maps each item to a view
// type and each view type to its layout.
package com.chad.library.adapter.base.util;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public final int getDefItemViewType(T item) {
        return getItemType(item);
    }

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
