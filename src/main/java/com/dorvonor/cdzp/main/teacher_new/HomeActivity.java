/*
 * Drives a teacher home screen with a greeting, two student counters, a seven-entry function grid,
 * a notice list and a pop-up menu opened from a notification frame. onCreate sets up the views
 * once through initview. Each onResume then fires two AQuery requests in initdata, for the
 * counters and for the first notice page, plus an OkGo request for unread system notices. The
 * responses fill shared fields (the counter texts, tipList, hasNotReadInfo). The list click
 * handler and showPopWindow read those fields later, so what they do depends on the last response
 * that completed.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.dorvonor.cdzp.adapter.ZhuPeiZhiNanAdapter;
import com.dorvonor.cdzp.app.util.MyGridView;
import com.dorvonor.cdzp.app.util.MyListView;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.base.SimpleJsonCallBack;
import com.dorvonor.cdzp.bean.student.NoticesData;
import com.dorvonor.cdzp.bean.student.TipsListEntity;
import com.dorvonor.cdzp.bean.teacher.IndexBean;
import com.dorvonor.cdzp.bean.teacher.TeacherNoticeEntity;
import com.dorvonor.cdzp.main.student.TipsActivity;
import com.dorvonor.cdzp.main.student.TipsDetailActivity;
import com.dorvonor.cdzp.main.student.lecture.LectureInfoActivity;
import com.dorvonor.cdzp.main.teacher_new.exercise.TeachingExerciseActivity;
import com.dorvonor.cdzp.main.teacher_new.notice.TeacherNoticeActivity;
import com.dorvonor.cdzp.view.ClearEditText;
import com.dorvonor.cdzp.view.CustomPopupWindow;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText clearET;
    private Button btSearch;
    private ImageView ivSearch;
    private ImageView ivHead;
    private LinearLayout ll;
    private PullToRefreshScrollView psc;
    private TextView tvStu;
    private TextView tvYiChuKeStu;
    private TextView tvName;
    private TextView tvTitle;
    /**
     * Holds the notices from the latest successful notice response and is null until one arrives.
     * The list click handler reads it with positions shifted by one.
     */
    private List<TipsListEntity> tipList;
    private MyGridView gv;
    private MyListView lv;
    private ZhuPeiZhiNanAdapter myAdapter1;
    /**
     * Grid labels: index i pairs with pic1[i] and with case i of the grid click switch, so all
     * three must keep the same length and order.
     */
    private String[] strings = {"数据审核", "出科审核", "教学活动", "讲座信息", "学员列表", "Dops", "Mini-Cex"};
    private AQuery ac;
    /**
     * Paging for the notice request. pageIndex is only ever 1 here, so only the first pageSize
     * (10) notices are listed. pageSize also caps the unread-notice query.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Grid icons, matched by index to strings.
     */
    int[] pic1 = {R.drawable.ic_sjsh_t, R.drawable.ic_cksh, R.drawable.ic_jxhd, R.drawable.ic_jzxx, R.drawable.ic_xylb, R.drawable.ic_dops, R.drawable.ic_minicex};
    /**
     * Time of the last back press that showed the exit toast. Starting at 0, the first press
     * always passes the 2000 ms check, because currentTimeMillis minus 0 is far above 2000.
     */
    private long exitTime = 0;
    /**
     * True while the search bar is hidden. It is flipped each time the bar's visibility changes.
     */
    boolean search = true;
    private ImageView red_point;
    private CustomPopupWindow popupWindow;
    /**
     * Cached label texts built from the index response.
     */
    private String chukeStu;
    private String lunzhuanStu;

    /**
     * The AQuery instance is created here because initdata, called from onResume after onCreate,
     * sends requests through it.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_teacherhome);
        ac = new AQuery(this);
        initview();
    }

    /**
     * Data is reloaded on every return to this screen, so the counts, notices and red dot reflect
     * changes made elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        initdata();
        initUnreadMessageTip();
    }

    private void initview() {
        psc = (PullToRefreshScrollView) findViewById(R.id.psc);
        // Only pulling down from the top triggers a refresh. Both callbacks rerun initdata, which
        // does not reload the unread-notice state.
        psc.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        psc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initdata();
            }
        });
        ll = (LinearLayout) findViewById(R.id.toolbar);
        clearET = (ClearEditText) findViewById(R.id.filter_edit);
        btSearch = (Button) findViewById(R.id.search_btn);
        btSearch.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.title);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        tvTitle.setText("首页");
        ivSearch.setVisibility(View.VISIBLE);
        ivSearch.setOnClickListener(this);
        tvStu = (TextView) findViewById(R.id.student_tv);
        tvYiChuKeStu = (TextView) findViewById(R.id.have_student_tv);
        tvName = (TextView) findViewById(R.id.head_name_tv);
        // The greeting takes the user name from the app-wide user entity.
        tvName.setText("您好，" + app.getUserInfoEntity().getUserName() + "老师");
        ivHead = (ImageView) findViewById(R.id.head_iv);
        ivHead.setOnClickListener(this);
        String userSex = app.getUserInfoEntity().getUserSex();
        // Only the exact value 男 selects manhead. Any other value, null included, falls back to
        // head_t.
        if ("男".equals(userSex)) {
            ivHead.setImageResource(R.drawable.manhead);
        } else {
            ivHead.setImageResource(R.drawable.head_t);
        }
        red_point = (ImageView) findViewById(R.id.iv_red_point);
        findViewById(R.id.frame_notify).setOnClickListener(this);

        //----gridview
        gv = (MyGridView) findViewById(R.id.jibengongneng);
        // Fills the grid from strings and pic1.
        MyAdapter myAdapter = new MyAdapter();
        gv.setAdapter(myAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //学员列表
                Intent intent = new Intent(HomeActivity.this, StuListActivity.class);
                Bundle bundle = new Bundle();
                // The intent defaults to StuListActivity. Cases 0, 1, 5 and 6 send it with a
                // different "flag" extra, so one screen serves four functions. Case 4 swaps the
                // target, and cases 2 and 3 use static starters instead.
                switch (position) {
                    case 0:
                        //数据审核
                        bundle.putString("flag", "sjsh");
                        if (intent != null) {
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;

                    case 1:
                        //出科审核
                        bundle.putString("flag", "sssh");
                        if (intent != null) {
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;

                    case 2:
                        //教学活动
                        TeachingExerciseActivity.startActivity(HomeActivity.this);
                        break;

                    case 3:

                        //讲座信息
                        LectureInfoActivity.startActivity(HomeActivity.this);
                        break;

                    // The bundle is still empty here, so StulistFragmentActivity is started with
                    // no flag.
                    case 4:
                        //学员列表
                        intent = new Intent(HomeActivity.this, StulistFragmentActivity.class);
                        if (intent != null) {
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                        break;

                    case 5:
                        //Dops
                        bundle.putString("flag", "ckkh");
                        if (intent != null) {
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                        break;

                    case 6:
                        //Mini-Cex
                        bundle.putString("flag", "ckxjb");
                        if (intent != null) {
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                        break;
                }

            }
        });

        //----listview

        lv = (MyListView) findViewById(R.id.lv);
        // The adapter starts with no data and is filled by setNewData once the notice response
        // arrives.
        myAdapter1 = new ZhuPeiZhiNanAdapter(this, null);
        lv.setAdapter(myAdapter1);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 acts as a "more" entry that opens TipsActivity, so notice i of
                // tipList sits at list position i + 1.
                if (position == 0) {
                    // Shows the no-more-data toast if tapped before the first successful notice
                    // load, while tipList is still null.
                    if (tipList == null || tipList.size() == 0) {
                        Toast.makeText(HomeActivity.this, "暂无更多数据!", Toast.LENGTH_LONG).show();
                    } else {
                        //进入查看更多界面
                        Intent intent = new Intent(HomeActivity.this, TipsActivity.class);
                        startActivity(intent);
                    }
                }
                if (position != 0) {
                    if (tipList != null && tipList.size() > 0) {
                        Intent intent = new Intent(HomeActivity.this, TipsDetailActivity.class);
                        // For example, tapping position 3 opens tipList.get(2), passing its
                        // recordFlow and type 0.
                        intent.putExtra("recordFlow", tipList.get(position - 1).getRecordFlow());
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Sends two independent requests back to back without waiting, so their callbacks may finish
     * in either order.
     */
    @SuppressWarnings("rawtypes")
    private void initdata() {
        // The index URL takes the user's userFlow as a query parameter.
        String url = String.format("https://app.training-portal.example/pdapp/res/hbres/teacher/index?userFlow=%s", app.getUserInfoEntity().getUserFlow());
        AjaxCallback<IndexBean> callback = new AjaxCallback<IndexBean>() {
            @Override
            public void callback(String url, IndexBean responseData, AjaxStatus status) {
                // Only this request stops the refresh spinner, and it does so on every response,
                // success or failure, before any checks.
                psc.onRefreshComplete();
                // Success needs a non-null body, HTTP 200 and resultId 200. Otherwise the toast
                // shows the server's resultType if a body was parsed, or a generic failure text if
                // not.
                if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
                    String isCurrent = responseData.getIsCurrent();
                    lunzhuanStu = "轮转学员： " + isCurrent;
                    tvStu.setText(lunzhuanStu);
                    String isSch = responseData.getIsSch();
                    chukeStu = "已出科学员: " + isSch;
                    tvYiChuKeStu.setText(chukeStu);

                    // More than one role sets the app-wide two-roles flag. One role clears it.
                    if (responseData.getRoles().size() > 1) {
                        app.setTwoRoles(true);
                    } else {
                        app.setTwoRoles(false);
                    }
                } else {
                    if (responseData != null) {
                        Toast.makeText(HomeActivity.this, responseData.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(HomeActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        // The response is typed as IndexBean and sent through app.createNoHead.
        callback.url(url).type(IndexBean.class);
        ac.transformer(t).ajax(app.createNoHead(callback));

        // Notice filter: an empty title matches no specific title, and the role id comes from
        // SPUtil.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("noticeTitle", "");//通知标题
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());//用户的flow
        params.put("pageIndex", pageIndex);//当前页
        params.put("pageSize", pageSize);//每页大小
        params.put("roleId", SPUtil.getRoleId());//角色id
        AjaxCallback<NoticesData> callback1 = new AjaxCallback<NoticesData>() {
            @Override
            public void callback(String url, NoticesData responseData, AjaxStatus status) {
                if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
                    // The list is replaced, not appended, so a refresh always shows page 1 afresh.
                    tipList = responseData.getDatas();
                    myAdapter1.setNewData(tipList);
                    myAdapter1.notifyDataSetChanged();

                } else {
                    if (responseData != null) {
                        Toast.makeText(HomeActivity.this, responseData.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(HomeActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        // Sent as a POST to Url.BASEURL + "/getZhupeiNotices" with a 10000 ms timeout. On failure
        // it toasts like the index request.
        callback1.url(Url.BASEURL + "/getZhupeiNotices").type(NoticesData.class)
                .method(AQuery.METHOD_POST).params(params).timeout(10000);
        ac.transformer(t).ajax(app.createNoHead(callback1));
    }


    /**
     * Grid adapter with one cell per label. getItem returns null and getItemId returns 0 because
     * the grid click only uses the position.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return strings.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is never reused, which is
            // acceptable for seven fixed cells.
            View v = View.inflate(HomeActivity.this, R.layout.item_gongneng, null);
            ImageView gongneng_iv = (ImageView) v.findViewById(R.id.iv_gongneng);
            TextView gongneng_tv = (TextView) v.findViewById(R.id.tv_gongneng);
            // The same position indexes both strings and pic1.
            gongneng_tv.setText(strings[position]);
            gongneng_iv.setImageResource(pic1[position]);
            return v;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_search:
                // The search icon toggles the toolbar, and search flips so the next tap does the
                // opposite.
                if (search) {
                    ll.setVisibility(View.VISIBLE);
                    search = !search;
                } else {
                    ll.setVisibility(View.GONE);
                    search = !search;
                }
                break;
            case R.id.frame_notify:
                showPopWindow();
                break;
            case R.id.head_iv:
                Intent intent = new Intent(HomeActivity.this, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            // Trimmed empty input toasts and leaves the bar open. Otherwise the name goes to
            // SeachStuListActivity, and the bar is hidden with search flipped to match the icon
            // toggle.
            case R.id.search_btn:
                String stuName = clearET.getText().toString().trim();
                if (TextUtils.isEmpty(stuName)) {
                    Toast.makeText(this, "请输入学生姓名!", Toast.LENGTH_SHORT).show();
                    break;
                }
                intent = new Intent(HomeActivity.this, SeachStuListActivity.class);
                intent.putExtra("stuName", stuName);
                startActivity(intent);
                ll.setVisibility(View.GONE);
                search = !search;
                break;
        }
    }

    /**
     * The popup is built lazily on first use and then reused. A tap on its rootview dismisses it.
     * The red dot and both row listeners are set again on every show.
     */
    private void showPopWindow() {
        if (popupWindow == null) {
            CustomPopupWindow.Builder builder = new CustomPopupWindow.Builder(this);
            builder.setContentView(R.layout.whitepopwindow);
            popupWindow = builder.builder();
            popupWindow.findViewById(R.id.rootview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

        LinearLayout ll_person = (LinearLayout) popupWindow.findViewById(R.id.ll_person);
        LinearLayout ll_tongzhi = (LinearLayout) popupWindow.findViewById(R.id.ll_tongzhi);
        // This red point is looked up inside the popup, so it is a different view from the
        // red_point field in the activity layout.
        View redPoint = popupWindow.findViewById(R.id.iv_red_point);

        // hasNotReadInfo is set by initUnreadMessageTip each time the home resumes.
        if (hasNotReadInfo) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }

        ll_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(HomeActivity.this, PersonalInfoActivity.class);
                startActivity(intent);
            }
        });

        ll_tongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                TeacherNoticeActivity.startActivity(HomeActivity.this);
            }
        });

        // Shown below the bar view, offset 10 px to the right.
        popupWindow.showAsDropDown(this.findViewById(R.id.bar), false, 10, 0);
    }

    /**
     * Handles double-back-to-exit. Example: a press at 5000 ms shows the toast and sets exitTime =
     * 5000. A press at 6500 gives 1500 ≤ 2000, so the app finishes and the process exits with
     * System.exit(0). A press at 7500 instead gives 2500, which toasts again. Returning true
     * consumes the key, so super is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Stays false until the first unread-notice response. Both the toolbar dot and showPopWindow
     * read it.
     */
    private boolean hasNotReadInfo;

    /**
     * Fetches the first pageSize system notices for the stored userFlow and derives the unread
     * flag from them. The request is tagged with this activity.
     */
    private void initUnreadMessageTip() {


        PostRequest<TeacherNoticeEntity> request = OkGo.<TeacherNoticeEntity>post("https://app.training-portal.example/pdapp/res/hbres/teacher/getSysNotice")
                .params("userFlow", SPUtil.getUserFlow())
                .params("pageIndex", 1)
                .params("pageSize", pageSize)
                .tag(this);

        request.execute(new SimpleJsonCallBack<TeacherNoticeEntity>() {
            @Override
            public void onSuccess(Response<TeacherNoticeEntity> response) {
                List<TeacherNoticeEntity.DatasBean> list = response.body().datas;
                // Reset before scanning, so the dot clears once every listed notice is read. The
                // scan stops at the first notice whose isRead is "N". An unread notice beyond the
                // first 10 is not seen.
                hasNotReadInfo = false;
                if (list != null) {
                    for (TeacherNoticeEntity.DatasBean datasBean : list) {
                        String isRead = datasBean.isRead;
                        if ("N".equals(isRead)) {
                            hasNotReadInfo = true;
                            break;
                        }
                    }
                }

                // Updates only the toolbar dot. The popup dot follows on the next showPopWindow.
                red_point.setVisibility(hasNotReadInfo ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
