/*
 * Renders a list of InputEntity form fields as a multi-type list, mapping each entry's inputType
 * string to a layout and binding its label, value and readonly state. Edits flow back into the
 * entities: text fields through a watcher kept on each EditText, dates through TimeUtil pickers,
 * and selections through spinner listeners that write the chosen option id into the item's value.
 * Choosing a "deptFlow" option replaces the options of the "speakerFlow" entry, and choosing a
 * speaker fills the "speakerPhone" entry, so these entries are found by scanning the shared data
 * list. An optional SpinnerTypeListener hears of selections that change an item's value.
 */
package com.dorvonor.cdzp.main.HeadClient.exercise;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class HeadTeacherExerciseDetailAdapter extends BaseQuickAdapter<InputEntity, BaseViewHolder> {
    private Context context;
    TimeUtil timeUtil = new TimeUtil();


    public HeadTeacherExerciseDetailAdapter(@Nullable List<InputEntity> data, Context context) {
        super(data);
        this.context = context;

        // The delegate maps inputType to a view type, starting from ITEMTYPE_TEXT so a null or
        // unknown inputType falls back to the text layout; "select", "combox" and "radio" all
        // share the spinner layout, so "radio" gives 3 and binds item_typeselect.
        setMultiTypeDelegate(new MultiTypeDelegate<InputEntity>() {
            @Override
            protected int getItemType(InputEntity inputEntity) {
                int itemType = ITEMTYPE_TEXT;
                if ("text".equals(inputEntity.inputType)) {
                    itemType = ITEMTYPE_TEXT;
                } else if ("date".equals(inputEntity.inputType)) {
                    itemType = ITEMTYPE_DATE;
                } else if ("select".equals(inputEntity.inputType) || "combox".equals(inputEntity.inputType) || "radio".equals(inputEntity.inputType)) {
                    itemType = ITEMTYPE_SELECT;
                } else if ("textarea".equals(inputEntity.inputType)) {
                    itemType = ITEMTYPE_TEXTAREA;
                } else if ("title".equals(inputEntity.inputType)) {
                    itemType = ITEMTYPE_TITLE;
                } else if ("imageList".equals(inputEntity.inputType)) {
                    itemType = ITEMTYPE_IMAGE;
                }

                return itemType;
            }
        });

        // Each of the six types the delegate can return has its layout registered here, so a new
        // inputType needs both a branch above and a registration below.
        getMultiTypeDelegate()
                .registerItemType(ITEMTYPE_TEXT, R.layout.item_typetext)
                .registerItemType(ITEMTYPE_DATE, R.layout.item_typedate)
                .registerItemType(ITEMTYPE_TEXTAREA, R.layout.item_typetextarea)
                .registerItemType(ITEMTYPE_TITLE, R.layout.item_typetitle)
                .registerItemType(ITEMTYPE_SELECT, R.layout.item_typeselect)
                .registerItemType(ITEMTYPE_IMAGE, R.layout.item_typeimagelist);

    }

    /**
     * These values only need to be distinct; they are the keys shared by the delegate, the
     * registrations and the switch in convert.
     */
    private static final int ITEMTYPE_TEXT = 1;
    private static final int ITEMTYPE_DATE = 2;
    private static final int ITEMTYPE_SELECT = 3;
    private static final int ITEMTYPE_TEXTAREA = 4;
    private static final int ITEMTYPE_TITLE = 5;
    private static final int ITEMTYPE_IMAGE = 6;


    public class ViewHolderSelect {
        TextView nameTxt;
        Spinner spinner;
    }

    /**
     * speakerPhoneIndex is only set once a speakerFlow spinner has fired onItemSelected. Until
     * then it stays -1, and MyWatcher skips that write.
     */
    private int speakerFlowIndex;//主讲人姓名位置
    private int speakerPhoneIndex = -1;//主讲人联系方式位置
    /**
     * Holds the last number copied from a speaker option into the phone entry, so a later speaker
     * change can tell an auto-filled phone from one the user typed.
     */
    private String autoFilledPhone;
    private int deptFlowIndex;
    /**
     * May stay null; the selection handler checks it before calling.
     */
    private SpinnerTypeListener spinnerTypeListener;

    public void setSpinnerTypeListener(SpinnerTypeListener spinnerTypeListener) {
        this.spinnerTypeListener = spinnerTypeListener;
    }

    /**
     * Receives the optionId of a newly chosen option, only when it differs from the item's current
     * value.
     */
    public interface SpinnerTypeListener {
        void changeType(String flow);
    }

    @Override
    protected void convert(BaseViewHolder helper, InputEntity item) {
        String value = item.value;
        switch (helper.getItemViewType()) {
            case ITEMTYPE_TITLE: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                tvtitle.setText(item.label);
                break;
            }
            case ITEMTYPE_IMAGE: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                tvtitle.setText(item.label);
                helper.setText(R.id.tv_value, item.value);
                break;
            }
            case ITEMTYPE_DATE: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                TextView tvContent = helper.getView(R.id.tv_content);
                tvtitle.setText(item.label);
                tvContent.setText(value);
                tvContent.setEnabled(!item.readonly);
                // A missing format defaults to "yyyy-MM-dd" and is written back into the item, so
                // later binds and the click handler below use the same pattern; item.verify itself
                // must not be null here.
                if (item.verify.dateFmt == null) {
                    item.verify.dateFmt = "yyyy-MM-dd";
                }
                final SimpleDateFormat dateformat = new SimpleDateFormat(item.verify.dateFmt, Locale.CHINA);

                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the exact pattern "yyyy-MM-dd HH:mm" opens the date-and-time
                        // picker; any other pattern, such as the default "yyyy-MM-dd", opens the
                        // year-month-day picker, and both write the picked string to the view and
                        // to item.value.
                        if ("yyyy-MM-dd HH:mm".equals(item.verify.dateFmt)) {
                            timeUtil.pickTime(context, tvContent, dateformat, false, true, true, true, true, true, false, new TimeUtil.onDateSelectListener() {
                                @Override
                                public void onTimeSelect(View view, String time) {
                                    tvContent.setText(time);
                                    item.value = time;

                                }
                            });

                        } else {
                            timeUtil.pickYearMonthDay(context, tvContent, dateformat, new TimeUtil.onDateSelectListener() {
                                @Override
                                public void onTimeSelect(View view, String time) {
                                    tvContent.setText(time);
                                    item.value = time;
                                }
                            });

                        }

                    }
                });

                break;
            }
            case ITEMTYPE_SELECT: {
                deptFlowIndex = helper.getAdapterPosition();
                TextView tvtitle = helper.getView(R.id.tv_title);
                Spinner spinner = helper.getView(R.id.spinner);
                tvtitle.setText(item.label);
                spinner.setEnabled(!item.readonly);
                final List<Options> options = item.getOptions();
                // optiondesc is built in the same order as options, so spinner position i always
                // maps back to options.get(i).
                List<String> optiondesc = new ArrayList<>();
                // With null options the spinner is left with no adapter and no listener.
                spinner.setOnItemSelectedListener(null);
                spinner.setAdapter(null);
                if (options != null) {
                    for (int i = 0; i < options.size(); i++) {
                        optiondesc.add(options.get(i).getOptionDesc());
                    }
                    // The closed spinner shows R.layout.textview, while dropdown rows inflate
                    // textview_center once and reuse convertView afterwards.
                    ArrayAdapter<String> spinneradapter = new ArrayAdapter<String>(context, R.layout.textview, optiondesc) {
                        @Override
                        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                            if (convertView == null) {
                                convertView = View.inflate(context, R.layout.textview_center, null);
                            }
                            TextView label = (TextView) convertView
                                    .findViewById(R.id.tv);
                            label.setText(getItem(position));
                            return convertView;
                        }
                    };
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Spinner also reports the selection made by setAdapter and
                            // setSelection during binding, so this runs on every bind; the id
                            // comparison below keeps a rebind that reselects the stored value from
                            // calling changeType.
                            List<InputEntity> data = getData();

                            if (spinnerTypeListener != null) {
                                // A null current value makes equalsIgnoreCase return false, so the
                                // first selection on an empty item always notifies the listener.
                                if (!options.get(i).getOptionId().equalsIgnoreCase(item.getValue())) {
                                    spinnerTypeListener.changeType(options.get(i).getOptionId());//如果是筛选类型,设置对应的数据
                                }

                            }

                            // The value is written only after the comparison above, so that
                            // comparison sees the old value.
                            item.setValue(options.get(i).getOptionId());

                            //判断所属部门
                            if ("deptFlow".equals(item.getInputId())) {
                                // Each department option carries nested items that become the
                                // speaker options; every "speakerFlow" and "speakerPhone" entry in
                                // the list is refreshed, not just the first.
                                List<Options> items = options.get(i).items;
                                for (int j = 0; j < data.size(); j++) {
                                    InputEntity inputEntity = data.get(j);
                                    if ("speakerFlow".equals(inputEntity.getInputId())) {
                                        inputEntity.setOptions(items);
                                        HeadTeacherExerciseDetailAdapter.this.notifyItemChanged(j);
                                    }
                                    if ("speakerPhone".equals(inputEntity.getInputId())) {
                                        HeadTeacherExerciseDetailAdapter.this.notifyItemChanged(j);
                                    }

                                }
                            }

                            //判断主讲人姓名
                            if ("speakerFlow".equals(item.getInputId())) {
                                speakerFlowIndex = i;
                                String userPhone = options.get(i).userPhone;

                                for (int j = 0; j < data.size(); j++) {
                                    InputEntity inputEntity = data.get(j);
                                    if ("speakerPhone".equals(inputEntity.getInputId())) {
                                        // Records where the phone entry sits so MyWatcher can
                                        // write typed numbers into it.
                                        speakerPhoneIndex = j;
                                        // mData is the same list returned by getData. Example:
                                        // phone "" and speaker phone "A" gives "A" and
                                        // autoFilledPhone "A"; switching to speaker "B" while the
                                        // phone is still "A" gives "B"; if the user had typed "C",
                                        // "C" is kept.
                                        String oldPhone = mData.get(j).getValue();
                                        // The phone is auto-filled from the chosen speaker only
                                        // when it is empty or still holds the number filled in
                                        // earlier, so a number the user typed is kept.
                                        if (oldPhone == null || oldPhone.equals("") || oldPhone.equals(autoFilledPhone)) {
                                            inputEntity.value = userPhone;
                                            autoFilledPhone = userPhone;
                                        } else {
                                            inputEntity.value = oldPhone;
                                        }


                                        // Rebinding the phone row makes its EditText show the new
                                        // value through setTextChangedListener.
                                        HeadTeacherExerciseDetailAdapter.this.notifyItemChanged(j);
                                    }
                                }

                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });


                    // The listener is attached before the adapter so the selection reported for
                    // the new adapter reaches this item's handler.
                    spinner.setAdapter(spinneradapter);
                    // Selects the option whose id equals the stored value; with duplicate ids the
                    // last match wins, and with no match no setSelection call is made.
                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).getOptionId().equals(value)) {
                            spinner.setSelection(i);
                        }
                    }
                }
                break;
            }

            // Text areas and single-line text fields bind the same way and differ only in layout.
            case ITEMTYPE_TEXTAREA: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                EditText etContent = helper.getView(R.id.et_content);
                tvtitle.setText(item.label);
                setTextChangedListener(etContent, item);
                break;
            }
            case ITEMTYPE_TEXT: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                EditText etContent = helper.getView(R.id.et_content);
                tvtitle.setText(item.label);
                setTextChangedListener(etContent, item);
                break;
            }
            // Any other type, including the image list's siblings not handled above, gets only its
            // label bound.
            default: {
                TextView tvtitle = helper.getView(R.id.tv_title);
                tvtitle.setText(item.label);
                break;
            }

        }
    }


    /**
     * 设置edittext监听
     */
    private void setTextChangedListener(EditText et_stuname, InputEntity item) {
        if (et_stuname.getTag() instanceof MyWatcher) {
            et_stuname.removeTextChangedListener((TextWatcher) et_stuname.getTag());
            Log.e("removeTextChanged", "removeTextChangedListener");
        }
        et_stuname.setText(item.value);
        et_stuname.setEnabled(!item.readonly);
        MyWatcher watcher = new MyWatcher(et_stuname, item);
        et_stuname.addTextChangedListener(watcher);
        et_stuname.setTag(watcher);
    }

    /**
     * Copies each edit of one EditText into the InputEntity it was bound with.
     */
    private class MyWatcher implements TextWatcher {

        private final EditText etStuname;
        private final InputEntity item;

        public MyWatcher(EditText et_stuname, InputEntity item) {
            this.etStuname = et_stuname;
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            item.value = editable.toString();

            Log.e("afterTextChanged", editable.toString());
            //判断联系方式
            if (item.getLabel().equals("联系方式") && speakerPhoneIndex >= 0) {
                mData.get(speakerPhoneIndex).setValue(editable.toString());
            }

        }
    }
}
