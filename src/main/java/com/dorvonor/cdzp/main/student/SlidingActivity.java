/*
 * Hosts a title bar, a greeting with the user's name and avatar, and four radio buttons that swap
 * department fragments inside frame_main. Each button's checked listener marks itself selected,
 * clears the others and calls switchContent with its code. switchContent hides every fragment
 * created so far in one transaction. It then adds the chosen fragment on first use, or shows it
 * and, for the list fragments, reloads it with getData(-1). Fragments are created lazily and kept
 * in fields for the life of the activity, so switching back reuses the same instance. No button
 * here uses codes 4 or 5.
 */
package com.dorvonor.cdzp.main.student;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.fragment.student.DeptFragment_Entering;
import com.dorvonor.cdzp.fragment.student.DeptFragment_Exited;
import com.dorvonor.cdzp.fragment.student.DeptFragment_NotEnter;
import com.dorvonor.cdzp.fragment.student.DeptFragment_Standard;
import com.dorvonor.cdzp.fragment.student.DeptFragment_lunzhuanfangan;
import com.dorvonor.cdzp.fragment.student.UserCenterFragment;
import com.dorvonor.ezp.R;

public class SlidingActivity extends BaseActivity {

	private TextView tv;
	private RadioGroup rg_group;
	private RadioButton btn_entering, btn_notentering, btn_exited,bt_lunzhuan;
	private AQuery activityQuery;
	private DeptFragment_NotEnter notEnter;
	private DeptFragment_Entering entering;
	private DeptFragment_Standard deptFragment_standard;
	private DeptFragment_Exited exited;
	private DeptFragment_lunzhuanfangan fangan;
	private UserCenterFragment userCenterFragment;
	/**
	 * Title area that hideTitle and code 4 hide; code 1 shows it again.
	 */
	private RelativeLayout rl_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragments are not restored after a recreation: the fragment fields start null, so
		// switchContent adds fresh ones, and restored ones would overlap them.
		super.onCreate(null);
		setContentView(R.layout.activity_sliding_modify);
		activityQuery = new AQuery(this);
		initMainContent();
		// Opens on the entering list, in step with btn_entering being marked selected in
		// initRadioButton.
		switchContent(1);

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	public void hideTitle() {
		rl_layout.setVisibility(View.GONE);
	}

	public void showTitle() {
		rl_layout.setVisibility(View.VISIBLE);
	}

	// 主页面
	private void initMainContent() {
		((TextView) findViewById(R.id.title_txt)).setText("培训手册");
		findViewById(R.id.iv_icon).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		tv = (TextView) findViewById(R.id.tv_nickname);
		tv.setText("你好," + app.getUserInfoEntity().getUserName());
		ImageView imageView = (ImageView) findViewById(R.id.main_user);
		// Any value other than "女", null included, keeps the default image from the layout.
		if ("女".equals(app.getUserInfoEntity().getUserSex())) {
			imageView.setImageResource(R.drawable.nv);
		}
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
		initRadioButton();
	}

	private void initRadioButton() {
		btn_entering = (RadioButton) findViewById(R.id.btn_entering);
		// Only the selected flag is set here, not the checked state.
		btn_entering.setSelected(true);
		btn_notentering = (RadioButton) findViewById(R.id.btn_notentering);
		btn_exited = (RadioButton) findViewById(R.id.btn_exited);
		bt_lunzhuan = (RadioButton) findViewById(R.id.btn_lunzhuan);
		// The button being unchecked also fires its listener with false; only the isChecked branch
		// acts, so a tap switches content once.
		btn_entering
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// The selected flag is kept in step by hand on all four buttons,
							// because RadioGroup manages only the checked state.
							btn_entering.setSelected(true);
							btn_notentering.setSelected(false);
							btn_exited.setSelected(false);
							bt_lunzhuan.setSelected(false);
							switchContent(1);
						}
					}
				});
		btn_notentering
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							btn_notentering.setSelected(true);
							btn_entering.setSelected(false);
							btn_exited.setSelected(false);
							bt_lunzhuan.setSelected(false);
							switchContent(2);
						}
					}
				});
		btn_exited.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					btn_exited.setSelected(true);
					btn_entering.setSelected(false);
					btn_notentering.setSelected(false);
					bt_lunzhuan.setSelected(false);
					switchContent(3);
				}
			}
		});
		bt_lunzhuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					bt_lunzhuan.setSelected(true);
					btn_entering.setSelected(false);
					btn_notentering.setSelected(false);
					btn_exited.setSelected(false);
					// The rotation plan button maps to code 6, not 4.
					switchContent(6);
				}
			}
		});
	}

	// 1 entering, 2 not entered, 3 exited, 4 user center, 5 standard, 6 rotation plan
	public void switchContent(int type) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		// Hiding everything first leaves only the fragment chosen below visible once the
		// transaction runs.
		hideAllFragment(transaction);
		switch (type) {

		case 1:
			showTitle();
			// Code 1 also checks btn_entering and restores the radio group and title area that
			// code 4 hides.
			btn_entering.setChecked(true);
			rg_group.setVisibility(View.VISIBLE);
			rl_layout.setVisibility(View.VISIBLE);
			// Each fragment is added only once; later selections show it and call getData(-1) to
			// reload its data.
			if (entering == null) {
				entering = new DeptFragment_Entering();
				transaction.add(R.id.frame_main, entering);
			} else {
				transaction.show(entering);
				entering.getData(-1);
			}
			break;
		case 2:
			if (notEnter == null) {
				notEnter = new DeptFragment_NotEnter();
				transaction.add(R.id.frame_main, notEnter);
			} else {
				transaction.show(notEnter);
				notEnter.getData(-1);
			}
			break;
		case 3:
			if (exited == null) {
				exited = new DeptFragment_Exited();
				transaction.add(R.id.frame_main, exited);
			} else {
				transaction.show(exited);
				exited.getData(-1);
			}
			break;
		case 4:
			// The user center takes the whole screen. Only code 1 brings the radio group and title
			// back; codes 2, 3, 5 and 6 leave them as they are.
			rg_group.setVisibility(View.GONE);
			rl_layout.setVisibility(View.GONE);
			hideTitle();
			if (userCenterFragment == null) {
				userCenterFragment = new UserCenterFragment();
				transaction.add(R.id.frame_main, userCenterFragment);
			} else {
				// The user center and standard fragments are shown again without any reload.
				transaction.show(userCenterFragment);
			}
			break;
		case 5:
			if (deptFragment_standard == null) {
				deptFragment_standard = new DeptFragment_Standard();
				transaction.add(R.id.frame_main, deptFragment_standard);
			} else {
				transaction.show(deptFragment_standard);
			}
			break;
		case 6:
			if (fangan == null) {
				fangan = new DeptFragment_lunzhuanfangan();
				transaction.add(R.id.frame_main, fangan);
			} else {
				transaction.show(fangan);
				fangan.getData(-1);
			}
			break;

		}
		// commit only schedules the transaction; the fragments are added, shown or hidden after
		// this method returns.
		transaction.commit();
	}

	/**
	 * Only fragments already created are hidden; a null field was never added to the frame.
	 */
	private void hideAllFragment(FragmentTransaction transaction) {
		if (entering != null) {
			transaction.hide(entering);
		}
		if (exited != null) {
			transaction.hide(exited);
		}
		if (notEnter != null) {
			transaction.hide(notEnter);
		}
		if (userCenterFragment != null) {
			transaction.hide(userCenterFragment);
		}
		if (deptFragment_standard != null) {
			transaction.hide(deptFragment_standard);
		}
		if (fangan != null) {
			transaction.hide(fangan);
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
