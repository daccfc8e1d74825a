/*
 * Shows one department's grading: a header with a standard score and a total score, and a list of
 * titled sections whose items are drawn as KSPJView children, fetched from the deptGrade endpoint.
 * initdata takes deptFlow from the fragment arguments, and the same deptFlow goes to CKXQActivity
 * when the summary row is tapped. initview must run before initdata because the response callback
 * writes into the views found there. The list is a MyListView inside a ScrollView, which is moved
 * to the top after a load and on each resume.
 */
package com.dorvonor.cdzp.main.HeadClient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.MyListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.app.util.Utils;
import com.dorvonor.cdzp.fragment.student.BaseFragment;
import com.dorvonor.cdzp.main.HeadClient.activity.CKXQActivity;
import com.dorvonor.cdzp.main.HeadClient.entity.DeptGradeData;
import com.dorvonor.cdzp.main.HeadClient.view.KSPJView;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSPJFragment extends BaseFragment {

    View v;
    private AQuery ac;
    private MyListView lv;
    private MyAdapter myAdapter;
    /**
     * Null when no arguments or no deptFlow key were supplied; it is sent as it is and also passed
     * on the summary click.
     */
    private String deptFlow;
    /**
     * Sections shown by the adapter; null until the first successful response.
     */
    private List<DeptGradeData.TitlesBean> titles;
    private TextView tv_biaozhunfen;
    private RelativeLayout rl_zongti;
    private TextView tv_zongfen;
    private ScrollView sv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_kspj, container, false);
        ac = new AQuery(getActivity());
        initview();
        initdata();
        return v;
    }

    private void initdata() {
        // Read here rather than in onCreateView, but initdata runs only once, straight after
        // initview.
        Bundle arguments = getArguments();
        if(arguments!=null){
            deptFlow = arguments.getString("deptFlow");
        }
        Map<String,Object> params =new HashMap<String, Object>();
        params.put("userFlow",app.getUserInfoEntity().getUserFlow());
        params.put("deptFlow",deptFlow);
        AjaxCallback<DeptGradeData> callback = new AjaxCallback<DeptGradeData>() {
            @Override
            public void callback(String url, DeptGradeData object, AjaxStatus status) {
                // Success needs both a resultId of 200 in the body and an HTTP status of 200.
                if(object != null &&object.getResultId() == 200 && status.getCode() ==200){
                    tv_biaozhunfen.setText("标准分:"+object.getAllScore()+"分");
                    tv_zongfen.setText("总分:"+object. getTotalScore()+"分");
                    titles = object.getTitles();
                    myAdapter.notifyDataSetChanged();
                    sv.fullScroll(ScrollView.FOCUS_UP);//滚轮移到最上面
                }else if(object !=null){
                    // The server reported an error, so its resultType text is shown and the old
                    // scores stay.
                    Toast.makeText(getActivity(),object.getResultType(),Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(getActivity(),"获取数据失败!",Toast.LENGTH_LONG).show();
                }
            }
        };
        // Posts with a 10-second timeout and a loading dialog.
        callback.url(Url.BASEURL +"/kzr/deptGrade")
                //定义返回的类型

                .type(DeptGradeData.class)
                //请求方法 POST
                .method(AQuery.METHOD_POST)
                //传参
                .params(params)
                //超时时间，毫秒
                .timeout(10000)
                //创建一个loading
                .progress(Utils.createDialog(getActivity(), "加载中。。。", R.style.dialog));
        ((AQuery) ac.transformer(t)).ajax(callback);
    }


    private void initview() {
        sv = (ScrollView) v.findViewById(R.id.sv);
        sv.fullScroll(ScrollView.FOCUS_UP);//滚轮移到最上面
        rl_zongti = (RelativeLayout) v.findViewById(R.id.rl_zongti);
        // deptFlow is read when the tap happens; initdata sets it synchronously during
        // onCreateView, before any tap is possible.
        rl_zongti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(getActivity(), CKXQActivity.class);
                intent.putExtra("deptFlow",deptFlow);
                startActivity(intent);
            }
        });
        lv = (MyListView) v.findViewById(R.id.lv);
        tv_biaozhunfen = (TextView) v.findViewById(R.id.tv_biaozhunfen);
        tv_zongfen = (TextView) v.findViewById(R.id.zongfen);
        myAdapter = new MyAdapter();
        lv.setAdapter(myAdapter);
    }

    /**
     * sv is assigned in initview during onCreateView, which runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        sv.fullScroll(ScrollView.FOCUS_UP);//滚轮移到最上面
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return titles==null?0:titles.size() ;
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not exposed; getView reads titles directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                ViewHolder holder=new ViewHolder();
                convertView=View.inflate(getActivity(),R.layout.item_kspj,null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.score= (TextView) convertView.findViewById(R.id.tv_score);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                convertView.setTag(holder);
            }
            ViewHolder holder= (ViewHolder) convertView.getTag();
            // Each row shows a section's label and its score in parentheses.
            DeptGradeData.TitlesBean titlesBean = titles.get(position);
            holder.title.setText(titlesBean.getLabel());
            holder.score.setText("("+titlesBean.getScore()+"分)");
            holder.ll.removeAllViews();//删除子View避免多重叠加
            // A section with null items shows only its title and score.
            if(titlesBean.getItems()!=null){
                for (DeptGradeData.TitlesBean.ItemsBean itemsBean : titlesBean.getItems()) {
                    // One KSPJView is built per item on every getView call, so a section with
                    // three items gets three fresh child views after the clear above.
                    KSPJView kpview  = new KSPJView(getContext());//添加子布局实例
                    kpview.setData(itemsBean);
                    holder.ll.addView(kpview);//把子View加载到父布局中
                }
            }
            return convertView;
        }
    }

    /**
     * Caches a row's title and score text views and the container that holds the item views.
     */
    private static class ViewHolder{
        TextView title;
        TextView score;
        LinearLayout ll;
    }
}
