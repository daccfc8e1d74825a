/*
 * Shows a paged list of categories, each with needed, finished and audited counts and a progress
 * bar, loaded from Url.CATALIST with the filter join=NotEntered. onCreate reads the launch
 * arguments, and onActivityCreated builds the AQuery wrapper and the adapter before initView wires
 * the views; only then is page 1 loaded. Pull-down reloads page 1 and pull-up appends the next
 * page, both through getPageData, whose callback fills categoryProgressList, the field the adapter
 * reads. Tapping a row opens DataListActivity, the add button opens EditActivity, and a dataFlow
 * argument opens EditActivity once; a RESULT_OK from any of them reloads page 1.
 */
package com.dorvonor.cdzp.fragment.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.bean.student.ActivityEntity;
import com.dorvonor.cdzp.bean.student.CategoryProgressEntity;
import com.dorvonor.cdzp.bean.student.CategoryProgressListData;
import com.dorvonor.cdzp.bean.teacher.RecListBean.HeadBean;
import com.dorvonor.cdzp.main.student.DataListActivity;
import com.dorvonor.cdzp.main.student.EditActivity;
import com.dorvonor.ezp.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OneFragment extends BaseFragment {
	
	private PullToRefreshListView listView; 
	private ListView actualListView; 
	private ListView actualListView2; 
	private AQuery fragmentQuery;
	private ActivityAdapter activityAdapter;
	/**
	 * pageSize is the number of rows asked for per request; pageIndex is the 1-based page last
	 * requested, reset to 1 on reload, raised on pull-up and lowered again if that request fails.
	 */
	private int pageSize=10,pageIndex;
	private List<ActivityEntity> activityList = new ArrayList<ActivityEntity>();
	private List<Map<String,String>> dataList= new ArrayList<Map<String,String>>();
	private List<HeadBean> headList = new ArrayList<HeadBean>();
	private View headerView;
	/**
	 * Stays true until the dataFlow edit screen has been opened, so later reloads from a pull or a
	 * RESULT_OK do not open it again.
	 */
	private boolean flag = true;
	/**
	 * JSON filter that getPageData URL-encodes into searchData for each request; setObj swaps it,
	 * and the next request adds the join key to whichever object is set.
	 */
	private JSONObject obj = new JSONObject();
	private String searchData, title;
	private String deptFlow, funcFlow, funcTypeId, dataFlow;
	private String doctorFlow;
	private List<CategoryProgressEntity> categoryProgressList = new ArrayList<CategoryProgressEntity>();
	/**
	 * Last tapped category; it stays null until a row is tapped, which is what the add button
	 * checks before opening the edit screen.
	 */
	private CategoryProgressEntity categoryProgressEntity;
	private boolean save;
	private boolean del;
	private boolean add;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments every string stays null and every flag false, so the add button is
		// hidden and no edit screen is opened on load.
		if(getArguments()!=null){
			Bundle data = getArguments();
			doctorFlow = data.getString("doctorFlow");
			deptFlow = data.getString("deptFlow");
			funcFlow = data.getString("funcFlow");
			funcTypeId = data.getString("funcTypeId");
			dataFlow = data.getString("dataFlow");
			save = data.getBoolean("save", false);
			del = data.getBoolean("del", false);
			add = data.getBoolean("add", false);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_teachactivity, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView finds its views through fragmentQuery, so the wrapper must exist first; -1 then
		// asks for page 1.
		fragmentQuery  = new AQuery(getView());
		activityAdapter = new ActivityAdapter(getActivity());
		initView();
		getPageData(-1);
	}
	protected void initView() {
		if (add) {
			fragmentQuery.id(R.id.add_btn).visibility(View.VISIBLE);
		}else{
			fragmentQuery.id(R.id.add_btn).visibility(View.GONE);
		}
		listView = (PullToRefreshListView) fragmentQuery.id(R.id.listView).getView();
		actualListView2 = listView.getRefreshableView();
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position counts the pull-to-refresh header; the tapped category is kept for the
				// add button
				categoryProgressEntity = categoryProgressList.get(position-1);
				Intent intent = new Intent(getActivity(),DataListActivity.class);
				intent.putExtra("deptFlow", deptFlow);
				intent.putExtra("subtitle", categoryProgressEntity.getTitle());
				intent.putExtra("cataFlow", categoryProgressEntity.getCataFlow());
				intent.putExtra("funcTypeId", "dataInputNN");
				intent.putExtra("funcFlow", funcFlow);
				intent.putExtra("title", categoryProgressEntity.getTitle());
				// Request code 0 is used for every launch; onActivityResult looks only at the
				// result code.
				startActivityForResult(intent, 0);
			}
		});
		actualListView2.setAdapter(activityAdapter);
		fragmentQuery.id(R.id.add_btn).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (categoryProgressEntity == null) {
					Toast.makeText(getActivity(), "没有分类,不能添加!",Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(getActivity(), EditActivity.class);
					intent.putExtra("deptFlow", deptFlow);
					intent.putExtra("funcFlow", funcFlow);
					intent.putExtra("funcTypeId", funcTypeId);
					intent.putExtra("cataFlow", categoryProgressEntity.getCataFlow());
					intent.putExtra("title", title);
					startActivityForResult(intent, 0);
				}
			}
		});
	}

	/**
	 * A negative mode starts again at page 1 and replaces the list; any other mode asks for the
	 * next page and appends it. The list changes only later, in the async callback.
	 */
	public void getPageData(final int mode){
		if(mode<0){
			pageIndex=1;
		}else{
			pageIndex++;
		}
		try {
			// put overwrites the same key on every call, so repeated loads do not pile up filter
			// entries.
			obj.put("join", "NotEntered");
			
			// Encoding keeps the JSON braces and quotes intact inside the query string; if it
			// throws, searchData keeps its earlier value.
			searchData= URLEncoder.encode(obj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null argument such as a missing doctorFlow is formatted as the text "null", and
		// replace strips that text, so the parameter goes out empty.
		String url = String.format(Url.CATALIST+"?userFlow=%s&deptFlow=%s&funcTypeId=%s&pageIndex=%s&pageSize=%s&funcFlow=%s&searchData=%s&roleId=%s&doctorFlow=%s",
				app.getUserInfoEntity().getUserFlow(),deptFlow,"dataInputNN",String.valueOf(pageIndex),String.valueOf(pageSize),funcFlow,searchData, app.getUserInfoEntity().getRoleId(),doctorFlow).replace("null", "");
		AjaxCallback<CategoryProgressListData> callback = new AjaxCallback<CategoryProgressListData>() {
			@Override
			public void callback(String url, CategoryProgressListData responseData, AjaxStatus status) {
				// The response can arrive after the fragment has left its activity; returning
				// early avoids touching views and showing a Toast with no context.
				if (getActivity() == null) {
					return;
				}
				// The refresh spinner is stopped whether the request succeeded or not.
				listView.onRefreshComplete();
				if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
					if (mode < 0) {
						categoryProgressList = responseData.getCatagories();
					}else{
						categoryProgressList.addAll(responseData.getCatagories());
					}
					// The pull-up direction is offered only while rows remain: with 25 rows and
					// pageIndex 2, 25 > 20 allows pulling up to page 3; at page 3, 25 > 30 fails
					// and only pull-down is left.
					if(responseData.getDataCount()>pageSize*pageIndex){
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}else{
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					activityAdapter.notifyDataSetChanged();
				} else {
					if (mode >= 0) {
						// Undoing the increment lets the next pull-up ask for the same page again.
						pageIndex--;
					}
					if (responseData != null) {
						Toast.makeText(getActivity(), responseData.getResultType(), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(getActivity(), "获取数据失败!",Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		callback.url(url).type(CategoryProgressListData.class);		
		// The request runs asynchronously, so the code below runs before the list has loaded.
		fragmentQuery.transformer(t).ajax(app.createNoHead(callback));  
		// Runs right after the first request is sent, not after it returns; flag limits it to the
		// first call.
		if(!TextUtils.isEmpty(dataFlow)){
			if (flag) {
				flag = false;
				Intent intent = new Intent(getActivity(), EditActivity.class);
				intent.putExtra("deptFlow", deptFlow);
				intent.putExtra("title", "教学活动");
				intent.putExtra("funcTypeId", "dataInput1N");
				intent.putExtra("dataFlow", dataFlow);
				intent.putExtra("funcFlow", funcFlow);
				// categoryProgressEntity is set by a tap on a category, which this first load
				// comes before, so cataFlow goes as null.
				intent.putExtra("cataFlow", categoryProgressEntity != null ? categoryProgressEntity.getCataFlow() : null);
				intent.putExtra("save", save);
				intent.putExtra("del", del);
				startActivityForResult(intent, 0);
			}
		}
	}
	
	/**
	 * Reads the outer categoryProgressList on every call, so when the callback reassigns that
	 * field, notifyDataSetChanged is enough to show the new list.
	 */
	private class ActivityAdapter extends BaseAdapter {
		Context mContext;

		public ActivityAdapter(Context android) {
			mContext = android;
		}

		public int getCount() {
			return categoryProgressList.size();
		}

		public Object getItem(int position) {
			return categoryProgressList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled rows keep their old views; every field below is rewritten so a reused
				// row shows none of its earlier values.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_categoryprogress_item, null);
			}
			AQuery listViewQuery = new AQuery(convertView);	
			CategoryProgressEntity categoryProgressEntity = categoryProgressList.get(position);
			listViewQuery.id(R.id.title_txt).text(categoryProgressEntity.getTitle());
			listViewQuery.id(R.id.neededNum_txt).text(String.valueOf(categoryProgressEntity.getNeededNum()));
			listViewQuery.id(R.id.finishedNum_txt).text(String.valueOf(categoryProgressEntity.getFinishedNum()));
			listViewQuery.id(R.id.auditedNum_txt).text(String.valueOf(categoryProgressEntity.getAuditedNum()));
			listViewQuery.id(R.id.progress_txt).text(String.valueOf(categoryProgressEntity.getProgress()));
			ProgressBar progressBar = listViewQuery.id(R.id.progress_bar).getProgressBar();
			// intValue turns the progress number into the int the bar takes, dropping any
			// fraction.
			progressBar.setProgress(categoryProgressEntity.getProgress().intValue());
			return convertView;
		}
	}
	

	public JSONObject getObj() {
		return obj;
	}

	public void setObj(JSONObject obj) {
		this.obj = obj;
	}
	/*
	 * 接收activity传递过来的数据
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads from page 1; a cancelled screen leaves the list and pageIndex as
		// they are.
		switch (resultCode) {
		case Activity.RESULT_OK:
			getPageData(-1);
			break;
		default:
			break;
		}
	}
}
