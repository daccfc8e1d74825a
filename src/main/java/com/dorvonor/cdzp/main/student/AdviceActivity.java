/*
 * Shows the signed-in student's feedback entries in a pull-to-refresh list, loaded page by page
 * from /student/suggestions, and lets the user add entries and edit or delete those without a
 * reply. Every load goes through initdata, which keeps the page number in pageIndex and either
 * replaces or extends the list that MyAdapter reads. Rows without a reply open a popup with edit
 * and delete. Delete asks for confirmation in alertDialog, posts to /student/delOpinions and
 * removes the row locally on success. Each onResume reloads page 1, so changes made in the add and
 * edit screens show on return.
 */
package com.dorvonor.cdzp.main.student;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.student.AdviceData;
import com.dorvonor.cdzp.bean.student.AdviceEntity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdviceActivity extends BaseActivity {

	private ImageView iReturn;
	private TextView vTitle;
	private ImageView mIvZengjia;
	private PullToRefreshListView lv;
	AQuery ac;

	/**
	 * Page size sent to the server, also multiplied by pageIndex to judge whether more rows
	 * remain.
	 */
	private Integer pageSize = 10;
	/**
	 * 1-based number of the page last requested: reset to 1 on refresh and raised by one on each
	 * load-more.
	 */
	private Integer pageIndex = 1;
	/**
	 * Rows shown by MyAdapter. A refresh replaces this reference with the server's list and
	 * load-more appends to it. The adapter reads this field on every call, so it sees the
	 * replacement.
	 */
	private List<AdviceEntity> list = new ArrayList<AdviceEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		ac = new AQuery(this);
		// The request runs in the background and reports back later on the main thread, so its
		// callback, which uses lv and myadapter, runs after initView below has set them.
		initdata(-1);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 so entries added or edited in the screens started from here appear when
		// the user comes back.
		initdata(-1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ac = null;
	}

	/**
	 * A negative mode means refresh: page 1, and the list is replaced. Any other value loads the
	 * next page and appends it.
	 */
	private void initdata(final int mode) {
		if (mode < 0) {
			pageIndex = 1;
		} else {
			pageIndex++;
		}
		// Captured so that a failed load-more rolls back only its own increment.
		final int requestedIndex = pageIndex;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userFlow", app.getUserInfoEntity().getUserFlow());
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		AjaxCallback<AdviceData> callback = new AjaxCallback<AdviceData>() {
			@Override
			public void callback(String url, AdviceData object, AjaxStatus status) {
				lv.onRefreshComplete();
				// Success needs both the body's resultId and the HTTP status to be 200.
				if (object != null && (object.getResultId() == 200) && (status.getCode() == 200)) {

					if (mode < 0) {
						list = object.getDatas();
					} else {
						list.addAll(object.getDatas());
					}
					// Pull-up stays on only while rows remain beyond the loaded pages. With 25
					// rows in all, page 2 gives 25 > 20 and keeps BOTH. Page 3 gives 25 > 30,
					// which is false, and leaves pull-down only. pageIndex is read as it stands
					// when the response arrives.
					if (object.getDataCount() > pageSize * pageIndex) {
						lv.setMode(Mode.BOTH);
					} else {
						lv.setMode(Mode.PULL_FROM_START);
					}
					myadapter.notifyDataSetChanged();
				} else {
					// Undoes the increment of a failed load-more, e.g. 3 back to 2, unless a later
					// request has already changed pageIndex.
					if (mode >= 0 && pageIndex == requestedIndex) {
						pageIndex = requestedIndex - 1;
					}
					if (object != null) {
						Toast.makeText(AdviceActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(AdviceActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		callback.url(Url.BASEURL + "/student/suggestions").type(AdviceData.class).method(AQuery.METHOD_POST)
				.params(params).timeout(10000).progress(Utils.createDialog(this, "加载中。。。", R.style.dialog));
		ac.transformer(t).ajax(app.createNoHead(callback));
	}

	MyAdapter myadapter;

	private void initView() {
		mIvZengjia = (ImageView) findViewById(R.id.iv_iconr);
		iReturn = (ImageView) findViewById(R.id.iv_icon);
		vTitle = (TextView) findViewById(R.id.title_txt);
		iReturn.setImageResource(R.drawable.backjiantou);
		iReturn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		vTitle.setText("住培反馈");
		lv = (PullToRefreshListView) findViewById(R.id.advice_listview);
		lv.getRefreshableView().setEmptyView(View.inflate(this, R.layout.empty_view, null));
		myadapter = new MyAdapter();
		lv.getRefreshableView().setAdapter(myadapter);
		mIvZengjia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AdviceActivity.this, ZengjiaFanhuiActivity.class);
				startActivity(intent);
			}
		});
		lv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				initdata(-1);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Any non-negative mode works here; 1 selects the append path.
				initdata(1);

			}

		});
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder hodler;
			if (convertView == null) {
				hodler = new ViewHolder();
				convertView = View.inflate(AdviceActivity.this, R.layout.advice_item, null);
				hodler.vGroupIsSee = (RelativeLayout) convertView.findViewById(R.id.group_IsSee);
				hodler.vContent = (TextView) convertView.findViewById(R.id.content_tv);
				hodler.vAplay = (TextView) convertView.findViewById(R.id.applay_tv);
				hodler.vDate = (TextView) convertView.findViewById(R.id.data_tv);
				hodler.vEvaDate = (TextView) convertView.findViewById(R.id.eva_time);
				hodler.vGroup = (LinearLayout) convertView.findViewById(R.id.show_next_ly);
				hodler.HUIFU = (TextView) convertView.findViewById(R.id.huifu);
				hodler.align = convertView.findViewById(R.id.align);
				hodler.alighBottom = convertView.findViewById(R.id.alignbottom);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHolder) convertView.getTag();
			}
			final AdviceEntity adviceentity = list.get(position);
			hodler.vContent.setText(adviceentity.getOpinionUserContent());
			hodler.vDate.setText(adviceentity.getReplyTime());
			hodler.vEvaDate.setText(adviceentity.getEvaTime());
			final View finalConvertView = convertView;
			// Only entries with no reply can be edited or deleted; a replied entry just shows a
			// toast.
			if (TextUtils.isEmpty(adviceentity.getOpinionReplyContent())) {
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final View contentView = View.inflate(AdviceActivity.this, R.layout.view_pw, null);
						int[] location = new int[2];
						final View parentView = finalConvertView;
						parentView.getLocationInWindow(location);
						// The popup is as tall as the row and is placed at the row's window
						// position, anchored top right.
						final PopupWindow pw = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
								finalConvertView.getHeight());
						// A background drawable together with focus lets a touch outside the popup
						// dismiss it.
						pw.setBackgroundDrawable(new BitmapDrawable());
						pw.setFocusable(true);
						pw.showAtLocation(parentView, Gravity.RIGHT | Gravity.TOP, location[0], location[1]);
						contentView.findViewById(R.id.shanchu).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								pw.dismiss();
								// position is the one captured when this row was bound, and
								// alertDialog removes that index from list on success.
								alertDialog(adviceentity, position);
							}
						});
						contentView.findViewById(R.id.bianji).setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 跳转到修改反馈页面
								Intent intent = new Intent(AdviceActivity.this, XiuGaiFankuiActivity.class);
								// The edit screen receives the current text under "fankui" and the
								// entry's id under "traingFlow".
								intent.putExtra("fankui", adviceentity.getOpinionUserContent());
								intent.putExtra("traingFlow", adviceentity.getTrainingOpinionFlow());
								startActivity(intent);
								pw.dismiss();
							}
						});
					}
				});
				hodler.HUIFU.setText("【未回复】");
				// Sets the reply text even though it is empty, which clears any reply a recycled
				// row still showed.
				hodler.vAplay.setText(adviceentity.getOpinionReplyContent());
			} else {
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(AdviceActivity.this, "管理员已回复!", Toast.LENGTH_SHORT).show();
					}
				});

				hodler.HUIFU.setText("【回复】");
				hodler.vAplay.setText(adviceentity.getOpinionReplyContent());
			}
			return convertView;
		}

	}

	private static class ViewHolder {
		TextView vContent;// 意见内容
		TextView vDate;
		TextView vAplay;// 意见回复内容
		TextView vEvaDate;// 意见评价时间
		View align;// 评价时间横线
		View alighBottom;
		LinearLayout vGroup;
		RelativeLayout vGroupIsSee;

		TextView HUIFU;
	}

	/**
	 * On 确定, posts the entry's trainingOpinionFlow with the user's userFlow to
	 * /student/delOpinions.
	 */
	private void alertDialog(final AdviceEntity adviceentity, final int position) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("是否确认删除")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("userFlow", app.getUserInfoEntity().getUserFlow());
						map.put("trainingOpinionFlow", adviceentity.getTrainingOpinionFlow());
						AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>() {
							@Override
							public void callback(String url, BaseData object, AjaxStatus status) {
								if (object != null && (object.getResultId() == 200) && (status.getCode() == 200)) {
									Toast.makeText(AdviceActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
									// Removes the row by its bound position instead of reloading,
									// so only the local list changes.
									list.remove(position);
									myadapter.notifyDataSetChanged();
								} else if (object != null) {
									Toast.makeText(AdviceActivity.this, object.getResultType(), Toast.LENGTH_LONG)
											.show();
								} else {
									Toast.makeText(AdviceActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
								}
							}
						};
						callback.url(Url.BASEURL + "/student/delOpinions").type(BaseData.class)
								.method(AQuery.METHOD_POST).params(map).timeout(10000);
						ac.transformer(t).ajax(app.createNoHead(callback));
						// The dialog closes at once, and the result arrives later as a toast.
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
