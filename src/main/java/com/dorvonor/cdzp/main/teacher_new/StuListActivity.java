/*
 * Shows a teacher a paged, pull-to-refresh list of students, where the "flag" extra from the
 * launching intent picks one of four review kinds. onCreate reads the flag and sends the first
 * page request through initdata before initview builds the title and list view; the list view is
 * only touched in the request's callback, after the response arrives. The callback fills or
 * extends the shared list field and hands it to MyAdapter. Pull-down reloads page one and pull-up
 * asks for the next page. Tapping a row opens a detail screen chosen by the same flag, passing
 * that row's flow identifiers.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.teacher.StuListBean;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuListActivity extends BaseActivity{
	private PullToRefreshListView lv;
	private String flag;
	private AQuery ac;
	/**
	 * Set by initdata to the dataType sent to the server, and forwarded to the five-data screen
	 * for the "sjsh" flag.
	 */
	private String datatype="";
	/**
	 * Page number of the last page requested, starting at 1; initdata resets or advances it, and
	 * the callback steps it back when a next-page request fails.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Rows shown so far: replaced on a refresh, appended to on a next page, and shared with
	 * MyAdapter by reference.
	 */
	private List<StuListBean.DoctorListBean> list;
	private MyAdapter myAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stulist);
		ac = new AQuery(this);
		initdata(-1);
		initview();
	}
	/**
	 * A mode below zero means a fresh load of page one; zero or above means fetch the following
	 * page. The counter moves before the parameters are built, so the request carries the new page
	 * number.
	 */
	private void initdata(final int mode){
		if(mode<0){
			pageIndex=1;
		}else{
			pageIndex++;
		}
			Intent intent = getIntent();
			flag = intent.getExtras().getString("flag");
			Map<String, Object> map = new HashMap<String, Object>();
			// With no flag no request is sent and the list stays empty.
			if(flag!=null){
			switch (flag) {
			case "sjsh":
				map.clear();
				map.put("userFlow", app.getUserInfoEntity().getUserFlow());
				map.put("studentName","");
				map.put("biaoJi","Y");
				map.put("pageIndex", pageIndex);
				map.put("pageSize", pageSize);
				map.put("dataType", "fiveData");
				datatype="fiveData";
				break;

			case "sssh":
				map.clear();
				map.put("userFlow", app.getUserInfoEntity().getUserFlow());
				map.put("studentName","");
				map.put("biaoJi","Y");
				map.put("pageIndex", pageIndex);
				map.put("pageSize", pageSize);
				map.put("dataType", "AfterSummary,AfterEvaluation");
				datatype="AfterSummary,AfterEvaluation";
				break;

			case "ckxjb":
				map.clear();
				map.put("userFlow", app.getUserInfoEntity().getUserFlow());
				map.put("studentName","");
				map.put("biaoJi","Y");
				map.put("pageIndex", pageIndex);
				map.put("pageSize", pageSize);
				map.put("dataType", "Mini_CEX");
				datatype="Mini_CEX";
				break;

			case "ckkh":
				map.clear();
				map.put("userFlow", app.getUserInfoEntity().getUserFlow());
				map.put("studentName","");
				map.put("biaoJi","Y");
				map.put("pageIndex", pageIndex);
				map.put("pageSize", pageSize);
				map.put("dataType", "DOPS");
				datatype="DOPS";
				break;

			// An unknown flag still sends the request, with an empty parameter map.
			default:
				break;
			}
			AjaxCallback<StuListBean> callback = new AjaxCallback<StuListBean>() {
				@Override
				public void callback(String url, StuListBean object,
						AjaxStatus status) {
					// Stops the refresh animation before any other check, so it ends on success,
					// on a server error and on a null response alike.
					lv.onRefreshComplete();
					if(object!=null){
						if(status.getCode()==200 && object.getResultId().intValue()==200){
								// More rows remain when the server's total is above the rows
								// covered so far: with pageSize 10 and pageIndex 2, a dataCount of
								// 25 is above 20 so pull-up stays enabled, while 20 leaves only
								// pull-down.
								if(object.getDataCount().intValue()>pageSize*pageIndex){
									lv.setMode(PullToRefreshBase.Mode.BOTH);
								}else{
									lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								}
								// A refresh swaps in the new page; a next-page load appends to the
								// rows already shown.
								if(mode<0){
									list=object.getDoctorList();
								}else{
									list.addAll(object.getDoctorList());
								}
								// Rebinding is needed after a refresh, because list then points to
								// a new object that the adapter does not hold yet.
								myAdapter.setList(list);
								myAdapter.notifyDataSetChanged();
								
						}else{
							// Undoes the advance made before a failed next-page request, so the
							// next pull-up asks for the same page again.
							if(mode>=0){
								pageIndex--;
							}
							Toast.makeText(StuListActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
						}
						
					}else{
						if(mode>=0){
							pageIndex--;
						}
						Toast.makeText(StuListActivity.this, "获取数据失败!",
								Toast.LENGTH_LONG).show();
					}
				
				}
			};
			// POSTs the parameter map and asks for the response as a StuListBean, which is what
			// the callback receives.
			callback.url("https://api.service.example/pdapp/res/hbres/teacher/studentList").type(StuListBean.class).params(map).method(AQuery.METHOD_POST);
			ac.transformer(t).ajax(app.createNoHead(callback));
			}
	
	}
	private void initview() {
		TextView title=(TextView) findViewById(R.id.title);
		title.setText("学员列表");
		// Each known flag replaces the default "学员列表" title; other flags keep it.
		if(flag!=null)switch (flag) {
		case "sjsh":
			title.setText("数据审核");
			break;
		case "sssh":
			title.setText("出科考核");
			break;
		case "ckxjb":
			title.setText("Mini_CEX");
			break;
		case "ckkh":
			title.setText("DOPS");
			break;

		default:
			break;
		}
		lv=(PullToRefreshListView)findViewById(R.id.listView);
		 // The adapter starts with whatever list holds at this point, possibly null before the
		 // first response, and receives later lists through setList.
		 myAdapter = new MyAdapter(list);
		lv.setAdapter(myAdapter);
		lv.setOnRefreshListener(new Textwatcher_());
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			// the pull-to-refresh header occupies position 0
			StuListBean.DoctorListBean item =
					(StuListBean.DoctorListBean)list.get(position-1);
			// Each flag opens a different screen with different extras; an unknown or null flag
			// makes the tap do nothing.
			if(flag!=null)
			switch (flag) {
			case "sjsh":

				Bundle bundle = new Bundle();
				bundle.putString("docFlow", item.getDoctorFlow());
				bundle.putString("resultFlow", item.getResultFlow());
				bundle.putString("processFlow", item.getProcessFlow());
				bundle.putString("dataType", datatype);
				bundle.putString("statusId", item.getStatusId());
				bundle.putString("afterSumStatusId", item.getAfterSumStatusId());
				Intent intent = new Intent(StuListActivity.this,
						FiveDataActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;

			// Still opens FiveDataActivity, but sends the fixed dataType "after" and the
			// after-summary record flow instead of the server data type.
			case "sssh":

				Bundle bundle2 = new Bundle();
				bundle2.putString("docFlow", item.getDoctorFlow());
				bundle2.putString("resultFlow", item.getResultFlow());
				bundle2.putString("processFlow", item.getProcessFlow());
				bundle2.putString("recFlow", item.getAfterSumRecFlow());
				bundle2.putString("dataType", "after");
				bundle2.putString("statusId", item.getStatusId());
				Intent intent2 = new Intent(StuListActivity.this, FiveDataActivity.class);
				intent2.putExtras(bundle2);
				startActivity(intent2);
				break;

			case "ckxjb":
				Bundle bundle3 = new Bundle();
				bundle3.putString("recType", "Mini_CEX");
				bundle3.putString("recFlow", item.getMiniCexRecFlow());
				bundle3.putString("resultFlow", item.getResultFlow());
				Intent intent3 = new Intent(StuListActivity.this, MiniActivity.class);
				intent3.putExtras(bundle3);
				startActivity(intent3);
				break;

			case "ckkh":
				Bundle bundle4 = new Bundle();
				bundle4.putString("recType", "DOPS");
				bundle4.putString("recFlow",item.getDopsRecFlow());
				bundle4.putString("resultFlow", item.getResultFlow());
				Intent intent4 = new Intent(StuListActivity.this,ClinicActivity.class);
				intent4.putExtras(bundle4);
				startActivity(intent4);
				
				break;
			default:
				break;
			}
			}
		});
	}
	
	/**
	 * Pull-down reloads page one and pull-up appends the next page; which gestures are enabled is
	 * decided by the callback's setMode.
	 */
	private class Textwatcher_ implements PullToRefreshBase.OnRefreshListener2<ListView>{
		
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			initdata(-1);
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			initdata(1);
		}
	}
	private static class ViewHolder{
		TextView tvName,tvScore,tvStartTime ,tvEndTime;
		ImageView ivStasus;
		TextView vHead;
	}
	private class MyAdapter extends BaseAdapter{
		
		List<StuListBean.DoctorListBean> list;
		
		public void setList(List<StuListBean.DoctorListBean> list) {
			this.list = list;
		}

		public MyAdapter(List<StuListBean.DoctorListBean> list){
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the list can be drawn before any data arrives.
			return	list==null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return list==null?null:list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when none is recycled, and its child views are cached in
			// a ViewHolder tag that recycled rows reuse.
			if(convertView ==null){
				ViewHolder holder = new ViewHolder();
				convertView = View.inflate(StuListActivity.this, R.layout.stulist_item, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
				holder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_starttime);
				holder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_endtime);
				holder.ivStasus = (ImageView) convertView.findViewById(R.id.iv_stasus);
				holder.vHead = (TextView) convertView.findViewById(R.id.iv_head);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			StuListBean.DoctorListBean DoctorListBean = list.get(position);
			holder.tvName.setText(DoctorListBean.getDoctorName());
			holder.tvScore.setText("考核分数："+DoctorListBean.getScore());
			holder.tvStartTime.setText("开始时间: "+DoctorListBean.getSchStartDate());
			holder.tvEndTime.setText("结束时间: "+DoctorListBean.getSchEndDate());
			// The status text picks the icon; a status matching none of the three sets no image,
			// so the view keeps the drawable it already had.
			if("轮转中".equals(DoctorListBean.getStatusDesc())){
				holder.ivStasus.setImageResource(R.drawable.lunzhuang);
				}else if("已出科".equals(DoctorListBean.getStatusDesc())){
				holder.ivStasus.setImageResource(R.drawable.chuk);
				}else if("未入科".equals(DoctorListBean.getStatusDesc())){
				holder.ivStasus.setImageResource(R.drawable.wrk);
				}
			holder.vHead.setText(DoctorListBean.getDoctorTypeName());
			return convertView;
		}
		
	}
}
