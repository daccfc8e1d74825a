/*
 * Displays a read-only summary from a list of ZhiBiaoEntity received under the "zhibiao" extra,
 * filling four rows of three labels from the list's first four entries in order. For each entry
 * the ying and yi values are each placed between a fixed prefix and suffix, the wan value is
 * followed by "%", and an empty value is shown as 0. The back control only finishes, so no result
 * is set and the caller receives the default RESULT_CANCELED.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.teacher_new.bean.ZhiBiaoEntity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class ZhiBiaoActivity extends BaseActivity {
	private TextView vReturn;
	private TextView vTitle;
	
	/**
	 * Rows bl, bz, cz and ss take entries 0, 1, 2 and 3 of datalist; each row has a ying, yi and
	 * wan label.
	 */
	private TextView vblying;
	private TextView vblyi;
	private TextView vblwan;
	private TextView vbzying;
	private TextView vbzyi;
	private TextView vbzwan;
	private TextView vczying;
	private TextView vczyi;
	private TextView vczwan;
	private TextView vssying;
	private TextView vssyi;
	private TextView vsswan;
	
	/**
	 * Replaced by the intent extra in initView; it must hold at least four entries, since indices
	 * 0 to 3 are read without a size check.
	 */
	private List<ZhiBiaoEntity> datalist = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhi_biao);
		initView();
	}
	
	private void initView(){
		vTitle = (TextView)findViewById(R.id.title);
		vReturn = (TextView)findViewById(R.id.back);
		
		vblying = (TextView) findViewById(R.id.blying_tv);
		vblyi = (TextView) findViewById(R.id.blyi_tv);
		vblwan = (TextView) findViewById(R.id.blwan_tv);
		vbzying = (TextView) findViewById(R.id.bzying_tv);
		vbzyi = (TextView) findViewById(R.id.bzyi_tv);
		vbzwan = (TextView) findViewById(R.id.bzwan_tv);
		vczying = (TextView) findViewById(R.id.czying_tv);
		vczyi = (TextView) findViewById(R.id.czyi_tv);
		vczwan = (TextView) findViewById(R.id.czwan_tv);
		vssying = (TextView) findViewById(R.id.ssying_tv);
		vssyi = (TextView) findViewById(R.id.ssyi_tv);
		vsswan = (TextView) findViewById(R.id.sswan_tv);
		
		vTitle.setVisibility(View.INVISIBLE);
		vReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		datalist = (List<ZhiBiaoEntity>)getIntent().getSerializableExtra("zhibiao");
		
		// Example: a ying value rendering as "5" yields the prefix, then 5, then the suffix, while
		// an empty value yields the fixed text with 0. The same pattern repeats for yi and wan and
		// for every row below.
		if(TextUtils.isEmpty(datalist.get(0).getYing().toString())||datalist.get(0).getYing().toString()==null){
			vblying.setText("应完成0例，");
		}
		else
		vblying.setText("应完成"+datalist.get(0).getYing().toString()+"例,");
		if(TextUtils.isEmpty(datalist.get(0).getYi().toString())||datalist.get(0).getYi().toString()==null){
			vblyi.setText("已完成0例，");
		}
		else
		vblyi.setText("已完成"+datalist.get(0).getYi().toString()+"例,");
		// wan is shown exactly as received with "%" appended; no percentage is computed here, so
		// "40" displays as 40%.
		if(TextUtils.isEmpty(datalist.get(0).getWan().toString())||datalist.get(0).getWan().toString()==null){
			vblwan.setText("完成比例0%");
		}
		else
		vblwan.setText("完成比例"+datalist.get(0).getWan().toString()+"%");
		
		// The second entry feeds the bz row.
		if(TextUtils.isEmpty(datalist.get(1).getYing().toString())||datalist.get(1).getYing().toString()==null){
			vbzying.setText("应完成0例，");
		}
		else
		vbzying.setText("应完成"+datalist.get(1).getYing().toString()+"例,");
		if(TextUtils.isEmpty(datalist.get(1).getYi().toString())||datalist.get(1).getYi().toString()==null){
			vbzyi.setText("已完成0例，");
		}
		else
		vbzyi.setText("已完成"+datalist.get(1).getYi().toString()+"例,");
		if(TextUtils.isEmpty(datalist.get(1).getWan().toString())||datalist.get(1).getWan().toString()==null){
			vbzwan.setText("完成比例0%");
		}
		else
		vbzwan.setText("完成比例"+datalist.get(1).getWan().toString()+"%");
		
		
		// The third entry feeds the cz row.
		if(TextUtils.isEmpty(datalist.get(2).getYing().toString())||datalist.get(2).getYing().toString()==null){
			vczying.setText("应完成0例，");
		}
		else
		vczying.setText("应完成"+datalist.get(2).getYing().toString()+"例,");
		if(TextUtils.isEmpty(datalist.get(2).getYi().toString())||datalist.get(2).getYi().toString()==null){
			vczyi.setText("已完成0例，");
		}
		else
		vczyi.setText("已完成"+datalist.get(2).getYi().toString()+"例,");
		if(TextUtils.isEmpty(datalist.get(2).getWan().toString())||datalist.get(2).getWan().toString()==null){
			vczwan.setText("完成比例0%");
		}
		else
		vczwan.setText("完成比例"+datalist.get(2).getWan().toString()+"%");
		
		
		// The fourth entry feeds the ss row; any entries past index 3 are never displayed.
		if(TextUtils.isEmpty(datalist.get(3).getYing().toString())||datalist.get(3).getYing().toString()==null){
			vssying.setText("应完成0例，");
		}
		else
		vssying.setText("应完成"+datalist.get(3).getYing().toString()+"例,");
		if(TextUtils.isEmpty(datalist.get(3).getYi().toString())||datalist.get(3).getYi().toString()==null){
			vssyi.setText("已完成0例，");
		}
		else
		vssyi.setText("已完成"+datalist.get(3).getYi().toString()+"例,");
		if(TextUtils.isEmpty(datalist.get(3).getWan().toString())||datalist.get(3).getWan().toString()==null){
			vsswan.setText("完成比例0%");
		}
		else
		vsswan.setText("完成比例"+datalist.get(3).getWan().toString()+"%");
	}

}
