/*
 * Binds each annotated view field of a CommonDropdownActivity by looking up its id in the source
 * view, failing with a message that names the field when a required view is absent or of the wrong
 * type. Five clickable views get a DebouncingOnClickListener that forwards the click to the
 * target's onViewClicked, and each of those views is kept in a numbered field. Because the views
 * are kept, unbind can remove their listeners after it clears the target's fields. Bindings can be
 * cleared only once.
 */
package com.dorvonor.cdzp.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvonor.cdzp.view.ClearEditText;
import com.dorvonor.cdzp.view.CustomCheckButton;
import com.dorvonor.ezp.R;

public class CommonDropdownActivity_ViewBinding<T extends CommonDropdownActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  protected T target;

  /**
   * These numbered fields keep the clickable views only so that unbind can detach their listeners.
   */
  private View view2131296314;

  private View view2131296972;

  private View view2131296383;

  private View view2131296743;

  private View view2131296753;

  @UiThread
  public CommonDropdownActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looks the view up once and reuses it, both for the cast into the field and for attaching the
    // click listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296314 = view;
    // The debouncing listener forwards a click to onViewClicked, where the handler picks its
    // branch by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onViewClicked'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.clearEditText, "field 'clearEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.ivGrade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'ivGrade'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onViewClicked'");
    target.llGrade = Utils.castView(view, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    view2131296743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTrainType = Utils.findRequiredViewAsType(source, R.id.tv_train_type, "field 'tvTrainType'", TextView.class);
    target.ivTrainType = Utils.findRequiredViewAsType(source, R.id.iv_train_type, "field 'ivTrainType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_train_type, "field 'llTrainType' and method 'onViewClicked'");
    target.llTrainType = Utils.castView(view, R.id.ll_train_type, "field 'llTrainType'", LinearLayout.class);
    view2131296753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is bound as a plain View, so no cast is needed; it serves only as the anchor for
    // the popups.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.customCheckButton = Utils.findRequiredViewAsType(source, R.id.customCheckButton, "field 'customCheckButton'", CustomCheckButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of dereferencing the cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.backIv = null;
    target.titleTv = null;
    target.searchIv = null;
    target.titleLayout = null;
    target.clearEditText = null;
    target.cancelTv = null;
    target.searchLayout = null;
    target.tvGrade = null;
    target.ivGrade = null;
    target.llGrade = null;
    target.tvTrainType = null;
    target.ivTrainType = null;
    target.llTrainType = null;
    target.viewDivider = null;
    target.customCheckButton = null;
    target.viewPager = null;

    // Detaching the listeners drops the views' references to the target through the forwarding
    // listeners.
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131296743.setOnClickListener(null);
    view2131296743 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;

    // Clearing the target last marks the binding as released for the check at the start of this
    // method.
    this.target = null;
  }
}
