/*
 * Training-record screen that switches between two fragments with a radio group and offers a popup
 * menu from the toolbar's add icon. Each fragment is created on its first selection and afterwards
 * hidden or shown, not replaced, so its state is kept. The menu popup drops below the toolbar and
 * starts LunwenListActivity or KeYanListActivity.
 */
package com.dorvonor.cdzp.main.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.fragment.student.KeyanFragment;
import com.dorvonor.cdzp.fragment.student.LunwenFragment;
import com.dorvonor.ezp.R;

public class PeiXunListActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * 获取fragment的管理者
	 */
	private FragmentManager fragmentManager;
	/**
	 * 得到Fragment的事物的管理者
	 */
	private FragmentTransaction fragmentTransaction;
	/**
	 * The fragment fields stay null until their tab is first checked; hideAllFragment and
	 * onCheckedChanged use that null check to decide between add and show.
	 */
	private RadioButton rb1;
	private RadioButton rb2;

	private RadioGroup radioGroup;

	private FrameLayout container;
	private LinearLayout toolbar;
	private ImageView add;
	private PopupWindow popupWindow;
	private LunwenFragment lunwenFragment;
	private KeyanFragment keyanFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peixunlist);
		fragmentManager = getSupportFragmentManager();
		initview();
	}

	private void initview() {
		toolbar = (LinearLayout) findViewById(R.id.tollbar);
		((TextView) findViewById(R.id.title_txt)).setText("培训记录");

		ImageView back = (ImageView) findViewById(R.id.iv_icon);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rb1 = (RadioButton) findViewById(R.id.bt1);
		rb2 = (RadioButton) findViewById(R.id.bt2);
		radioGroup = (RadioGroup) findViewById(R.id.rp);
		// The listener is registered before check(R.id.bt1), so that check already runs
		// onCheckedChanged and adds the first fragment while the view is built.
		radioGroup.setOnCheckedChangeListener(this);
		// 默认选中rb1,在你加载的时候Fragment也加载了
		container = (FrameLayout) findViewById(R.id.container);
		radioGroup.check(R.id.bt1);

		add = (ImageView) findViewById(R.id.iv_iconr);
		add.setVisibility(View.VISIBLE);
		add.setImageResource(R.drawable.add_white);
		add.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A new transaction is stored in the field before hideAllFragment runs, because that
		// method adds its hide operations to this same transaction.
		fragmentTransaction = fragmentManager.beginTransaction();
		hideAllFragment();
		switch (checkedId) {
		case R.id.bt1: {
			if (lunwenFragment == null) {
				lunwenFragment = new LunwenFragment();
				// First selection adds the fragment under tag "f1"; later selections only show the
				// existing instance.
				fragmentTransaction.add(R.id.container, lunwenFragment, "f1");
			} else {
				fragmentTransaction.show(lunwenFragment);
			}
			break;
		}
		case R.id.bt2: {
			if (keyanFragment == null) {
				keyanFragment = new KeyanFragment();
				fragmentTransaction.add(R.id.container, keyanFragment, "f2");
			} else {
				fragmentTransaction.show(keyanFragment);
			}
			break;
		}
		default:
			break;
		}
		// Hide and add/show are committed together, so exactly the chosen fragment becomes
		// visible.
		fragmentTransaction.commit();
	}

	/**
	 * Queues a hide for every fragment created so far; fragments not yet created are skipped.
	 */
	private void hideAllFragment() {

		if ((fragmentTransaction != null) && (lunwenFragment != null)) {
			fragmentTransaction.hide(lunwenFragment);

		}
		if ((fragmentTransaction != null) && (keyanFragment != null)) {
			fragmentTransaction.hide(keyanFragment);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_iconr:
			View popview = View.inflate(this, R.layout.popview, null);
			ImageView wzfb = (ImageView) popview.findViewById(R.id.wzfb);
			ImageView kyjl = (ImageView) popview.findViewById(R.id.kyjl);
			// Width -2 is WRAP_CONTENT and the height is 90 dp converted to pixels; true makes the
			// popup focusable.
			popupWindow = new PopupWindow(popview, -2,
					Utils.dip2px(PeiXunListActivity.this, 90), true);

			DisplayMetrics dm = getResources().getDisplayMetrics();
			int widthPixels = dm.widthPixels;
			// Horizontal offset from the toolbar's left edge, so the popup sits near the right
			// side: a 1080 px screen with a 96 px icon gives 1080 - 192 = 888.
			int xoffdp = widthPixels - add.getWidth() * 2;
			popupWindow.showAsDropDown(toolbar, xoffdp, 0);

			// A touch reaching the popup's root view dismisses it and clears the field; returning
			// false leaves the event unconsumed.
			popview.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
					return false;
				}
			});

			wzfb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(PeiXunListActivity.this,
							LunwenListActivity.class);
					startActivity(i);
					// Dismisses the menu after starting the list screen.
					popupWindow.dismiss();
				}
			});

			kyjl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(PeiXunListActivity.this,
							KeYanListActivity.class);
					startActivity(i);
					popupWindow.dismiss();

				}
			});

			break;
		}

	}
}
