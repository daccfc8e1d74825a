/*
 * Shows the signed-in user's notices in a pull-to-refresh list, loading them page by page from the
 * notice endpoint. onCreate builds the views and adapter, then requests the first page. Pull-down
 * reloads page 1 and pull-up requests the next page; both go through getPageData. noticeList is
 * shared by the request callback, the adapter and the item click handler, which opens
 * GlobalProgressActivity with the tapped notice's fields.
 */
package com.dorvonor.cdzp.main.student;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.student.NoticeEntityStudent;
import com.dorvonor.cdzp.bean.student.NoticeListDataStudent;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {


	private PullToRefreshListView listView;
	private ListView actualListView;
	private MyAdapter myAdapter;
	/**
	 * Page size is sent with each request and also used to decide whether more pages remain.
	 */
	private int pageSize = 10;
	/**
	 * 1-based index of the last page requested; reset to 1 on reload and advanced on load-more.
	 */
	private int pageIndex;
	private AQuery activityQuery;
	/**
	 * Backing list for the adapter; a reload replaces the reference and a load-more appends to it.
	 */
	private List<NoticeEntityStudent> noticeList = new ArrayList<NoticeEntityStudent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		activityQuery = new AQuery(this);
		initView();
		myAdapter = new MyAdapter();
		actualListView.setAdapter(myAdapter);
		// A negative mode means a fresh load from page 1.
		getPageData(-1);
	}

	private void initView() {
		((AQuery) activityQuery.id(R.id.title)).text("待办事项查看");
		listView = (PullToRefreshListView) activityQuery.id(R.id.listView)
				.getView();
		actualListView = listView.getRefreshableView();
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent(NoticeActivity.this , GlobalProgressActivity.class );
				intent.putExtra("notice", true);
				// The pull-to-refresh list puts its loading header at row 0, so tapped position 1
				// maps to noticeList index 0.
				intent.putExtra("deptFlow", noticeList.get(position - 1).getDeptFlow());
				intent.putExtra("funcTypeId",noticeList.get(position - 1).getFuncTypeId());
				intent.putExtra("funcFlow", noticeList.get(position - 1).getFuncFlow());
				intent.putExtra("title",noticeList.get(position - 1).getDeptName());
				intent.putExtra("dataFlow",noticeList.get(position - 1).getDataFlow());
				startActivity(intent);
			}
		});
		// OnRefreshListener2 separates the two gestures, so pull-down reloads (mode -1) and
		// pull-up appends (mode 1).
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getPageData(-1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getPageData(1);
			}
		});
	}

	/**
	 * The mode sign selects the behaviour: negative restarts at page 1 and replaces the list, zero
	 * or positive fetches the next page and appends it.
	 */
	private void getPageData(final int mode) {

		if (mode < 0) {
			pageIndex = 1;
		} else {
			// pageIndex is advanced before the request and is rolled back if the request
			// fails.
			pageIndex++;
		}
		// The query carries the current user's flow and role id together with the paging values
		// computed above.
		String url = String.format(Url.NOTICE
						+ "?userFlow=%s&roleId=%s&pageIndex=%s&pageSize=%s", app
						.getUserInfoEntity().getUserFlow(), app
						.getUserInfoEntity().getRoleId(), pageIndex, pageSize);

		AjaxCallback<NoticeListDataStudent> callback = new AjaxCallback<NoticeListDataStudent>() {
			@Override
			public void callback(String url, NoticeListDataStudent responseData,
								 AjaxStatus status) {
				// Ends the refresh indicator first, so it stops whether the request succeeds or
				// fails.
				listView.onRefreshComplete();
				// Success needs a body, HTTP 200 and a result id of 200 in the payload.
				if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
					if (mode < 0) {
						noticeList = responseData.getNoticeList();
					} else {
						noticeList.addAll(responseData.getNoticeList());
					}
					// Pull-up is enabled only while items remain: with dataCount 25 and pageSize
					// 10, page 2 gives 25 > 20 so BOTH, and page 3 gives 25 > 30 false so only
					// pull-down.
					if (responseData.getDataCount() > pageSize * pageIndex) {
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}

					myAdapter.notifyDataSetChanged();
				} else {
					if (mode >= 0) {
						pageIndex--;
					}
					// When a body arrived, its resultType is shown as the message; otherwise a
					// fixed failure text is shown.
					if (responseData != null) {
						Toast.makeText(getApplicationContext(),
								responseData.getResultType(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getApplicationContext(), "获取数据失败!", Toast.LENGTH_LONG).show();
					}
				}

			}
		};

		// The response is parsed into NoticeListDataStudent and the request times out after 10000
		// ms.
		callback.url(url).type(NoticeListDataStudent.class).timeout(10000);
		// A progress dialog is attached to the request.
		activityQuery.progress(Utils.createDialog(this, "获取数据中...")).transformer(t)
				.ajax(app.createNoHead(callback));
	}

	/**
	 * Adapter reading noticeList directly, so notifyDataSetChanged after each change to the list
	 * refreshes the rows.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return noticeList.size();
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
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.list_notice_item, null);
			}

			TextView noticeName_txt = (TextView) convertView
					.findViewById(R.id.noticeName_txt);
			TextView content_txt = (TextView) convertView
					.findViewById(R.id.content_txt);
			// The item's dataName is the title when it is non-empty; otherwise the department name
			// is used.
			if (!TextUtils.isEmpty(noticeList.get(position).getDataName())) {
				noticeName_txt.setText(noticeList.get(position).getDataName());
			}else{
				noticeName_txt.setText(noticeList.get(position).getDeptName());
			}
			content_txt.setText(noticeList.get(position).getContent());

			return convertView;
		}

	}

}
