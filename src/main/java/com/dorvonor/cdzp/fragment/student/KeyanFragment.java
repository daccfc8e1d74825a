/*
 * Shows the signed-in user's records of type "Part" in a pull-to-refresh list, one page at a time,
 * and lets a tapped row be edited or deleted. onActivityCreated builds the AQuery client and wires
 * the list; onResume and pull-down call initdata(-1) to reload page 1, and pull-up calls
 * initdata(1) to append the next page. datas, pageIndex and pageSize are shared by initdata, the
 * delete callback and MyAdapter, which draws its rows straight from datas. Tapping a row opens a
 * popup: delete goes through a confirmation dialog and a POST, and edit starts KeYanListActivity
 * with the row's record.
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
import com.dorvonor.cdzp.bean.student.KeyanData;
import com.dorvonor.cdzp.main.student.KeYanListActivity;
import com.dorvonor.ezp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyanFragment extends BaseFragment {

    private PullToRefreshListView lv;
    private View v;
    private MyAdapter myAdapter;
    /**
     * Rows drawn by MyAdapter: null until the first successful load, replaced by each reload and
     * grown by each appended page.
     */
    private List<KeyanData.KeyandataBean> datas;
    private int pageSize=10;
    /**
     * 1-based page number. It and pageSize go into every list request and into the rule that turns
     * pull-up on or off.
     */
    private int pageIndex=1;
    /**
     * Created in onActivityCreated. onResume, which calls initdata, comes after that point in the
     * fragment lifecycle, so the client exists before the first request.
     */
    private AQuery ac;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated only once and kept in v, so a later onCreateView returns the
        // same view. initview then looks up the list inside it.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_keyanlist, container, false);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ac=new AQuery(getContext());
        initview();
    }
    private void initview() {
        lv= (PullToRefreshListView) v.findViewById(R.id.listview);
       myAdapter=new MyAdapter();
        // Shown by the list in place of rows while the adapter reports a count of 0.
        lv.setEmptyView(View.inflate(getContext(),R.layout.empt_view,null));
        lv.setAdapter(myAdapter);
        // Pull-down maps to a negative mode (reload) and pull-up to a positive mode (next page),
        // matching the branches in initdata.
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
     * A negative mode reloads from page 1 and replaces the list; any other mode asks for the next
     * page and appends it. The page index changes before the request is sent and changes back if
     * the request then fails.
     */
    private void initdata(final int mode){
        if (mode<0){
            pageIndex=1;
        }else{
            pageIndex++;
        }

        // Placeholders are filled in order: user flow, type "Part", page index, page size. For
        // example, a reload asks for pageIndex=1&pageSize=10.
        String url = String.format(Url.BASEURL + "/student/paperDataList?userFlow=%s&type=%s&pageIndex=%s&pageSize=%s", app.getUserInfoEntity().getUserFlow(),
                "Part",pageIndex,pageSize);
        AjaxCallback<KeyanData> callback=new AjaxCallback<KeyanData>(){
            @Override
            public void callback(String url, KeyanData object, AjaxStatus status) {
                // The reply can arrive after the fragment has left its activity. Returning here
                // keeps the code below from touching the list or a missing context.
                if (getActivity() == null) {
                    return;
                }
                // Stops the refresh indicator before branching, so it ends whether the request
                // succeeded, was refused or failed.
                lv.onRefreshComplete();
                // Success needs a parsed body, a result id of 200 and an HTTP status of 200. A
                // parsed body with any other result shows the server's result type text, and no
                // body shows a fixed message.
                if (object!=null && object.getResultId()==200 && status.getCode()==200){
                    if (mode<0){
                        // A reload takes the server's list object as the new datas, dropping
                        // whatever pages were loaded before.
                        datas=object.getDatas();
                    }else{
                        datas.addAll(object.getDatas());
                    }
                    // Pull-up stays on only while the list holds at least
                    // pageIndex*pageSize rows. For example, on page 2 with a page size of 10, it
                    // needs 20 rows or more; otherwise only pull-down remains.
                    if (datas.size()>=pageIndex*pageSize){
                        lv.setMode(PullToRefreshBase.Mode.BOTH);
                    }else{
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    // Redraws the rows from datas after the reload or append.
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
        // Parses the reply into KeyanData and gives up after 10000 ms.
        callback.url(url).type(KeyanData.class).timeout(10000);

        // Sends the request asynchronously; callback above runs when the reply or a failure comes
        // back.
        ac.transformer(t).ajax(callback);

    }

    /**
     * 弹出删除选项
     * @param lunwenBean
     * @param position
     */
    private void alertDialog(final KeyanData.KeyandataBean lunwenBean,final int position) {

        // Only the positive button sends a delete. The negative button just closes the dialog.
        new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否确认删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The delete names the record by user flow, the row's record flow and type "Part",
                // the same type the list request uses.
                Map<String,Object> map=new HashMap<>();
                map.put("userFlow", app.getUserInfoEntity().getUserFlow());
                map.put("recordFlow", lunwenBean.getRecordFlow());
                map.put("type", "Part");
                AjaxCallback<BaseData> callback=new AjaxCallback<BaseData>(){

                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                        // Uses the same three-way outcome as the list callback: full success, a
                        // server result with its own message, or no parsed body.
                        if (object!=null && object.getResultId()==200 && status.getCode() == 200){
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                           // Drops the row locally with no reload, using the position captured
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
                // Sent as a POST carrying the map as form parameters, with a 10000 ms timeout.
                callback.url(Url.BASEURL + "/student/deleteData").type(BaseData.class).method(AQuery.METHOD_POST).params(map).timeout(10000);
                ac.transformer(t).ajax(app.createNoHead(callback));

                // The dialog closes as soon as the request is sent, without waiting for the reply.
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }




    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the return from the edit screen, so the list
        // reflects the server again.
        initdata(-1);
    }

    /**
     * Holds a row's child views so a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder {
        private View symbol;
        private TextView date,shiyanshi,keti,juese,wancheng,title;
    }
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null datas, before the first successful load, counts as an empty list.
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
            // Views are looked up only for a freshly inflated row. A recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.keyan_item, null);
                holder.symbol=convertView.findViewById(R.id.symbolView);
                holder.date= (TextView) convertView.findViewById(R.id.date);
                holder.shiyanshi= (TextView) convertView.findViewById(R.id.shiyanshi);
                holder.keti= (TextView) convertView.findViewById(R.id.fuzeren);
                holder.juese= (TextView) convertView.findViewById(R.id.canyujuese);
                holder.wancheng= (TextView) convertView.findViewById(R.id.wanchengqingkuang);
                holder.title= (TextView) convertView.findViewById(R.id.lunwentitle);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            // Exactly one of the three checks matches, so a recycled row never keeps an old color.
            // Positions 0, 3, 6 get green, 1, 4 get yellow, and 2, 5 get the third color.
            if (position % 3 == 1) {
                holder.symbol.setBackgroundColor(getResources().getColor(R.color.yello_color));
            }
            if (position % 3 == 2) {
                holder.symbol.setBackgroundColor(getResources().getColor(R.color.adapterview_item_background_on));
            }
            if (position % 3 == 0) {
                holder.symbol.setBackgroundColor(getResources().getColor(R.color.green_09bb07));
            }
            final KeyanData.KeyandataBean keyandataBean                          = datas.get(position);
            holder.date.setText(getString(R.string.participationDate,keyandataBean.getParticipationDate()));
            holder.shiyanshi.setText(getString(R.string.participationRoom,keyandataBean.getParticipationRoom()));
            // Numbering starts at 1, so position 0 shows "1、" before its title.
            holder.title.setText((position+1)+"、"+keyandataBean.getParticipationTitle());
            holder.keti.setText(getString(R.string.participationAuthor,keyandataBean.getParticipationAuthor()));
            holder.juese.setText(getString(R.string.participationRole,keyandataBean.getParticipationRole()));
            holder.wancheng.setText(getString(R.string.participationComplete,keyandataBean.getParticipationComplete()));
            // convertView is reassigned above, so a final copy is needed for the click listener to
            // use it.
            final View finalConvertView = convertView;
            // A new listener is set on every bind, so a recycled row acts on the record and
            // position it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View contentView = View.inflate(getContext(), R.layout.view_pw, null);
                    // The popup is as tall as the tapped row, and its width follows its own
                    // content.
                    PopupWindow pw=new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, finalConvertView.getHeight());
                    pw.setAnimationStyle(-1);
                    final View parentView = finalConvertView;
                    // A background plus focus lets the popup close on a touch outside it or on
                    // back.
                    pw.setBackgroundDrawable(new BitmapDrawable());
                    pw.setFocusable(true);
                    int[] location=new int[2];
                    parentView.getLocationInWindow(location);
                    // Placed using the row's window coordinates with its top aligned to the row's
                    // top.
                    pw.showAtLocation(parentView, Gravity.RIGHT | Gravity.TOP,location[0],location[1]);
                    // Delete closes the popup first, then asks for confirmation before sending
                    // anything.
                    contentView.findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                           alertDialog(keyandataBean,position);
                        }
                    });
                    // Edit passes the whole record under the key "keyan" to KeYanListActivity. Any
                    // changes show up through the reload in onResume.
                    contentView.findViewById(R.id.bianji).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                            Intent i=new Intent(getActivity(),KeYanListActivity.class);
                            i.putExtra("keyan",keyandataBean);
                            getActivity().startActivity(i);
                        }
                    });

                }
            });
            return convertView;
        }
    }
}
