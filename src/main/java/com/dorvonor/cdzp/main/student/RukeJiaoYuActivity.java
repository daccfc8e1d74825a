/*
 * Shows a student's department entry-education information for the department whose deptFlow
 * arrives in the launching Intent. onCreate binds every view first, then initdata sends one
 * request carrying the logged-in user's userFlow and that deptFlow. Its callback copies each
 * section of the returned info into fields and calls initUI to fill the views. Long text sections
 * sit in ExpandTextView widgets whose toggle rows appear only past two lines and are flipped by
 * onClick. The staff and academic-activity sections show only their first entry plus a row that
 * opens a full list screen, passing deptFlow on; the file list is drawn by Myadapter.
 */
package com.dorvonor.cdzp.main.student;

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
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.HeadClient.activity.GuDingXueShuActivity;
import com.dorvonor.cdzp.main.HeadClient.activity.KeShiRenYuanActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.RukeEntity;
import com.dorvonor.cdzp.main.HeadClient.view.ExpandTextView;
import com.dorvonor.ezp.R;

import java.util.List;

public class RukeJiaoYuActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Clickable rows, one per section; all route through onClick. Five are collapse toggles that
	 * initUI hides or shows by line count, while ll_expand2 and ll_expand5 open the full staff and
	 * activity lists instead.
	 */
	private LinearLayout ll_expand1, ll_expand2, ll_expand3, ll_expand4,
			ll_expand5, ll_expand6, ll_expand_framework;
	/**
	 * Arrow icons switched between arrow_down and arrow_up as their sections collapse and expand.
	 */
	private ImageView iv_expand1, iv_expand2, iv_expand3, iv_expand4,
			iv_expand5, iv_expand6, iv_expand_framework;
	/**
	 * The tv_zhankai labels pair with sections only through the switch in onClick, not by their
	 * numbers: tv_zhankai2 belongs to the framework section and tv_zhankai5 to ll_expand6.
	 */
	private TextView tv_name, tv_phone, tv_nickname, tv_content, tv_time,
			tv_address, tv_zhankai1, tv_zhankai2, tv_zhankai3, tv_zhankai4,
			tv_zhankai5, tv_zhicheng, empty_view;
	private ExpandTextView tv_expand1, tv_expand3, tv_expand4, tv_expand6,
			tv_expand_framement;
	private MyListView mylv1;
	/**
	 * The info object from the last successful response; the section fields below are copied out
	 * of it in the callback.
	 */
	private RukeEntity.InfoBean info;
	/**
	 * 科室简介
	 */
	private String deptBriefing;
	/**
	 * 科室人员
	 */
	private List<RukeEntity.InfoBean.MembersBean> members;
	/**
	 * 科组架构
	 */
	private String deptFramework;
	/**
	 * 工作环境
	 */
	private String workEnvironment;
	/**
	 * 工作范围
	 */
	private String workScope;
	/**
	 * 固定学术活动
	 */
	private List<RukeEntity.InfoBean.DaysBean> days;
	/**
	 * 考勤
	 */
	private String attendanceInfo;
	/**
	 * 规范文件
	 */
	private List<RukeEntity.InfoBean.FilesBean> files;
	private AQuery ac;
	/**
	 * Read from the Intent extras, placed in the request URL and forwarded unchanged to the two
	 * list screens.
	 */
	private String deptFlow;
	private View emptyview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rkjy);
		ac = new AQuery(this);
		initview();
		initdata();
	}

	private void initdata() {
		Intent intent = getIntent();
		// Precondition: the launching Intent must carry an extras Bundle holding a "deptFlow"
		// string.
		deptFlow = intent.getExtras().getString("deptFlow");
		// Both ids go into the query string exactly as String.format inserts them.
		String url = String
				.format("http://training.example/pdapp/res/hbres/student/inProcessInfo?userFlow=%s&deptFlow=%s",
						app.getUserInfoEntity().getUserFlow(), deptFlow);
		AjaxCallback<RukeEntity> callback = new AjaxCallback<RukeEntity>() {
			@Override
			public void callback(String url, RukeEntity rukeEntity,
					AjaxStatus status) {
				// Success needs both HTTP status 200 and resultId 200 in the body; for example
				// HTTP 200 with any other resultId falls to the next branch and toasts the
				// server's resultType.
				if (rukeEntity != null && rukeEntity.getResultId() == 200&&status.getCode()==200) {
					info = rukeEntity.getInfo();
					deptBriefing = info.getDeptBriefing();
					members = info.getMembers();
					deptFramework = info.getDeptFramework();
					workEnvironment = info.getWorkEnvironment();
					workScope = info.getWorkScope();
					days = info.getDays();
					attendanceInfo = info.getAttendanceInfo();
					files = info.getFiles();
					initUI();
				} else if(rukeEntity!=null){
					Toast.makeText(RukeJiaoYuActivity.this,
							rukeEntity.getResultType(), Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(RukeJiaoYuActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
				}

			}

			// Reads the fields just assigned in callback, so it must run only after them; an empty
			// or null text shows 暂无信息 in its place.
			private void initUI() {
				tv_expand1
						.setText((TextUtils.isEmpty(deptBriefing)) ? "暂无信息"
								: deptBriefing);
				// Only the first member is shown inline. With three members, member 0's post,
				// name, phone and title appear and ll_expand2 becomes visible to open all three;
				// with exactly one, the row is hidden.
				if (members.isEmpty()) {
					tv_name.setText("");
					tv_zhicheng.setText("暂无信息");
					tv_phone.setText("");
					tv_nickname.setText("");
				} else {
					tv_zhicheng.setText("职务: "
							+ members.get(0).getMemberPostName());
					tv_name.setText("姓名 : " + members.get(0).getMemberName());
					tv_phone.setText("联系方式 : "
							+ members.get(0).getMemberPhone());
					tv_nickname.setText("职称 : "
							+ members.get(0).getMemberTitleName());
				}
				if (members.size() <= 1) {
					ll_expand2.setVisibility(View.GONE);
				} else {
					ll_expand2.setVisibility(View.VISIBLE);
				}
				tv_expand3
						.setText((TextUtils.isEmpty(workEnvironment)) ? "暂无信息"
								: workEnvironment);
				tv_expand4
						.setText((TextUtils.isEmpty(workScope)) ? "暂无信息"
								: workScope);
				// Same pattern as members: day 0 is shown inline and ll_expand5 appears only when
				// there are two or more days.
				if (days.isEmpty()) {
					tv_time.setText("暂无信息");
					tv_content.setText("");
					tv_address.setText("");
				} else {
					tv_time.setText("时间 : " + days.get(0).getDayName());
					tv_content.setText("内容 : " + days.get(0).getContent());
					tv_address.setText("地点 : " + days.get(0).getAddress());
				}
				if (days.size() <= 1) {
					ll_expand5.setVisibility(View.GONE);
				} else {
					ll_expand5.setVisibility(View.VISIBLE);
				}
				tv_expand6.setText((TextUtils.isEmpty(attendanceInfo)) ? "暂无信息"
						: attendanceInfo);
				tv_expand_framement.setText((TextUtils.isEmpty(deptFramework)) ? "暂无信息"
						: deptFramework);
				// With no files, empty_view is shown and mylv1 gets no adapter.
				if (files.isEmpty()) {
					empty_view.setVisibility(View.VISIBLE);
				} else {
					Myadapter adapter = new Myadapter(files);
					mylv1.setAdapter(adapter);
					empty_view.setVisibility(View.GONE);
				}
				// Each text section shows its toggle row only when its text spans more than two
				// lines; for example five lines show ll_expand1, two lines hide it.
				int line1 = tv_expand1.getLineCount();
				if (line1 <= 2) {
					ll_expand1.setVisibility(View.GONE);
				} else {
					ll_expand1.setVisibility(View.VISIBLE);
				}
				int line2 = tv_expand3.getLineCount();
				if (line2 <= 2) {
					ll_expand3.setVisibility(View.GONE);
				} else {
					ll_expand3.setVisibility(View.VISIBLE);
				}
				int line3 = tv_expand4.getLineCount();
				if (line3 <= 2) {
					ll_expand4.setVisibility(View.GONE);
				} else {
					ll_expand4.setVisibility(View.VISIBLE);
				}
				int line4 = tv_expand6.getLineCount();
				if (line4 <= 2) {
					ll_expand6.setVisibility(View.GONE);
				} else {
					ll_expand6.setVisibility(View.VISIBLE);
				}
				int line5 = tv_expand_framement.getLineCount();
				if (line5 <= 2) {
					ll_expand_framework.setVisibility(View.GONE);
				} else {
					ll_expand_framework.setVisibility(View.VISIBLE);
				}
			}
		};
		// type makes AQuery parse the response into RukeEntity; the request gives up after 10000
		// ms and no method is set, so AQuery's default GET is used.
		callback.url(url).type(RukeEntity.class).timeout(10000);
		// The request runs asynchronously; AQuery calls the callback on the UI thread when it
		// ends.
		ac.transformer(t).ajax(callback);
	}

	/**
	 * Must run before initdata, since the callback writes into the views bound here.
	 */
	private void initview() {
		TextView title=(TextView) findViewById(R.id.title);
		title.setText("入科教育信息规范");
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
		//禁用listview的焦点
		mylv1.setClickable(false);
		mylv1.setFocusable(false);

		ll_expand_framework = (LinearLayout) findViewById(R.id.ll_expand_framework);
		iv_expand_framework = (ImageView) findViewById(R.id.iv_expand_framework);
		tv_expand_framement = (ExpandTextView) findViewById(R.id.tv_expand_framework);

		tv_zhankai1 = (TextView) findViewById(R.id.tv_zhankan1);
		tv_zhankai2 = (TextView) findViewById(R.id.tv_zhankan2);
		tv_zhankai3 = (TextView) findViewById(R.id.tv_zhankan3);
		tv_zhankai4 = (TextView) findViewById(R.id.tv_zhankan4);
		tv_zhankai5 = (TextView) findViewById(R.id.tv_zhankan5);
		empty_view = (TextView) findViewById(R.id.empty_view);
		// All seven rows share one listener, which dispatches on view id.
		ll_expand1.setOnClickListener(this);
		ll_expand2.setOnClickListener(this);
		ll_expand3.setOnClickListener(this);
		ll_expand4.setOnClickListener(this);
		ll_expand5.setOnClickListener(this);
		ll_expand6.setOnClickListener(this);
		ll_expand_framework.setOnClickListener(this);

	}

	/**
	 * Lists the regulation files by name; rows are display-only.
	 */
	private class Myadapter extends BaseAdapter {
		List<RukeEntity.InfoBean.FilesBean> files;

		@Override
		public boolean isEnabled(int position) {
			// Every row reports disabled, so list items do not react to taps.
			return false;
		}

		public Myadapter(List<RukeEntity.InfoBean.FilesBean> filess) {
			files = filess;
		}

		@Override
		public int getCount() {
			return files == null ? 1 : files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for each position and filled with that file's name.
			View v = View.inflate(RukeJiaoYuActivity.this,
					R.layout.item_rukefiles, null);
			TextView tv = (TextView) v.findViewById(R.id.tv);
			tv.setText(files.get(position).getFileName());
			return v;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_expand1:
			if (tv_expand1.isExpand()) {
				tv_expand1.setShou();
				iv_expand1.setImageResource(R.drawable.arrow_down);
				tv_zhankai1.setText("展开");
			} else {
				tv_expand1.setExpand();
				iv_expand1.setImageResource(R.drawable.arrow_up);
				tv_zhankai1.setText("收起");
			}
			break;
		case R.id.ll_expand2:
			// Opens the full staff list, passing deptFlow under the key "deptFlow".
			Intent intent = new Intent(RukeJiaoYuActivity.this,
					KeShiRenYuanActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("deptFlow",deptFlow);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.ll_expand3:

			if (tv_expand3.isExpand()) {
				tv_expand3.setShou();
				iv_expand3.setImageResource(R.drawable.arrow_down);
				tv_zhankai3.setText("展开");
			} else {
				tv_expand3.setExpand();
				iv_expand3.setImageResource(R.drawable.arrow_up);
				tv_zhankai3.setText("收起");
			}
			break;
		case R.id.ll_expand4:
			if (tv_expand4.isExpand()) {
				tv_expand4.setShou();
				iv_expand4.setImageResource(R.drawable.arrow_down);
				tv_zhankai4.setText("展开");
			} else {
				tv_expand4.setExpand();
				iv_expand4.setImageResource(R.drawable.arrow_up);
				tv_zhankai4.setText("收起");
			}
			break;
		case R.id.ll_expand5:
			// Opens the full academic-activity list, passing deptFlow under the same key.
			Intent intent1 = new Intent(RukeJiaoYuActivity.this,
					GuDingXueShuActivity.class);
			Bundle bundlea = new Bundle();
			bundlea.putString("deptFlow",deptFlow);
			intent1.putExtras(bundlea);
			startActivity(intent1);
			break;
		case R.id.ll_expand6:

			if (tv_expand6.isExpand()) {
				tv_expand6.setShou();
				iv_expand6.setImageResource(R.drawable.arrow_down);
				// This section's label is tv_zhankai5.
				tv_zhankai5.setText("展开");
			} else {
				tv_expand6.setExpand();
				iv_expand6.setImageResource(R.drawable.arrow_up);
				tv_zhankai5.setText("收起");
			}
			break;
		case R.id.ll_expand_framework:
			if (tv_expand_framement.isExpand()) {
				tv_expand_framement.setShou();
				iv_expand_framework.setImageResource(R.drawable.arrow_down);
				// The framework section uses tv_zhankai2 as its label.
				tv_zhankai2.setText("展开");
			} else {
				tv_expand_framement.setExpand();
				iv_expand_framework.setImageResource(R.drawable.arrow_up);
				tv_zhankai2.setText("收起");
			}
			break;

		default:
			break;
		}

	}
}
