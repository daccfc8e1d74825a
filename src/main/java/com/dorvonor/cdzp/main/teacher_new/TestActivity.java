/*
 * Shows five text fields filled from an OutEntity received under the "out" extra, lets the user
 * edit them, and returns the entity under "result". "isReadonly" locks only vcj, while "isEdit"
 * false locks all five fields. The back control and the back key both call savaData, which copies
 * every field's text into the entity and finishes with RESULT_OK.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.teacher_new.bean.OutEntity;
import com.dorvonor.ezp.R;

public class TestActivity extends BaseActivity{
	private TextView vReturn;// 返回
	private TextView vTitle;
	
	private EditText vcj;//成绩
	private EditText vjn;//技能
	private EditText vdf;//得分
	private EditText vkg1;//考官
	private EditText vkg2;
	
	private OutEntity entity = new OutEntity();
	
	private boolean isEdit = true;
	/**
	 * Defaults to false when the extra is absent; when true only vcj is disabled.
	 */
	private boolean isReadonly;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		initView();
	}
	
	private void initView(){
		vReturn = (TextView)findViewById(R.id.back);
		vTitle = (TextView)findViewById(R.id.title);
		
		vcj = (EditText)findViewById(R.id.chengji_et);
		vjn = (EditText)findViewById(R.id.jineng_et);
		vdf = (EditText)findViewById(R.id.defen_et);
		vkg1 = (EditText)findViewById(R.id.kaoguan1_et);
		vkg2 = (EditText)findViewById(R.id.kaoguan2_et);
		
		vTitle.setVisibility(View.INVISIBLE);
		
		entity = (OutEntity)getIntent().getSerializableExtra("out");
		isEdit = getIntent().getBooleanExtra("isEdit", true);
		isReadonly = getIntent().getBooleanExtra("isReadonly", false);
		// Applied before the isEdit check so that branch can override it: with isEdit false every
		// field is disabled whatever isReadonly says.
		vcj.setEnabled(!isReadonly);
		if(!isEdit){
			vcj.setEnabled(false);
			vjn.setEnabled(false);
			vdf.setEnabled(false);
			vkg1.setEnabled(false);
			vkg2.setEnabled(false);
		}
		// A field whose stored value is empty keeps the layout's initial text instead of being
		// set.
		if(!TextUtils.isEmpty(entity.getChengji().toString())){
			vcj.setText(entity.getChengji().toString());
		}
		if(!TextUtils.isEmpty(entity.getJineng().toString())){
			vjn.setText(entity.getJineng().toString());
		}
		if(!TextUtils.isEmpty(entity.getDefen().toString())){
			vdf.setText(entity.getDefen().toString());
		}
		if(!TextUtils.isEmpty(entity.getKaoguan1().toString())){
			vkg1.setText(entity.getKaoguan1().toString());
		}
		if(!TextUtils.isEmpty(entity.getKaoguan2().toString())){
			vkg2.setText(entity.getKaoguan2().toString());
		}
		vReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				savaData();
			}
		});
	}
	
	/**
	 * Overwrites all five entity values with the current text, empty strings included, even for
	 * disabled fields, so an untouched field returns the value it was loaded with.
	 */
	private void savaData(){
		entity.setChengji(vcj.getText().toString());
		entity.setJineng(vjn.getText().toString());
		entity.setDefen(vdf.getText().toString());
		entity.setKaoguan1(vkg1.getText().toString());
		entity.setKaoguan2(vkg2.getText().toString());
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("result", entity);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			savaData();
		}
		return super.onKeyDown(keyCode, event);
	}

}
