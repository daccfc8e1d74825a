package com.dorvonor.cdzp.base;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvonor.ezp.R;

/**
 * A screen whose layout holds the title bar iv_back, tv_title and iv_right_icon; the title comes
 * from setPageTitle().
 */
public abstract class CommonTitleActivity extends BaseNewActivity {
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.iv_right_icon)
    protected ImageView ivRightIcon;

    /**
     * The string resource shown as the title.
     */
    protected abstract int setPageTitle();

    @Override
    protected void initViews() {
        // Subclasses overriding initViews must call super, or the title stays unset.
        tvTitle.setText(setPageTitle());
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        // onDestroy then removes this screen from App's list.
        finish();
    }
}
