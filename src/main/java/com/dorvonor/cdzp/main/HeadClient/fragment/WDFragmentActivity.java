/*
 * Shows the signed-in user's profile: initData posts userFlow to /kzr/ownerInfo and fills the
 * name, sex, phone, ID number, email, certificate, user code, org and department fields from the
 * reply. Each editable row opens its own editor activity through startActivityForResult with a
 * request code, and onActivityResult writes the returned string back into the matching TextView.
 * The role row, made visible only when the reply lists more than one role, switches the stored
 * role to Teacher and sends the user to LoginActivity; the exit button logs out after clearing the
 * app tag.
 */
package com.dorvonor.cdzp.main.HeadClient.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.student.UserInfoEntity;
import com.dorvonor.cdzp.main.HeadClient.activity.ChoseSexActivity;
import com.dorvonor.cdzp.main.HeadClient.activity.EditNameActivity;
import com.dorvonor.cdzp.main.HeadClient.activity.EmailActivity;
import com.dorvonor.cdzp.main.HeadClient.activity.IdentifyCardActivity;
import com.dorvonor.cdzp.main.HeadClient.activity.PhoneNoActivity;
import com.dorvonor.cdzp.main.HeadClient.activity.ZhengshuActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.MINEDATA;
import com.dorvonor.cdzp.main.student.LoginActivity;
import com.dorvonor.ezp.R;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的页面
 */
public class WDFragmentActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout vNamery, vSexry, vPhonery, vIdcardry, vEmailry, vCertifry;
    private TextView vName, vSex, vPhone, vIdcard, vEmail, vCertif;
    private TextView tv_username, tv_jidi, tv_keshi;
    private ImageView vPhoto;
    private LinearLayout vRoleChange;
    private Button btn_exited;

	private AQuery ac;
	/**
	 * Starts as an empty MINEDATA so the row handlers can pass it to an editor even before
	 * initData's reply arrives; replaced by the reply on success.
	 */
	private MINEDATA data = new MINEDATA();

	/**
	 * Codes 1 to 6 each pair one editor launched in onClick with one case in onActivityResult, so
	 * they must stay distinct.
	 */
	private static final int REQUEST_NO = 1;
	private static final int REQUEST_SEX = 2;
	private static final int REQUEST_ID = 3;
	private static final int REQUEST_PHONE = 4;
	private static final int REQUEST_EMAIL = 5;
	private static final int REQUEST_CERTIFI = 6;

	@Override
	protected void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_wd);

	    ac = new AQuery(this);

		// initView must run first because the reply callback writes into the views it looks up.
		initView();
		initData();
	}

	public void initView () {
		vNamery = (RelativeLayout) findViewById(R.id.name_ry);
		vSexry = (RelativeLayout) findViewById(R.id.sex_ry);
		vPhonery = (RelativeLayout) findViewById(R.id.phone_ry);
		vIdcardry = (RelativeLayout) findViewById(R.id.idcard_ry);
		vEmailry = (RelativeLayout) findViewById(R.id.email_ry);
		vCertifry = (RelativeLayout) findViewById(R.id.zhengshu_ry);
		vPhoto = (ImageView) findViewById(R.id.iv_headimg);
		btn_exited = (Button) findViewById(R.id.btn_exit);
		vName = (TextView) findViewById(R.id.tv_name);
		vSex = (TextView) findViewById(R.id.tv_sex);
		vPhone = (TextView) findViewById(R.id.tv_tel);
		vIdcard = (TextView) findViewById(R.id.tv_id);
		vEmail = (TextView) findViewById(R.id.tv_email);
		vCertif = (TextView) findViewById(R.id.tv_zhengshu);
		vRoleChange = (LinearLayout) findViewById(R.id.roleid);   //切换角色
		tv_username = (TextView) findViewById(R.id.tv_username);  //用户名
		tv_jidi = (TextView) findViewById(R.id.tv_jidi);
		tv_keshi = (TextView) findViewById(R.id.tv_keshi);

		vSexry.setOnClickListener(this);
		vPhonery.setOnClickListener(this);
		vIdcardry.setOnClickListener(this);
		vEmailry.setOnClickListener(this);
		vCertifry.setOnClickListener(this);
		vNamery.setOnClickListener(this);
		vRoleChange.setOnClickListener(this);
		btn_exited.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	public void initData () {
		String url = Url.BASEURL + "/kzr/ownerInfo";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userFlow", app.getUserInfoEntity().getUserFlow());
		AjaxCallback<MINEDATA> cb = new AjaxCallback<MINEDATA>() {
			@Override
			public void callback(String url, MINEDATA object, AjaxStatus status) {
				// Success needs a non-null reply, resultId 200 and HTTP 200; otherwise the fields
				// keep their layout text and a toast shows resultType or a fixed message.
				if (object != null && (object.getResultId() == 200) && (status.getCode() == HttpURLConnection.HTTP_OK)) {//获取数据成功
					data = object;
					vName.setText(object.getUserInfo().getUserName());
					// An empty sex name leaves both the avatar and the sex text unchanged; 男 picks
					// the male image and any other non-empty value the female one.
					if (!TextUtils.isEmpty(object.getUserInfo().getUserSexName())) {
						if (object.getUserInfo().getUserSexName().equals("男")) {
							vPhoto.setImageResource(R.drawable.male);
						} else {
							vPhoto.setImageResource(R.drawable.female);
						}
						vSex.setText(object.getUserInfo().getUserSexName());
					}
					vPhone.setText(object.getUserInfo().getUserPhone());
					vIdcard.setText(object.getUserInfo().getIdNo());
					vEmail.setText(object.getUserInfo().getUserEmail());
					vCertif.setText(object.getUserInfo().getCertificateId());
					tv_username.setText(object.getUserInfo().getUserCode());
					tv_jidi.setText(object.getUserInfo().getOrgName());
					tv_keshi.setText(object.getUserInfo().getDeptName());
					// The role row is only ever made visible here, never hidden, so with one role
					// it keeps the visibility set in the layout.
					if(data.getRoles().size()>1){
						vRoleChange.setVisibility(View.VISIBLE);
					}

				} else if (object != null) {
					Toast.makeText(WDFragmentActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(WDFragmentActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
				}
			}
		};
		// The dialog from Utils.createDialog serves as the AQuery progress view while the request
		// runs, for at most 10 000 ms.
		cb.url(url).type(MINEDATA.class).method(AQuery.METHOD_POST).params(params).timeout(10000).progress(Utils.createDialog(this, "加载中。。。", com.dorvonor.ezp.R.style.dialog));
		ac.transformer(t).ajax(cb);
	}


	@Override
	public void onClick (View v){
		switch (v.getId()) {
			case R.id.name_ry:
				// Every row passes the whole MINEDATA under its own key plus the text now shown
				// under key_edit, so an editor sees values changed earlier on this screen even
				// though data itself is not updated by edits.
				Intent data1 = new Intent(WDFragmentActivity.this, EditNameActivity.class);

				data1.putExtra("name", data);
				data1.putExtra("name_edit", vName.getText().toString());
				startActivityForResult(data1, REQUEST_NO);
				break;

			case R.id.sex_ry:
				Intent data2 = new Intent(WDFragmentActivity.this, ChoseSexActivity.class);

				data2.putExtra("sex", data);
				data2.putExtra("sex_edit", vSex.getText().toString());
				startActivityForResult(data2, REQUEST_SEX);
				break;

			case R.id.idcard_ry:
				Intent data3 = new Intent(WDFragmentActivity.this, IdentifyCardActivity.class);

				data3.putExtra("idcard", data);
				data3.putExtra("idcard_edit", vIdcard.getText().toString());
				startActivityForResult(data3, REQUEST_ID);
				break;

			case R.id.phone_ry:
				Intent data4 = new Intent(WDFragmentActivity.this, PhoneNoActivity.class);

				data4.putExtra("phone", data);
				data4.putExtra("phone_edit", vPhone.getText().toString());
				startActivityForResult(data4, REQUEST_PHONE);
				break;

			case R.id.email_ry:
				Intent data5 = new Intent(WDFragmentActivity.this, EmailActivity.class);

				data5.putExtra("email", data);
				data5.putExtra("email_edit", vEmail.getText().toString());
				startActivityForResult(data5, REQUEST_EMAIL);
				break;

			case R.id.zhengshu_ry:
				Intent data6 = new Intent(WDFragmentActivity.this, ZhengshuActivity.class);

				data6.putExtra("zhengshu", data);
				data6.putExtra("zhengshu_edit", vCertif.getText().toString());
				startActivityForResult(data6, REQUEST_CERTIFI);
				break;
			case R.id.roleid:
				// Choosing 是 stores roleId Teacher on the in-memory user entity and through SPUtil
				// before opening LoginActivity and calling app.exitLogin().
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("是否切换到带教老师端？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialogInterface, int i){
								UserInfoEntity userEntity = app.getUserInfoEntity();
								userEntity.setRoleId("Teacher");
								app.setUserInfoEntity(userEntity);
								SPUtil.putRoleId("Teacher");
								Intent intent = new Intent(WDFragmentActivity.this, LoginActivity.class);
								startActivity(intent);
								app.exitLogin();
							}
						})
						.setNegativeButton("否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialogInterface, int i){
								dialogInterface.dismiss();
							}
						}).show();

				break;
			case R.id.btn_exit:
				// Logout clears the app tag, opens LoginActivity, finishes this screen, then calls
				// app.exitLogin().
				new AlertDialog.Builder(this)
						.setTitle("系统提示")
						.setMessage("确定要注销吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialogInterface, int i){
								app.setTag("");
								Intent intent = new Intent(WDFragmentActivity.this, LoginActivity.class);
								startActivity(intent);

								finish();

								app.exitLogin();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialogInterface, int i){
								dialogInterface.dismiss();
							}
						}).show();
				break;
			case R.id.iv_back:
				onBackPressed();
				break;
			default:

				break;
		}

	}

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled or other result code leaves every field as it was.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
				// Each case reads back a string under the same key the request sent its MINEDATA
				// under; for example REQUEST_PHONE (4) reads phone into vPhone.
				case REQUEST_NO:
					vName.setText(data.getStringExtra("name"));
					break;
				case REQUEST_SEX:
					vSex.setText(data.getStringExtra("sex"));
					// The avatar follows the same rule as initData: 男 gives the male image,
					// anything else the female one.
					if (data.getStringExtra("sex").equals("男")) {
						vPhoto.setImageResource(R.drawable.male);
					} else {
						vPhoto.setImageResource(R.drawable.female);
					}
					break;
				case REQUEST_ID:
					vIdcard.setText(data.getStringExtra("idcard"));
					break;
				case REQUEST_PHONE:
					vPhone.setText(data.getStringExtra("phone"));
					break;
				case REQUEST_EMAIL:
					vEmail.setText(data.getStringExtra("email"));
					break;
				case REQUEST_CERTIFI:
					vCertif.setText(data.getStringExtra("zhengshu"));
					break;
			}

		}
	}

}
