/*
 * Shows a six-field form for one research project, filled in from the "keyan" bean when the Intent
 * carries one. It posts the form to the endpoint it shares with the paper screen, with type
 * "Part". onCreate binds the views and the bean. The save button's onClick checks the title,
 * gathers every field into the request and sends it through the callback field, which closes the
 * screen after a save and otherwise stays open with a message.
 */
package com.dorvonor.cdzp.main.student;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.student.KeyanData;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a research project ("Part"), or edits the one passed as "keyan".
 */
public class KeYanListActivity extends BaseActivity implements View.OnClickListener {
	private EditText etTitle, etDate, etRoom, etAuthor, etRole, etComplete;
	/**
	 * Null when a new record is being added; when it is set, it fills the fields and its
	 * recordFlow is added to the request.
	 */
	private KeyanData.KeyandataBean keyan;
	AQuery ac;
	/**
	 * One callback object is reused for every save. A success needs both the HTTP status and the
	 * body's resultId to be 200, and only then does the screen finish. A parsed body with any
	 * other resultId shows its resultType text, and a null body shows a generic failure toast.
	 */
	private AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>() {
		@Override
		public void callback(String url, BaseData object, AjaxStatus status) {
			if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
				Toast.makeText(KeYanListActivity.this, "保存成功!", Toast.LENGTH_LONG).show();
				finish();
			} else if (object != null) {
				Toast.makeText(KeYanListActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(KeYanListActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyanlist);
		ac = new AQuery(this);
		((TextView) findViewById(R.id.title_txt)).setText("科研记录");
		findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		etTitle = (EditText) findViewById(R.id.et_title);
		etDate = (EditText) findViewById(R.id.et_date);
		etRoom = (EditText) findViewById(R.id.et_room);
		etAuthor = (EditText) findViewById(R.id.et_author);
		etRole = (EditText) findViewById(R.id.et_role);
		etComplete = (EditText) findViewById(R.id.et_complete);
		// getSerializableExtra returns null when there is no "keyan" extra, which leaves the
		// screen in add mode with empty fields.
		keyan = (KeyanData.KeyandataBean) getIntent().getSerializableExtra("keyan");
		if (keyan != null) {
			etTitle.setText(keyan.getParticipationTitle());
			etDate.setText(keyan.getParticipationDate());
			etRoom.setText(keyan.getParticipationRoom());
			etAuthor.setText(keyan.getParticipationAuthor());
			etRole.setText(keyan.getParticipationRole());
			etComplete.setText(keyan.getParticipationComplete());
		}
		findViewById(R.id.tv_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the title is required, and it is trimmed first, so a title of spaces alone counts
		// as empty. The other fields are sent trimmed, even when they are empty.
		String title = etTitle.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, "课题名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userFlow", app.getUserInfoEntity().getUserFlow());
		params.put("type", "Part");
		if (keyan != null) {
			params.put("recordFlow", keyan.getRecordFlow());
		}
		params.put("participationTitle", title);
		params.put("participationDate", etDate.getText().toString().trim());
		params.put("participationRoom", etRoom.getText().toString().trim());
		params.put("participationAuthor", etAuthor.getText().toString().trim());
		params.put("participationRole", etRole.getText().toString().trim());
		params.put("participationComplete", etComplete.getText().toString().trim());
		// This is a POST to the same URL as the paper screen; the type value, "Part" here and
		// "Paper" there, is what differs. The timeout is 10000 ms.
		callback.url(Url.BASEURL + Url.SAVEPAPERORPART).type(BaseData.class).method(AQuery.METHOD_POST)
				.params(params).timeout(10000);
		ac.transformer(t).ajax(app.createNoHead(callback));
	}
}
