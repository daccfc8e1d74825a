/*
 * Shows the student's rotation departments whose status is Exited as a paged pull-to-refresh list,
 * fetched ten rows at a time. getData builds the request from the shared obj filter plus pageIndex
 * and pageSize. Its callback either replaces deptList (refresh) or appends to it (load more), then
 * tells MyAdapter to redraw. A tap opens GlobalProgressActivity for that department, and a long
 * press asks for confirmation, posts a delete and reloads page one. fragmentQuery and the list
 * view must exist before getData runs, so onActivityCreated calls initView first.
 */
package com.dorvonor.cdzp.fragment.student;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.student.DeptData;
import com.dorvonor.cdzp.bean.student.DeptEntity;
import com.dorvonor.cdzp.main.student.GlobalProgressActivity;
import com.dorvonor.ezp.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeptFragment_Exited extends BaseFragment{

	private MyAdapter adapter;
	private AQuery fragmentQuery;
	private PullToRefreshListView listView;
	private ListView actualListView;
	/**
	 * Search filter sent as the searchData query parameter; getData overwrites its statusId key on
	 * each call, so any other keys placed here through setObj travel with every request.
	 */
	private JSONObject obj = new JSONObject();
	private String searchData;
	/**
	 * Rows per page; together with pageIndex it decides whether more pages remain.
	 */
	private Integer pageSize = 10;
	/**
	 * One-based page last requested; reset to 1 on refresh and stepped back if a load-more fails.
	 */
	private Integer pageIndex = 1;
	/**
	 * Rows backing MyAdapter, replaced wholesale on refresh and extended on load more.
	 */
	private List<DeptEntity> deptList = new ArrayList<DeptEntity>();
	
	
	
	
	public JSONObject getObj() {
		return obj;
	}

	public void setObj(JSONObject obj) {
		this.obj = obj;
	}

	public DeptFragment_Exited() {
	}

	/**
	 * @param argumentBundle
	 *            Bundle
	 */
	public static DeptFragment_Exited newInstance(Bundle argumentBundle) {
		DeptFragment_Exited fragment = new DeptFragment_Exited();
		// The bundle is attached only when given, so a null argument leaves getArguments returning
		// null.
		if (argumentBundle != null) {
			fragment.setArguments(argumentBundle);
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new MyAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView()");
		return inflater.inflate(R.layout.fragment_dept, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// AQuery is bound to the inflated root so initView can find the list by id; getData sends
		// through it, so it must exist before the first load.
		fragmentQuery = new AQuery(getView());
		initView();
		getData(-1);
	}

	protected void initView() {
		listView = (PullToRefreshListView) fragmentQuery.id(R.id.listView)
				.getView();
		// The adapter goes on the inner ListView held by the pull-to-refresh widget, not on the
		// widget itself.
		actualListView = listView.getRefreshableView();
		actualListView.setAdapter(adapter);
		// Pulling down reloads from page one; pulling up asks for the next page, which is only
		// possible while the mode set in getData includes pulling from the end.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getData(-1);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(1);
			}
		});
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is reduced by one to index deptList, matching the one-row offset in the
				// refreshable ListView's positions.
				DeptEntity data = deptList.get(position -1);
				app.setDeptName(data.getDeptName());
				String statusData = data.getStatusId();
				Intent intent = new Intent(getActivity(),GlobalProgressActivity.class);
				// The department flow id, the name as title and the fixed status "exited" tell
				// GlobalProgressActivity what to show; returning from it triggers onResume, which
				// reloads the list.
				intent.putExtra("deptFlow",data.getDeptFlow());
				intent.putExtra("title", data.getDeptName());
				intent.putExtra("status", "exited");
				startActivityForResult(intent,0);
			}
		});
		actualListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				DeptEntity data = deptList.get(position -1);
				final String deptFlow = data.getDeptFlow();
				showDelDialog(deptFlow);
				// Returning true consumes the long press, so no ordinary click and no navigation
				// follow it.
				return true;
			}
		});
		actualListView.setAdapter(adapter);
	}
	
	/**
	 * Asks for confirmation and, on confirm, posts the user's flow id and the department's flow id
	 * to the delete service, parsing the reply as BaseData.
	 */
	private void showDelDialog(final String deptFlow) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("是否确认删除?");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("userFlow", app.getUserInfoEntity().getUserFlow());
				param.put("deptFlow", deptFlow);
				AjaxCallback<BaseData> cb = new AjaxCallback<BaseData>(){
					public void callback(String url, BaseData object,AjaxStatus status) {
						// Success needs a parsed body, HTTP 200 and a resultId of 200, after which
						// page one is reloaded so the deleted row disappears; a body with another
						// result shows its resultType text, and no body shows a generic failure.
						if(object != null&&status.getCode() == 200&&object.getResultId() == 200){
							Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
							getData(-1);
						}else if(object != null){
							Toast.makeText(getActivity(), object.getResultType(), Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(getActivity(), "删除失败!",
									Toast.LENGTH_LONG).show();
						}
					}
				};
				cb.url("http://app.example/pdapp/res/hbres/student/deleteRotationDept").type(
						BaseData.class).method(AQuery.METHOD_POST).params(param);
				fragmentQuery.transformer(t).ajax(cb);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				builder.create().dismiss();
			}
		});
		// Back presses and outside touches don't close the dialog, so it ends only through one of
		// its buttons.
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * 获取数据
	 * @param mode -1 刷新数据 1加载更多
	 */
	public void getData(int mode){
		// A mode below zero restarts at page 1; any other value advances one page, e.g. pageIndex
		// 2 becomes 3, which the callback undoes if the request fails.
		if(mode<0){
			pageIndex = 1;
		}else{
			pageIndex++;
		}
		try {
			// The status filter is reset on every call, and the whole filter is sent as JSON text
			// URL-encoded in UTF-8; if that throws, the trace is printed and searchData keeps its
			// previous value.
			obj.put("statusId", "Exited");
			searchData = URLEncoder.encode(obj.toString(),"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The query carries the logged-in user's flow id, the page number, the page size and the
		// encoded filter.
		String url = String.format("http://app.example/pdapp/res/hbres/student/deptList?userFlow=%s&pageIndex=%s&pageSize=%s&searchData=%s", app.getUserInfoEntity().getUserFlow(),String.valueOf(pageIndex),String.valueOf(pageSize),searchData);
		AjaxCallback<DeptData> cb = new AjaxCallback<DeptData>(){
			@Override
			public void callback(String url, DeptData object, AjaxStatus status) {
				// onDestroy clears listView, so a reply arriving after that is dropped without
				// touching any views.
				if (listView == null) {
					return;
				}
				// The pull indicator is stopped first so that it ends whatever the outcome.
				listView.onRefreshComplete();
				if(object != null&&status.getCode() == 200&&object.getResultId() == 200){
					if(mode<0){
						// A refresh replaces the list with the returned one, dropping earlier
						// pages; load more appends.
						deptList = object.getDepts();
					}else{
						deptList.addAll(object.getDepts());
					}
					
					// More rows remain while the server's total exceeds what has been requested so
					// far: with dataCount 25 and pageSize 10, page 2 gives 25 > 20 and keeps
					// pull-up enabled, while page 3 gives 25 > 30, false, so only pull-down is
					// allowed.
					if(object.getDataCount()>pageSize*pageIndex){
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}else{
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					adapter.notifyDataSetChanged();
				}else if(object != null){
					if(mode>=0){
						// A failed load more steps pageIndex back so the next pull-up asks for the
						// same page again; a failed refresh stays on page 1.
						pageIndex--;
					}
					Toast.makeText(getActivity(), object.getResultType(), Toast.LENGTH_LONG).show();
				}else{
					if(mode>=0){
						pageIndex--;
					}
					Toast.makeText(getActivity(), "获取数据失败!",
							Toast.LENGTH_LONG).show();
				}
			}
		};
		// The reply is parsed into DeptData, and the request gives up after 10000 ms.
		cb.url(url).type(DeptData.class)
		.timeout(10000);
		fragmentQuery.transformer(t).ajax(app.createNoHead(cb));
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
		// Reloading on each resume refreshes the list after returning from GlobalProgressActivity;
		// because onActivityCreated also calls getData(-1), the first display sends two refreshes.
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
		// getData dereferences fragmentQuery, so it must not be called once the view is destroyed.
		fragmentQuery = null;
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
		adapter = null;
		// The nulled listView is what getData's callback checks before updating.
		listView = null;
	}

	@Override
	public void onDetach() {
		Log.d(TAG, "onDetach()");
		super.onDetach();
	}
	
	
	/**
	 * Cached as the row's tag so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	private static class ViewHolder {
		TextView deptName;// 科室名字
		TextView childdeptName;//命名不规则
		TextView deptTime;// 轮转时长
		TextView zhurenName;// 姓名
		TextView teacherName;//带教老师
		TextView score;//分数
		TextView lunzhuanShijian;//轮转时间
		TextView tvprogress;
		ProgressBar progress;
	}
	
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null deptList counts as empty.
			return (deptList == null) ? 0 : deptList.size();
		}

		@Override
		public Object getItem(int position) {
			return (deptList == null) ? null : deptList
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handlers work from position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is offered; a recycled one already
			// carries its holder as tag.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = View.inflate(getContext(), R.layout.item_lzz, null);
				holder.deptName = (TextView) convertView
						.findViewById(R.id.tv_deptname);
				holder.deptTime = (TextView) convertView
						.findViewById(R.id.tv_lunzhuantime); 
				holder.childdeptName = (TextView) convertView
						.findViewById(R.id.tv_childdept);
				holder.teacherName = (TextView) convertView
						.findViewById(R.id.tv_teachername);
				holder.zhurenName = (TextView) convertView
						.findViewById(R.id.tv_zhurenname);
				holder.lunzhuanShijian = (TextView) convertView
						.findViewById(R.id.tv_lunzhuanguocheng);
				holder.score = (TextView) convertView
						.findViewById(R.id.tv_score);
				holder.progress = (ProgressBar) convertView.
						findViewById(R.id.progress);
				holder.tvprogress = (TextView)convertView.
						findViewById(R.id.bili);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			
			DeptEntity data = deptList.get(position);
			// Exited rows show the real months spent and the actual start and end dates.
			holder.deptName.setText(data.getDeptName());
			holder.deptTime.setText("轮转时间: "+data.getRealMonth()+"个月");
			holder.childdeptName.setText(data.getSchDeptName());
			holder.teacherName.setText("带教老师:"+data.getTeacherName());
			holder.zhurenName.setText("科主任"+":"+data.getDeptHeadName());
			holder.lunzhuanShijian.setText("轮转时间"+":"+
			data.getStartDate()+"~"+data.getEndDate());
			// An empty score clears the text, so a recycled row doesn't keep the previous
			// department's score.
			if(TextUtils.isEmpty(data.getSchScore())){
				holder.score.setText("");
			}else{
				holder.score.setText("分数"+":"+data.getSchScore());
			}
			// The same progress value drives the bar and the percentage label.
			holder.progress.setProgress(Integer.valueOf(data.getProgress()));
			holder.tvprogress.setText(data.getProgress() + "%");
			return convertView;
		}
		
	}
}
