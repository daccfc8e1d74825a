/*
 * Loads today's sign-ins from QIANDAOCISHU on creation and after each successful sign-in. Each is
 * listed as order, time, place and remarks, with their count above. A sign-in posts the place and
 * remarks to BAOCUNQIANDAO; the place starts as app.getAddress() and must not be blank. Both
 * requests time out after 10 seconds and count as success only when resultId and HTTP status are
 * both 200.
 */
package com.dorvonor.cdzp.main.student;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.student.QianDaoData;
import com.dorvonor.cdzp.bean.student.QianDaoEntity;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 日常考勤: today's sign-ins of the student, and a new sign-in with its place and remarks.
 */
public class KaoQinActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shows how many sign-ins the list holds.
	 */
	private TextView tvCount;
	private EditText etLocal;
	private EditText etRemarks;
	/**
	 * One formatted string per sign-in, cleared and refilled on each load.
	 */
	private ArrayAdapter<String> adapter;
	AQuery ac;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiandao);
		ac = new AQuery(this);
		((TextView) findViewById(R.id.title_txt)).setText(R.string.title_daily_attendance);
		findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvCount = (TextView) findViewById(R.id.tv_count);
		etLocal = (EditText) findViewById(R.id.et_local);
		// Prefilled with the app's current address, which the user may edit.
		etLocal.setText(app.getAddress());
		etRemarks = (EditText) findViewById(R.id.et_remarks);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_qiandao)).setAdapter(adapter);
		// Only the sign-in button uses this activity's onClick, so onClick needs no id check.
		findViewById(R.id.tv_qiandao).setOnClickListener(this);
		initdata();
	}

	private void initdata() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userFlow", app.getUserInfoEntity().getUserFlow());
		AjaxCallback<QianDaoData> callback = new AjaxCallback<QianDaoData>() {
			@Override
			public void callback(String url, QianDaoData object, AjaxStatus status) {
				if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
					// Clearing first keeps a reload from duplicating entries.
					adapter.clear();
					for (QianDaoEntity entity : object.getDatas()) {
						adapter.add("第" + entity.getOrder() + "次  " + entity.getAttendTime() + "  "
								+ entity.getAttendLocal() + "  " + entity.getSelfRemarks());
					}
					// The count is the number of listed items: 3 entries give 今日已签到3次.
					tvCount.setText("今日已签到" + adapter.getCount() + "次");
				} else if (object != null) {
					Toast.makeText(KaoQinActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(KaoQinActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
				}
			}
		};
		// 10000 ms timeout.
		callback.url(Url.QIANDAOCISHU).type(QianDaoData.class).method(AQuery.METHOD_POST)
				.params(params).timeout(10000);
		ac.transformer(t).ajax(app.createNoHead(callback));
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so a place of only spaces counts as empty and is refused.
		String local = etLocal.getText().toString().trim();
		if (TextUtils.isEmpty(local)) {
			Toast.makeText(this, "签到地点不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userFlow", app.getUserInfoEntity().getUserFlow());
		params.put("attendLocal", local);
		// Remarks may be empty; only the place is checked.
		params.put("selfRemarks", etRemarks.getText().toString().trim());
		AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>() {
			@Override
			public void callback(String url, BaseData object, AjaxStatus status) {
				if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
					Toast.makeText(KaoQinActivity.this, "签到成功!", Toast.LENGTH_SHORT).show();
					// Clears the remarks but keeps the place for the next sign-in, then reloads
					// the list so the new entry and count appear.
					etRemarks.setText("");
					initdata();
				} else if (object != null) {
					Toast.makeText(KaoQinActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(KaoQinActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
				}
			}
		};
		callback.url(Url.BAOCUNQIANDAO).type(BaseData.class).method(AQuery.METHOD_POST)
				.params(params).timeout(10000);
		ac.transformer(t).ajax(app.createNoHead(callback));
	}
}
