/*
 * Displays the signed-in user's profile taken from app.getUserInfoEntity(). After the view exists,
 * initView looks up the text views, picks the avatar and wires the enter button; getData then
 * fills the views, so it must run after initView. The enter button asks the host SlidingActivity
 * to switch to content 1.
 */
package com.dorvonor.cdzp.fragment.student;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dorvonor.cdzp.bean.student.UserInfoEntity;
import com.dorvonor.cdzp.main.student.SlidingActivity;
import com.dorvonor.ezp.R;

public class UserCenterFragment extends BaseFragment {

	private UserInfoEntity userInfo;
	private AQuery fragmentQuery;
	private TextView tv_username, tv_needtime, tv_date, tv_profession, tv_locale, tv_grade, tv_startDate;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_usercenter, container,false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// AQuery is bound to the root view returned by onCreateView.
		fragmentQuery = new AQuery(getView());
		initView();
		getData();
		
	}
	private void initView() {
		ImageView imageView = (ImageView) fragmentQuery.id(R.id.imageView1).getView();
		// Only the value "女" switches the avatar image, and any other value keeps the layout
		// default. A null sex also keeps the default.
		if("女".equals(app.getUserInfoEntity().getUserSex()))
			imageView.setImageResource(R.drawable.nv);
		tv_username = (TextView) fragmentQuery.id(R.id.tv_username).getView();
		tv_needtime = (TextView) fragmentQuery.id(R.id.tv_needtime).getView();
		tv_date = (TextView) fragmentQuery.id(R.id.tv_date).getView();
		tv_profession = (TextView) fragmentQuery.id(R.id.tv_profession).getView();
		tv_locale = (TextView) fragmentQuery.id(R.id.tv_locale).getView();
		tv_grade = (TextView) fragmentQuery.id(R.id.tv_grade).getView();
		tv_startDate = (TextView) fragmentQuery.id(R.id.textView7).getView();
		Button btn_enter = (Button) fragmentQuery.id(R.id.btn_enter).getView();
		btn_enter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SlidingActivity)getActivity()).switchContent(1);
			}
		});
	}
	private void getData() {
		// The same entity supplies every field below, so the values reflect its state when the
		// fragment's activity is created.
		userInfo = app.getUserInfoEntity();
		tv_username.setText(userInfo.getUserName());
		tv_needtime.setText(userInfo.getTrainingYears() + "年");
		// An empty or null day count shows "0".
		if(!TextUtils.isEmpty(userInfo.getSchDays()))
			tv_date.setText(userInfo.getSchDays());
		else
			tv_date.setText("0");
		tv_profession.setText(userInfo.getTrainingSpeName());
		tv_locale.setText(userInfo.getOrgName());
		tv_grade.setText(userInfo.getSessionNumber());
		// The view is hidden when there is no start date, but its text is still set; when shown it
		// reads the start date, 至, then the end date.
		if(TextUtils.isEmpty(userInfo.getStartDate()))
			tv_startDate.setVisibility(View.GONE);
		tv_startDate.setText(userInfo.getStartDate()+"至"+userInfo.getEndDate());
	}

}
