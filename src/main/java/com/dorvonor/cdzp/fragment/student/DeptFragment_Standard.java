/*
 * Shows a paged, pull-to-refresh list of the student's standard departments, fetched from a server
 * endpoint. getData builds a request from the current page, the page size, the user flow and a
 * URL-encoded JSON filter. Its callback then either replaces the list (reload) or appends to it
 * (next page), and tells the adapter to redraw. The list data, page counter and filter object are
 * fields shared by the request callback and the adapter, which reads deptList on every call.
 * Lifecycle order matters: onCreate makes the adapter, onActivityCreated binds the views before
 * the first load, and onDestroy nulls the adapter and list so that late responses are dropped.
 */
package com.dorvonor.cdzp.fragment.student;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.bean.student.DeptData;
import com.dorvonor.cdzp.bean.student.DeptEntity;
import com.dorvonor.ezp.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Use the {@link DeptFragment_Standard#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DeptFragment_Standard extends BaseFragment {
	/**
	 * Bound to the fragment's root view in onActivityCreated and cleared in onDestroyView; it is
	 * used both to find the list and to send requests.
	 */
	private AQuery fragmentQuery;
	private PullToRefreshListView listView;
	private ListView actualListView;
	/**
	 * Page size and 1-based page number are sent with each request; together they decide whether
	 * more pages remain.
	 */
	private Integer pageSize = 10;
	private Integer pageIndex = 1;
	private MyAdapter adapter;
	/**
	 * Replaced wholesale on a reload and appended to on a next-page load; the adapter always reads
	 * this field, so swapping the reference is enough to show new data.
	 */
	private List<DeptEntity> deptList = new ArrayList<DeptEntity>();
	private String searchData;
	/**
	 * Filter sent as searchData; getData sets its statusId to "Entering" on every call, overriding
	 * that key even in an object passed to setObj.
	 */
	private JSONObject obj = new JSONObject();

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param argumentBundle arguments for the fragment, may be null.
	 * @return A new instance of fragment DeptFragment_Standard.
	 */
	public static DeptFragment_Standard newInstance(Bundle argumentBundle) {
		DeptFragment_Standard fragment = new DeptFragment_Standard();
		if (null != argumentBundle) fragment.setArguments(argumentBundle);
		return fragment;

	}

	public DeptFragment_Standard() {
		// Required empty public constructor

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
		// The adapter exists before any view does, so both initView and the request callback can
		// use it.
		adapter = new MyAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView()");
		return inflater.inflate(R.layout.fragment_dept, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run after the view exists and before initView, which looks up the list through this
		// query.
		fragmentQuery = new AQuery(getView());
		initView();
		getData(-1);
	}

	protected void initView() {
		listView = (PullToRefreshListView) fragmentQuery.id(R.id.listView).getView();
		actualListView = listView.getRefreshableView();
		actualListView.setAdapter(adapter);
		// Pull down reloads from page 1 (negative mode); pull up fetches the next page
		// (non-negative mode).
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(-1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(1);
			}
		});
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

			}
		});
		actualListView.setAdapter(adapter);
	}

	/**
	 * A mode below zero means reload from page 1; any other value means fetch the next page.
	 * Example: with pageIndex 2, getData(1) requests page 3 and getData(-1) requests page 1.
	 */
	public void getData(final int mode) {
		if (mode < 0) {
			pageIndex = 1;
		} else {
			// The page moves forward before the request and back again if the request fails.
			pageIndex++;
		}
		try {
			obj.put("statusId", "Entering");
			// The JSON is URL-encoded so that its braces and quotes survive in the query string;
			// if encoding throws, searchData keeps its previous value.
			searchData = URLEncoder.encode(obj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = String.format("http://app.example/pdapp/res/hbres/student/standardDeptList?userFlow=%s&pageIndex=%s&pageSize=%s&searchData=%s",
				app.getUserInfoEntity().getUserFlow(), String.valueOf(pageIndex), String.valueOf(pageSize), searchData);
		AjaxCallback<DeptData> cb = new AjaxCallback<DeptData>() {
			@Override
			public void callback(String url, DeptData o, AjaxStatus status) {
				// onDestroy nulls both fields, so a response arriving after the fragment is
				// destroyed is ignored.
				if (listView == null || adapter == null) {
					return;
				}
				// Stops the refresh indicator whatever the outcome.
				listView.onRefreshComplete();
				if (o != null && status.getCode() == 200 && o.getResultId() == 200) {
					if (mode < 0) {
						deptList = o.getDepts();
					} else {
						deptList.addAll(o.getDepts());
					}
					// More pages remain while the server's total exceeds what has been loaded.
					// Example: with dataCount 25 and pageSize 10, page 2 gives 25 > 20, so pull-up
					// stays enabled; page 3 gives 25 > 30, which is false, so only pull-down
					// remains.
					if (o.getDataCount() > pageSize * pageIndex) {
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					adapter.notifyDataSetChanged();
				} else if (o != null) {
					if (mode >= 0) {
						pageIndex--;
					}
					Toast.makeText(getActivity(), o.getResultType(), Toast.LENGTH_LONG).show();
				} else {
					if (mode >= 0) {
						pageIndex--;
					}
					Toast.makeText(getActivity(), "获取数据失败!", Toast.LENGTH_LONG).show();
				}
			}
		};
		// The response body is converted into DeptData according to the type set here.
		cb.url(url).type(DeptData.class);
		fragmentQuery.transformer(t).ajax(app.createNoHead(cb));
	}

	public JSONObject getObj() {
		return obj;
	}

	public void setObj(JSONObject obj) {
		this.obj = obj;

	}

	@Override
	public void onAttach(Activity activity) {
		Log.d(TAG, "onAttach()");
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		Log.d(TAG, "onStart()");
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume()");
		// Reloads page 1 each time the fragment resumes, so data changed elsewhere shows on
		// return; on first display this follows the load started in onActivityCreated.
		getData(-1);
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause()");
		super.onPause();
	}

	@Override
	public void onStop() {
		Log.d(TAG, "onStop()");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.d(TAG, "onDestroyView()");
		super.onDestroyView();
		fragmentQuery = null;
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
		// Nulling these makes any pending request callback return early.
		adapter = null;
		listView = null;
	}

	@Override
	public void onDetach() {
		Log.d(TAG, "onDetach()");
		super.onDetach();
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return deptList.size();
		}

		@Override
		public Object getItem(int position) {
			return deptList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled; every field below is rewritten on each bind, so no value carries
			// over from the row's previous department.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_dept_item_standard, null);
			}
			AQuery listViewQuery = new AQuery(convertView);
			final DeptEntity deptEntity = deptList.get(position);
			listViewQuery.id(R.id.deptName_txt).text(deptEntity.getStandardDeptName());
			listViewQuery.id(R.id.startDate_txt).text(deptEntity.getStartDate());
			listViewQuery.id(R.id.endDate_txt).text(deptEntity.getEndDate());

			//轮转阶段，无则显示暂无
			if (!TextUtils.isEmpty(deptEntity.getStageName())) {

				listViewQuery.id(R.id.tv_stage).text(deptEntity.getStageName());
			} else {
				listViewQuery.id(R.id.tv_stage).text("暂无");
			}
			//判断方案条线
			listViewQuery.id(R.id.tv_groupName).text(deptEntity.getGroupName());
			//判断方案备注
			if (!TextUtils.isEmpty(deptEntity.getDeptNote())) {

				listViewQuery.id(R.id.tv_note).text(deptEntity.getDeptNote());
			} else {
				listViewQuery.id(R.id.tv_note).text("暂无");
			}

			listViewQuery.id(R.id.score_txt).text(deptEntity.getSchScore());
			ProgressBar progressBar = listViewQuery.id(R.id.progress_bar).getProgressBar();
			// Progress is expected as an integer string: "40" fills the bar to 40 and shows "40".
			// When it is empty, the progress block is hidden and the bar and text reset to 0, so a
			// recycled row shows no old value.
			if (!TextUtils.isEmpty(deptEntity.getProgress())) {
				listViewQuery.id(R.id.progress).visibility(View.VISIBLE);
				progressBar.setProgress(Integer.parseInt(deptEntity.getProgress()));
				listViewQuery.id(R.id.progress_txt).text(deptEntity.getProgress());
			} else {
				listViewQuery.id(R.id.progress).visibility(View.GONE);
				progressBar.setProgress(0);
				listViewQuery.id(R.id.progress_txt).text("0");
			}
			deptEntity.getStatusId();
			return convertView;
		}


	}
}
