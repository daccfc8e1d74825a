/*
 * Shows a paged, pull-to-refresh list of category progress rows fetched from the server for one
 * department and function. onCreate reads the flow ids and permission flags from the arguments.
 * onActivityCreated builds the adapter, wires the list and loads page one. getPageData sends the
 * request; its callback replaces or extends categoryProgressList, which the adapter reads, and
 * picks the pull mode from the total count. Tapping a row opens DataListActivity for a result, and
 * a RESULT_OK return reloads from page one.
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

public class TwoFragment extends BaseFragment{
	private PullToRefreshListView listView;
	private ListView actualListView,actualListView2;
	private boolean add,del,save;
	private AQuery fragmentQuery;
	private int pageIndex;
	private int pageSize = 10;
	private String doctorFlow,deptFlow,funcFlow,funcTypeId,searchData,dataFlow,title;
	private CategoryProgressEntity categoryProgressEntity;
	private List<ActivityEntity> activityList = new ArrayList<ActivityEntity>();
	private List<Map<String, String>> dataList = new ArrayList<Map<String,String>>();
	private List<HeadBean> headList = new ArrayList<HeadBean>();
	private ActivityAdapter activityAdapter;
	private JSONObject obj = new JSONObject();
	private View headerView;
	private List<CategoryProgressEntity> categoryProgressList = new ArrayList<CategoryProgressEntity>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are optional; without them every flow string stays null and all three flags
		// stay false, so the add button is hidden.
		if (getArguments()!=null) {
			Bundle data = getArguments();
			doctorFlow = data.getString("doctorFlow");
			deptFlow = data.getString("deptFlow");
			funcFlow = data.getString("funcFlow");
			funcTypeId = data.getString("funcTypeId");
			dataFlow = data.getString("dataFlow");
			save = data.getBoolean("save",false);
			del = data.getBoolean("del",false);
			add = data.getBoolean("add",false);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teachactivity, container,false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// AQuery is bound to the root inflated in onCreateView, and it and the adapter must exist
		// before initView uses them.
		fragmentQuery = new AQuery(getView());
		activityAdapter = new ActivityAdapter(getActivity());
		initView();
		// A negative mode resets paging to the first page.
		getPageData(-1);
	}
	protected void initView(){
		listView = (PullToRefreshListView) fragmentQuery.id(R.id.listView).getView();
		if (add) {
			fragmentQuery.id(R.id.add_btn).visibility(View.VISIBLE);
		}else{
			fragmentQuery.id(R.id.add_btn).visibility(View.GONE);
		}
		actualListView2 = listView.getRefreshableView();
		// OnRefreshListener2 gives separate callbacks: pulling down reloads page one and pulling
		// up requests the next page.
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
		actualListView2.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			private Map<String, String> dataListEntity;
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// position is shifted by one because of the pull-to-refresh header row
				CategoryProgressEntity categoryProgressEntity = categoryProgressList.get(position-1);
				// The detail screen gets the row's title and cataFlow plus this fragment's
				// deptFlow and funcFlow, with the same fixed funcTypeId the list query uses;
				// request code 0 ends up in onActivityResult.
				Intent intent = new Intent(getActivity(),DataListActivity.class);
				intent.putExtra("deptFlow", deptFlow);
				intent.putExtra("subtitle", categoryProgressEntity.getTitle());
				intent.putExtra("cataFlow", categoryProgressEntity.getCataFlow());
				intent.putExtra("funcTypeId", "dataInputNN");
				intent.putExtra("funcFlow", funcFlow);
				intent.putExtra("title", categoryProgressList.get(position-1).getTitle());
				startActivityForResult(intent, 0);
			}
			
		});
		// getCount and getView read categoryProgressList at draw time, so the callback can swap in
		// a new list object and notifyDataSetChanged still shows it.
		actualListView2.setAdapter(activityAdapter);

		fragmentQuery.id(R.id.add_btn).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}
		/**
		 * Example: after a first load pageIndex is 1; a pull-up makes it 2, and if that request
		 * fails the callback puts it back to 1.
		 */
		public void getPageData(int mode){
			if (mode < 0)
				pageIndex = 1;
			else
				pageIndex++;
			try{
				// The shared obj keeps any other keys set through setObj, and "join" is
				// overwritten each call; if encoding throws, searchData keeps its previous value.
				obj.put("join", "Score");
				searchData = URLEncoder.encode(obj.toString(),"UTF-8");
			}catch(Exception e){
				e.printStackTrace();
			}
			// Unset values are formatted as the text null, and the replace turns those into empty
			// parameters; it acts on the whole string.
			String url = String.format(Url.CATALIST + "?userFlow=%s&deptFlow=%s&funcTypeId=%s&pageIndex=%s&pageSize=%s&funcFlow=%s&searchData=%s&roleId=%s&doctorFlow=%s"
					, app.getUserInfoEntity().getUserFlow(),deptFlow,"dataInputNN",String.valueOf(pageIndex),String.valueOf(pageSize),funcFlow,searchData,app.getUserInfoEntity().getRoleId(),doctorFlow).replace("null", "");

			AjaxCallback<CategoryProgressListData> callback = new AjaxCallback<CategoryProgressListData>() {
				@Override
				public void callback(String url, CategoryProgressListData responseData, AjaxStatus status) {
					// The response can arrive after the fragment is detached, when there is no
					// Activity for the Toast or the list.
					if (getActivity() == null) {
						return;
					}

					// The refresh indicator is stopped before the result is checked, so it also
					// stops on failure.
					listView.onRefreshComplete();
					
					// Success needs a parsed body, HTTP 200 and a resultId of 200.
					if (responseData!=null&&status.getCode() == 200&&responseData.getResultId().intValue()==200) {
							if (mode < 0) {
								categoryProgressList = responseData.getCatagories();
							}else{
								categoryProgressList.addAll(responseData.getCatagories());
							}
							// Example with dataCount 25 and pageSize 10: on page 1, 25 > 10
							// enables pulling up; on page 3, 25 > 30 fails, so only pull-down
							// remains.
							if (responseData.getDataCount().intValue() > pageSize*pageIndex) {
								listView.setMode(PullToRefreshBase.Mode.BOTH);
							}else{
								listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							activityAdapter.notifyDataSetChanged();
					}else{
						if (mode >= 0) {
							// Undoing the increment lets the next pull-up retry the same page.
							pageIndex--;
						}
						if (responseData!=null) {
							Toast.makeText(getActivity(), responseData.getResultType(), Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(getActivity(), "获取数据失败!", Toast.LENGTH_LONG).show();
						}
					}
				};
			};
			callback.url(url).type(CategoryProgressListData.class);
			// The request runs asynchronously and the callback above handles its result.
			fragmentQuery.transformer(t).ajax(app.createNoHead(callback));
		}
		/**
		 * Changes made to the returned object are sent with the next getPageData request.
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
		if (resultCode == Activity.RESULT_OK) {
			// A RESULT_OK return reloads from page one so the counts reflect the change.
			getPageData(-1);
		}
	}
	/**
	 * Rows come straight from categoryProgressList, with the position used as the item id.
	 */
	private class ActivityAdapter extends BaseAdapter{
		Context mContext;
		public ActivityAdapter(Context context) {
			mContext = context;
		}
		@Override
		public int getCount() {
			return categoryProgressList.size();
		}
		@Override
		public Object getItem(int position) {
			return categoryProgressList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and a row is inflated only when none is given.
			if (convertView == null) {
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
			// The bar gets the int value of the same progress that progress_txt shows as text.
			progressBar.setProgress(categoryProgressEntity.getProgress().intValue());

			return convertView;
		}
	}

}
