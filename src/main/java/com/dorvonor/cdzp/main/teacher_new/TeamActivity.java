/*
 * Lets the user pick one option in each of five radio groups, starting from the selections in a
 * YiDeEntity received under the "yide" extra, and hands the updated entity back to the caller.
 * initView reads the extras, checks the button whose 1-based position matches each stored string
 * value, wires the back control, and disables every button when "isEdit" is false. Both the back
 * control and the hardware back key run savaData, which writes each group's checked position back
 * into the same entity and returns it under "result" with RESULT_OK before finishing.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.teacher_new.bean.YiDeEntity;
import com.dorvonor.ezp.R;

public class TeamActivity extends BaseActivity {
	private TextView vReturn;
	private TextView vTitle;
	
	/**
	 * Replaced in initView by the entity from the intent; savaData mutates and returns that same
	 * object.
	 */
	private YiDeEntity entity = new YiDeEntity();
	
	private RadioGroup zs;
	private RadioGroup lx;
	private RadioGroup yi;
	private RadioGroup rj;
	private RadioGroup tj;
	
	/**
	 * Defaults to true when the launching intent has no "isEdit" extra; false keeps the restored
	 * selections visible but locked.
	 */
	private boolean isEdit = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team);
		initView();
	}

	private void initView() {
		vReturn = (TextView)findViewById(R.id.back);
		vTitle = (TextView)findViewById(R.id.title);
		vTitle.setVisibility(View.INVISIBLE);
		zs = (RadioGroup)findViewById(R.id.zsgroup);
		lx = (RadioGroup)findViewById(R.id.lxgroup);
		yi = (RadioGroup)findViewById(R.id.yigroup);
		rj = (RadioGroup)findViewById(R.id.rjgroup);
		tj = (RadioGroup)findViewById(R.id.tjgroup);
		
		isEdit = getIntent().getBooleanExtra("isEdit", true);
		entity = (YiDeEntity)getIntent().getSerializableExtra("yide");
		// Stored values are 1-based positions: "3" checks the third child, at index 2. A value of
		// 0 or above the child count matches no i, so nothing is checked, and an empty value skips
		// the group entirely.
		if(!TextUtils.isEmpty(entity.getZsvalues())){
			for(int i=1;i<=zs.getChildCount();i++){
				if(i==Integer.parseInt(entity.getZsvalues())){
					RadioButton btn = (RadioButton)zs.getChildAt(i-1);
					btn.setChecked(true);
					break;
				}
			}
		}
		if(!TextUtils.isEmpty(entity.getLxvalues())){
			for(int i=1;i<=lx.getChildCount();i++){
				if(i==Integer.parseInt(entity.getLxvalues())){
					RadioButton btn = (RadioButton)lx.getChildAt(i-1);
					btn.setChecked(true);
					break;
				}
			}
		}
		if(!TextUtils.isEmpty(entity.getYivalues())){
			for(int i=1;i<=yi.getChildCount();i++){
				if(i==Integer.parseInt(entity.getYivalues())){
					RadioButton btn = (RadioButton)yi.getChildAt(i-1);
					btn.setChecked(true);
					break;
				}
			}
		}
		if(!TextUtils.isEmpty(entity.getRjvalues())){
			for(int i=1;i<=rj.getChildCount();i++){
				if(i==Integer.parseInt(entity.getRjvalues())){
					RadioButton btn = (RadioButton)rj.getChildAt(i-1);
					btn.setChecked(true);
					break;
				}
			}
		}
		if(!TextUtils.isEmpty(entity.getTjvalues())){
			for(int i=1;i<=tj.getChildCount();i++){
				if(i==Integer.parseInt(entity.getTjvalues())){
					RadioButton btn = (RadioButton)tj.getChildAt(i-1);
					btn.setChecked(true);
					break;
				}
			}
		}
		
		vReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				savaData();
			}
		});
		// Each child button is disabled one by one, so the restored checks stay shown while taps
		// on them are ignored.
		if(!isEdit){
			for(int i=0;i<zs.getChildCount();i++){
				View item = zs.getChildAt(i);
				item.setEnabled(false);
			}
			for(int i=0;i<lx.getChildCount();i++){
				View item = lx.getChildAt(i);
				item.setEnabled(false);
			}
			for(int i=0;i<yi.getChildCount();i++){
				View item = yi.getChildAt(i);
				item.setEnabled(false);
			}
			for(int i=0;i<rj.getChildCount();i++){
				View item = rj.getChildAt(i);
				item.setEnabled(false);
			}
			for(int i=0;i<tj.getChildCount();i++){
				View item = tj.getChildAt(i);
				item.setEnabled(false);
			}
		}
	}

	/**
	 * Turns each group's checked child index back into the 1-based string initView reads, so a
	 * checked third button stores "3". A group with nothing checked keeps the value the entity
	 * already had.
	 */
	private void savaData(){
		for(int i=0;i<zs.getChildCount();i++){
			RadioButton btn = (RadioButton)zs.getChildAt(i);
			if(btn.isChecked()){
				entity.setZsvalues((i+1)+"");
			}
		}
		for(int i=0;i<lx.getChildCount();i++){
			RadioButton btn = (RadioButton)lx.getChildAt(i);
			if(btn.isChecked()){
				entity.setLxvalues((i+1)+"");
			}
		}
		for(int i=0;i<yi.getChildCount();i++){
			RadioButton btn = (RadioButton)yi.getChildAt(i);
			if(btn.isChecked()){
				entity.setYivalues((i+1)+"");
			}
		}
		for(int i=0;i<rj.getChildCount();i++){
			RadioButton btn = (RadioButton)rj.getChildAt(i);
			if(btn.isChecked()){
				entity.setRjvalues((i+1)+"");
			}
		}
		for(int i=0;i<tj.getChildCount();i++){
			RadioButton btn = (RadioButton)tj.getChildAt(i);
			if(btn.isChecked()){
				entity.setTjvalues((i+1)+"");
			}
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The caller reads the edited entity back from the "result" key.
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
