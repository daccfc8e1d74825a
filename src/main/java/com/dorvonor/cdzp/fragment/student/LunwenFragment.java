/*
 * Lists the signed-in user's records of type "Paper" in a pull-to-refresh list, loading them page
 * by page from the server and letting a tapped row be edited or deleted. The root view is built
 * once in onCreateView; onActivityCreated creates the AQuery client and wires the list. onResume
 * and pull-down reload page 1 through initdata(-1), and pull-up appends the next page through
 * initdata(1). MyAdapter draws straight from datas, which initdata and the delete callback change.
 * A row tap opens a popup whose delete path confirms and POSTs, and whose edit path starts
 * LunwenListActivity.
 */
package com.dorvonor.cdzp.fragment.student;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.student.LunWenData;
import com.dorvonor.cdzp.main.student.LunwenListActivity;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 论文列表
 */
public class LunwenFragment extends BaseFragment {


    /**
     * Wired in initview. The list callback stops its refresh indicator and switches its pull mode.
     */
    private PullToRefreshListView lv;
    private View v;
    private MyAdapter myAdapter;
    /**
     * Null until the first successful load. A reload replaces it, a next page appends to it, and a
     * delete removes one entry.
     */
    private List<LunWenData.LunwenBean> datas;
    /**
     * pageIndex is 1-based; both values go into every list request and decide whether pull-up
     * stays enabled.
     */
    private int pageIndex=1,pageSize=10;
    private AQuery ac;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only once and cached, so later calls to onCreateView return the same view.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_lunwenlist, container, false);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before initdata runs; onResume, its first caller, comes after
        // onActivityCreated.
        ac=new AQuery(getContext());
        initview();

    }



    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, so returning from the edit screen shows the server's current
        // list.
        initdata(-1);
    }

    private void initview() {
        lv= (PullToRefreshListView) v.findViewById(R.id.listview);

        myAdapter=new MyAdapter();
        lv.setAdapter(myAdapter);
        // Shown in place of the rows while the adapter's count is 0.
        lv.setEmptyView(View.inflate(getContext(),R.layout.empt_view,null));
        // Pull-down sends a negative mode and pull-up a positive one, matching the two branches in
        // initdata.
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initdata(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initdata(1);
            }
        });

    }

    /**
     * A negative mode reloads page 1 and replaces the list; any other mode asks for the next page
     * and appends it. The page index changes before the request is sent and changes back if the
     * request then fails.
     */
    private void initdata(final int mode) {

        if (mode<0){
            pageIndex=1;
        }else{
            pageIndex++;
        }

        // Filled in order with user flow, type "Paper", page index and page size. For example, the
        // second page asks pageIndex=2&pageSize=10.
        String url = String.format(Url.BASEURL + "/student/paperDataList?userFlow=%s&type=%s&pageIndex=%s&pageSize=%s", app.getUserInfoEntity().getUserFlow(),
                "Paper",pageIndex,pageSize);
        AjaxCallback<LunWenData> callback=new AjaxCallback<LunWenData>(){
            @Override
            public void callback(String url, LunWenData object, AjaxStatus status) {
                // Skips the reply if the fragment is no longer attached, so nothing below uses a
                // missing activity or context.
                if (getActivity() == null) {
                    return;
                }
                // Ends the refresh indicator before any branch, so it stops on success and on both
                // failure paths.
                lv.onRefreshComplete();
                // Success needs a parsed body, a result id of 200 and an HTTP status of 200.
                // Otherwise a parsed body's result type text is shown, or a fixed message when
                // nothing was parsed.
                if (object!=null && object.getResultId()==200 && status.getCode()==200){
                    if (mode<0){
                        // Reload takes the server's list as datas, discarding earlier pages.
                        datas=object.getDatas();
                    }else{
                        datas.addAll(object.getDatas());
                    }
                    // Pull-up stays on only while the list holds at least
                    // pageIndex*pageSize rows. For example, on page 1 it needs 10 or more;
                    // otherwise only pull-down remains.
                    if (datas.size()>=pageIndex*pageSize){
                        lv.setMode(PullToRefreshBase.Mode.BOTH);
                    }else{
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // Redraws the list from the updated datas.
                    myAdapter.notifyDataSetChanged();
                }else if(object !=null){
                    if (mode>=0){
                        pageIndex--;
                    }
                    Toast.makeText(getContext(), object.getResultType(), Toast.LENGTH_SHORT).show();
                }else{
                    if (mode>=0){
                        pageIndex--;
                    }
                    Toast.makeText(getContext(), "获取数据失败!", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Replies are parsed into LunWenData, with a 10000 ms timeout.
        callback.url(url).type(LunWenData.class).timeout(10000);

        // Asynchronous; callback above runs when the reply or failure arrives.
        ac.transformer(t).ajax(callback);
    }

    /**
     * 弹出删除选项
     * @param lunwenBean
     * @param position
     */
    private void alertDialog(final LunWenData.LunwenBean lunwenBean, final int position) {

        new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否确认删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The record is named by user flow, its record flow and type "Paper", the same
                // type used to list it.
                Map<String,Object> map=new HashMap<>();
                map.put("userFlow", app.getUserInfoEntity().getUserFlow());
                map.put("recordFlow", lunwenBean.getRecordFlow());
                map.put("type", "Paper");
                AjaxCallback<BaseData> callback=new AjaxCallback<BaseData>(){

                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                        // Same three outcomes as the list callback: success, a server message, or
                        // no parsed body.
                        if (object!=null && object.getResultId()==200 && status.getCode() == 200){
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            // Removes the row locally without a reload, at the position captured
                            // when the row was bound.
                            datas.remove(position);
                            myAdapter.notifyDataSetChanged();
                        }else if(object !=null){
                            Toast.makeText(getContext(), object.getResultType(), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(getContext(), "获取数据失败!", Toast.LENGTH_LONG).show();
                        }
                    }
                };
                // POSTs the map as form parameters with a 10000 ms timeout.
                callback.url(Url.BASEURL + "/student/deleteData").type(BaseData.class).method(AQuery.METHOD_POST).params(map).timeout(10000);
                ac.transformer(t).ajax(app.createNoHead(callback));

                // Closes the dialog immediately; the result is reported later by toast.
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }



    /**
     * Caches each row's child views so recycled rows skip the lookups.
     */
    private static class ViewHolder {
        private View symbol;
        private TextView date,kanwu,lunwentitle,leibie,zuozhe;
    }
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Null datas, before the first successful load, reads as no rows.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas == null ? null : datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a new row is inflated and has its views found; a recycled row takes its holder
            // from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.lunwen_item, null);
                holder.symbol=convertView.findViewById(R.id.symbolView);
                holder.date= (TextView) convertView.findViewById(R.id.date);
                holder.kanwu= (TextView) convertView.findViewById(R.id.kanwu);
                holder.lunwentitle= (TextView) convertView.findViewById(R.id.lunwentitle);
                holder.leibie= (TextView) convertView.findViewById(R.id.leibie);
                holder.zuozhe= (TextView) convertView.findViewById(R.id.zuozhe);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            // One check always matches, so a recycled row's stripe is reset. Position 4 has
            // remainder 1 and turns yellow; position 6 has remainder 0 and turns green.
            if (position % 3 == 1) {
                holder.symbol.setBackgroundColor(getResources().getColor(R.color.yello_color));
            }
            if (position % 3 == 2) {
                holder.symbol.setBackgroundColor(getResources().getColor(R.color.adapterview_item_background_on));
            }
            if (position % 3 == 0) {
                holder.symbol.setBackgroundColor(getResources().getColor(R.color.green_09bb07));
            }
            final LunWenData.LunwenBean lunwenBean = datas.get(position);
            holder.date.setText(getString(R.string.paperDate,lunwenBean.getPaperDate()));
            holder.kanwu.setText(getString(R.string.publishedJournals,lunwenBean.getPublishedJournals()));
            // Shows a 1-based number, e.g. position 0 as "1、" before the title.
            holder.lunwentitle.setText((position+1)+"、"+lunwenBean.getPaperTitle());
            holder.leibie.setText(getString(R.string.paperTypeName,lunwenBean.getPaperTypeName()));
            holder.zuozhe.setText(getString(R.string.author,lunwenBean.getAuthor()));
            // convertView is reassigned earlier in this method, so the listener needs this final
            // copy.
            final View finalConvertView = convertView;
            // Rebound on every getView, so the listener uses the record and position the row shows
            // now.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View contentView = View.inflate(getContext(), R.layout.view_pw, null);
                    // Matches the popup's height to the tapped row; width follows the popup's own
                    // content.
                    PopupWindow pw=new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, finalConvertView.getHeight());
                    pw.setAnimationStyle(-1);
                    final View parentView = finalConvertView;
                    // Background and focus together let a touch outside or back close the popup.
                    pw.setBackgroundDrawable(new BitmapDrawable());
                    pw.setFocusable(true);
                    int[] location=new int[2];
                    // Positions the popup from the row's window coordinates, with its top level
                    // with the row.
                    parentView.getLocationInWindow(location);
                    pw.showAtLocation(parentView, Gravity.RIGHT | Gravity.TOP,location[0],location[1]);
                    // Delete closes the popup and then asks for confirmation; nothing is sent
                    // until it is confirmed.
                    contentView.findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                            alertDialog(lunwenBean,position);
                        }
                    });
                    // Edit passes the full record under the key "lunwen". The list refreshes
                    // through onResume when that screen returns.
                    contentView.findViewById(R.id.bianji).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                            Intent i=new Intent(getActivity(),LunwenListActivity.class);
                            i.putExtra("lunwen",lunwenBean);
                            getActivity().startActivity(i);
                        }
                    });

                }
            });
            return convertView;
        }
    }
}
