/*
 * Hosts a screen with three status tabs, labelled from the first three entries of the "list"
 * extra, and swaps one list fragment per tab into R.id.frame_main. The funcTypeId extra picks the
 * fragment family: dataInput1N uses the not-entered, already-scored and not-scored fragments, and
 * dataInputNN uses OneFragment, TwoFragment and ThreeFragment. Each fragment is created once with
 * the intent's flow strings and save/del/add flags as arguments, and after that it is only hidden
 * or shown, reloading from page one when shown again. A search bar gets its filter tabs and hint
 * from a SearchEntity list delivered over EventBus. Its button writes the chosen filter into the
 * selected status fragment's query object and reloads that fragment.
 */
package com.dorvonor.cdzp.main.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.androidquery.AQuery;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.student.ActivityEntity;
import com.dorvonor.cdzp.bean.student.GlobalProgressEntity;
import com.dorvonor.cdzp.bean.student.SearchEntity;
import com.dorvonor.cdzp.fragment.student.AlreadyScoreFragment;
import com.dorvonor.cdzp.fragment.student.NotEnterFragment;
import com.dorvonor.cdzp.fragment.student.NotScoreFragment;
import com.dorvonor.cdzp.fragment.student.OneFragment;
import com.dorvonor.cdzp.fragment.student.ThreeFragment;
import com.dorvonor.cdzp.fragment.student.TwoFragment;
import com.dorvonor.cdzp.view.ClearEditText;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class TeachActivity extends BaseActivity {

	private OneFragment oneFragment;
	private TwoFragment twoFragment;
	private ThreeFragment threeFragment;
	private AlreadyScoreFragment alreadyScoreFragment;
	private NotScoreFragment notScoreFragment;
	private NotEnterFragment notEnterFragment;
	/**
	 * btn_one to btn_four are filter tabs filled in from the EventBus list. btn_notenter,
	 * btn_alreadyscore and btn_notscore are the status tabs that choose which fragment is shown.
	 */
	private RadioButton btn_one,btn_two,btn_three,btn_alreadyscore,btn_notscore,btn_notenter;
	private int pageIndex;
	private int pageSize = 10;
	private List<ActivityEntity> activityList = new ArrayList<ActivityEntity>();
	private ListView actualListView;
	private List<GlobalProgressEntity> searchList;
	private List<SearchEntity> searchList2;
	private ImageView iv_head_right;
	private PullToRefreshListView  listView;
	private AQuery fragmentQuery;
	private LinearLayout ll_search;
	private ClearEditText filter_edit,clearText;
	/**
	 * Toggled by the header's right icon. It starts false, so the first tap hides ll_search, the
	 * next tap shows it, and so on.
	 */
	private boolean flag = false;
	private RadioButton btn_four;
	/**
	 * Copied from the launching intent and forwarded unchanged into the arguments of every
	 * fragment that switchContent creates.
	 */
	private String deptFlow,doctorFlow,funcFlow,dataFlow,funcTypeId;
	private boolean save, del,add;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fragments are not restored after a recreation: the fragment fields start null, so
		// switchContent adds fresh ones, and restored ones would overlap them.
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_teach);
		fragmentQuery = new AQuery(this);
		init();
	}

	/**
	 * The activity registers with EventBus before the first fragment is added. getIntentData must
	 * run before initRadioButton and switchContent, because both read fields it sets.
	 */
	protected void init() {
		EventBus.getDefault().register(this);
		initView();
		getIntentData();
		initRadioButton();
		// Starts on index 0, which matches btn_notenter being marked selected in initRadioButton.
		switchContent(0);
	}

	private void initView() {
		filter_edit=(ClearEditText) findViewById(R.id.filter_edit);
		btn_one = (RadioButton) findViewById(R.id.btn_one);
		btn_two = (RadioButton) findViewById(R.id.btn_two);
		btn_three = (RadioButton) findViewById(R.id.btn_three);
		btn_four = (RadioButton)findViewById(R.id.btn_four);
		// The search button reads the selected state, not the RadioButton checked state, so the
		// first filter tab starts out selected.
		btn_one.setSelected(true);
		
		fragmentQuery.id(R.id.title).text("教学活动");
		fragmentQuery.id(R.id.title).visibility(View.GONE);
		iv_head_right = (ImageView) fragmentQuery.id(R.id.iv_head_right).getView();
		ll_search = (LinearLayout) fragmentQuery.id(R.id.ll_search).getView();
		// Looks up the same view as filter_edit. The search button reads the typed text through
		// this reference.
		clearText = (ClearEditText) fragmentQuery.id(R.id.filter_edit).getView();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		// initRadioButton reads indices 0 to 2 of this list, so the extra must hold at least three
		// entries.
		searchList = (List<GlobalProgressEntity>) intent.getSerializableExtra("list");
		deptFlow = intent.getStringExtra("deptFlow");
		funcFlow = intent.getStringExtra("funcFlow");
		dataFlow = intent.getStringExtra("dataFlow");
		// switchContent calls equals on this value, so the intent must supply it.
		funcTypeId = intent.getStringExtra("funcTypeId");
		doctorFlow = intent.getStringExtra("doctorFlow");
		// Each permission flag defaults to false when its extra is absent.
		save = intent.getBooleanExtra("save",false);
		del = intent.getBooleanExtra("del", false);
		add = intent.getBooleanExtra("add", false);
	}

	private void initRadioButton() {
		// Each of the three filter tabs copies its checked state into setSelected, because the
		// search button tests isSelected. btn_four gets no listener here and is read through
		// isChecked instead.
		btn_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					btn_one.setSelected(true);
					btn_two.setSelected(false);
					btn_three.setSelected(false);
				}
			}
		});
		
		btn_two.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					btn_one.setSelected(false);
					btn_two.setSelected(true);
					btn_three.setSelected(false);
				}
			}
		});
		
		btn_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					btn_one.setSelected(false);
					btn_two.setSelected(false);
					btn_three.setSelected(true);
				}
			}
		});
		//未录入、未评分、已评分
		btn_notenter = (RadioButton) findViewById(R.id.btn_notenter);
		// The intent list labels the status tabs out of order: entry 0 labels not entered, entry 2
		// labels already scored and entry 1 labels not scored.
		btn_notenter.setText(searchList.get(0).getFuncName());
		btn_notenter.setSelected(true);
		btn_alreadyscore = (RadioButton) findViewById(R.id.btn_alreadyscore);
		btn_alreadyscore.setText(searchList.get(2).getFuncName());
		btn_notscore =(RadioButton) findViewById(R.id.btn_notscore);
		btn_notscore.setText(searchList.get(1).getFuncName());
		
		fragmentQuery.id(R.id.iv_head_right).clicked(new View.OnClickListener() {

			@Override	
			public void onClick(View v) {
				if (flag) {
					ll_search.setVisibility(View.VISIBLE);
				}else{
					ll_search.setVisibility(View.GONE);
				}
				flag = flag ? false : true;;
			}
		});
		// key, value and textKey are fields of the listener, so they keep the values from the
		// previous search whenever no tab is selected or no "text" entry exists. searchList2 is
		// null until the EventBus list arrives (for dataInputNN it never does), and a tap before
		// then does nothing.
		fragmentQuery.id(R.id.search_btn).clicked(new View.OnClickListener() {
			String key = "";
			String value = "";
			String textKey = "";
			String textValue = "";
			@Override
			public void onClick(View arg0) {
				if (searchList2 == null) {
					return;
				}
				// The tab checks run in order and none stops the others, so when several tabs are
				// selected the later one's key and value win. For example, with btn_one and
				// btn_two both selected, entry 1 is used. btn_four is tested last, by its checked
				// state.
				if (btn_one.isSelected()) {
					SearchEntity searchEntity = searchList2.get(0);
					key = searchEntity.getKey();
					value = searchEntity.getValue();
				}
				if (btn_two.isSelected()) {
					SearchEntity searchEntity = searchList2.get(1);
					key = searchEntity.getKey();
					value = searchEntity.getValue();
				}
				if (btn_three.isSelected()) {
					SearchEntity searchEntity = searchList2.get(2);
					key = searchEntity.getKey();
					value = searchEntity.getValue();
				}
				if (btn_four.isChecked()) {
					SearchEntity searchEntity = searchList2.get(3);
					key = searchEntity.getKey();
					value = searchEntity.getValue();
				}
				
				// textKey ends up as the key of the last entry whose type is "text". Every entry's
				// type must be non-null for equals to work.
				for (int i = 0; i < searchList2.size(); i++) {
					if (searchList2.get(i).getType().equals("text")) {
						SearchEntity searchEntity = searchList2.get(i);
						textKey = searchEntity.getKey();
					}
				}
				try {
					String speaker = clearText.getText().toString().trim();
					// The filter is written into the fragment's shared JSON object and then
					// reloaded from page one (-1 resets paging, as in the other screens).
					if (btn_notenter.isSelected() && notEnterFragment != null) {
						notEnterFragment.getObj().put(key, value);
						notEnterFragment.getObj().put(textKey, speaker);
						notEnterFragment.getPageData(-1);
					}
					if (btn_notscore.isSelected() && notScoreFragment != null) {
						notScoreFragment.getObj().put(key, value);
						notScoreFragment.getObj().put(textKey, speaker);
						notScoreFragment.getPageData(-1);
					}
					if (btn_alreadyscore.isSelected() && alreadyScoreFragment != null) {
						alreadyScoreFragment.getObj().put(key, value);
						alreadyScoreFragment.getObj().put(textKey, speaker);
						alreadyScoreFragment.getPageData(-1);
					}
						
				} catch (JSONException e) {
					// The exception is only logged. A failing put skips the remaining puts and
					// reloads after it in this block.
					e.printStackTrace();
				}
			}
		});
		// The status tabs map to switchContent indices as follows: not entered is 0, already scored
		// is 1, not scored is 2.
		btn_notenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					btn_notenter.setSelected(true);
					btn_alreadyscore.setSelected(false);
					btn_notscore.setSelected(false);
					switchContent(0);
				}
			}
		});
		btn_alreadyscore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					btn_notenter.setSelected(false);
					btn_alreadyscore.setSelected(true);
					btn_notscore.setSelected(false);
					switchContent(1);
				}
			}
		});
		btn_notscore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					btn_notenter.setSelected(false);
					btn_alreadyscore.setSelected(false);
					btn_notscore.setSelected(true);
					switchContent(2);
				}
			}
		});
		
	}

	/**
	 * Hides every fragment created so far, so only the one for index can be visible. It then adds
	 * that fragment on first use, or shows it and reloads page one. With one of the two handled
	 * funcTypeId values, an index outside 0 to 2 commits a transaction that only hides. Any other
	 * funcTypeId commits nothing.
	 */
	private void switchContent(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		hideAllFragment(ft);
		if (funcTypeId.equals("dataInput1N")) {
			switch(index){
			case 0:
				if(notEnterFragment==null){
					notEnterFragment = new NotEnterFragment();
					Bundle bundle = new Bundle();
					bundle.putString("deptFlow",deptFlow);
					bundle.putString("funcFlow",funcFlow);
					bundle.putString("funcTypeId",funcTypeId);
					bundle.putString("doctorFlow",doctorFlow);
					bundle.putString("dataFlow",dataFlow);
					bundle.putBoolean("save", save);
					bundle.putBoolean("del", del);
					bundle.putBoolean("add", add);
					notEnterFragment.setArguments(bundle);
					ft.add(R.id.frame_main, notEnterFragment);
				}else{
					ft.show(notEnterFragment);
					notEnterFragment.getPageData(-1);
				}
				break;
				
			case 1:
				if(alreadyScoreFragment==null){
					alreadyScoreFragment = new AlreadyScoreFragment();
					Bundle bundle = new Bundle();
					bundle.putString("deptFlow",deptFlow);
					bundle.putString("doctorFlow",doctorFlow);
					bundle.putString("funcFlow",funcFlow);
					bundle.putString("funcTypeId",funcTypeId);
					bundle.putString("dataFlow",dataFlow);
					bundle.putBoolean("save", save);
					bundle.putBoolean("del", del);
					bundle.putBoolean("add", add);
					// Calling setArguments after ft.add still works, because the add only takes
					// effect when the transaction is committed, and the fragment is not attached
					// before then.
					ft.add(R.id.frame_main, alreadyScoreFragment);
					alreadyScoreFragment.setArguments(bundle);
				}else{
					ft.show(alreadyScoreFragment);
					alreadyScoreFragment.getPageData(-1);
				}
				break;
			case 2:
				if(notScoreFragment==null){
					notScoreFragment = new NotScoreFragment();
					Bundle bundle = new Bundle();
					bundle.putString("deptFlow",deptFlow);
					bundle.putString("doctorFlow",doctorFlow);
					bundle.putString("funcFlow",funcFlow);
					bundle.putString("funcTypeId",funcTypeId);
					bundle.putString("dataFlow",dataFlow);
					bundle.putBoolean("save", save);
					bundle.putBoolean("del", del);
					bundle.putBoolean("add", add);
					ft.add(R.id.frame_main, notScoreFragment);
					notScoreFragment.setArguments(bundle);
				}else{
					ft.show(notScoreFragment);
					notScoreFragment.getPageData(-1);
				}
				break;
			}
			ft.commit();
		}
		// This is a separate if rather than an else. At most one of the two values can match, and
		// each branch commits its own transaction.
		if (funcTypeId.equals("dataInputNN")) {
			switch(index){
			case 0:
				if(oneFragment==null){
					oneFragment = new OneFragment();
					Bundle bundle = new Bundle();
					bundle.putString("deptFlow",deptFlow);
					bundle.putString("doctorFlow",doctorFlow);
					bundle.putString("funcFlow",funcFlow);
					bundle.putString("dataFlow",dataFlow);
					bundle.putString("funcTypeId",funcTypeId);
					bundle.putBoolean("save", save);
					bundle.putBoolean("del", del);
					bundle.putBoolean("add", add);
					oneFragment.setArguments(bundle);
					ft.add(R.id.frame_main, oneFragment);
				}else{
					ft.show(oneFragment);
					oneFragment.getPageData(-1);
				}
				break;
			case 1:
				if (twoFragment == null) {
					twoFragment = new TwoFragment();
					Bundle bundle = new Bundle();
					bundle.putString("deptFlow",deptFlow);
					bundle.putString("doctorFlow",doctorFlow);
					bundle.putString("funcFlow",funcFlow);
					bundle.putString("dataFlow",dataFlow);
					bundle.putString("funcTypeId",funcTypeId);
					bundle.putBoolean("save", save);
					bundle.putBoolean("del", del);
					bundle.putBoolean("add", add);
					ft.add(R.id.frame_main, twoFragment);
					twoFragment.setArguments(bundle);
				}else{
					ft.show(twoFragment);
					twoFragment.getPageData(-1);
				}
				break;
			case 2:
				if (threeFragment == null) {
					threeFragment = new ThreeFragment();
					Bundle bundle = new Bundle();
					bundle.putString("deptFlow",deptFlow);
					bundle.putString("doctorFlow",doctorFlow);
					bundle.putString("funcTypeId",funcTypeId);
					bundle.putString("funcFlow",funcFlow);
					bundle.putString("dataFlow",dataFlow);
					bundle.putBoolean("save", save);
					bundle.putBoolean("del", del);
					bundle.putBoolean("add", add);
					ft.add(R.id.frame_main, threeFragment);
					threeFragment.setArguments(bundle);
				}else{
					ft.show(threeFragment);
					threeFragment.getPageData(-1);
				}
				break;
			}
			ft.commit();
		}
	}

	/**
	 * Covers both fragment families. Only the non-null fields have ever been added to the
	 * transaction manager, so only those are hidden.
	 */
	private void hideAllFragment(FragmentTransaction ft) {
		if (alreadyScoreFragment != null) {
			ft.hide(alreadyScoreFragment);
		}
		if (notEnterFragment != null) {
			ft.hide(notEnterFragment);
		}
		if (notScoreFragment != null) {
			ft.hide(notScoreFragment);
		}
		if (oneFragment != null) {
			ft.hide(oneFragment);
		}
		if (twoFragment != null) {
			ft.hide(twoFragment);
		}
		if (threeFragment != null) {
			ft.hide(threeFragment);
		}
	}

	/**
	 * EventBus matches subscribers by the parameter's raw type, so any List posted on the default
	 * bus arrives here. Entries 0 to 3 of type "tab" reveal and label btn_one to btn_four. A
	 * "text" entry sets the search hint, and the last such entry wins. For example, a list typed
	 * [tab, tab, text] shows two tabs and builds the hint from the third name.
	 */
	@Subscribe
	public void onEventMainThread(List<SearchEntity> list) {
		// The search toggle icon becomes visible only once a filter list has arrived.
		iv_head_right.setVisibility(View.VISIBLE);
		searchList2 = list;
		for(int i = 0; i < searchList2.size(); i ++) {
			if (searchList2.get(i).getType().equals("text")) {
				filter_edit.setHint("请输入" + searchList2.get(i).getName());
			}
			if (i == 0 && searchList2.get(i).getType().equals("tab")) {
				btn_one.setVisibility(View.VISIBLE);
				btn_one.setText(searchList2.get(i).getName());
			}
			if (i == 1 && searchList2.get(i).getType().equals("tab")) {
				btn_two.setVisibility(View.VISIBLE);
				btn_two.setText(searchList2.get(i).getName());
			}
			if (i == 2 && searchList2.get(i).getType().equals("tab")) {
				btn_three.setVisibility(View.VISIBLE);
				btn_three.setText(searchList2.get(i).getName());
			}
			if (i == 3 && searchList2.get(i).getType().equals("tab")) {
				btn_four.setVisibility(View.VISIBLE);
				btn_four.setText(searchList2.get(i).getName());
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in init, so the bus no longer holds or calls this activity
		// after it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
