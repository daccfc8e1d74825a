/*
 * Shows a department's onboarding-education details for the signed-in user. It posts the user's
 * userFlow and the deptFlow from the launching intent to the inProcessInfo endpoint, caches the
 * response parts in fields, and fills the text sections, the first staff member, the first
 * schedule day and a file list. onCreate must find the views before the request starts, because
 * the response callback writes straight into them. Long text sections expand or collapse when
 * tapped. The staff and schedule rows instead open other activities, passing the same deptFlow.
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.MyListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.RukeEntity;
import com.dorvonor.cdzp.main.HeadClient.view.ExpandTextView;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RukeJiaoYuActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_expand1;
	private ImageView iv_expand1;
	private ExpandTextView tv_expand1;

	private LinearLayout ll_expand2;
	private ImageView iv_expand2;
	private TextView tv_zhicheng, tv_name, tv_phone, tv_nickname;

	private LinearLayout ll_expand3;
	private ImageView iv_expand3;
	private ExpandTextView tv_expand3;

	private LinearLayout ll_expand4;
	private ImageView iv_expand4;
	private ExpandTextView tv_expand4;

	private LinearLayout ll_expand5;
	private ImageView iv_expand5;
	private TextView tv_time, tv_content, tv_address;

	private LinearLayout ll_expand6;
	private ImageView iv_expand6;
	private ExpandTextView tv_expand6;

	private MyListView mylv1;

	private LinearLayout ll_expand_framework;
	private ImageView iv_expand_framework;
	private ExpandTextView tv_expand_framement;
	/**
	 * AQuery bound to this activity; initdata uses it to send the request.
	 */
	private AQuery ac;
	/**
	 * Read from the launching intent in initdata; sent as a request parameter and forwarded to the
	 * staff and schedule activities.
	 */
	private String deptFlow;
	private TextView tv_zhankai1, tv_zhankai2, tv_zhankai3, tv_zhankai4,
			tv_zhankai5;
	/**
	 * Each field from info down to files holds part of the last successful response and is read
	 * only by initUI.
	 */
	private RukeEntity.InfoBean info;
	private String deptBriefing;
	private List<RukeEntity.InfoBean.MembersBean> members;
	private String deptFramework;
	private String workEnvironment;
	private String workScope;
	private List<RukeEntity.InfoBean.DaysBean> days;
	private String attendanceInfo;
	private List<RukeEntity.InfoBean.FilesBean> files;
	/**
	 * Shown instead of the file list when the response has no files.
	 */
	private TextView empty_view;

	/**
	 * initview runs before initdata so every view field is assigned before the asynchronous
	 * callback can touch it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rkjy);
		ac = new AQuery(this);
		initview();
		initdata();
	}

	/**
	 * Builds the POST parameters and a typed callback, then starts the request; the screen is
	 * filled only when the callback runs on success.
	 */
	private void initdata() {
		deptFlow = getIntent().getStringExtra("deptFlow");
		Map<String, String> params = new HashMap();
		params.put("userFlow", app.getUserInfoEntity().getUserFlow());
		params.put("deptFlow", deptFlow);

		AjaxCallback<RukeEntity> callback = new AjaxCallback<RukeEntity>() {
			@Override
			public void callback(String url, RukeEntity object, AjaxStatus status) {
				// Success needs a non-null parsed body, resultId 200 and HTTP status 200.
				// Otherwise the server's resultType is toasted, or a fixed network-failure message
				// if nothing was parsed.
				if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
					info = object.getInfo();
					deptBriefing = info.getDeptBriefing();
					members = info.getMembers();
					deptFramework = info.getDeptFramework();
					workEnvironment = info.getWorkEnvironment();
					workScope = info.getWorkScope();
					days = info.getDays();
					attendanceInfo = info.getAttendanceInfo();
					files = info.getFiles();
					initUI();
				} else {
					if (object != null) {
						Toast.makeText(RukeJiaoYuActivity.this,
								object.getResultType(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(RukeJiaoYuActivity.this,
								"网络连接失败!", Toast.LENGTH_SHORT).show();
					}
				}
			}

			// Fills every section from the cached fields. It calls isEmpty and size on members,
			// days and files, so those lists must be non-null. Empty text shows a placeholder
			// string instead.
			private void initUI() {
				tv_expand1.setText(TextUtils.isEmpty(deptBriefing) ? "暂无信息"
						: deptBriefing);
				if (members.isEmpty()) {
					tv_name.setText("");
					tv_zhicheng.setText("暂无信息");
					tv_phone.setText("");
					tv_nickname.setText("");
				} else {
					tv_zhicheng.setText("职务:\u0020" + members.get(0).getMemberPostName());
					tv_name.setText("姓名\u0020:\u0020" + members.get(0).getMemberName());
					tv_phone.setText("联系方式\u0020:\u0020"
							+ members.get(0).getMemberPhone());
					tv_nickname.setText("职称\u0020:\u0020"
							+ members.get(0).getMemberTitleName());
				}
				// The row that opens the full staff list appears only if there is more than one
				// member. For example, 3 members show the first and a visible row, while 1 member
				// hides the row.
				if (members.size() <= 1) {
					ll_expand2.setVisibility(View.GONE);
				} else {
					ll_expand2.setVisibility(View.VISIBLE);
				}

				tv_expand3.setText(TextUtils.isEmpty(workEnvironment) ? "暂无信息"
						: workEnvironment);
				tv_expand4.setText(TextUtils.isEmpty(workScope) ? "暂无信息"
						: workScope);

				// Same pattern as members: with no days the time line gets the placeholder and
				// content and address are cleared.
				if (days.isEmpty()) {
					tv_time.setText("暂无信息");
					tv_content.setText("");
					tv_address.setText("");
				} else {
					tv_time.setText("时间\u0020:\u0020" + days.get(0).getDayName());
					tv_content
							.setText("内容\u0020:\u0020" + days.get(0).getContent());
					tv_address
							.setText("地点\u0020:\u0020" + days.get(0).getAddress());
				}

				// With 2 or more days the row stays visible so the user can open the full
				// schedule; with 0 or 1 it is hidden.
				if (days.size() <= 1) {
					ll_expand5.setVisibility(View.GONE);
				} else {
					ll_expand5.setVisibility(View.VISIBLE);
				}

				tv_expand6.setText(TextUtils.isEmpty(attendanceInfo) ? "暂无信息"
						: attendanceInfo);

				tv_expand_framement.setText(TextUtils.isEmpty(deptFramework) ? "暂无信息"
						: deptFramework);

				// The adapter is only created and attached when there is at least one file.
				if (files.isEmpty()) {
					empty_view.setVisibility(View.VISIBLE);
				} else {
					Myadapter myadapter = new Myadapter(files);
					mylv1.setAdapter(myadapter);
					empty_view.setVisibility(View.GONE);
				}
				// Each expand/collapse toggle row is hidden when its text takes two lines or
				// fewer, since there is nothing more to reveal. TextView.getLineCount returns 0
				// when no layout exists yet, and that case also hides the row.
				if (tv_expand1.getLineCount() <= 2) {
					ll_expand1.setVisibility(View.GONE);
				} else {
					ll_expand1.setVisibility(View.VISIBLE);
				}
				if (tv_expand3.getLineCount() <= 2) {
					ll_expand3.setVisibility(View.GONE);
				} else {
					ll_expand3.setVisibility(View.VISIBLE);
				}
				if (tv_expand4.getLineCount() <= 2) {
					ll_expand4.setVisibility(View.GONE);
				} else {
					ll_expand4.setVisibility(View.VISIBLE);
				}
				if (tv_expand6.getLineCount() <= 2) {
					ll_expand6.setVisibility(View.GONE);
				} else {
					ll_expand6.setVisibility(View.VISIBLE);
				}
				if (tv_expand_framement.getLineCount() <= 2) {
					ll_expand_framework.setVisibility(View.GONE);
				} else {
					ll_expand_framework.setVisibility(View.VISIBLE);
				}
			}
		};

		// method(1) is AQuery's POST. The request times out after 10 seconds, and the given dialog
		// is shown while it runs.
		callback.url(Url.BASEURL + "/kzr/inProcessInfo").type(RukeEntity.class)
				.method(1).params(params)
				.timeout(10 * 1000)
				.progress(Utils.createDialog(this, "加载中。。。", R.style.dialog));
		// Sends the request asynchronously; callback is invoked later on completion.
		ac.transformer(t).ajax(callback);
	}

	/**
	 * Looks up all views and registers this activity as click listener for the seven section rows.
	 */
	private void initview() {
		((TextView) findViewById(R.id.title)).setText("入科教育信息规范");
		ll_expand1 = (LinearLayout) findViewById(R.id.ll_expand1);
		iv_expand1 = (ImageView) findViewById(R.id.iv_expand1);
		tv_expand1 = (ExpandTextView) findViewById(R.id.tv_expand1);
		ll_expand2 = (LinearLayout) findViewById(R.id.ll_expand2);
		iv_expand2 = (ImageView) findViewById(R.id.iv_expand2);

		tv_zhicheng = (TextView) findViewById(R.id.tv_zhicheng);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);

		ll_expand3 = (LinearLayout) findViewById(R.id.ll_expand3);
		iv_expand3 = (ImageView) findViewById(R.id.iv_expand3);
		tv_expand3 = (ExpandTextView) findViewById(R.id.tv_expand3);

		ll_expand4 = (LinearLayout) findViewById(R.id.ll_expand4);
		iv_expand4 = (ImageView) findViewById(R.id.iv_expand4);
		tv_expand4 = (ExpandTextView) findViewById(R.id.tv_expand4);

		ll_expand5 = (LinearLayout) findViewById(R.id.ll_expand5);
		iv_expand5 = (ImageView) findViewById(R.id.iv_expand5);

		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_address = (TextView) findViewById(R.id.tv_address);

		ll_expand6 = (LinearLayout) findViewById(R.id.ll_expand6);
		iv_expand6 = (ImageView) findViewById(R.id.iv_expand6);
		tv_expand6 = (ExpandTextView) findViewById(R.id.tv_expand6);

		mylv1 = (MyListView) findViewById(R.id.mylv1);
		// File rows are display-only; Myadapter also reports every row as disabled.
		mylv1.setClickable(false);
		mylv1.setFocusable(false);

		ll_expand_framework = (LinearLayout) findViewById(R.id.ll_expand_framework);
		iv_expand_framework = (ImageView) findViewById(R.id.iv_expand_framework);
		tv_expand_framement = (ExpandTextView) findViewById(R.id.tv_expand_framework);

		// Label pairing is not by number: tv_zhankai2 belongs to the framework section and
		// tv_zhankai5 to section 6 (see onClick).
		tv_zhankai1 = (TextView) findViewById(R.id.tv_zhankan1);
		tv_zhankai2 = (TextView) findViewById(R.id.tv_zhankan2);
		tv_zhankai3 = (TextView) findViewById(R.id.tv_zhankan3);
		tv_zhankai4 = (TextView) findViewById(R.id.tv_zhankan4);
		tv_zhankai5 = (TextView) findViewById(R.id.tv_zhankan5);

		empty_view = (TextView) findViewById(R.id.empty_view);

		// 监听
		ll_expand1.setOnClickListener(this);
		ll_expand2.setOnClickListener(this);
		ll_expand3.setOnClickListener(this);
		ll_expand4.setOnClickListener(this);
		ll_expand5.setOnClickListener(this);
		ll_expand6.setOnClickListener(this);
		// The framework row shares the same listener; onClick tells rows apart by view id.
		ll_expand_framework.setOnClickListener(this);
	}

	/**
	 * Text sections toggle by their current isExpand state: collapsing sets the down arrow and the
	 * expand label, expanding sets the up arrow and the collapse label. Rows 2 and 5 navigate
	 * instead.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_expand1:
			if (tv_expand1.isExpand()) {
				tv_expand1.setShou();
				iv_expand1.setImageResource(R.drawable.jt_bottom);
				tv_zhankai1.setText("展开");
			} else {
				tv_expand1.setExpand();
				iv_expand1.setImageResource(R.drawable.jt_top);
				tv_zhankai1.setText("收起");
			}
			break;
		case R.id.ll_expand2:
			// deptFlow comes from the intent, so it is already set even if the server response has
			// not arrived.
			Intent intent = new Intent(this, KeShiRenYuanActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("deptFlow", deptFlow);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ll_expand3:
			if (tv_expand3.isExpand()) {
				tv_expand3.setShou();
				iv_expand3.setImageResource(R.drawable.jt_bottom);
				tv_zhankai3.setText("展开");
			} else {
				tv_expand3.setExpand();
				iv_expand3.setImageResource(R.drawable.jt_top);
				tv_zhankai3.setText("收起");
			}
			break;
		case R.id.ll_expand4:
			if (tv_expand4.isExpand()) {
				tv_expand4.setShou();
				iv_expand4.setImageResource(R.drawable.jt_bottom);
				tv_zhankai4.setText("展开");
			} else {
				tv_expand4.setExpand();
				iv_expand4.setImageResource(R.drawable.jt_top);
				tv_zhankai4.setText("收起");
			}
			break;
		case R.id.ll_expand5:
			// Opens the full schedule list for the same department, passed as deptFlow.
			Intent intent1 = new Intent(this, GuDingXueShuActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString("deptFlow", deptFlow);
			intent1.putExtras(bundle1);
			startActivity(intent1);
			break;
		case R.id.ll_expand6:
			if (tv_expand6.isExpand()) {
				tv_expand6.setShou();
				iv_expand6.setImageResource(R.drawable.jt_bottom);
				// Section 6 updates tv_zhankai5, not a sixth label.
				tv_zhankai5.setText("展开");
			} else {
				tv_expand6.setExpand();
				iv_expand6.setImageResource(R.drawable.jt_top);
				tv_zhankai5.setText("收起");
			}
			break;
		case R.id.ll_expand_framework:
			if (tv_expand_framement.isExpand()) {
				tv_expand_framement.setShou();
				iv_expand_framework.setImageResource(R.drawable.jt_bottom);
				// The framework section updates tv_zhankai2.
				tv_zhankai2.setText("展开");
			} else {
				tv_expand_framement.setExpand();
				iv_expand_framework.setImageResource(R.drawable.jt_top);
				tv_zhankai2.setText("收起");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Lists the names of the response's files, one row per file, with no row clickable.
	 */
	private class Myadapter extends BaseAdapter {

		List<RukeEntity.InfoBean.FilesBean> files;

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		public Myadapter(List<RukeEntity.InfoBean.FilesBean> files) {
			this.files = files;
		}

		public int getCount() {
			// For a non-empty list the row count equals the number of files; initUI only builds
			// this adapter for non-empty lists.
			return files==null?1:files.size();
		}

		public Object getItem(int position) {
			return files.get(position);
		}

		public long getItemId(int position) {
			// Every row reports id 0; nothing in this class reads item ids.
			return 0;
		}

		/**
		 * Inflates a fresh row on every call without reusing convertView, then shows the file name
		 * at that position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = View.inflate(RukeJiaoYuActivity.this,
					R.layout.item_rukefiles, null);
			TextView tv = (TextView) v.findViewById(R.id.tv);
			tv.setText(files.get(position).getFileName());
			return v;
		}

	}

}
