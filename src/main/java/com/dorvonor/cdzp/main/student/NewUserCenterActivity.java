package com.dorvonor.cdzp.main.student;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorvonor.cdzp.view.DonutProgress;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.adapter.ZhuPeiZhiNanAdapter;
import com.dorvonor.cdzp.app.util.MyGridView;
import com.dorvonor.cdzp.app.util.MyListView;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.base.SimpleJsonCallBack;
import com.dorvonor.cdzp.bean.PUSHDATA;
import com.dorvonor.cdzp.bean.student.NoticesData;
import com.dorvonor.cdzp.bean.student.TipsListEntity;
import com.dorvonor.cdzp.bean.student.UserInfoData;
import com.dorvonor.cdzp.bean.student.UserInfoEntity;
import com.dorvonor.cdzp.bean.teacher.TeacherNoticeEntity;
import com.dorvonor.cdzp.main.student.ckks.ExamineActivity;
import com.dorvonor.cdzp.main.student.exercise.StudentTeachingExerciseActivity;
import com.dorvonor.cdzp.main.student.lecture.LectureInfoActivity;
import com.dorvonor.cdzp.main.teacher_new.notice.TeacherNoticeActivity;
import com.dorvonor.cdzp.view.CustomPopupWindow;
import com.dorvonor.cdzp.zxing.ScanCodeActivity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewUserCenterActivity extends BaseActivity implements View.OnClickListener {

    private String[] strings = {"培训手册", "双向评价", "日常考勤", "出科考试", "讲座信息", "住培反馈", "科研记录", "教学活动"};
    private MyGridView gv;
    private MyListView lv;
    private DonutProgress circleprogress;
    private ZhuPeiZhiNanAdapter myAdapter1;
    private UserInfoEntity userInfo;
    private TextView peixuinianji, peixunnianxian, peixunjidi, peixunzhuanye, start_tv, finish_tv;
    private List<TipsListEntity> tipList = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 10;
    private PullToRefreshScrollView psc;
    int[] pic1 = {R.drawable.pxsc, R.drawable.sxpj,
            R.drawable.rckq, R.drawable.ckkh,
            R.drawable.jzxx, R.drawable.zpfk,
            R.drawable.kyjl1, R.drawable.ic_jxhd};
    private AQuery aQuery;
    private ImageView red_point;
    private CustomPopupWindow popupWindow;
    private boolean isCkk;
    private boolean hasNotReadInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_usercenter_activity);
        aQuery = new AQuery(this);
        //控制是否显示推送弹窗
        isShowPushDialog();

        initview();
        initdata();
    }

    @Override
    public void onResume() {
        super.onResume();
        initUnreadMessageTip();
    }

    private boolean isPkgInstalled(String pkgname) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(pkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private void isShowPushDialog() {
        String url = String.format("http://training.example/pdapp/res/appPushExam/getCfg?userFlow=%s", app.getUserInfoEntity().getUserFlow());
        AjaxCallback<PUSHDATA> cb = new AjaxCallback<PUSHDATA>() {
            @Override
            public void callback(String url, PUSHDATA object, AjaxStatus status) {
                if (object != null && object.getResultId().intValue() == 200 && status.getCode() == 200) {
                    String isPush = object.getIsPush();
                    String pushType = object.getPushType();
                    String isFirst = object.getIsFirst();
                    String pushImgUrl = object.getPushImgUrl();
                    String androidDownUrl = object.getAndroidDownUrl();
                    if ("Y".equals(isPush) && !isPkgInstalled("com.dorvonor.nj.iyikao")) {
                        if ("FirstPush".equals(pushType)) {
                            if ("Y".equals(isFirst)) {
                                showPushDialog(androidDownUrl, pushImgUrl);
                            }
                        } else if ("EveryPush".equals(pushType)) {
                            showPushDialog(androidDownUrl, pushImgUrl);
                        }
                    }
                } else if (object != null) {
                    Toast.makeText(NewUserCenterActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        cb.url(url).type(PUSHDATA.class).timeout(10000);
        aQuery.transformer(t).ajax(cb);
    }

    private void showPushDialog(String androidDownUrl, String pushImgUrl) {
        PushDialog dialog = new PushDialog(this, R.style.dialog, androidDownUrl, pushImgUrl);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initdata() {

        HashMap<String, Object> paramsf = new HashMap<>();
        paramsf.put("userFlow", app.getUserInfoEntity().getUserFlow());
        String baseurl = Url.BASEURL + "/student/userCenter";
        AjaxCallback<UserInfoData> cb2 = new AjaxCallback<UserInfoData>() {
            @Override
            public void callback(String url, UserInfoData responseData, AjaxStatus status) {
                psc.onRefreshComplete();
                if (responseData != null && status.getCode() == 200
                        && responseData.getResultId().intValue() == 200) {
                    userInfo = responseData.getUserInfo();
                    if ("Y".equals(userInfo.getTipFlag())) {
                        alertDialog();
                    }
                    if (TextUtils.isEmpty(userInfo.getStartDate())) {
                        start_tv.setVisibility(View.GONE);
                        finish_tv.setVisibility(View.GONE);
                    } else {
                        start_tv.setText("开始：" + userInfo.getStartDate());
                        finish_tv.setText("当前：" + userInfo.getEndDate());
                    }


                    circleprogress.setMax(Integer.parseInt(userInfo.getTrainingDays()));
                    circleprogress.setProgress(Integer.parseInt(userInfo.getSchDays()));
                    circleprogress.setDays(userInfo.getSchDays());
                    peixuinianji.setText(userInfo.getSessionNumber() + "级");
                    peixunnianxian.setText(userInfo.getTrainingYears());
                    peixunjidi.setText(userInfo.getOrgName());
                    peixunzhuanye.setText(userInfo.getTrainingSpeName());
                    isCkk = userInfo.getIsCkk();
                } else if (responseData != null) {
                    Toast.makeText(NewUserCenterActivity.this, responseData.getResultType(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewUserCenterActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                }
            }
        };
        cb2.url(baseurl).type(UserInfoData.class).method(1).params(paramsf).timeout(20000);
        aQuery.transformer(t).ajax(app.createNoHead(cb2));


        HashMap<String, Object> params = new HashMap<>();
        params.put("noticeTitle", "");
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("roleId", SPUtil.getRoleId());
        AjaxCallback<NoticesData> cb3 = new AjaxCallback<NoticesData>() {
            @Override
            public void callback(String url, NoticesData responseData, AjaxStatus status) {
                if (responseData != null && status.getCode() == 200
                        && responseData.getResultId().intValue() == 200) {
                    tipList = responseData.getDatas();
                    myAdapter1.setNewData(tipList);
                    myAdapter1.notifyDataSetChanged();
                } else if (responseData != null) {
                    Toast.makeText(NewUserCenterActivity.this, responseData.getResultType(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NewUserCenterActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                }
            }
        };
        baseurl = Url.BASEURL + "/getZhupeiNotices";
        cb3.url(baseurl).type(NoticesData.class).method(1).params(params).timeout(10000);
        aQuery.transformer(t).ajax(app.createNoHead(cb3));
    }

    private void initUnreadMessageTip() {
        OkGo.<TeacherNoticeEntity>post("http://training.example/pdapp/res/hbres/student/getSysNotice")
                .params("userFlow", SPUtil.getUserFlow())
                .params("pageIndex", 1)
                .params("pageSize", pageSize)
                .tag(this)
                .execute(new SimpleJsonCallBack<TeacherNoticeEntity>() {
                    @Override
                    public void onSuccess(Response<TeacherNoticeEntity> response) {
                        List<TeacherNoticeEntity.DatasBean> datas = response.body().datas;
                        hasNotReadInfo = false;
                        if (datas != null) {
                            for (TeacherNoticeEntity.DatasBean data : datas) {
                                if ("N".equals(data.isRead)) {
                                    hasNotReadInfo = true;
                                    break;
                                }
                            }
                        }
                        red_point.setVisibility(hasNotReadInfo ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void initview() {
        psc = (PullToRefreshScrollView) findViewById(R.id.psc);
        psc.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        psc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉刷新
                initdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initdata();
            }
        });

        circleprogress = (DonutProgress) findViewById(R.id.circle_progress);
        circleprogress.setPrefixText("已培训");
        circleprogress.setSuffixText("天");

        gv = (MyGridView) findViewById(R.id.jibengongneng);

        MyAdapter myAdapter = new MyAdapter();
        gv.setAdapter(myAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = null;
                switch (i) {
                    case 0:
                        intent = new Intent(NewUserCenterActivity.this, SlidingActivity.class);
                        break;
                    case 1:
                        intent = new Intent(NewUserCenterActivity.this, ShuangXiangPingJiaActivity.class);
                        break;
                    case 2:
                        intent = new Intent(NewUserCenterActivity.this, KaoQinActivity.class);
                        break;
                    case 3:
                        if (isCkk) {
                            ExamineActivity.startActivity(NewUserCenterActivity.this);
                        } else {
                            Toast.makeText(NewUserCenterActivity.this, "您暂无使用该功能的权限！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case 4:
                        LectureInfoActivity.startActivity(NewUserCenterActivity.this);
                        break;
                    case 5:
                        intent = new Intent(NewUserCenterActivity.this, AdviceActivity.class);
                        break;
                    case 6:
                        intent = new Intent(NewUserCenterActivity.this, PeiXunListActivity.class);
                        break;
                    case 7:
                        StudentTeachingExerciseActivity.startActivity(NewUserCenterActivity.this);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        lv = (MyListView) findViewById(R.id.lv);
        myAdapter1 = new ZhuPeiZhiNanAdapter(this, null);
        lv.setAdapter(myAdapter1);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (i == 0) {
                    if (tipList.size() == 0) {
                        Toast.makeText(NewUserCenterActivity.this, "暂无更多数据!", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(NewUserCenterActivity.this, TipsActivity.class);
                        startActivity(intent);
                    }
                }

                if (i != 0 && tipList.size() != 0) {
                    Intent intent = new Intent(NewUserCenterActivity.this, TipsDetailActivity.class);
                    intent.putExtra("recordFlow", tipList.get(i - 1).getRecordFlow());
                    startActivity(intent);
                }
            }
        });
        peixuinianji = (TextView) findViewById(R.id.peixunnianji);
        peixunnianxian = (TextView) findViewById(R.id.peixunnianxian);
        peixunjidi = (TextView) findViewById(R.id.peixunjidi);
        peixunzhuanye = (TextView) findViewById(R.id.peixunzhuanye);
        start_tv = (TextView) findViewById(R.id.start_date_tv);
        finish_tv = (TextView) findViewById(R.id.finish_date_tv);

        findViewById(R.id.frame_notify).setOnClickListener(this);
        red_point = (ImageView) findViewById(R.id.iv_red_point);

        ImageView tv_back = (ImageView) findViewById(R.id.iv_iconr);
        tv_back.setImageResource(R.drawable.sys);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewUserCenterActivity.this, ScanCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return strings.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = View.inflate(NewUserCenterActivity.this, R.layout.item_gongneng, null);
            ImageView gongneng_iv = (ImageView) v.findViewById(R.id.iv_gongneng);
            TextView gongneng_tv = (TextView) v.findViewById(R.id.tv_gongneng);
            gongneng_tv.setText(strings[i]);
            gongneng_iv.setImageResource(pic1[i]);
            return v;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_notify:
                showPopWindow();
                break;
        }
    }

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

        View redPoint = popupWindow.findViewById(R.id.iv_red_point);
        if (hasNotReadInfo) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
        ll_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                Intent intent = new Intent(NewUserCenterActivity.this, PersonalActivity.class);
                startActivity(intent);
            }
        });
        ll_tongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                TeacherNoticeActivity.startActivity(NewUserCenterActivity.this);

            }
        });

        popupWindow.showAsDropDown(findViewById(R.id.toolbar), false, 10, 0);
    }

    /**
     * 登录提示框
     */
    private void alertDialog() {
        new AlertDialog.Builder(this)
                .setTitle("登录提示")
                .setMessage(userInfo.getTipContent())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    // 两次按返回键退出程序
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                app.exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
