/*
 * Shows a paged, pull-to-refresh list of students for the list type passed in the "type" intent
 * extra, loaded by POST from one of two endpoints. initview reads the type, sets up the views and
 * listeners, and onCreate then asks for page 1. Every load goes through initdata: a negative mode
 * starts again from page 1 and records the search text and month, while any other mode fetches the
 * next page. Both response callbacks fill the shared list, set the title and the pull direction,
 * and refresh MyAdapter. The search bar, the status filter dialog and the month picker all start
 * fresh loads, and tapping a row opens FuncListActivity with that row's flow ids.
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.CKSHStuData;
import com.dorvonor.cdzp.main.HeadClient.entity.DatasBean;
import com.dorvonor.cdzp.main.HeadClient.entity.StuData;
import com.dorvonor.cdzp.view.ClearEditText;
import com.dorvonor.ezp.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 学生列表页面
 */
public class StuListActivity extends BaseActivity implements View.OnClickListener{

    //页面上的一些控件
    private ImageView iv_back;
    private PullToRefreshListView lv;
    private ClearEditText et;
    private Button search_btn;
    private ImageView close,search;
    private TextView title_tv,tv_mouth;
    private LinearLayout search_ll;
    private RelativeLayout search_rl;

    /**
     * AQuery bound to this activity; every list request in initdata is sent through it.
     */
    private AQuery ac;
    private Intent intent;
    /**
     * Rows shared by the adapter, the item click handler and both callbacks; null until the first
     * successful load, replaced by fresh loads and extended by page loads.
     */
    private List<DatasBean> list;

    private MyAdapter myAdapter;
    /**
     * pageIndex is 1-based and holds the page last requested; the two are sent as request params
     * and multiplied to decide whether more rows remain.
     */
    private Integer pageSize = 10;
    private Integer pageIndex = 1;
    private String etStr;
    /**
     * Filters of the last fresh load, reused by pull-up so later pages match the first one.
     */
    private String lastSeachStr, lastYearMonth;
    /**
     * year and monthOfYear come from next month's date, with monthOfYear 0-based as in Calendar;
     * Month is the 1-based value shown in tv_mouth.
     */
    private int year,monthOfYear,Month;
    /**
     * Stays 0 until a month is confirmed in the picker; after that it holds the picked year so the
     * picker reopens on it.
     */
    private int TagYear;
    private Calendar calendar;

    /**
     * These four flags record which status filter was picked last, so the dialog can mark it when
     * it reopens; each pick sets one and clears the other three, and all are false before the
     * first pick.
     */
    private boolean allIsShow = false;
    private boolean weiIsShow = false;

    private boolean zhongIsShow = false;

    private boolean yiIsShow = false;

    /**
     * Taken from the "type" extra; it picks the endpoint, the title text, what the search icon
     * opens and how row labels read.
     */
    private String typeId;
    /**
     * initview must run before initdata, because it reads typeId and creates lv, title_tv and
     * myAdapter, which the callbacks use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_stulist);
        ac = new AQuery(this);
        initview();
        initdata(-1, etStr, "");
    }

    /**
     * 这是数据加载的函数，这里一般利用封装了 AQuery框架进行
     */
    private void initdata(final int mode, String seachStr, String yearMonth) {

        // Negative mode restarts at page 1 and stores the filters for later pull-ups; any other
        // mode moves to the next page before sending, e.g. pageIndex 2 becomes 3.
        if (mode < 0) {
            pageIndex = 1;
            lastSeachStr = seachStr;
            lastYearMonth = yearMonth;
        } else {
            pageIndex++;
        }
        // 访问网络 参数
        Map<String, Object> params = new HashMap<>();
        // Every request carries the user flow, the fixed role "Head", the filters, typeId and the
        // paging pair.
        params.put("userFlow", app.getUserInfoEntity().getUserFlow());
        params.put("roleId", "Head");
        params.put("seachStr", seachStr);
        params.put("yearMonth", yearMonth);
        params.put("typeId", typeId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        // Handles the student list response; rows come from getDatas.
        AjaxCallback<StuData> callback = new AjaxCallback<StuData>() {
            @Override
            public void callback(String url, StuData object, AjaxStatus status) {
                // The refresh indicator is stopped first, whatever the outcome, so it never stays
                // spinning.
                lv.onRefreshComplete();
                // A load counts as successful only with a body, resultId 200 and HTTP 200.
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    if (mode < 0) {
                        // A fresh load replaces the rows, while a page load appends to them, which
                        // relies on a list left by an earlier fresh load.
                        list = object.getDatas();
                    } else {
                        list.addAll((object.getDatas()));
                    }
                    // More pages remain while the total exceeds the rows requested so far: with 25
                    // in total, page 2 covers 20 so pull-up stays on (BOTH), and page 3 covers 30
                    // so only pull-down remains.
                    if (object.getDataCount() > pageSize * pageIndex) {
                        lv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // The title shows the type's label with the server's total count, except
                    // "cksh", which shows a fixed label.
                    switch (typeId) {
                        case "allDoc":
                            title_tv.setText("培训学员(" + object.getDataCount() + ")");
                            break;
                        case "monthCurrent":
                            title_tv.setText("本月轮转学员(" + object.getDataCount() + ")");
                            break;
                        case "monthSch":
                            title_tv.setText("本月出科学员(" + object.getDataCount() + ")");
                            break;
                        case "waitSch":
                            title_tv.setText("计划入科学员(" + object.getDataCount() + ")");
                            break;
                        case "errorSch":
                            title_tv.setText("出科异常学员(" + object.getDataCount() + ")");
                            break;
                        case "cksh":
                            title_tv.setText("出科审核");
                            break;
                    }
                    myAdapter.notifyDataSetChanged();
                } else {
                    // Undo the increment made before sending, so the next pull-up asks for the
                    // same page again.
                    if (mode >= 0) {
                        pageIndex--;
                    }
                    if (object != null) {
                        // Show the server's message when there is a body, otherwise a generic
                        // failure text.
                        Toast.makeText(StuListActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(StuListActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };


        // Same handling as callback, but for the audit response, whose rows come from getDataList.
        AjaxCallback<CKSHStuData> callback2 = new AjaxCallback<CKSHStuData>() {
            @Override
            public void callback(String url, CKSHStuData object, AjaxStatus status) {
                lv.onRefreshComplete();
                if (object != null && object.getResultId() == 200 && status.getCode() == 200) {
                    if (mode < 0) {
                        list = object.getDataList();
                    } else {
                        list.addAll((object.getDataList()));
                    }
                    if (object.getDataCount() > pageSize * pageIndex) {
                        lv.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    switch (typeId) {
                        case "allDoc":
                            title_tv.setText("培训学员(" + object.getDataCount() + ")");
                            break;
                        case "monthCurrent":
                            title_tv.setText("本月轮转学员(" + object.getDataCount() + ")");
                            break;
                        case "monthSch":
                            title_tv.setText("本月出科学员(" + object.getDataCount() + ")");
                            break;
                        case "waitSch":
                            title_tv.setText("计划入科学员(" + object.getDataCount() + ")");
                            break;
                        case "errorSch":
                            title_tv.setText("出科异常学员(" + object.getDataCount() + ")");
                            break;
                        case "cksh":
                            title_tv.setText("出科审核");
                            break;
                    }
                    myAdapter.notifyDataSetChanged();
                } else {
                    if (mode >= 0) {
                        pageIndex--;
                    }
                    if (object != null) {
                        Toast.makeText(StuListActivity.this, object.getResultType(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(StuListActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        // The "cksh" type posts to the audit endpoint and parses CKSHStuData; every other type
        // posts to the student list and parses StuData.
        if ("cksh".equals(typeId)) {
            String url = Url.BASEURL+"/kzr/afterFormAudit";
            // POST with a 10-second timeout and a loading dialog shown while the request runs.
            callback2.url(url).type(CKSHStuData.class).method(AQuery.METHOD_POST).params(params).timeout(10 * 1000).progress(Utils.createDialog(this ,"加载中。。。",R.style.dialog));
            ((AQuery) ac.transformer(t)).ajax(callback2);
        } else {
            String url = Url.BASEURL+"/kzr/studentList";
            callback.url(url).type(StuData.class).method(AQuery.METHOD_POST).params(params).timeout(10 * 1000).progress(Utils.createDialog(this ,"加载中。。。",R.style.dialog));
            ((AQuery) ac.transformer(t)).ajax(callback);
        }
    }

    /**
     * Seeds the month display from next month, reads the list type and wires the views; initdata
     * is called only after this returns.
     */
    private void initview() {
        calendar = Calendar.getInstance(Locale.CHINA);
        // Moving one month ahead first means a March date gives MONTH 3 and shows "4月", and a
        // December date rolls over to the next year with MONTH 0, showing "1月".
        calendar.add(Calendar.MONTH, 1);
        year = calendar.get(Calendar.YEAR);
        monthOfYear = calendar.get(Calendar.MONTH);
        intent = getIntent();
        typeId = intent.getStringExtra("type");
        //页面的一些控件
        iv_back = (ImageView)this.findViewById(R.id.iv_icon);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv = (TextView)this.findViewById(R.id.title_tv);
        et = (ClearEditText)this.findViewById(R.id.et);
        etStr = et.getText().toString().trim();
        search_btn= (Button)this.findViewById(R.id.search_btn);

        search = (ImageView)this.findViewById(R.id.search);
        tv_mouth= (TextView) findViewById(R.id.tv_month);
        search_ll = (LinearLayout) this.findViewById(R.id.search_ll);
        search_rl = (RelativeLayout) this.findViewById(R.id.rl_search);
        close = (ImageView) this.findViewById(R.id.close);
        close.setOnClickListener(this);
        search.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        tv_mouth.setOnClickListener(this);

        // Only the "waitSch" type shows the month selector.
        if (typeId.equals("waitSch")) {
            tv_mouth.setVisibility(View.VISIBLE);
        } else {
            tv_mouth.setVisibility(View.GONE);
        }
        // The "cksh" type hides the search icon, so onClick gets no search case for it.
        if ("cksh".equals(typeId)) {
            search.setVisibility(View.GONE);
        } else {
            search.setVisibility(View.VISIBLE);
        }
        Month = monthOfYear + 1;
        tv_mouth.setText(Month + "月");


        lv = (PullToRefreshListView)this.findViewById(R.id.lv);
        myAdapter = new MyAdapter();
        lv.setAdapter(myAdapter);
        // The empty layout is shown by the list while the adapter has no rows.
        lv.setEmptyView(View.inflate(this, R.layout.empt_view,null));
        //设置下拉刷新监听事件
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 1 with the current search text and no month, so a status
                // filter or month picked in a dialog is not carried over.
                initdata(-1, etStr, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page with the same search text and month filter as
                // the last fresh load.
                initdata(1, lastSeachStr, lastYearMonth);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The refreshable list counts its header row in positions, so position 1 is list
                // index 0.
                DatasBean datas = (DatasBean)list.get(position-1);
                // Rows still waiting to enter a department only get a toast; every other row opens
                // its function list.
                if("待入科".equals(datas.getSchStatus())){
                    Toast.makeText(StuListActivity.this,"暂未入科!",Toast.LENGTH_SHORT).show();
                }else {
                    // Passes the row's flow ids and the list type on to FuncListActivity.
                    Intent t = new Intent(StuListActivity.this,FuncListActivity.class);
                    t.putExtra("deptFlow",datas.getDeptFlow());
                    t.putExtra("processFlow",datas.getProcessFlow());
                    t.putExtra("doctorFlow",datas.getDocFlow());
                    t.putExtra("recordFlow",datas.getRecordFlow());
                    t.putExtra("resultFlow",datas.getResultFlow());
                    t.putExtra("typeId",typeId);
                    startActivity(t);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch ends in a fresh load or opens a filter UI that does one.
        switch (v.getId()) {
            case R.id.search:
                // The search icon opens the text search bar for "allDoc" and "errorSch", the
                // status filter for the two month types, and the month picker for "waitSch".
                switch (typeId) {
                    case "allDoc":
                        search_rl.setVisibility(View.GONE);
                        search_ll.setVisibility(View.VISIBLE);
                        break;
                    case "monthCurrent":
                        showShaiXuanDialog();
                        break;
                    case "monthSch":
                        showShaiXuanDialog();
                        break;
                    case "waitSch":
                        showTimePicker();
                        break;
                    case "errorSch":
                        search_rl.setVisibility(View.GONE);
                        search_ll.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            // Closing the search bar clears the text and reloads page 1 without a search string.
            case R.id.close:
                search_rl.setVisibility(View.VISIBLE);
                search_ll.setVisibility(View.GONE);
                et.setText("");
                etStr = et.getText().toString().trim();
                initdata(-1, etStr, "");

                break;
            case R.id.search_btn:
                // Searching reloads page 1 with the trimmed text.
                etStr= et.getText().toString().trim();
                initdata(-1, etStr, "");
                break;
        }
    }



    private void showTimePicker()
    {
        // The picker dialog is pinned to the top and pushed down by the height of search_rl so it
        // drops below the bar, at full screen width.
        final Dialog  dialog = new Dialog(this,R.style.chat_dialog);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_datapick, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP);
        lp.y = search_rl.getHeight();
        dialogWindow.setAttributes(lp);
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕宽度的1.0
        dialogWindow.setAttributes(p);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        final TextView vCancell=(TextView)view.findViewById(R.id.cancell_tv);
        final TextView vSure=(TextView)view.findViewById(R.id.sure_tv);
        // tv_mouth text is the month number followed by "月", so dropping the last character leaves
        // the number, e.g. "4月" gives "4".
        String s = tv_mouth.getText().toString();
        String date = s.substring(0,s.length()-1);
        final DatePicker datePicker = (DatePicker)view.findViewById(R.id.datePickerStart);
        //隐藏Picker的某个功能
        if (datePicker!=null) {
            ((ViewGroup)((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
        // Until the first confirmed pick the picker keeps its own default date; afterwards it
        // opens on the stored year and the shown month, on day 1.
        if (TagYear > 0) {
            // 显示的月份从1开始，DatePicker的月份从0开始
            datePicker.updateDate(TagYear,Integer.decode(date) - 1,1);
        }
        vCancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        vSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMonth is 0-based, so index 3 becomes "-04" after MonthaddZero(4), and the
                // label becomes "4月".
                final int year = datePicker.getYear();
                final int month = datePicker.getMonth();
                TagYear = year;
                String date = year+ "-" + MonthaddZero(month + 1);
                // A month pick starts page 1 with an empty search string and the "year-MM" month
                // as filter.
                initdata(-1, "", date);
                tv_mouth.setText(month + 1 + "月");
                dialog.dismiss();
            }
        });
    }

    /**
     *月份小于10时前面补“0”
     */
    private String MonthaddZero(int month) {
        // Called with 1 to 12: 4 gives "04" and 12 gives "12".
        String Smonth;
        if (month<=9) {
             Smonth="0" + month;
        } else {
             Smonth=""+month;
        }
        return Smonth;
    }

    /**
     * Holds one row's child views, so findViewById runs once per inflated row and not on every
     * bind.
     */
    public static class ViewHolder {
        View align;
        TextView deptTime;
        TextView time;
        ImageView iv_zhuangtai;
        TextView tv_name;
        TextView tv_nianji;
        TextView tv_zhuanye;
        TextView tv_teacher;
    }

    /**
     * Binds list rows to item_stulist views; item clicks read list directly, so getItem and
     * getItemId return placeholders.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows while list is still null, before the first successful load.
            return list == null ? 0 : list.size();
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
            DatasBean datas = (DatasBean)list.get(position);
            // A row is inflated and its holder tagged only when no recycled view is given; after
            // that the holder always comes from the tag.
            if (convertView == null) {
                ViewHolder holder2 = new ViewHolder();
                convertView = View.inflate(StuListActivity.this, R.layout.item_stulist, null);
                holder2.align =convertView.findViewById(R.id.signview);
                holder2.deptTime= (TextView) convertView.findViewById(R.id.deptname);
                holder2.time = (TextView) convertView.findViewById(R.id.time_tv);
                holder2.iv_zhuangtai = (ImageView) convertView.findViewById(R.id.iv_zhuangtai);
                holder2.tv_name = (TextView) convertView.findViewById(R.id.name);
                holder2.tv_nianji = (TextView) convertView.findViewById(R.id.nianji);
                holder2.tv_zhuanye = (TextView) convertView.findViewById(R.id.zhuanye);
                holder2.tv_teacher = (TextView) convertView.findViewById(R.id.teacher);
                convertView.setTag(holder2);
            }
            ViewHolder holder2 = (ViewHolder) convertView.getTag();
            holder2.deptTime.setText(datas.getDeptName());
            holder2.time.setText("(" + datas.getSchStartDate() + "~" + datas.getSchEndDate() + ")");
            // For "errorSch" the labels move one slot: the grade line shows the major, the major
            // line shows the teacher and the teacher line shows the abnormal cause.
            if ("errorSch".equals(typeId)) {
                holder2.tv_name.setText("姓名:" + datas.getUserName());
                holder2.tv_nianji.setText("专业:" + datas.getSpeName());
                holder2.tv_zhuanye.setText("带教老师:" + datas.getTeacherUserName());
                holder2.tv_teacher.setText("原因:" +datas.getAbnormalCause());
            } else {
                holder2.tv_name.setText("姓名:" + datas.getUserName());
                holder2.tv_nianji.setText("年级:" + datas.getSessionNumber());
                holder2.tv_zhuanye.setText("专业:" + datas.getSpeName());
                holder2.tv_teacher.setText("带教老师:" + datas.getTeacherUserName());
            }
            // Only these three statuses set the background and icon; a recycled row with any other
            // status keeps what it was last given.
            if ("待入科".equals(datas.getSchStatus())) {
                holder2.align.setBackgroundColor(getResources().getColor(R.color.lightgray));
                holder2.iv_zhuangtai.setImageResource(R.drawable.drk);
            }
            if ("轮转中".equals(datas.getSchStatus())) {
                holder2.align.setBackgroundColor(getResources().getColor(R.color.gray));
                holder2.iv_zhuangtai.setImageResource(R.drawable.lzz);
            }
            if ("已出科".equals(datas.getSchStatus())) {
                holder2.align.setBackgroundColor(getResources().getColor(R.color.yck));
                holder2.iv_zhuangtai.setImageResource(R.drawable.ycknew);
            }
            return convertView;
        }
    }

    /**
     * 弹出对话框筛选
     */
    private void showShaiXuanDialog() {
        // Status filter dialog, placed like the month picker; each option starts a fresh load with
        // its status text sent as the search string and no month.
        final Dialog dialog = new Dialog(this, R.style.chat_dialog);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_shaixuan,
                null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP);
        lp.y = search_rl.getHeight();
        dialogWindow.setAttributes(lp);
        WindowManager m = this.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 1); // 宽度设置为屏幕宽度的1
        dialogWindow.setAttributes(p);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final ImageView all = (ImageView)view.findViewById(R.id.choiceall_iv);
        final ImageView yi = (ImageView)view.findViewById(R.id.yichoice_iv);
        final ImageView zhong = (ImageView)view.findViewById(R.id.zhongchoice_iv);
        final ImageView wei = (ImageView)view.findViewById(R.id.weichoice_iv);
        final RelativeLayout allbt = (RelativeLayout)view.findViewById(R.id.all_ry);
        final RelativeLayout yibt = (RelativeLayout)view.findViewById(R.id.yi_ry);
        final RelativeLayout zhongbt = (RelativeLayout)view.findViewById(R.id.zhong_ry);
        final RelativeLayout weibt = (RelativeLayout)view.findViewById(R.id.wei_ry);

        // Mark the option picked last; when no flag is set, the marks keep their layout default.
        if (allIsShow) {
            all.setVisibility(View.VISIBLE);
            yi.setVisibility(View.GONE);
            zhong.setVisibility(View.GONE);
            wei.setVisibility(View.GONE);
        } else if (yiIsShow) {
            yi.setVisibility(View.VISIBLE);
            all.setVisibility(View.GONE);
            zhong.setVisibility(View.GONE);
            wei.setVisibility(View.GONE);
        } else if (zhongIsShow) {
            zhong.setVisibility(View.VISIBLE);
            all.setVisibility(View.GONE);
            yi.setVisibility(View.GONE);
            wei.setVisibility(View.GONE);
        } else if (weiIsShow){
            wei.setVisibility(View.VISIBLE);
            all.setVisibility(View.GONE);
            yi.setVisibility(View.GONE);
            zhong.setVisibility(View.GONE);
        }

        // "All" reloads with an empty search string.
        allbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all.setVisibility(View.VISIBLE);
                initdata(-1,"", "");
                dialog.dismiss();
                allIsShow = true;
                yiIsShow = false;
                zhongIsShow = false;
                weiIsShow = false;

            }
        });
        yibt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yi.setVisibility(View.VISIBLE);
                // The status words are sent as seachStr, so a pull-up afterwards keeps the same
                // status through lastSeachStr.
                initdata(-1,"已出科","");
                dialog.dismiss();
                yiIsShow = true;
                allIsShow = false;
                zhongIsShow = false;
                weiIsShow = false;
            }
        });

        zhongbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhong.setVisibility(View.VISIBLE);
                initdata(-1,"轮转中","");
                dialog.dismiss();
                zhongIsShow = true;
                yiIsShow = false;
                allIsShow = false;
                weiIsShow = false;
            }
        });
        weibt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wei.setVisibility(View.VISIBLE);
                // Sent as the search string for the not-yet-entered option.
                initdata(-1,"未入科","");
                dialog.dismiss();
                weiIsShow = true;
                yiIsShow = false;
                allIsShow = false;
                zhongIsShow = false;
            }
        });
    }
}
