/*
 * Lets the user pick one of five student types with radio buttons and sends the choice back to the
 * calling screen. initView checks the button matching the GroupData received as the "studentType"
 * extra. Leaving through the back view or the back key calls savaData, which writes the checked
 * type into that object and returns it as "result" with result code 115 before finishing.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.teacher_new.bean.GroupData;
import com.dorvonor.ezp.R;

public class StudentTypeActivity  extends BaseActivity{
   
    private GroupData studentTypedata;
	private TextView back;
	private ImageView vReturn;
	private TextView vTitle;
	private TextView title;
	private RadioButton button1,button2,button3,button4,button5;
	private RadioGroup group;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_student_type);
	    initView();
	}
	private void initView() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savaData();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.GONE);
		group = (RadioGroup)findViewById(R.id.groupone_rg);
		button1 = (RadioButton) findViewById(R.id.one_bt);
		button2 = (RadioButton) findViewById(R.id.two_bt);
		button3 = (RadioButton) findViewById(R.id.three_bt);
		button4 = (RadioButton) findViewById(R.id.four_bt);
		button5 = (RadioButton) findViewById(R.id.five_bt);
		studentTypedata = new GroupData();
		// The extra replaces the freshly built object, so savaData updates and returns the object
		// that came in.
		studentTypedata = (GroupData) getIntent().getSerializableExtra("studentType");
		// An empty value, or text matching none of the cases, leaves every button unchecked.
		if(!TextUtils.isEmpty(studentTypedata.getValues())){
			switch (studentTypedata.getValues()) {
			case "实习生":
				button1.setChecked(true);
				break;
			case "住院医师":
				button2.setChecked(true);
				break;	
			case "研究生":
				button3.setChecked(true);
				break;	
			case "八年制二级学科":
				button4.setChecked(true);
				break;	
			case "进修生":
				button5.setChecked(true);
				break;
			default:
				break;
			}
		}	
	}

	/**
	 * Each checked button overwrites the value in turn; with no button checked, the value received
	 * is returned unchanged.
	 */
	private void savaData() {
		if(button1.isChecked()){
			studentTypedata.setValues("实习生");
		}
		if(button2.isChecked()){
			studentTypedata.setValues("住院医师");
		}
		if(button3.isChecked()){
			studentTypedata.setValues("研究生");
		}
		if(button4.isChecked()){
			studentTypedata.setValues("八年制二级学科");
		}
		if(button5.isChecked()){
			studentTypedata.setValues("进修生");
		}
		Intent intent =new  Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("result", studentTypedata);
		intent.putExtras(bundle);
		this.setResult(115, intent);
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // savaData sets the result and finishes before the default back handling runs, so the
        // caller gets code 115 with the selection rather than a cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
        	savaData();
        }
	return super.onKeyDown(keyCode, event);  
      }  

}
