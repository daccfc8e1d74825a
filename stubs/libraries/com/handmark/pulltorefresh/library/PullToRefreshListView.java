// Stand-in for Android-PullToRefresh's ListView widget: the loading header is the list's first row
// (a non-selectable header view), so item positions start at 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(mHeaderView);
        listView.addHeaderView(frame, null, false);
        return listView;
    }
}
