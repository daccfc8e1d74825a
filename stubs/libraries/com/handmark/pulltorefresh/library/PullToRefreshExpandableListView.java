// Stand-in for Android-PullToRefresh's ExpandableListView widget (header above the list, positions unshifted).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context) {
        // A plain ExpandableListView; the library builds an internal subclass.
        return new ExpandableListView(context);
    }
}
