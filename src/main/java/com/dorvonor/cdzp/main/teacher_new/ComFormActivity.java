/*
 * Shows a server-defined form as a list of text, select and date fields, and posts the filled-in
 * values back. initData reads record identifiers from the launching Intent and fetches a FormBean.
 * Its inputs describe the fields and its values prefill valuemap, keyed by input id. Myadapter
 * builds one row per input, and each widget writes user changes straight into valuemap, which
 * holds the current answers. onClick checks required inputs against valuemap and posts them with
 * the record identifiers. Both the load and the save endpoint depend on whether the user's role id
 * is "Head".
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.main.teacher_new.bean.FormBean;
import com.dorvonor.cdzp.main.teacher_new.bean.Options;
import com.dorvonor.ezp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ComFormActivity extends BaseActivity implements View.OnClickListener{

    private ListView lv;
    private Myadapter myadapter;
    /**
     * Prefilled answers from the server; they are read only once, to seed valuemap.
     */
    private List<FormBean.ValuesBean> values;
    /**
     * Field definitions, in display order. They stay null until a load succeeds, so the list stays
     * empty and the submit button does nothing.
     */
    private List<FormBean.InputsBean> inputs;

    /**
     * Container that is hidden when the student has not submitted a summary or when the server
     * returns no action.
     */
    private LinearLayout ll;
    private TextView bt;
    private AQuery ac;


    /**
     * Record identifiers taken from the Intent extras; they go into the load URL and again into
     * the submit parameters.
     */
    private String recType;
    private String recFlow;
    private String resultFlow;


    /**
     * Current answer per input id. Select fields also store their visible text under the input id
     * plus "_name", and that entry is submitted beside the option id.
     */
    private HashMap<String,Object> valuemap;
    /**
     * Only checked for null, which decides whether the submit area is shown.
     */
    private FormBean.ActionBean action;
    private String afterSumStatusId;
    private String headAuditStatusId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initview must run before initData, because initData changes ll and its callback uses bt
        // and myadapter.
        setContentView(R.layout.activity_form);
        ac=new AQuery(this);
        initview();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle =intent.getExtras();
        recType = bundle.getString("recType");
        recFlow = bundle.getString("recFlow");
        resultFlow = bundle.getString("resultFlow");
        afterSumStatusId = bundle.getString("afterSumStatusId");
        headAuditStatusId = bundle.getString("headAuditStatusId");
        // Exact match on "notSumbit". Any other value, including a missing extra, keeps the submit
        // area visible.
        if("notSumbit".equals(afterSumStatusId)){
            ll.setVisibility(View.GONE);
            Toast.makeText(ComFormActivity.this, "学生还未填写出科小结!", Toast.LENGTH_SHORT).show();
        }else{
            ll.setVisibility(View.VISIBLE);
        }
        String url;
        // A "Head" role loads from the BASEURL endpoint; every other role uses the teacher
        // endpoint. The same split picks the save URL in onClick.
        if("Head".equals(app.getUserInfoEntity().getRoleId()))
             url=String.format(Url.BASEURL+ "/kzr/showRegistryForm?userFlow=%s&recTypeId=%s&recFlow=%s&resultFlow=%s",
                    app.getUserInfoEntity().getUserFlow(),recType,recFlow,resultFlow);
        else
             url = String.format("http://training.example/pdapp/res/hbres/teacher/viewFourTable?userFlow=%s&recType=%s&recFlow=%s&resultFlow=%s",
                         app.getUserInfoEntity().getUserFlow(),recType,recFlow,resultFlow);
        // Created before the request, so the adapter and callbacks never see a null map.
        valuemap=new HashMap<String, Object>();
        AjaxCallback<FormBean> callback = new AjaxCallback<FormBean>()
        {
            @Override
            public void callback(String url, FormBean object, AjaxStatus status) {
               // Success needs both the body's resultId and the HTTP status to be 200. A body with
               // another resultId shows its resultType as a toast, and no body shows a generic
               // failure toast.
               if(object != null && object.getResultId() == 200&&status.getCode()== 200){
                   action = object.getAction();
                   inputs = object.getInputs();
                   values = object.getValues();
                   // If two values share an input id, the later one wins.
                   for (FormBean.ValuesBean value:values){
                       valuemap.put(value.getInputId(),value.getValue());
                   }
                   // This can hide the area even when afterSumStatusId allowed it; nothing here
                   // shows it again.
                   if(action==null)
                        ll.setVisibility(View.GONE);

                   Log.i("test", "inputs.size="+inputs.size()+",,.,values.size()=..."+
                           values.size());
                   Log.i("valuemap",valuemap.toString());
                   bt.setText("提交");
                   // Redraws the list so that getView builds a row for every input from the
                   // freshly filled valuemap.
                   myadapter.notifyDataSetChanged();
               }else if(object != null){
                   Toast.makeText(ComFormActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
               }else{
                   Toast.makeText(ComFormActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
               }
            }

        };
        // type makes AQuery parse the response into a FormBean before callback runs.
        callback.url(url).type(FormBean.class);
        ((AQuery)ac.transformer(t)).ajax(callback);
    }

    private void initview() {
        ((TextView)findViewById(R.id.title)).setText("出科小结");
        lv = (ListView)findViewById(R.id.lv);
        myadapter = new Myadapter();
        ll=(LinearLayout)findViewById(R.id.ll);
        lv.setAdapter(myadapter);
        bt=(TextView)findViewById(R.id.bt);
        bt.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt:
                // Base parameters that every submission carries, whichever role posts.
                Map<String,Object> map =new HashMap<>();
                map.put("userFlow",app.getUserInfoEntity().getUserFlow());
                map.put("recTypeId",recType);
                map.put("recFlow",recFlow);
                map.put("resultFlow",resultFlow);
                // Guards against a tap before the form has loaded.
                if(inputs==null)
                    return;
                for(FormBean.InputsBean input:inputs){
                    // A required input passes only if valuemap has its id with a non-null value
                    // whose text is non-empty. Otherwise the toast names the field's label and
                    // nothing is sent, so only the first missing field in input order is reported.
                    // For example, a select left on its blank entry holds "" and fails here.
                    if(input.isRequired()){
                        if (valuemap.containsKey(input.getInputId())) {
                            if (valuemap.get(input.getInputId())!=null && !TextUtils.isEmpty(valuemap.get(input.getInputId()).toString())){
                                map.put(input.getInputId(),valuemap.get(input.getInputId()));
                                // The "_name" entry exists only for select fields, so text and
                                // date fields send just their value.
                                if(valuemap.containsKey(input.getInputId()+"_name"))
                                    map.put(input.getInputId()+"_name",valuemap.get(input.getInputId()+"_name"));
                            }
                            else {
                                Toast.makeText(ComFormActivity.this, "请输入" + input.getLabel(), Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }
                        else {
                            Toast.makeText(ComFormActivity.this, "请输入"+input.getLabel(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }else{
                        // Optional inputs are copied whenever the key is present, even if the
                        // value is empty.
                        if (valuemap.containsKey(input.getInputId()))
                             map.put(input.getInputId(),valuemap.get(input.getInputId()));
                        if(valuemap.containsKey(input.getInputId()+"_name"))
                             map.put(input.getInputId()+"_name",valuemap.get(input.getInputId()+"_name"));
                    }
                }

                Log.i("upload",map.toString());
                AjaxCallback<BaseData> callback =new AjaxCallback<BaseData>() {
                    @Override
                    public void callback(String url, BaseData object, AjaxStatus status) {
                            // Only a full success closes the screen; failures leave the form and
                            // its answers in place for another try.
                            if(object != null && object.getResultId() == 200 && status.getCode()==200) {
                                Toast.makeText(ComFormActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                                finish();
                            }else if(object!=null){
                                Toast.makeText(ComFormActivity.this, object.getResultType(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(ComFormActivity.this, "提交失败!", Toast.LENGTH_SHORT).show();
                            }

                    }
                };
                String url;
                if("Head".equals(app.getUserInfoEntity().getRoleId()))
                    url= Url.BASEURL+"/kzr/saveRegistryForm";
                else
                    url= "http://training.example/pdapp/res/hbres/teacher/saveData";

                // Sent as a form POST whose body is the validated map.
                callback.url(url).method(AQuery.METHOD_POST).type(BaseData.class).params(map);
                ((AQuery)ac.transformer(t)).ajax(callback);

                break;
        }
    }

    private class Myadapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Zero rows until inputs arrive from the server.
            return inputs==null?0:inputs.size();
        }

        @Override
        public Object getItem(int position) {
            return inputs==null?null:inputs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A constant id is enough because the adapter does not report stable ids.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Each recognised input type inflates a fresh row, so a recycled row is not refilled,
            // and listeners never pile up on a reused widget.
            View view=convertView;
            final FormBean.InputsBean inputsBean = inputs.get(position);
            // Current answer as text: "" when the id is missing or its value is null. This text
            // seeds the widget below.
            final String s = valuemap.get(inputsBean.getInputId())==null?"":valuemap.get(inputsBean.getInputId()).toString();
            final boolean readonly=inputsBean.isReadonly();
            if("text".equals(inputsBean.getInputType())||
                    "textarea".equals(inputsBean.getInputType())){
                view=View.inflate(ComFormActivity.this,R.layout.input_text,null);
                TextView name= (TextView)view.findViewById(R.id.name_txt);
                final EditText text = (EditText)view.findViewById(R.id.edittext);
                name.setText(inputsBean.getLabel());
                if (readonly)
                    text.setEnabled(false);
                // The text is set before the watcher is attached, so the prefill does not write
                // back into valuemap.
                text.setText(s);
                text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every keystroke stores the trimmed field text, so the submit step sees
                        // the latest edit without any save action.
                        valuemap.put(inputsBean.getInputId(),text.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

            }else if("select".equals(inputsBean.getInputType())){
                view= View.inflate(ComFormActivity.this,R.layout.input_select,null);
                TextView name = (TextView)view.findViewById(R.id.name_txt);
                Spinner sp= (Spinner) view.findViewById(R.id.spinner);
                final List<Options> ops = inputsBean.getOps();
                List<String> li =new ArrayList<>();
                if(ops!=null){
                    for(Options op:ops){
                        li.add(op.getOptionDesc());
                    }
                    // A blank first entry is added when the first option is not already blank. For
                    // example, option descriptions ["Pass","Fail"] become ["","Pass","Fail"], and
                    // ids ["1","2"] become ["","1","2"].
                    if(!TextUtils.isEmpty(li.get(0)))
                          li.add(0,"");
                }
                final List<String> li2 =new ArrayList<>();
                if(ops!=null){
                    for(Options op:ops){
                        li2.add(op.getOptionId());
                    }
                    if(!TextUtils.isEmpty(li2.get(0)))
                        li2.add(0,"");
                }
                name.setText(inputsBean.getLabel());
                if(readonly)
                    sp.setEnabled(false);
                ArrayAdapter<String> ad =new ArrayAdapter<String>(ComFormActivity.this,R.layout.simpledropdowntext,li);
                ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp.setAdapter(ad);
                sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // li2 holds the option ids and li the labels, both built from ops in the
                        // same order. One spinner position therefore gives both the id stored as
                        // the value and the label stored under "_name".
                        String  sel = li2.get(position);
                        valuemap.put(inputsBean.getInputId(),sel);
                        valuemap.put(inputsBean.getInputId()+"_name",li.get(position));
                        Log.i("test", "onItemSelected" + valuemap.toString());
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Selects the option whose id matches the stored answer. With ids ["","1","2"] and
                // a stored "2", position 2 is chosen. The listener then writes the id and label
                // back into valuemap. When no id matches, the spinner stays on the blank entry and
                // stores "".
                for(int i=0;i<li2.size();i++){
                    if(li2.get(i).equals(s)){
                        sp.setSelection(i);
                        break;
                    }
                }
            }else if("date".equals(inputsBean.getInputType())){
                view= View.inflate(ComFormActivity.this,R.layout.input_date,null);
                TextView name = (TextView)view.findViewById(R.id.name_txt);
                final TextView date = (TextView)view.findViewById(R.id.edittext);
                name.setText(inputsBean.getLabel());
                date.setText(s);
                if(readonly)
                    date.setEnabled(false);
                date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog opens on today's date rather than the stored one. Calendar
                        // months count from zero, as the dialog's monthOfYear does, so the values
                        // pass through unchanged.
                        final Calendar calendar = Calendar.getInstance(Locale.getDefault());
                        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        DatePickerDialog datePickerDialog = new DatePickerDialog(ComFormActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // Formatted as four-digit year, two-digit month and two-digit day,
                                // joined by hyphens. The same text is shown in the field and
                                // stored as its answer.
                                String time = df.format(calendar.getTime());
                                date.setText(time);
                                valuemap.put(inputsBean.getInputId(),time);
                            }
                        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE));
                        datePickerDialog.show();
                    }
                });
            }

            Log.i("test",valuemap.toString());
            return view;
        }
    }
}
