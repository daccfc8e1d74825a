package com.dorvonor.cdzp.main.HeadClient.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.dorvonor.cdzp.adapter.ZhuPeiZhiNanAdapter;
import com.dorvonor.cdzp.app.util.MyGridView;
import com.dorvonor.cdzp.app.util.MyListView;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.base.SimpleJsonCallBack;
import com.dorvonor.cdzp.bean.student.NoticesData;
import com.dorvonor.cdzp.bean.student.TipsListEntity;
import com.dorvonor.cdzp.bean.teacher.IndexBean;
import com.dorvonor.cdzp.bean.teacher.TeacherNoticeEntity;
import com.dorvonor.cdzp.main.HeadClient.activity.RuKeFirstActivity;
import com.dorvonor.cdzp.main.HeadClient.activity.RukeJiaoYuActivity;
import com.dorvonor.cdzp.main.HeadClient.activity.StuListActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.DEPTLISTDATA;
import com.dorvonor.cdzp.main.HeadClient.exercise.HeadTeachActivityListActivity;
import com.dorvonor.cdzp.main.HeadClient.fragment.PJCXFragmentActivity;
import com.dorvonor.cdzp.main.HeadClient.fragment.WDFragmentActivity;
import com.dorvonor.cdzp.main.student.TipsActivity;
import com.dorvonor.cdzp.main.student.TipsDetailActivity;
import com.dorvonor.cdzp.main.student.lecture.LectureInfoActivity;
import com.dorvonor.cdzp.main.teacher_new.notice.TeacherNoticeActivity;
import com.dorvonor.cdzp.view.CustomPopupWindow;
import com.dorvonor.ezp.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadHomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle, tvName, stuNum;
    private MyGridView gv;
    private MyListView lv;
    private PullToRefreshScrollView psc;

    private AQuery ac;
    private ZhuPeiZhiNanAdapter myAdapter1;
    private List<DEPTLISTDATA.DeptsBean> funcLists;

    private List<TipsListEntity> tipList;
    /**
     * Order is load-bearing: the grid position indexes this array, pic1 and the switch in the grid
     * click listener together, so an entry added, removed or moved here must be changed in all
     * three places or labels, icons and destinations drift apart.
     */
    private String[] strings = new String[]{
            "入科教育",
            "出科审核",
            "教学活动",
            "讲座信息",
            "评价查询",
            "本月轮转",
            "本月出科",
            "计划入科",
            "出科异常"};
    private ImageView ivHead;
    private int pageIndex = 1;
    private int pageSize = 10;
    private ImageView red_point;
    private CustomPopupWindow popupWindow;
    private boolean hasNotReadInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_head);
        ac = new AQuery(this);
        initview();
        initdata();

    }

    @Override
    public void onResume() {
        super.onResume();
        initUnreadMessageTip();
    }

    private void initview() {
        psc = (PullToRefreshScrollView) findViewById(R.id.psc);
        psc.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        psc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Both pull directions reload everything, but the mode set above only allows
                // pulling from the top. pageIndex never changes, so a reload always fetches the
                // same first page of tips.
                initdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                initdata();
            }
        });

        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("首页");

        stuNum = (TextView) findViewById(R.id.tv_stuTolNum);
        tvName = (TextView) findViewById(R.id.head_name_tv);
        tvName.setText("您好，" + app.getUserInfoEntity().getUserName());
        ivHead = (ImageView) findViewById(R.id.head_iv);
        ivHead.setOnClickListener(this);
        String userSex = app.getUserInfoEntity().getUserSex();
        if ("男".equals(userSex)) {
            ivHead.setImageResource(R.drawable.manhead);
        } else {
            ivHead.setImageResource(R.drawable.head_t);
        }
        red_point = (ImageView) findViewById(R.id.iv_red_point);
        findViewById(R.id.frame_notify).setOnClickListener(this);

        gv = (MyGridView) findViewById(R.id.jibengongneng);
        MyAdapter myAdapter = new MyAdapter();
        gv.setAdapter(myAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case number is the grid position and must match its entry in strings and
                // pic1. The five student list entries open the same StuListActivity and differ
                // only in the "type" extra, which selects the list that screen loads.
                switch (position) {
                    case 0://入科教育
                        getData();
                        break;
                    case 1://出科审核
                        Intent intent1 = new Intent(HeadHomeActivity.this, StuListActivity.class);
                        intent1.putExtra("type", "cksh");
                        startActivity(intent1);
                        break;
                    case 2://教学活动
                        HeadTeachActivityListActivity.startActivity(HeadHomeActivity.this);
                        break;
                    case 3://讲座信息
                        LectureInfoActivity.startActivity(HeadHomeActivity.this);
                        break;
                    case 4://评价查询
                        PJCXFragmentActivity.startActivity(HeadHomeActivity.this);
                        break;
                    case 5://本月轮转
                        Intent intent2 = new Intent(HeadHomeActivity.this, StuListActivity.class);
                        intent2.putExtra("type", "monthCurrent");
                        startActivity(intent2);
                        break;
                    case 6://本月出科
                        Intent intent3 = new Intent(HeadHomeActivity.this, StuListActivity.class);
                        intent3.putExtra("type", "monthSch");
                        startActivity(intent3);
                        break;
                    case 7://计划入科
                        Intent intent4 = new Intent(HeadHomeActivity.this, StuListActivity.class);
                        intent4.putExtra("type", "waitSch");
                        startActivity(intent4);
                        break;
                    case 8://出科异常
                        Intent intent5 = new Intent(HeadHomeActivity.this, StuListActivity.class);
                        intent5.putExtra("type", "errorSch");
                        startActivity(intent5);
                        break;
                    default:
                        break;
                }
            }
        });
        lv = (MyListView) findViewById(R.id.lv);
        myAdapter1 = new ZhuPeiZhiNanAdapter(this, null);
        lv.setAdapter(myAdapter1);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty or not yet loaded tip list only shows a toast instead of opening the
                // list screen.
                if (position == 0) {
                    if (tipList == null || tipList.size() == 0) {
                        Toast.makeText(HeadHomeActivity.this, "暂无更多数据!", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(HeadHomeActivity.this, TipsActivity.class);
                        startActivity(intent);
                    }
                }
                // Position 0 is the header row that opens the full list, so a tip row at position
                // n maps to tipList.get(n - 1). Before a successful notices request tipList is
                // null and a tap on a later row does nothing.
                if (position != 0 && tipList != null && tipList.size() > 0) {
                    Intent intentZP = new Intent(HeadHomeActivity.this, TipsDetailActivity.class);
                    intentZP.putExtra("recordFlow", tipList.get(position - 1).getRecordFlow());//住培小贴士的recordFlow
                    intentZP.putExtra("type", 1);//住培小贴士
                    startActivity(intentZP);
                }
            }
        });
    }

    /**
     * 今日在科
     */
    private void initdata() {

        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("userFlow", app.getUserInfoEntity().getUserFlow());
        AjaxCallback<IndexBean> cb1 = new AjaxCallback<IndexBean>() {
            @Override
            public void callback(String url, IndexBean object, AjaxStatus status) {
                // Refresh is ended before the result is checked, so the pull spinner stops whether
                // the request succeeds, is rejected by the server or fails.
                psc.onRefreshComplete();
                // Success needs both the HTTP status and the resultId in the body to be 200; when
                // there is a body but it is not a success, the server's resultType text is shown
                // as the message.
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    // getIsCurrent is passed straight to setText, so it has to be text; an int
                    // value would be treated as a string resource id.
                    HeadHomeActivity.this.stuNum.setText(object.getIsCurrent());
                    // More than one role in the index response marks the user as having two roles
                    // app-wide. The flag is written again on every successful refresh, so it can
                    // be switched back off.
                    if (object.getRoles() != null && object.getRoles().size() > 1) {
                        //标记用户有两种角色
                        app.setTwoRoles(true);
                    } else {
                        //只有一种角色
                        app.setTwoRoles(false);
                    }

                } else if (object != null) {
                    Toast.makeText(HeadHomeActivity.this, object.getResultType(), 1).show();
                } else {
                    Toast.makeText(HeadHomeActivity.this, "获取数据失败!", 1).show();
                }
            }
        };
        // All requests here post to paths under Url.BASEURL with a 10000 ms timeout.
        cb1.url(Url.BASEURL + "/kzr/index").type(IndexBean.class).method(AQuery.METHOD_POST).params(map2).timeout(10000);
        ac.transformer(t).ajax(cb1);

        //住培小贴士
        Map<String, Object> maps = new HashMap<String, Object>();
        // The title filter is sent empty and the page is always pageIndex with pageSize rows, so
        // this request returns the first 10 tips with no search.
        maps.put("noticeTitle", "");
        maps.put("userFlow", app.getUserInfoEntity().getUserFlow());
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        maps.put("roleId", SPUtil.getRoleId());
        AjaxCallback<NoticesData> cb11 = new AjaxCallback<NoticesData>() {
            @Override
            public void callback(String url, NoticesData responseData, AjaxStatus status) {
                if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
                    tipList = responseData.getDatas();
                    myAdapter1.setNewData(tipList);
                    myAdapter1.notifyDataSetChanged();
                } else if (responseData != null) {
                    Toast.makeText(HeadHomeActivity.this, responseData.getResultType(), 1).show();
                } else {
                    Toast.makeText(HeadHomeActivity.this, "获取住培资讯失败!", 0).show();
                }
            }
        };
        cb11.url(Url.BASEURL + "/getZhupeiNotices").type(NoticesData.class).method(AQuery.METHOD_POST).params(maps).timeout(10000);
        // Unlike the index request, this one goes through app.createNoHead before it is sent.
        ac.transformer(t).ajax(app.createNoHead(cb11));

    }


    /**
     * 查看我的通知
     */
    private void initUnreadMessageTip() {
        OkGo.<TeacherNoticeEntity>post("http://service.example/pdapp/res/hbres/kzr/getSysNotice")
                .params("userFlow", SPUtil.getUserFlow())
                .params("pageIndex", 1)
                .params("pageSize", pageSize)
                .tag(this)
                .execute(new SimpleJsonCallBack<TeacherNoticeEntity>() {
                    @Override
                    public void onSuccess(Response<TeacherNoticeEntity> response) {
                        List<TeacherNoticeEntity.DatasBean> datas = response.body().datas;
                        // Reset before the scan so the red dot disappears once every notice has
                        // been read. Only the first page, up to pageSize notices, is checked, so
                        // an unread notice beyond it does not light the dot.
                        hasNotReadInfo = false;
                        if (datas != null) {
                            for (TeacherNoticeEntity.DatasBean data : datas) {
                                // Only an exact "N" counts as unread; null or any other value
                                // counts as read.
                                if ("N".equals(data.isRead)) {
                                    hasNotReadInfo = true;
                                    break;
                                }
                            }
                        }
                        HeadHomeActivity.this.red_point.setVisibility(hasNotReadInfo ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }

    private void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userFlow", app.getUserInfoEntity().getUserFlow());
        AjaxCallback<DEPTLISTDATA> cb = new AjaxCallback<DEPTLISTDATA>() {
            @Override
            public void callback(String url, DEPTLISTDATA object, AjaxStatus status) {
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {

                    funcLists = object.getDepts();
                    // An empty department list does nothing at all: no screen opens and no message
                    // is shown. Several departments open a picker screen with the whole list;
                    // exactly one skips the picker and goes straight to that department's entrance
                    // education.
                    if (funcLists.size() >= 1) {
                        if (funcLists.size() > 1) {
                            Intent intent = new Intent(HeadHomeActivity.this, RuKeFirstActivity.class);
                            // The list is cast to Serializable to travel in the Intent, so the
                            // runtime list and its DeptsBean elements must really be serializable
                            // or putExtra fails when the activity is started.
                            intent.putExtra("roomData", (Serializable) funcLists);
                            startActivity(intent);
                        } else if (funcLists.size() == 1) {
                            // "N" means the single department has no entrance education content,
                            // so the user gets a toast and stays here; any other value, null
                            // included, opens the detail screen.
                            if ("N".equals(funcLists.get(0).getCanShowInfo())) {
                                Toast.makeText(HeadHomeActivity.this, "该科室暂未维护入科教育信息", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = new Intent(HeadHomeActivity.this, RukeJiaoYuActivity.class);
                            intent.putExtra("deptFlow", funcLists.get(0).getDeptFlow());
                            startActivity(intent);
                        }

                    }

                } else if (object != null) {
                    Toast.makeText(HeadHomeActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HeadHomeActivity.this, "获取数据失败!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // This request shows a "加载中" progress dialog while the department list loads, because its
        // result opens another screen. The background refreshes in initdata show no dialog.
        cb.url(Url.BASEURL + "/kzr/deptList").type(DEPTLISTDATA.class).method(AQuery.METHOD_POST).params(map).progress(Utils.createDialog(this, "加载中", R.style.dialog)).timeout(10000);
        ac.transformer(t).ajax(cb);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_notify://右上角点击显示弹窗
                showPopWindow();
                break;
            case R.id.head_iv:
                Intent intent = new Intent(this, WDFragmentActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showPopWindow() {
        // The popup is built once and reused. The two row listeners below are set again on every
        // show, which replaces the earlier ones.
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
        View redPoint = popupWindow.findViewById(R.id.iv_red_point);
        // The dot inside the popup mirrors hasNotReadInfo as it was last computed; opening the
        // popup does not check for notices again.
        redPoint.setVisibility(hasNotReadInfo ? View.VISIBLE : View.GONE);
        ll_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(HeadHomeActivity.this, WDFragmentActivity.class);
                startActivity(intent);
            }
        });
        ll_tongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                TeacherNoticeActivity.startActivity(HeadHomeActivity.this);
            }
        });
        popupWindow.showAsDropDown(findViewById(R.id.bar), false, 10, 0);
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 判断是否在指定时间内按了两次
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // The back press is always consumed, so the default back handling never runs on this
            // screen.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return strings.length;
        }

        /**
         * Grid items hold no data; clicks are handled only by position in the grid's listener.
         */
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
            // A new item view is inflated on every call and convertView is never reused, which is
            // acceptable only because the grid has exactly nine items.
            View v = View.inflate(HeadHomeActivity.this, R.layout.item_gongneng,
                    null);
            ImageView gongneng_iv = (ImageView) v.findViewById(R.id.iv_gongneng);
            TextView gongneng_tv = (TextView) v.findViewById(R.id.tv_gongneng);
            gongneng_tv.setText(strings[position]);
            gongneng_iv.setImageResource(pic1[position]);
            return v;
        }

    }

    /**
     * Must stay the same length and order as strings; getView reads pic1[position] for every
     * position below strings.length, so a shorter array throws ArrayIndexOutOfBoundsException when
     * the grid is drawn.
     */
    int[] pic1 = {
            R.drawable.ic_rkjy,
            R.drawable.ic_cksh,
            R.drawable.ic_jxhd,
            R.drawable.ic_jzxx,
            R.drawable.ic_pjcx,
            R.drawable.ic_bylz,
            R.drawable.ic_byck,
            R.drawable.ic_jhrk,
            R.drawable.ic_ckyc};

}
