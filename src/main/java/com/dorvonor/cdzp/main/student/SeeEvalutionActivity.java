/*
 * Shows the logged-in user's own evaluation of one lecture. onCreate binds the title, back icon,
 * content text and rating bar, then initdata POSTs userFlow and lectureFlow and, on success,
 * writes the returned content and score into those views.
 */
package com.dorvonor.cdzp.main.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.student.EvalutionData;
import com.dorvonor.cdzp.bean.student.UserInfoEntity;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.Map;

public class SeeEvalutionActivity extends BaseActivity {
	private AQuery ac;
	private TextView mTitle;// 标题
	private String lectureFlow;// 课程Flow
	private TextView mContent;// 评价内容
	private String mContentStr;// 评价内容
	private RatingBar mRatingBar;
	private String evaScore;
	private String userFlow;// 用户flow

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_seeevaluation);
		ac = new AQuery(this);
		initview();
		initdata();
	}

	private void initdata() {
		UserInfoEntity userInfoEntity = app.getUserInfoEntity();
		userFlow = userInfoEntity.getUserFlow();
		Intent intent = getIntent();
		// Taken from the extra "lectureFlow"; if it is absent, null is sent.
		lectureFlow = intent.getStringExtra("lectureFlow");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userFlow", userFlow);
		params.put("lectureFlow", lectureFlow);
		AjaxCallback<EvalutionData> callback = new AjaxCallback<EvalutionData>() {
			@Override
			public void callback(String url, EvalutionData responseData,
								 AjaxStatus status) {
				// Success needs both HTTP 200 and resultId 200; otherwise the toast shows the
				// server's resultType, or the network message when nothing was parsed. Duration 1
				// is Toast.LENGTH_LONG.
				if (responseData != null && status.getCode() == 200
						&& responseData.getResultId()==200) {
					mContentStr = responseData.getEvaContent();
					evaScore = responseData.getEvaScore();
					mContent.setText("评价内容: "+mContentStr);
					// The score arrives as a string and must parse as a float; for example "4"
					// gives four stars.
					mRatingBar.setRating(Float.valueOf(evaScore));
				} else {
					Toast.makeText(SeeEvalutionActivity.this,
							responseData != null ? responseData.getResultType() : "网络连接失败!", 1).show();
				}

			}
		};
		// POST with a 10-second timeout; the inflated view_wait layout is the progress view AQuery
		// shows while the request runs.
		callback.url(Url.SeePingJia).type(EvalutionData.class)
				.method(AQuery.METHOD_POST).params(params)
				.timeout(10*1000)
				.progress(View.inflate(this, R.layout.view_wait, null));
		ac.transformer(t).ajax(callback);
	}

	private void initview() {
		mTitle = (TextView) findViewById(R.id.title_txt);
		mTitle.setText("我的评价");
		// The back icon simply closes this screen.
		findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mContent = (TextView) findViewById(R.id.tv_content);
		mRatingBar = (RatingBar) findViewById(R.id.ratingBarInditor);
	}
}
