/*
 * Shows the user's departments in a paged pull-to-refresh list, with teacher and department names
 * and scores, and opens an assessment screen for the teacher or the department of a row. initdata
 * posts the user flow, page index and page size to the gradeDeptList endpoint. Its callback either
 * replaces deptList (negative mode) or appends to it (other modes), then enables or disables
 * pull-up from the total count. MyAdapter reads deptList directly, so notifyDataSetChanged after
 * each successful response redraws the rows. Creation, resume and pull-down reload page one;
 * pull-up asks for the next page.
 */
package com.dorvonor.cdzp.main.student;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.student.ShuangXiangData;
import com.dorvonor.cdzp.bean.student.ShuangXiangData.DeptsBean;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuangXiangPingJiaActivity extends BaseActivity {

	private AQuery ac;
	private PullToRefreshListView lv;
	private List<DeptsBean> deptList;
	private MyAdapter myAdapter;
	/**
	 * 1-based number of the last page requested; every full reload sets it back to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Rows per page; multiplied by pageIndex, it also decides whether more pages remain.
	 */
	private int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actiivty_sxpj);
		ac = new AQuery(this);
		initview();
		initdata(-1);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches the list again from page one each time the screen comes back to the front, such
		// as on return from the assessment screen.
		initdata(-1);
	}

	/**
	 * A negative mode means a full reload of page one; zero or above means the next page is
	 * appended.
	 */
	private void initdata(final int mode) {
		if (mode < 0) {
			pageIndex = 1;
		} else {
			// The page index is advanced before the request goes out and rolled back if the request
			// fails, so the next pull-up asks for the missed page again.
			pageIndex++;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userFlow", app.getUserInfoEntity().getUserFlow());
		map.put("pageIndex", pageIndex);
		map.put("pageSize", pageSize);
		AjaxCallback<ShuangXiangData> callback = new AjaxCallback<ShuangXiangData>() {

			@Override
			public void callback(String url, ShuangXiangData responseData,
					AjaxStatus status) {
				// The refresh indicator is stopped before the result is checked, so it ends on
				// success and on failure alike.
				lv.onRefreshComplete();
				// A page counts only when both the HTTP status and the resultId in the body are
				// 200.
				if (responseData != null && status.getCode() == 200
						&& responseData.getResultId() == 200) {
					if (mode < 0) {
						deptList = responseData.getDepts();
					} else {
						deptList.addAll(responseData.getDepts());
					}
					// More pages remain while the total exceeds what has been requested so far.
					// For example, with dataCount 25 and pageSize 10, page 2 gives 25 > 20, so
					// pull-up stays on (BOTH). Page 3 gives 25 > 30, which is false, so only
					// pull-down remains.
					if (responseData.getDataCount() > pageSize * pageIndex)
						lv.setMode(Mode.BOTH);
					else
						lv.setMode(Mode.PULL_FROM_START);
					myAdapter.notifyDataSetChanged();
				} else {
					if (mode >= 0) {
						pageIndex--;
					}
					// If a body came back, its resultType text is shown; if there is no body, a
					// fixed failure message is shown.
					if (responseData != null) {
						Toast.makeText(ShuangXiangPingJiaActivity.this,
								responseData.getResultType(), Toast.LENGTH_LONG)
								.show();

					} else {
						Toast.makeText(ShuangXiangPingJiaActivity.this,
								"获取数据失败!", Toast.LENGTH_LONG).show();

					}
				}

			}
		};
		callback.url(Url.BASEURL + "/student/gradeDeptList")
				.type(ShuangXiangData.class).timeout(10000).params(map);
		ac.transformer(t).ajax(app.createNoHead(callback));
	}

	private void initview() {
		((TextView) findViewById(R.id.title_txt)).setText("双向评价");
		findViewById(R.id.iv_icon).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		lv = (PullToRefreshListView) findViewById(R.id.listView);
		// The empty view appears while the adapter count is 0, for example before the first
		// response arrives.
		lv.setEmptyView(View.inflate(this, R.layout.empty_view, null));
		myAdapter = new MyAdapter();
		lv.setAdapter(myAdapter);
		lv.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				initdata(-1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up passes a non-negative mode, so the next page is appended to the current
				// rows.
				initdata(1);
			}
		});
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Zero until the first successful response assigns deptList.
			return deptList == null ? 0 : deptList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every text field and both click listeners are set again for
			// each position. Otherwise a reused view would keep an earlier row's values.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						ShuangXiangPingJiaActivity.this).inflate(
						R.layout.list_dept_item3, null);
			}
			AQuery listViewQuery = new AQuery(convertView);
			// Final, so both click listeners below act on this row's department.
			final DeptsBean deptsBean = deptList.get(position);
			listViewQuery.id(R.id.tv_dept).text(deptsBean.getDeptName());
			listViewQuery.id(R.id.startDate_txt).text(
					deptsBean.getStartDate());
			listViewQuery.id(R.id.endDate_txt).text(deptsBean.getEndDate());
			listViewQuery.id(R.id.tv_teacher).text(deptsBean.getTeacherName());
			listViewQuery.id(R.id.tv_header).text(deptsBean.getDeptHeadName());
			listViewQuery.id(R.id.tv_headscore).text(deptsBean.getDeptScore());
			listViewQuery.id(R.id.tv_teacherscore).text(deptsBean.getTeacherScore());

			listViewQuery.id(R.id.btn_teacher).clicked(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A department with an empty or null processFlow cannot be assessed
							// yet; the tap only shows a short toast.
							if (TextUtils.isEmpty(deptsBean.getProcessFlow())) {
								Toast.makeText(
										ShuangXiangPingJiaActivity.this,
										"该科室还未入科不能进行评价", Toast.LENGTH_SHORT)
										.show();
							} else {
								// The teacher assessment passes assessType TeacherAssess, the
								// row's deptFlow and the teacher titles. It also stores the row's
								// schDeptName on app before starting EditActivity.
								Intent intent = new Intent(
										ShuangXiangPingJiaActivity.this,
										EditActivity.class);
								intent.putExtra("assessType",
										"TeacherAssess");
								intent.putExtra("deptFlow",
										deptsBean.getDeptFlow());
								intent.putExtra("subtitle", "评价老师");
								intent.putExtra("title", "评价老师");
								app.setDeptName(deptsBean.getSchDeptName());
								startActivity(intent);
							}
						}
					});


			listViewQuery.id(R.id.btn_dept).clicked(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (TextUtils.isEmpty(deptsBean.getProcessFlow())) {
								Toast.makeText(
										ShuangXiangPingJiaActivity.this,
										"该科室还未入科不能进行评价", Toast.LENGTH_SHORT)
										.show();
							} else {
								// Same steps as the teacher button, but with assessType DeptAssess
								// and the department titles.
								Intent intent = new Intent(
										ShuangXiangPingJiaActivity.this,
										EditActivity.class);
								intent.putExtra("deptFlow",
										deptsBean.getDeptFlow());
								intent.putExtra("assessType",
										"DeptAssess");
								intent.putExtra("subtitle", "评价科室");
								intent.putExtra("title", "评价科室");
								app.setDeptName(deptsBean.getSchDeptName());
								startActivity(intent);
							}
						}
					});
			return convertView;
		}
	}

}
