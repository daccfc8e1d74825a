/*
 * Shows a paged list of categories with their counts and a progress bar, loaded from Url.CATALIST
 * with the filter join=NotScore. onCreate reads the launch arguments, and onActivityCreated builds
 * the AQuery wrapper and the adapter, wires the views in initView, then loads page 1. Pull-down
 * reloads page 1 and pull-up appends the next page through getPageData, whose callback fills
 * categoryProgressList for the adapter. Tapping a row opens DataListActivity for that category,
 * and a RESULT_OK from it reloads page 1.
 */
package com.dorvonor.cdzp.fragment.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dorvonor.ezp.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ThreeFragment extends BaseFragment {
	private PullToRefreshListView listView; 
	private ListView actualListView;
	private ListView actualListView2; 
	private AQuery fragmentQuery;
	private ActivityAdapter activityAdapter;
	/**
	 * pageSize is the number of rows per request; pageIndex is the 1-based page last requested,
	 * reset on reload, raised on pull-up and lowered if that request fails.
	 */
	private int pageSize=10,pageIndex;
	private List<ActivityEntity> activityList = new ArrayList<ActivityEntity>();
	private List<Map<String,String>> dataList= new ArrayList<Map<String,String>>();
	private List<HeadBean> headList = new ArrayList<HeadBean>();
	private View headerView;
	/**
	 * Filter URL-encoded into searchData for every request; a replacement passed to setObj is used
	 * from the next load on.
	 */
	private JSONObject obj = new JSONObject();
	private String searchData, title;
	private String deptFlow, funcFlow, funcTypeId;
	private String doctorFlow;
	private List<CategoryProgressEntity> categoryProgressList = new ArrayList<CategoryProgressEntity>();
	private CategoryProgressEntity categoryProgressEntity;
	private boolean save;
	private boolean del;
	private boolean add;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments the strings stay null and add stays false, so the add button is
		// hidden.
		if(getArguments()!=null){
			Bundle data = getArguments();
			doctorFlow = data.getString("doctorFlow");
			deptFlow = data.getString("deptFlow");
			funcFlow = data.getString("funcFlow");
			funcTypeId = data.getString("funcTypeId");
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
		fragmentQuery  = new AQuery(getView());
		activityAdapter = new ActivityAdapter(getActivity());
		initView();
		getPageData(-1);
	}
	protected void initView() {
		listView = (PullToRefreshListView) fragmentQuery.id(R.id.listView).getView();
		// The add flag sets only whether the button is visible.
		if (add) {
			fragmentQuery.id(R.id.add_btn).visibility(View.VISIBLE);
		}else{
			fragmentQuery.id(R.id.add_btn).visibility(View.GONE);
		}
		actualListView2 = listView.getRefreshableView();
		// OnRefreshListener2 gives one callback per pull direction: down reloads, up appends.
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
				// position counts the pull-to-refresh header
				CategoryProgressEntity categoryProgressEntity = categoryProgressList.get(position-1);
				Intent intent = new Intent(getActivity(),DataListActivity.class);
				intent.putExtra("deptFlow", deptFlow);
				intent.putExtra("subtitle", categoryProgressEntity.getTitle());
				intent.putExtra("cataFlow", categoryProgressEntity.getCataFlow());
				intent.putExtra("funcTypeId", "dataInputNN");
				intent.putExtra("funcFlow", funcFlow);
				intent.putExtra("title", categoryProgressEntity.getTitle());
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

	/**
	 * A negative mode resets to page 1 and replaces the list; any other mode appends the next
	 * page. The list is only updated in the async callback.
	 */
	public void getPageData(final int mode){
		if(mode<0){
			pageIndex=1;
		}else{
			pageIndex++;
		}
		try {
			// put overwrites the key each call, so reloads do not add duplicate filter entries.
			obj.put("join", "NotScore");
			
			searchData= URLEncoder.encode(obj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null arguments format as the text "null", which replace strips, so a missing deptFlow or
		// doctorFlow goes out as an empty parameter.
		String url = String.format(Url.CATALIST+"?userFlow=%s&deptFlow=%s&funcTypeId=%s&pageIndex=%s&pageSize=%s&funcFlow=%s&searchData=%s&roleId=%s&doctorFlow=%s",
				app.getUserInfoEntity().getUserFlow(),deptFlow,"dataInputNN",String.valueOf(pageIndex),String.valueOf(pageSize),funcFlow,searchData, app.getUserInfoEntity().getRoleId(),doctorFlow).replace("null", "");
		AjaxCallback<CategoryProgressListData> callback = new AjaxCallback<CategoryProgressListData>() {
			@Override
			public void callback(String url, CategoryProgressListData responseData, AjaxStatus status) {
				// The callback may run after the fragment has been detached; returning early
				// avoids using views or a null context.
				if (getActivity() == null) {
					return;
				}
				listView.onRefreshComplete();
				// Success needs both HTTP 200 and a resultId of 200; anything else goes to the
				// error branch.
				if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
					if (mode < 0) {
						categoryProgressList = responseData.getCatagories();
					}else{
						categoryProgressList.addAll(responseData.getCatagories());
					}
					// Keeps pull-up only while rows remain: 15 rows at pageIndex 1 gives 15 > 10,
					// so pulling up is allowed; at pageIndex 2, 15 > 20 fails and only pull-down
					// is left.
					if(responseData.getDataCount()>pageSize*pageIndex){
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}else{
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					activityAdapter.notifyDataSetChanged();
				} else {
					// Stepping back after a failed append lets the next pull-up ask for the same
					// page again.
					if (mode >= 0) {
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
		fragmentQuery.transformer(t).ajax(app.createNoHead(callback));  
	}
	
	/**
	 * Every call reads the outer list field, so the callback's reassignment shows after
	 * notifyDataSetChanged.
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
				// Recycled rows are refilled below in full, so no earlier values stay on screen.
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
			// intValue converts the progress number to the int the bar takes, dropping any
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
		// Only RESULT_OK reloads from page 1; other results leave the list unchanged.
		switch (resultCode) {
		case Activity.RESULT_OK:
			getPageData(-1);
			break;
		default:
			break;
		}
	}
}
