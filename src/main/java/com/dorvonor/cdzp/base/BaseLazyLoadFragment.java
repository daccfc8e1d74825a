package com.dorvonor.cdzp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A fragment of getLayoutId(), bound with ButterKnife, whose data is loaded by lazyLoad() once its
 * view exists and it is visible; setLoaded(false) lets it load again.
 */
public abstract class BaseLazyLoadFragment extends Fragment {
    private boolean viewCreated;
    private boolean loaded;

    protected abstract int getLayoutId();

    protected void init() {
    }

    public abstract void lazyLoad();

    /**
     * init() runs once per fragment, before its view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // setUserVisibleHint can arrive before the view exists; this call catches up on a hint
        // that came early.
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * Loads once the view exists and the page is visible, unless it has loaded already.
     */
    public void isCanLoadData() {
        // Outside a ViewPager the hint keeps its default of true, so loading starts as soon as the
        // view exists.
        if (viewCreated && getUserVisibleHint() && !loaded) {
            // Set before lazyLoad so a nested call from within lazyLoad does not load twice.
            loaded = true;
            lazyLoad();
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // A rebuilt view loads its data again on the next visible check.
        loaded = false;
    }
}
