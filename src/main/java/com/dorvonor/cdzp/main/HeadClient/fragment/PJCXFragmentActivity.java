/*
 * Shows the evaluation query screen: three swipeable pages titled 带教评价, 科室评价 and 学员评价 under a
 * caterpillar tab indicator, plus a search bar whose query reaches only the first page's fragment.
 * onCreate builds the tab titles and the first two fragments, then initdata fetches the user's
 * department list. Only a successful reply creates the department-evaluation fragment and calls
 * initview, so the pager, listeners and view fields stay unset if the fetch fails. The page
 * listener and onClick share selPostion, selOpenSearch and s1 to decide which search widgets show
 * and whether a query is sent.
 */
package com.dorvonor.cdzp.main.HeadClient.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.DEPTLISTDATA;
import com.dorvonor.cdzp.main.HeadClient.view.CaterpillarIndicator;
import com.dorvonor.cdzp.view.ClearEditText;
import com.dorvonor.ezp.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 评价查询
 */
public class PJCXFragmentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds [DJPJFragment, DeptListFrament] after onCreate; a successful department fetch inserts
	 * KSPJFragment at index 1, giving [DJPJ, KSPJ, DeptList], and getItem relies on that order.
	 */
	private List<Fragment> fragments;
	private View rl_search;
	private ViewPager vp;
	private ClearEditText et;
	private Button bt_search;
	private ImageView close;
	private ImageView iv_search;
	private CaterpillarIndicator inditor;
	private List<CaterpillarIndicator.TitleInfo> titleInfos;
	private LinearLayout search_ll;
	private AQuery ac;
	/**
	 * Departments from the last successful fetch; replaced by an empty list when the reply has
	 * none, so getItem can call size() without a null check.
	 */
	private List<DEPTLISTDATA.DeptsBean> depts;
	/**
	 * Becomes true when the search icon is tapped on page 0 and false again after close on page 0;
	 * onPageSelected uses it to reopen the bar with s1 when the user returns to page 0.
	 */
	private boolean selOpenSearch = false;
	/**
	 * Set only from onPageSelected: 0, 1, or 2 on the 学员评价 page.
	 */
	private int selPostion;
	/**
	 * Last query submitted from page 0; set by the search button and cleared by close, not updated
	 * while typing.
	 */
	private String s1;   //搜索内容

	/**
	 * Starts this screen with no extras; initdata takes the user flow from app instead.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, PJCXFragmentActivity.class);
		context.startActivity(intent);
	}

   @Override
   protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.fragment_pjcx);
	  ac = new AQuery(this);
		titleInfos = new ArrayList<CaterpillarIndicator.TitleInfo>();
		titleInfos.add(new CaterpillarIndicator.TitleInfo("带教评价"));
		titleInfos.add(new CaterpillarIndicator.TitleInfo("科室评价"));
		titleInfos.add(new CaterpillarIndicator.TitleInfo("学员评价"));

		// Only two fragments exist here; the third entry waits for the network reply, and initdata
		// must run last because its success path calls initview, which reads this list.
		fragments = new ArrayList<Fragment>();
		djpjFragment = new DJPJFragment();
		fragments.add(djpjFragment);

		deptListFrament = new DeptListFrament();
		fragments.add(deptListFrament);
	   initdata();
    }

	/**
	 * Posts userFlow to /kzr/deptList with a 10 000 ms timeout and a loading dialog; success needs
	 * a non-null reply, resultId 200 and HTTP 200 together.
	 */
	public void initdata() {
		String url = Url.BASEURL + "/kzr/deptList";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userFlow", app.getUserInfoEntity().getUserFlow());
		AjaxCallback<DEPTLISTDATA> cb = new AjaxCallback<DEPTLISTDATA>() {
			@Override
			public void callback(String url, DEPTLISTDATA object, AjaxStatus status) {
				if (object != null && (object.getResultId()==200) && (status.getCode() == HttpURLConnection.HTTP_OK)) {//获取数据成功
					// depts may be empty; depts.get(0) is read only when it holds an entry.
					depts = object.getDepts();
					if (depts == null) {
						depts = new ArrayList<DEPTLISTDATA.DeptsBean>();
					}

					// With departments [A, B] the bundle carries A's deptFlow; with none, it
					// carries no deptFlow at all.
					kspjFragment = new KSPJFragment();
					Bundle bundle=new Bundle();
					if (!depts.isEmpty()) {
						bundle.putString("deptFlow",depts.get(0).getDeptFlow());
					}
					kspjFragment.setArguments(bundle);
					// Inserting at 1 rather than appending keeps DeptListFrament at index 2;
					// initview runs here so the pager is built only once the list holds three
					// entries.
					fragments.add(1,kspjFragment);
					initview();
				} else if (object != null) {
					Toast.makeText(PJCXFragmentActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(PJCXFragmentActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
				}
			}
		};
		cb.url(url).type(DEPTLISTDATA.class).method(AQuery.METHOD_POST).params(params).timeout(10000).progress(Utils.createDialog(this, "加载中", com.dorvonor.ezp.R.style.dialog));
		ac.transformer(t).ajax(cb);
	}
   private KSPJFragment kspjFragment;
   private DJPJFragment djpjFragment;
   private DeptListFrament deptListFrament;
   private void initview() {
	   inditor = (CaterpillarIndicator) findViewById(R.id.home_title_indicator);
      vp = (ViewPager) findViewById(R.id.vp);
       // A limit of 2 keeps all pages alive, so the teacher page keeps its search results while
       // the department page is shown.
       vp.setOffscreenPageLimit(2);//设置这个viewpager加载几个Item
      vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

         @Override
         public int getCount() {
            return  3;
         }

         @Override
         public Fragment getItem(int position) {
            // Exactly one department shows KSPJFragment for it directly; zero or several show
            // DeptListFrament. For depts of size 3, position 1 returns fragments.get(2).
            if(position==1){
				if(depts.size()==1){
					return fragments.get(1);
				}else {
					return fragments.get(2);
				}
			}
            // FragmentPagerAdapter asks getItem only when no fragment exists yet for a position;
            // position 2 then gets a new XYPJFragment and position 0 the DJPJFragment.
            return position == 2 ? new XYPJFragment() : fragments.get(position);
         }


      });
      vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

         }

         @Override
         public void onPageSelected(int position) {
			 // Page 2 sets no visibility below, so the search widgets keep whatever state the
			 // previous page left.
			 selPostion=position;
            if(position==0){
               et.setHint("请输入带教老师姓名");
				// Page 0 restores its own search state: closed resets the bar and clears the text,
				// open shows the bar holding the last submitted query s1.
				if(!selOpenSearch) {
					search_ll.setVisibility(View.GONE);
					rl_search.setVisibility(View.VISIBLE);
					iv_search.setVisibility(View.VISIBLE);
					et.setText("");
				}else {
					search_ll.setVisibility(View.VISIBLE);
					rl_search.setVisibility(View.GONE);
					et.setText(s1);
				}

            }
            // Page 1 hides the icon and collapses the bar but leaves selOpenSearch as is, so page
            // 0 can reopen its search later.
            if(position==1){
				search_ll.setVisibility(View.GONE);
				rl_search.setVisibility(View.VISIBLE);
				iv_search.setVisibility(View.GONE);
            }
         }

         @Override
         public void onPageScrollStateChanged(int state) {

         }
      });
      inditor.init(0, titleInfos, vp);

      et = (ClearEditText) findViewById(R.id.et);
       bt_search= (Button) findViewById(R.id.search_btn);
       close= (ImageView) findViewById(R.id.close);
       iv_search= (ImageView) findViewById(R.id.search);
       search_ll= (LinearLayout) findViewById(R.id.search_ll);
       rl_search= findViewById(R.id.rl_search);
       bt_search.setOnClickListener(this);
       iv_search.setOnClickListener(this);
	   close.setOnClickListener(this);
	   findViewById(R.id.iv_back).setOnClickListener(this);

   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.close:
            // On page 0, closing also forgets the query and reloads DJPJFragment with an empty
            // string, dropping any filter.
            if(selPostion == 0){
				selOpenSearch = false;
               search_ll.setVisibility(View.GONE);
               rl_search.setVisibility(View.VISIBLE);

               s1="";
               djpjFragment.initdata(-1,"");
            }
            // On page 2 only the bar is hidden; nothing is remembered for that page.
            if(selPostion == 2){
				search_ll.setVisibility(View.GONE);
				rl_search.setVisibility(View.VISIBLE);
            }
            break;
		  case R.id.iv_back:
			  onBackPressed();
			  break;
         case R.id.search:
            // Only page 0 records that search is open; the bar itself is shown on every page.
            if(selPostion == 0){
					selOpenSearch = true;
            }
            if(selPostion == 2){
            }
            search_ll.setVisibility(View.VISIBLE);
				rl_search.setVisibility(View.GONE);
            break;

         // Queries are sent only on page 0; s1 keeps what was last sent so returning to page 0
         // shows it again.
         case R.id.search_btn:
            String s=et.getText().toString();
            if(selPostion == 0){
               djpjFragment.initdata(-1,s);
               s1=s;
            }
               break;
         default:
            break;
      }

   }
}
