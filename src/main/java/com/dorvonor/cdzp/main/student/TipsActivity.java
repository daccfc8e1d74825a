/*
 * Shows a paged news list fetched by POST from the getZhupeiNotices endpoint, ten items per
 * request. Pull-down reloads page one and pull-up appends the next page. Each callback turns
 * pull-up off once the server's total count has been reached. Rows show a title, body text and a
 * cover image loaded by Glide, and tapping a row opens TipsDetailActivity with that item's
 * recordFlow.
 */
package com.dorvonor.cdzp.main.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.student.NoticesData;
import com.dorvonor.cdzp.bean.student.TipsListEntity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能: 住培资讯
 */

public class TipsActivity extends BaseActivity{

	private ImageView iReturn;
	private TextView vTitle;
	private List<TipsListEntity> tipList = new ArrayList<>();
	private PullToRefreshListView listView;
	private MyAdapter adapter;
	private AQuery activityQuery;
	/**
	 * The 1-based number of the page most recently requested. initData moves it before each
	 * request.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips);
		activityQuery = new AQuery(this);
		initView();
		initData(-1);
	}

	public void initView() {
		iReturn = (ImageView) findViewById(R.id.iv_icon);
		vTitle = (TextView) findViewById(R.id.title_txt);
		vTitle.setText("住培资讯");
		iReturn.setImageResource(R.drawable.backjiantou);
		iReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view,null));
		listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						initData(-1);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Any non-negative mode means load more, so 1 only acts as a marker.
						initData(1);
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TipsActivity.this, TipsDetailActivity.class);
				// Positions are offset by one: PullToRefreshListView's inner list holds its
				// refresh header at position 0, so row positions run one ahead of tipList.
				intent.putExtra("recordFlow",tipList.get(position-1).getRecordFlow());
				intent.putExtra("type",0);
				intent.putExtras(intent);
				startActivity(intent);
			}
		});
	}

	/**
	 * A negative mode restarts at page 1 and replaces the list. Any other mode requests the next
	 * page and appends. pageIndex is advanced before the request and rolled back when a
	 * load-more fails.
	 */
	private void initData(final int mode) {
		if (mode < 0) {
			pageIndex = 1;
		} else {
			pageIndex += 1;
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("noticeTitle", "");
		params.put("userFlow", app.getUserInfoEntity().getUserFlow());
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("roleId", SPUtil.getRoleId());
		AjaxCallback<NoticesData> callback = new AjaxCallback<NoticesData>() {
			@Override
			public void callback(String url, NoticesData responseData,
			                     AjaxStatus status) {
				super.callback(url, responseData, status);
				// Stops the refresh indicator on every response, success or failure, before the
				// result is checked.
				listView.onRefreshComplete();
				if (responseData != null && status.getCode() == 200
						&& responseData.getResultId() == 200) {
					if(mode <0){
						// The list is replaced rather than cleared. The adapter reads this field
						// on each call, so it picks up the new list.
						tipList = responseData.getDatas();
					}else{
						tipList.addAll(responseData.getDatas());
					}
					// Pull-up stays enabled while the server reports more rows than the pages
					// loaded so far. For example, a count of 25 at pageIndex 2 gives 25 > 20, so
					// the mode is BOTH. At pageIndex 3, 25 > 30 fails and only pull-down remains.
					if (responseData.getDataCount() > (pageSize * pageIndex)) {
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					adapter.notifyDataSetChanged();
				} else {
					if (mode >= 0) {
						pageIndex -= 1;
					}
					// A server reply supplies its own message in resultType. When there is no
					// reply at all, a generic failure text is shown.
					if (responseData != null) {
						Toast.makeText(TipsActivity.this,
								responseData.getResultType(),
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(TipsActivity.this,
								"获取数据失败!", Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		callback.url(Url.BASEURL+"/getZhupeiNotices").type(NoticesData.class).method(AQuery.METHOD_POST)
				.params(params).timeout(10000);
		activityQuery.transformer(t).ajax(app.createNoHead(callback));
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tipList.size();
		}

		@Override
		public Object getItem(int position) {
			return tipList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// The three child views are found once, when a row is first inflated, and cached in
			// its tag. Recycled rows reuse the holder.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(TipsActivity.this).inflate(
						R.layout.zhupeihzinan_item, null);
				viewHolder.vTitle = (TextView) convertView
						.findViewById(R.id.title_tv);
				viewHolder.vDetail = (TextView) convertView
						.findViewById(R.id.content_tv);
				viewHolder.vFengmian = (ImageView) convertView
						.findViewById(R.id.fengmian_iv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.vTitle.setText(tipList.get(position)
					.getResNoticeTitle());
			viewHolder.vDetail.setText(tipList.get(position)
					.getResNotice());
			// The placeholder shows while the cover loads, and the error drawable replaces it if
			// the path cannot be loaded. Glide binds the request to this activity and to the
			// reused ImageView.
			Glide.with(TipsActivity.this)
					.load(tipList.get(position).getNoticePicPath())
					.error(R.drawable.pic_failed)
					.placeholder(R.drawable.pic_placeholder)
					.into(viewHolder.vFengmian);
			return convertView;
		}
	}

	private static class ViewHolder {
		private TextView vTitle, vDetail;
		private ImageView vFengmian;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activityQuery = null;
	}
}
