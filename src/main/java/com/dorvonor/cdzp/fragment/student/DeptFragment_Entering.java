/*
 * Shows the current user's departments that have status "Entering" as a paged pull-to-refresh list
 * loaded from a remote endpoint. getData is the one loader. Mode -1 resets to page one and
 * replaces the list, and a non-negative mode moves to the next page and appends to it. It is
 * called on first display, on every resume, on both pull gestures and after a successful delete.
 * MyAdapter draws deptList, which the load callback swaps or extends on the main thread. Tapping a
 * row opens a progress screen, and a long press offers deletion through a POST followed by a
 * reload.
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

public class DeptFragment_Entering extends BaseFragment {
	private AQuery fragmentQuery;

	private PullToRefreshListView listView;
	private ListView actualListView;
	
	private MyAdapter adapter;
	
	/**
	 * pageSize stays at 10. pageIndex is the 1-based page last requested, and it is rolled back
	 * when an appended page fails to load.
	 */
	private Integer pageSize = 10;
	private Integer pageIndex = 1;	
	
	private List<DeptEntity> deptList = new ArrayList<DeptEntity>();
	
	/**
	 * Serialized and URL-encoded into searchData on each load. getData overwrites only statusId,
	 * so any other keys supplied through setObj are sent as well.
	 */
	private JSONObject obj = new JSONObject();
	private String searchData;
	
	public static DeptFragment_Entering newInstance(Bundle argumentBundle) {
		DeptFragment_Entering fragment = new DeptFragment_Entering();
		if (argumentBundle != null) {
			fragment.setArguments(argumentBundle);
		}
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any view exists so initView can attach it as soon as the list is found.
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

		// Bound to the inflated root, so the list lookup in initView only works after onCreateView
		// has returned its layout.
		fragmentQuery = new AQuery(getView());

		initView();
		getData(-1);
	}

	protected void initView() {
		listView = (PullToRefreshListView) fragmentQuery.id(R.id.listView).getView();
		actualListView = listView.getRefreshableView();

		actualListView.setAdapter(adapter);

		// Pull down reloads from page one. Pull up asks for the next page, and it is only offered
		// while the load callback has set Mode.BOTH.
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions from the inner list run one ahead of deptList indices, so
				// position 1 maps to the first department.
				DeptEntity deptEntity = deptList.get(position-1);

				// The department name is stored on app before the progress screen starts, and the
				// same name is passed as its title along with the fixed status "entering".
				app.setDeptName(deptEntity.getDeptName());
				deptEntity.getStatusId();
				
				Intent intent = new Intent(getActivity(), GlobalProgressActivity.class);
				intent.putExtra("deptFlow", deptEntity.getDeptFlow());
				intent.putExtra("title", deptEntity.getDeptName());
				intent.putExtra("status", "entering");
				startActivityForResult(intent, 0);
			}
		});
		actualListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				DeptEntity deptEntity = deptList.get(position-1);
				final String deptFlow = deptEntity.getDeptFlow();
				showDelDialog(deptFlow);
				// Returning true marks the long press as handled, so the ordinary click listener
				// does not also run for it.
				return true;
			}
		});

		actualListView.setAdapter(adapter);
	}
	
	/**
	 * Only the confirm button sends the delete request. Because the dialog is not cancelable, back
	 * and outside touches do not close it.
	 */
	private void showDelDialog(final String deptFlow) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("是否确认删除?");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Map<String, Object> params = new HashMap<>();
				params.put("userFlow", app.getUserInfoEntity().getUserFlow());
				params.put("deptFlow", deptFlow);
				AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>() {
					@Override
					public void callback(String url, BaseData responseData, AjaxStatus status) {
						// Success needs a body, HTTP 200 and a resultId of 200, and it then
						// reloads from page one. Otherwise the server's resultType is shown, or a
						// generic message when there is no body.
						if (responseData != null && status.getCode() == 200 && responseData.getResultId().intValue() == 200) {
							Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
							getData(-1);
						} else {
							if (responseData != null) {
								Toast.makeText(getActivity(), responseData.getResultType(), Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getActivity(), "删除失败!", Toast.LENGTH_LONG).show();
							}
						}
					}
				};

				callback.url("http://api.example/pdapp/res/hbres/student/deleteRotationDept").type(BaseData.class).method(AQuery.METHOD_POST).params(params);
				fragmentQuery.transformer(t).ajax(callback);

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				builder.create().dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * A negative mode means a fresh load of page one. Any other value fetches pageIndex + 1, so a
	 * sequence of -1, 1, 1 requests pages 1, 2 and 3.
	 */
	public void getData(final int mode) {
		if (mode < 0) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}
		try {
			// If serializing or encoding throws, the exception is only printed and searchData
			// keeps whatever value it held before.
			obj.put("statusId", "Entering");
			searchData = URLEncoder.encode(obj.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// userFlow, pageIndex and pageSize go into the query as plain strings. Only searchData has
		// been URL-encoded.
		String url = String.format("http://api.example/pdapp/res/hbres/student/deptList?userFlow=%s&pageIndex=%s&pageSize=%s&searchData=%s", app.getUserInfoEntity().getUserFlow(), String.valueOf(pageIndex), String.valueOf(pageSize), searchData);

		AjaxCallback<DeptData> callback = new AjaxCallback<DeptData>() {
			@Override
			public void callback(String url, DeptData responseData, AjaxStatus status) {
				// listView is cleared in onDestroy, so a response that arrives after destruction
				// is ignored.
				if (listView == null) {
					return;
				}
				// The refresh indicator is stopped before the outcome is checked, so it also stops
				// on failure.
				listView.onRefreshComplete();
				if (responseData != null && status.getCode() == 200 && responseData.getResultId().intValue() == 200) {
					if (mode < 0) {
						// A reset replaces the list with the page just received, while an append
						// extends the existing list in place.
						deptList = responseData.getDepts();
					} else {
						deptList.addAll(responseData.getDepts());
					}
					// Pull-up stays enabled while more records exist than pages loaded so far.
					// With 25 records, page 2 gives 25 > 20 and keeps BOTH, and page 3 gives 25 >
					// 30 and falls back to pull-down only.
					if (responseData.getDataCount().intValue() > pageSize * pageIndex) {
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					adapter.notifyDataSetChanged();
				} else {
					// Undoing the increment lets the next pull-up ask for the same page again. A
					// reset is already at page one and needs no change.
					if (mode >= 0) {
						pageIndex--;
					}
					if (responseData != null) {
						Toast.makeText(getActivity(), responseData.getResultType(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getActivity(), "获取数据失败!", Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		callback.url(url).type(DeptData.class).timeout(10 * 1000);
		fragmentQuery.transformer(t).ajax(app.createNoHead(callback));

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
		// Runs on every resume, so returning from the progress screen shows fresh data. On first
		// display it runs in addition to the load in onActivityCreated.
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
		// Dropped together with the view it was bound to.
		fragmentQuery = null;
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
		// The load callback checks listView for null, so clearing it here is what stops late
		// responses from touching the list.
		adapter = null;

		listView = null;
	}

	@Override
	public void onDetach() {
		Log.d(TAG, "onDetach()");
		super.onDetach();
	}

	/**
	 * Caches a row's child views and is stored as that row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	private static class ViewHolder {
		TextView deptName;// 轮转科室
		TextView deptTime;// 轮转时间
		TextView childdeptName;// 所属科室
		TextView teacherName;// 带教老师
		TextView zhurenName;// 主任
		TextView lunzhuanShijian;// 轮转过程
		TextView score;// 分数
		ProgressBar progress;
		TextView tvprogress;
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as empty instead of throwing.
			return deptList == null ? 0 : deptList.size();
		}

		@Override
		public Object getItem(int position) {
			return deptList == null ? null : deptList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, and click handling looks items up by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and fills a holder only when no recycled row is supplied. Otherwise the
			// holder is read back from the row's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getContext(), R.layout.item_lzz, null);
				holder.deptName = (TextView) convertView.findViewById(R.id.tv_deptname);
				holder.deptTime = (TextView) convertView.findViewById(R.id.tv_lunzhuantime);
				holder.childdeptName = (TextView) convertView.findViewById(R.id.tv_childdept);
				holder.teacherName = (TextView) convertView.findViewById(R.id.tv_teachername);
				holder.zhurenName = (TextView) convertView.findViewById(R.id.tv_zhurenname);
				holder.lunzhuanShijian = (TextView) convertView.findViewById(R.id.tv_lunzhuanguocheng);
				holder.score = (TextView) convertView.findViewById(R.id.tv_score);
				holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
				holder.tvprogress = (TextView) convertView.findViewById(R.id.bili);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();

			DeptEntity deptEntity = deptList.get(position);

			holder.deptName.setText(deptEntity.getDeptName());
			holder.deptTime.setText("轮转时间:" + deptEntity.getRealMonth() + "个月");
			holder.childdeptName.setText(deptEntity.getSchDeptName());
			holder.teacherName.setText("带教老师:" + deptEntity.getTeacherName());
			holder.zhurenName.setText("科主任:" + deptEntity.getDeptHeadName());
			holder.lunzhuanShijian.setText("轮转时间:" + deptEntity.getStartDate() + "~" + deptEntity.getEndDate());
			// An empty or null score leaves the score line blank instead of showing the label
			// alone.
			if (TextUtils.isEmpty(deptEntity.getSchScore())) {
				holder.score.setText("");
			} else {
				holder.score.setText("分数:" + deptEntity.getSchScore());
			}
			// The progress string is parsed with Integer.valueOf, so a non-numeric value throws
			// NumberFormatException. The same string is shown as text with a percent sign.
			holder.progress.setProgress(Integer.valueOf(deptEntity.getProgress()));
			holder.tvprogress.setText(deptEntity.getProgress() + "%");
			return convertView;
		}
	}

}
