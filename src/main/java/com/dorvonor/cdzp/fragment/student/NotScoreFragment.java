/*
 * Shows a paged, pull-to-refresh list of records fetched from the data-list service with a
 * "NotScore" join condition, and opens EditActivity for a tapped row. Launch arguments supply the
 * user, department, function and permission values that later go into each request and each
 * EditActivity launch. Each load builds a GET URL, and its callback updates the add button, the
 * optional progress header, the column definitions in headList and the rows in dataList before
 * notifying the adapter. ActivityAdapter reads headList and dataList directly, so every response
 * must replace or extend them before notifyDataSetChanged runs. Returning from EditActivity with
 * RESULT_OK reloads the first page.
 */
package com.dorvonor.cdzp.fragment.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.bean.student.ActivityEntity;
import com.dorvonor.cdzp.bean.student.CategoryProgressEntity;
import com.dorvonor.cdzp.bean.student.DataListListData;
import com.dorvonor.cdzp.bean.teacher.RecListBean.HeadBean;
import com.dorvonor.cdzp.bean.student.SearchEntity;
import com.dorvonor.cdzp.main.student.EditActivity;
import com.dorvonor.ezp.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NotScoreFragment extends BaseFragment {

	private AQuery fragmentQuery;// 用于Fragment中初始化控件
	private PullToRefreshListView listView;
	private View headerView;
	private ListView actualListView;
	// actualListView即是ListView本身，用于设置事件监听、添加HeaderView及FooterView、Adapter等。
	private ListView actualListView2;
	private ActivityAdapter activityAdapter;
	/**
	 * Rows requested per page; also used with pageIndex to decide whether more pages remain.
	 */
	private int pageSize = 10;
	/**
	 * One-based page number of the most recent request; reset to 1 on refresh and advanced on
	 * load-more.
	 */
	private int pageIndex;
	private List<ActivityEntity> activityList = new ArrayList<ActivityEntity>();
	/**
	 * Rows as maps from a column head id to its display text, shared by the load callbacks, the
	 * click handler and the adapter.
	 */
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	/**
	 * Column definitions from the last response; each one becomes one title/value line per row.
	 */
	private List<HeadBean> headList = new ArrayList<HeadBean>();
	/**
	 * Progress summary from the last successful response; null means no progress header is shown,
	 * which changes the row offset used on click.
	 */
	private CategoryProgressEntity categoryProgressEntity;
	private String funcFlow;// 功能模块主键

	private String title;// 功能名称
	private String funcTypeId;// 功能模块编号
	private String deptFlow;// 院部主键
	private String doctorFlow;// 用户主键

	private String searchData;
	/**
	 * Request filter sent URL-encoded as searchData; getPageData adds a join key to it before
	 * every request, and setObj replaces it.
	 */
	private JSONObject obj = new JSONObject();// 查询条件参数json
	
	// editActivity 页面跳转间的参数
	private String dataFlow;// 数据主键
	private boolean save;//保存权限
	private boolean del;//删除权限
	private boolean add;
	private boolean flag = true;//防止listview刷新时跳转浏览页面死循环

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments every key stays null and the three permission flags stay false.
		if (getArguments()!=null) {
			Bundle data = getArguments();
			doctorFlow = data.getString("doctorFlow");// 用户主键
			deptFlow = data.getString("deptFlow");// 院部主键
			funcFlow = data.getString("funcFlow");// 功能模块主键
			funcTypeId = data.getString("funcTypeId");// 功能类型ID
			dataFlow = data.getString("dataFlow");// 记录主键
			save = data.getBoolean("save", false);
			del = data.getBoolean("del", false);
			add = data.getBoolean("add", false);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teachactivity, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is the layout inflated in onCreateView, so controls are looked up from this
		// point on.
		fragmentQuery = new AQuery(getView());
		activityAdapter = new ActivityAdapter();

		initView();
		// Mode -1 loads the first page as a fresh list.
		getPageData(-1);
	}

	protected void initView() {

		listView = (PullToRefreshListView) fragmentQuery.id(R.id.listView).getView();
		actualListView2 = listView.getRefreshableView();
		// Pull down reloads page one; pull up requests the next page and appends its rows.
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
		
		actualListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			private Map<String, String> dataListEntity;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d(TAG, "listView.onItemClick()");
				// 存在进度HeaderView时，列表位置需多减去一个
				if (categoryProgressEntity != null) {
					if (position < 2) {
						return;
					}
					 dataListEntity = dataList.get(position -
					 2);
				} else {
					 dataListEntity = dataList.get(position - 1);
				}								
				Intent intent = new Intent(getActivity(), EditActivity.class);
				intent.putExtra("doctorFlow", doctorFlow);
				intent.putExtra("deptFlow", deptFlow);
				intent.putExtra("title", "教学活动");
				intent.putExtra("funcTypeId", "dataInput1N");
				intent.putExtra("dataFlow", dataListEntity.get("dataFlow"));
				intent.putExtra("funcFlow", funcFlow);
				if(categoryProgressEntity!=null)
				intent.putExtra("cataFlow", categoryProgressEntity.getCataFlow());
				intent.putExtra("save", save);
				intent.putExtra("del", del);
				// Request code 0; onActivityResult reacts only to the result code.
				startActivityForResult(intent, 0);
			}
		});
		actualListView2.setAdapter(activityAdapter);
		
		fragmentQuery.id(R.id.add_btn).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		
		
	}

	private void getData(final int mode) {

		// A negative mode restarts at page 1, and any other mode moves to the following page.
		if (mode < 0) {
			pageIndex = 1;
		} else {
			pageIndex = pageIndex + 1;
		}

		// 将json中的特殊字符进行转码
		try {
			searchData = URLEncoder.encode(obj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null values format as the text "null", which the next line strips from every place it
		// appears in the URL, so absent parameters go out empty.
		String url = String.format(Url.DATALIST+ "?userFlow=%s&deptFlow=%s&funcTypeId=%s&pageIndex=%s&pageSize=%s&funcFlow=%s&searchData=%s&roleId=%s&doctorFlow=%s",
						app.getUserInfoEntity().getUserFlow(), deptFlow, funcTypeId, String.valueOf(pageIndex),
						String.valueOf(pageSize), funcFlow, searchData, app.getUserInfoEntity().getRoleId(), doctorFlow);
		String realUrl = url.replace("null", "");

		AjaxCallback<DataListListData> callback = new AjaxCallback<DataListListData>() {
			@Override
			public void callback(String url, DataListListData responseData, AjaxStatus status) {
				// The fragment may have been detached before the response arrived, so no views are
				// touched.
				if (getActivity() == null) {
					return;
				}
				listView.onRefreshComplete();
				// 首先判断是否存在HeaderView，如果存在，首先移除
				actualListView2.removeHeaderView(headerView);

				// 判断http返回
				if (responseData != null && status.getCode() == 200
						&& responseData.getResultId() == 200) {

					categoryProgressEntity = responseData.getCategory();
					// 权限判断新增按钮是否隐藏
					DataListListData.Action action = responseData.getAction();
					if (action != null && !TextUtils.isEmpty(action.getAdd())) {
						fragmentQuery.id(R.id.add_btn).visibility(View.VISIBLE);
						fragmentQuery.id(R.id.add_btn).text(action.getAdd());
					} else {
						fragmentQuery.id(R.id.add_btn).visibility(View.GONE);
					}
					// categoryProgressEntity为空的判断，为空时不显示header
					if (categoryProgressEntity != null) {
						headerView = getActivity().getLayoutInflater().inflate(R.layout.categoryprogress_headview,
								null);
						actualListView2.addHeaderView(headerView);
						AQuery headerViewQuery = new AQuery(headerView);
						headerViewQuery.id(R.id.neededNum_txt).text(String.valueOf(responseData.getCategory().getNeededNum()));
						headerViewQuery.id(R.id.finishedNum_txt).text(String.valueOf(responseData.getCategory().getFinishedNum()));
						headerViewQuery.id(R.id.auditedNum_txt).text(String.valueOf(responseData.getCategory().getAuditedNum()));
					}
					if (responseData.getSearch() != null) {
						List<SearchEntity> listSearch = responseData.getSearch();
						// The search field definitions go out on the default EventBus for any
						// subscriber that builds the filter.
						EventBus.getDefault().post(listSearch);
					}
					headList = responseData.getHead();
					if (mode < 0) {
						// A refresh swaps in the response list itself, while load-more appends to
						// the current one.
						dataList = responseData.getDatas();
					} else {
						dataList.addAll(responseData.getDatas());
					}
					// Example: 25 records with 10 per page give 25 > 20 on page 2, so pull-up
					// stays on, and 25 > 30 is false on page 3, so only pull-down remains.
					if (responseData.getDataCount() > pageSize * pageIndex) {
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}

					activityAdapter.notifyDataSetChanged();

				} else if (responseData != null) {
					Toast.makeText(getActivity(), responseData.getResultType(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getActivity(), "获取数据失败!", Toast.LENGTH_LONG).show();
				}
			}
		};
		callback.url(realUrl).type(DataListListData.class);
		fragmentQuery.transformer(t).ajax(app.createNoHead(callback));
		// 若是从菜单带记录主键跳转过来的，直接打开该记录（只打开一次）
		if ((!TextUtils.isEmpty(dataFlow)) && flag) {
			// Clearing the flag keeps later reloads from opening the same record again.
			flag = false;
			Intent intent = new Intent(getActivity(), EditActivity.class);
			intent.putExtra("deptFlow", deptFlow);
			intent.putExtra("title", "教学活动");
			intent.putExtra("funcTypeId", "dataInput1N");
			intent.putExtra("dataFlow", dataFlow);
			intent.putExtra("funcFlow", funcFlow);
			if (categoryProgressEntity != null)
			intent.putExtra("cataFlow", categoryProgressEntity.getCataFlow());
			intent.putExtra("save", save);
			intent.putExtra("del", del);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Loads one page of records for the fixed function type dataInput1N, with the join condition
	 * set to NotScore; a negative mode reloads from page 1, and any other mode appends the next
	 * page.
	 */
	public void getPageData(final int mode) {

		if (mode < 0) {
			pageIndex = 1;
		} else {
			pageIndex = pageIndex + 1;
		}

		// 将json中的特殊字符进行转码
		try {
			// put overwrites the key, so repeated calls leave one join entry in the filter.
			obj.put("join", "NotScore");
			searchData = URLEncoder.encode(obj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = String.format( Url.DATALIST
						+ "?userFlow=%s&deptFlow=%s&funcTypeId=%s&roleId=%s&pageIndex=%s&pageSize=%s&funcFlow=%s&searchData=%s"
						 , app.getUserInfoEntity().getUserFlow(), deptFlow, "dataInput1N",
						 app.getUserInfoEntity().getRoleId(),String.valueOf(pageIndex), String.valueOf(pageSize), funcFlow,
						searchData);
		String realUrl = url.replace("null", "");
		// 使用androidQuery中的ajax同时获取header和list数据操作
		AjaxCallback<DataListListData> callback = new AjaxCallback<DataListListData>() {
			@Override
			public void callback(String url, DataListListData responseData, AjaxStatus status) {
				if (getActivity() == null) {
					return;
				}
				listView.onRefreshComplete();
				// 判断http返回
				if (responseData != null && status.getCode() == 200
						&& responseData.getResultId() == 200) {

					// 权限判断新增按钮是否隐藏
					DataListListData.Action action = responseData.getAction();
					if (action != null && !TextUtils.isEmpty(action.getAdd())) {
						fragmentQuery.id(R.id.add_btn).visibility(View.VISIBLE);
						fragmentQuery.id(R.id.add_btn).text(action.getAdd());
					} else {
						fragmentQuery.id(R.id.add_btn).visibility(View.GONE);
					}

					// Read after the add button is handled; the click handler uses this value to
					// choose the row offset.
					categoryProgressEntity = responseData.getCategory();

					if (categoryProgressEntity != null) {
						// Unlike getData, the header is removed only when a new category arrives,
						// so a header from an earlier response stays when this one has no
						// category.
						actualListView2.removeHeaderView(headerView);
						headerView = getActivity().getLayoutInflater().inflate(R.layout.categoryprogress_headview,
								null);
						actualListView2.addHeaderView(headerView);
						AQuery headerViewQuery = new AQuery(headerView);
						headerViewQuery.id(R.id.neededNum_txt).text(String.valueOf(responseData.getCategory().getNeededNum()));
						headerViewQuery.id(R.id.finishedNum_txt).text(String.valueOf(responseData.getCategory().getFinishedNum()));
						headerViewQuery.id(R.id.auditedNum_txt).text(String.valueOf(responseData.getCategory().getAuditedNum()));
					}
					headList = responseData.getHead();
					if (mode < 0) {
						dataList = responseData.getDatas();
					} else {
						dataList.addAll(responseData.getDatas());
					}
					// More rows exist on the server while the total count is greater than the rows
					// requested so far, and only then is pull-up enabled.
					if (responseData.getDataCount() > pageSize * pageIndex) {
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}

					activityAdapter.notifyDataSetChanged();

				} else if (responseData != null) {
					// A failed load-more takes back the page increment so the next pull-up asks
					// for the same page again; a failed refresh keeps pageIndex at 1.
					if (mode >= 0) {
						pageIndex = pageIndex - 1;
					}
					Toast.makeText(getActivity(), responseData.getResultType(), Toast.LENGTH_LONG).show();
				} else {
					if (mode >= 0) {
						pageIndex = pageIndex - 1;
					}
					Toast.makeText(getActivity(), "获取数据失败!", Toast.LENGTH_LONG).show();
				}

			}
		};
		callback.url(realUrl).type(DataListListData.class);
		fragmentQuery.transformer(t).ajax(app.createNoHead(callback));

	}

	/**
	 * Exposes the live filter object, so changes made by callers take effect on the next load.
	 */
	public JSONObject getObj() {
		return obj;
	}

	public void setObj(JSONObject obj) {
		this.obj = obj;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK triggers a reload of the first page; a cancel or any other result leaves
		// the list as it is.
		switch (resultCode) {
		case Activity.RESULT_OK:
			getPageData(-1);
			break;

		default:
			break;
		}
	}

	/**
	 * Renders each entry of dataList as a stack of label/value lines, one per entry in headList,
	 * in headList order.
	 */
	private class ActivityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);

		}

		@Override
		public long getItemId(int position) {
			// Row ids are just list positions because the maps carry no stable numeric id.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled row view is reused, so every status icon and child line is reset below
			// before new content is filled in.
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.list_datalist_item, null);
			}
			AQuery listViewQuery = new AQuery(view);
			// 隐藏状态图标
			listViewQuery.id(R.id.fj_image).visibility(View.GONE);
			listViewQuery.id(R.id.thxg_image).visibility(View.GONE);
			listViewQuery.id(R.id.wsh_image).visibility(View.GONE);
			listViewQuery.id(R.id.ysh_image).visibility(View.GONE);
			// 获取每个数据对象
			Map<String, String> dataListEntity = dataList.get(position);

			LinearLayout itemLayer = (LinearLayout) listViewQuery.id(R.id.item_layer).getView();
			// Clears the lines from whatever row this view showed before, so lines do not pile up
			// across reuse.
			itemLayer.removeAllViews();

			for (HeadBean headEntity : headList) {
				View v = LayoutInflater.from(getActivity()).inflate(R.layout.datalist_item, null);
				TextView titleView = (TextView) v.findViewById(R.id.item_title);
				TextView valueView = (TextView) v.findViewById(R.id.item_value);

				titleView.setText(headEntity.getLabel());
				// Looks up the cell by the column's head id; a row without that key shows empty
				// text.
				valueView.setText(dataListEntity.get(headEntity.getHeadId()));

				itemLayer.addView(v);
			}
			return view;
		}
	}
}
