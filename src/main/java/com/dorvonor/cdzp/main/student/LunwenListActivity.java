/*
 * Shows a five-field form for one published paper, filled in from the "lunwen" bean when one is
 * passed. It saves through the same URL as the research screen, with type "Paper". The save
 * handler requires only a title, sends the other fields trimmed and adds recordFlow when an
 * existing paper is being edited. The shared callback closes the screen only when both the HTTP
 * status and resultId are 200.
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
import com.dorvonor.cdzp.bean.student.LunWenData;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a paper, or edits the one passed as "lunwen".
 */
public class LunwenListActivity extends BaseActivity implements View.OnClickListener {
	private EditText etTitle, etDate, etKanwu, etLeibie, etZuozhe;
	/**
	 * Null in add mode; otherwise it fills the fields and supplies the recordFlow sent with the
	 * save.
	 */
	private LunWenData.LunwenBean lunwen;
	AQuery ac;
	/**
	 * The same instance is configured and reused on each tap of Save. A body with a result other
	 * than 200 shows its resultType, and a null body shows the fallback text.
	 */
	private AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>() {
		@Override
		public void callback(String url, BaseData object, AjaxStatus status) {
			if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
				Toast.makeText(LunwenListActivity.this, "保存成功!", Toast.LENGTH_LONG).show();
				finish();
			} else if (object != null) {
				Toast.makeText(LunwenListActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(LunwenListActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lunwenlist);
		ac = new AQuery(this);
		((TextView) findViewById(R.id.title_txt)).setText("文章发表");
		findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		etTitle = (EditText) findViewById(R.id.et_title);
		etDate = (EditText) findViewById(R.id.et_date);
		etKanwu = (EditText) findViewById(R.id.et_kanwu);
		etLeibie = (EditText) findViewById(R.id.et_leibie);
		etZuozhe = (EditText) findViewById(R.id.et_zuozhe);
		// There is no such extra when the screen is opened to add a paper, so the cast value is
		// null.
		lunwen = (LunWenData.LunwenBean) getIntent().getSerializableExtra("lunwen");
		if (lunwen != null) {
			etTitle.setText(lunwen.getPaperTitle());
			etDate.setText(lunwen.getPaperDate());
			etKanwu.setText(lunwen.getPublishedJournals());
			// The category is shown, and later sent, as its name (paperTypeName) in a free-text
			// field, not as a code.
			etLeibie.setText(lunwen.getPaperTypeName());
			etZuozhe.setText(lunwen.getAuthor());
		}
		findViewById(R.id.tv_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The title is trimmed before the empty check, so a title of spaces alone is refused and
		// no request is made.
		String title = etTitle.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, "论文题目不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userFlow", app.getUserInfoEntity().getUserFlow());
		params.put("type", "Paper");
		if (lunwen != null) {
			params.put("recordFlow", lunwen.getRecordFlow());
		}
		params.put("paperTitle", title);
		params.put("paperDate", etDate.getText().toString().trim());
		params.put("publishedJournals", etKanwu.getText().toString().trim());
		params.put("paperTypeName", etLeibie.getText().toString().trim());
		params.put("author", etZuozhe.getText().toString().trim());
		// Same URL and 10000 ms timeout as the research save; "Paper" in the type parameter tells
		// the two kinds of record apart.
		callback.url(Url.BASEURL + Url.SAVEPAPERORPART).type(BaseData.class).method(AQuery.METHOD_POST)
				.params(params).timeout(10000);
		ac.transformer(t).ajax(app.createNoHead(callback));
	}
}
