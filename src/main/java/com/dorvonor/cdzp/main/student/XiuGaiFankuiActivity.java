/*
 * Lets the user edit an existing feedback text and save it through the server's saveOpinions
 * endpoint. onCreate builds the views through initview, which attaches a 300-character cap and
 * pre-fills the text from the "fankui" extra. The save button routes to onClick, which checks the
 * text and sends it together with the "traingFlow" extra. The shared callback field then reports
 * the outcome and closes the screen on success.
 */
package com.dorvonor.cdzp.main.student;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.Map;

public class XiuGaiFankuiActivity extends BaseActivity implements View.OnClickListener {
	private EditText etFankui;
	private TextView tvFabiao;
	AQuery ac;
	/**
	 * The same instance serves every save tap, because onClick sets its url, params and timeout
	 * again before each request.
	 */
	private AjaxCallback<BaseData> callback = new AjaxCallback<BaseData>() {
		@Override
		public void callback(String url, BaseData object, AjaxStatus status) {
			// Success needs both the body's resultId and the HTTP status to be 200, so a 200 body
			// with a non-200 status still counts as a failure.
			if (object != null && object.getResultId() == 200
					&& status.getCode() == 200) {
				Toast.makeText(XiuGaiFankuiActivity.this, "修改成功!", Toast.LENGTH_LONG)
						.show();
				finish();
			} else {
				// A parsed body that reports failure shows the server's own resultType text. The
				// return leaves the generic failure toast only for a missing body, such as a
				// timeout or an unparsable reply.
				if (object != null) {
					Toast.makeText(XiuGaiFankuiActivity.this,
							object.getResultType(), Toast.LENGTH_LONG).show();
					return;
				}
				Toast.makeText(XiuGaiFankuiActivity.this, "获取数据失败!",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zengjiafankui);
		initview();
		ac = new AQuery(this);
	}

	private void initview() {
		((TextView) findViewById(R.id.title_txt)).setText("意见反馈");
		ImageView exit = (ImageView) findViewById(R.id.iv_icon);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		etFankui = (EditText) findViewById(R.id.et_fankui);
		etFankui.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Editable editable = etFankui.getText();
				int len = editable.length();
				// Setting the text below fires this watcher again, but that pass sees exactly 300
				// characters and does nothing. For example, a paste that brings 290 characters up
				// to 320 with the cursor at 320 is cut to 300, and the cursor is clamped to 300.
				if (len > 300) {
					int selEndIndex = Selection.getSelectionEnd(editable);
					String   str   = editable.toString();
					//截取新字符串
					String newStr = str.substring(0, 300);
					etFankui.setText(newStr);
					editable = etFankui.getText();
					//新字符串的长度
					int newLen = editable.length();
					//旧光标位置超过字符串长度
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					//设置新光标所在的位置
					Selection.setSelection(editable, selEndIndex);
					Toast.makeText(XiuGaiFankuiActivity.this, "字数限制在300以内", Toast
							.LENGTH_SHORT).show();
				}
			}

		});

		// This runs after the watcher is attached, so an extra longer than 300 characters is cut
		// down too.
		String fankui = getIntent().getStringExtra("fankui");
		if (fankui != null) {
			etFankui.setText(fankui);
		}

		tvFabiao = (TextView) findViewById(R.id.tv_fabiao);
		// Relabels the layout's submit button, which is shared with ZengjiaFanhuiActivity.
		tvFabiao.setText("保存");
		tvFabiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The trimmed text is both checked and sent, so whitespace-only input is rejected and
		// surrounding spaces never reach the server.
		String fankuiStr = etFankui.getText().toString().trim();
		if (TextUtils.isEmpty(fankuiStr)) {
			Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			String traingFlow = getIntent().getStringExtra("traingFlow");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userFlow", app.getUserInfoEntity().getUserFlow());
			params.put("trainingOpinionFlow", traingFlow);
			params.put("opinionUserContent", fankuiStr);
			// Posts with a 10 000 ms timeout. The reply is parsed into BaseData and delivered to
			// callback.
			callback.url(Url.BASEURL + "/student/saveOpinions")
					.type(BaseData.class).method(AQuery.METHOD_POST)
					.params(params).timeout(10 * 1000);
			ac.transformer(t).ajax(app.createNoHead(callback));
		}
	}
}
