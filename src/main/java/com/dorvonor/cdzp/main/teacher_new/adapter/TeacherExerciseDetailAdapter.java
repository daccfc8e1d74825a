/*
 * Builds an editable form from a list of InputEntity fields, picking one of six row layouts from
 * each entity's input type. Every editable row writes changes back into its own entity: text rows
 * through a TextWatcher, date rows through TimeUtil pickers, and select rows through a Spinner
 * listener. The data list therefore holds the form's current values. A registered
 * SpinnerTypeListener is told when a select row switches to a different option id. Title and image
 * rows only display their label and value.
 */
package com.dorvonor.cdzp.main.teacher_new.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dorvonor.cdzp.app.util.TimeUtil;
import com.dorvonor.cdzp.bean.student.InputEntity;
import com.dorvonor.cdzp.main.teacher_new.bean.Options;
import com.dorvonor.ezp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeacherExerciseDetailAdapter extends BaseQuickAdapter<InputEntity, BaseViewHolder> {
    /**
     * One TimeUtil instance is shared by every date row.
     */
    TimeUtil timeUtil = new TimeUtil();
    private Context context;
    private SpinnerTypeListener spinnerTypeListener;

    /**
     * View type ids. Each is registered below with its own layout, and getItemType maps input type
     * strings onto them.
     */
    private static final int ITEMTYPE_TEXT = 1;
    private static final int ITEMTYPE_DATE = 2;
    private static final int ITEMTYPE_SELECT = 3;
    private static final int ITEMTYPE_TEXTAREA = 4;
    private static final int ITEMTYPE_TITLE = 5;
    private static final int ITEMTYPE_IMAGE = 6;


    public TeacherExerciseDetailAdapter(@Nullable List<InputEntity> data, Context context) {
        super(data);
        this.context = context;
        //multiType初始化
        setMultiTypeDelegate(new MultiTypeDelegate<InputEntity>() {
            // Unknown or null input types fall back to the text layout. "select", "combox" and
            // "radio" all share the spinner layout.
            @Override
            protected int getItemType(InputEntity entity) {
                //根据实体类的输入类型来判断布局类型
                int type = ITEMTYPE_TEXT;
                if ("text".equals(entity.getInputType())) {
                    type = ITEMTYPE_TEXT;
                } else if ("date".equals(entity.getInputType())) {
                    type = ITEMTYPE_DATE;
                } else if ("select".equals(entity.getInputType()) || "combox".equals(entity.getInputType()) || "radio".equals(entity.getInputType())) {
                    type = ITEMTYPE_SELECT;
                } else if ("textarea".equals(entity.getInputType())) {
                    type = ITEMTYPE_TEXTAREA;
                } else if ("title".equals(entity.getInputType())) {
                    type = ITEMTYPE_TITLE;
                } else if ("imageList".equals(entity.getInputType())) {
                    type = ITEMTYPE_IMAGE;
                }
                return type;
            }
        });
        //初始化绑定类型
        getMultiTypeDelegate().
                registerItemType(ITEMTYPE_TEXT, R.layout.item_typetext).
                registerItemType(ITEMTYPE_DATE, R.layout.item_typedate).
                registerItemType(ITEMTYPE_TEXTAREA, R.layout.item_typetextarea).
                registerItemType(ITEMTYPE_TITLE, R.layout.item_typetitle).
                registerItemType(ITEMTYPE_SELECT, R.layout.item_typeselect).
                registerItemType(ITEMTYPE_IMAGE, R.layout.item_typeimagelist);

    }

    /**
     * Select rows read this field when a selection happens, so a listener set after binding still
     * applies to rows already on screen.
     */
    public void setSpinnerTypeListener(SpinnerTypeListener spinnerTypeListener) {
        this.spinnerTypeListener = spinnerTypeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, InputEntity item) {
        // value is a snapshot taken at bind time; the date and select setup use it, while the
        // selection callback reads item.getValue() again to get the current value.
        String value = item.getValue();
        switch (helper.getItemViewType()) {
            case ITEMTYPE_TEXT: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                EditText etContent = helper.getView(R.id.et_content);
                tvtitle.setText(item.getLabel());
                setTextChangedListener(etContent, item);
            }
            break;
            case ITEMTYPE_DATE: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                TextView tvContent = helper.getView(R.id.tv_content);
                tvtitle.setText(item.getLabel());
                tvContent.setText(value);
                tvContent.setEnabled(!item.isReadonly());
                // A missing date format is written onto the entity itself, so later binds and the
                // click handler both see "yyyy-MM-dd".
                if (item.getVerify().dateFmt == null) {
                    item.getVerify().dateFmt = "yyyy-MM-dd";
                }
                // Created once per bind and captured by the click handler, so the picker formats
                // its result with this pattern.
                SimpleDateFormat dateformat = new SimpleDateFormat(item.getVerify().dateFmt, Locale.CHINA);
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the exact pattern "yyyy-MM-dd HH:mm" opens the time picker; every
                        // other format uses the year-month-day picker.
                        if ("yyyy-MM-dd HH:mm".equals(item.getVerify().dateFmt)) {
                            timeUtil.pickTime(context, tvContent, dateformat, false, true, true, true, true, true, false, new TimeUtil.onDateSelectListener() {
                                @Override
                                public void onTimeSelect(View v1, String dateStr) {
                                    // The picked string goes both to the view and to the entity,
                                    // so the value survives a rebind of this row.
                                    tvContent.setText(dateStr);
                                    item.setValue(dateStr);
                                }
                            });
                        } else {
                            timeUtil.pickYearMonthDay(context, tvContent, dateformat, new TimeUtil.onDateSelectListener() {
                                @Override
                                public void onTimeSelect(View v1, String dateStr) {
                                    tvContent.setText(dateStr);
                                    item.setValue(dateStr);
                                }
                            });
                        }


                    }
                });
            }
            break;
            case ITEMTYPE_SELECT: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                Spinner spinner = helper.getView(R.id.spinner);
                tvtitle.setText(item.getLabel());
                spinner.setEnabled(!item.isReadonly());
                final List<Options> options = item.getOptions();
                List<String> optiondesc = new ArrayList<>();
                // With null options the spinner gets an empty adapter and no listener.
                if (options != null) {
                    for (int i = 0; i < options.size(); i++) {
                        optiondesc.add(options.get(i).getOptionDesc());
                    }
                    // The closed spinner shows options with R.layout.textview. Dropdown rows reuse
                    // convertView or inflate textview_center, then set its tv text to the option
                    // description.
                    ArrayAdapter<String> spinneradapter = new ArrayAdapter<String>(context, R.layout.textview, optiondesc) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            if (convertView == null) {
                                convertView = View.inflate(context, R.layout.textview_center, null);
                            }
                            TextView label = (TextView) convertView.findViewById(R.id.tv);
                            label.setText(getItem(position));

                            return convertView;
                        }
                    };
                    spinner.setAdapter(spinneradapter);
                    // Selects the option whose id equals the stored value. If several ids match,
                    // the last match wins; a null value matches none.
                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).getOptionId().equals(value)) {
                            spinner.setSelection(i);
                        }
                    }
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        //选项改变时通知监听者并保存所选值
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The listener fires only when the picked id differs, ignoring case,
                            // from the stored value, so a selection matching the value restored
                            // above is not reported. The entity's value is updated in every case.
                            if (spinnerTypeListener != null && !options.get(position).getOptionId().equalsIgnoreCase(item.getValue())) {
                                spinnerTypeListener.changeType(options.get(position).getOptionId());
                            }
                            item.setValue(options.get(position).getOptionId());
                        }

                        //当没有选项时，执行此方法
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else {
                    // Clearing the listener first means a recycled spinner can no longer run the
                    // previous row's callback, which wrote into that row's entity.
                    spinner.setOnItemSelectedListener(null);
                    spinner.setAdapter(new ArrayAdapter<String>(context, R.layout.textview, optiondesc));
                }


            }
            break;
            case ITEMTYPE_TEXTAREA: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                EditText etContent = helper.getView(R.id.et_content);
                tvtitle.setText(item.getLabel());
                setTextChangedListener(etContent, item);
            }
            break;
            case ITEMTYPE_TITLE: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                tvtitle.setText(item.getLabel());
            }
            break;
            case ITEMTYPE_IMAGE: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                tvtitle.setText(item.getLabel());
                // Image rows show the raw value string in tv_value; no image loading happens here.
                helper.setText(R.id.tv_value, item.getValue());
            }
            break;
            // Every id returned by getItemType has its own case, so this branch only serves as a
            // label-only fallback.
            default: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                tvtitle.setText(item.getLabel());
            }
            break;
        }


    }

    /**
     * Rebinds an EditText to a new entity. The watcher from the previous bind, kept in the view's
     * tag, is removed before setText; otherwise filling in this item's value would be written into
     * the old entity. The new watcher is added only after text and enabled state are set, and it
     * is stored in the tag for the next rebind.
     */
    private void setTextChangedListener(EditText et_stuname, InputEntity item) {
        if (et_stuname.getTag() instanceof MyWatcher) {
            et_stuname.removeTextChangedListener((TextWatcher) et_stuname.getTag());
            Log.e("removeTextChanged", "removeTextChangedListener");
        }
        et_stuname.setText(item.getValue());
        et_stuname.setEnabled(!item.isReadonly());
        MyWatcher watcher = new MyWatcher(et_stuname, item);
        et_stuname.addTextChangedListener(watcher);
        et_stuname.setTag(watcher);
    }

    /**
     * Receives the newly picked option id of a select row, only when it differs from the stored
     * value.
     */
    public interface SpinnerTypeListener {
        void changeType(String type);
    }

    /**
     * Tied to the entity of a single bind. setTextChangedListener removes it when the EditText is
     * rebound, so it only ever updates that one entity.
     */
    private class MyWatcher implements TextWatcher {
        private final EditText etStuname;
        private final InputEntity item;

        public MyWatcher(EditText et_stuname, InputEntity item) {
            this.etStuname = et_stuname;
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole text is stored after every edit, so the entity always matches what the
            // field shows.
            item.setValue(s.toString());
            Log.e("afterTextChanged", s.toString());
        }
    }
}
