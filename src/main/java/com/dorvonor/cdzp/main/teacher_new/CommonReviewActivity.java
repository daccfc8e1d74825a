/*
 * Lets the user pick one of nine ratings for a single review item and hands the choice back to the
 * calling screen. The caller picks the item by setting the Intent flags to a mode number (1–8 or
 * 10–21) and passes a GroupData under "data". initView stores that GroupData in the field for its
 * mode, shows the mode's title and checks the button that matches its stored value. The nine
 * buttons are spread over three RadioGroups, and onCheckedChanged keeps only one of them checked
 * across all three. On the back label or the back key, SaveData writes the checked button into the
 * same GroupData through setData, returns it under a mode-specific extra key and result code, and
 * finishes.
 */
package com.dorvonor.cdzp.main.teacher_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.main.teacher_new.bean.GroupData;
import com.dorvonor.ezp.R;

public class CommonReviewActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Each group holds three of the nine choices; setData numbers group1 as 1–3, group2 as 4–6 and
     * group3 as 7–9.
     */
    private RadioGroup group1, group2, group3;
    /**
     * Only buttonSelect uses these, to check the button for a stored value "1" to "9"; reading the
     * choice back goes through the groups' children instead.
     */
    private RadioButton button1, button2, button3, button4, button5, button6, button7, button8, button9;
    private TextView back, title, vTopTitle;


    /**
     * One slot per mode. initView fills only the slot that matches the launch flags, and SaveData
     * writes to and returns that same slot, so the two must stay paired by flag value.
     */
    private GroupData miantandata, checkdata, guanhuaidata, panduandata, jinengdata, xiaonengdata, zhengtidata, teachercontentdata, oneData, TwoData,
            ThreeData, FourData, FiveData, SixData, SevenData, EightData, NineData, TenData, ElevenData, TweleData;
    private ImageView vReturn;
    private TextView vTitle;
    private Intent intent;


    /**
     * Set while onCheckedChanged clears the other groups, so the listener calls those clears
     * trigger do nothing.
     */
    private Boolean changeGroup = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view id that initView looks up must exist in this layout, or the casts and
        // listener calls there fail.
        setContentView(R.layout.activity_common_review);
        initView();

    }

    /**
     * Binds the views, registers this activity as the listener on all three groups, then loads the
     * mode's data. The listener is registered before buttonSelect runs, so a restored value goes
     * through onCheckedChanged just like a user tap.
     */
    private void initView() {
        back = (TextView) findViewById(R.id.back);
        // The on-screen back label saves and closes, the same path the hardware back key takes.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveData();
            }
        });
        title = (TextView) findViewById(R.id.title);
        // The generic title view is hidden; the mode's title goes into top_title_tv instead.
        title.setVisibility(View.GONE);
        vTopTitle = (TextView) findViewById(R.id.top_title_tv);
        group1 = (RadioGroup) findViewById(R.id.groupone_rg);
        group2 = (RadioGroup) findViewById(R.id.grouptwo_rg);
        group3 = (RadioGroup) findViewById(R.id.groupthr_rg);
        button1 = (RadioButton) findViewById(R.id.one_bt);
        button2 = (RadioButton) findViewById(R.id.two_bt);
        button3 = (RadioButton) findViewById(R.id.three_bt);
        button4 = (RadioButton) findViewById(R.id.four_bt);
        button5 = (RadioButton) findViewById(R.id.five_bt);
        button6 = (RadioButton) findViewById(R.id.six_bt);
        button7 = (RadioButton) findViewById(R.id.seven_bt);
        button8 = (RadioButton) findViewById(R.id.eight_bt);
        button9 = (RadioButton) findViewById(R.id.nine_bt);


        // All three groups share one listener, which tells them apart by reference in
        // onCheckedChanged.
        group1.setOnCheckedChangeListener(this);
        group2.setOnCheckedChangeListener(this);
        group3.setOnCheckedChangeListener(this);


        // The mode comes from the Intent flags by exact equality, so the caller must set the flags
        // to the bare mode number. Flags 1–8 each read the title from their own extra key. An
        // unhandled flag leaves every slot null, no button checked and the title unchanged.
        if (getIntent().getFlags() == 1) {
            intent = getIntent();
            miantandata = new GroupData();
            // The "data" extra must be present, because buttonSelect dereferences it straight
            // away.
            miantandata = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("interview"));
            buttonSelect(miantandata);

        }

        if (getIntent().getFlags() == 2) {
            intent = getIntent();
            checkdata = new GroupData();
            checkdata = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("check"));
            buttonSelect(checkdata);

        }

        if (getIntent().getFlags() == 3) {
            intent = getIntent();
            guanhuaidata = new GroupData();
            guanhuaidata = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("guanhuai"));
            buttonSelect(guanhuaidata);

        }

        if (getIntent().getFlags() == 4) {
            intent = getIntent();
            panduandata = new GroupData();
            panduandata = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("panduan"));
            buttonSelect(panduandata);

        }

        if (getIntent().getFlags() == 5) {
            intent = getIntent();
            jinengdata = new GroupData();
            jinengdata = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("jineng"));
            buttonSelect(jinengdata);

        }

        if (getIntent().getFlags() == 6) {
            intent = getIntent();
            xiaonengdata = new GroupData();
            xiaonengdata = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("xiaoneng"));
            buttonSelect(xiaonengdata);

        }

        if (getIntent().getFlags() == 7) {
            intent = getIntent();
            zhengtidata = new GroupData();
            zhengtidata = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("zhengti"));
            buttonSelect(zhengtidata);

        }

        if (getIntent().getFlags() == 8) {
            intent = getIntent();
            teachercontentdata = new GroupData();
            teachercontentdata = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("teachercontent"));
            buttonSelect(teachercontentdata);

        }


        // Flags 10–21 share one pattern: the title comes from the "title" extra and the data from
        // "data", and each is stored in its own slot for SaveData.
        if (getIntent().getFlags() == 10) {
            intent = getIntent();
            oneData = new GroupData();
            oneData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(oneData);

        }

        if (getIntent().getFlags() == 11) {
            intent = getIntent();
            TwoData = new GroupData();
            TwoData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(TwoData);

        }

        if (getIntent().getFlags() == 12) {
            intent = getIntent();
            ThreeData = new GroupData();
            ThreeData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(ThreeData);

        }

        if (getIntent().getFlags() == 13) {
            intent = getIntent();
            FourData = new GroupData();
            FourData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(FourData);

        }

        if (getIntent().getFlags() == 14) {
            intent = getIntent();
            FiveData = new GroupData();
            FiveData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(FiveData);

        }
        if (getIntent().getFlags() == 15) {
            intent = getIntent();
            SixData = new GroupData();
            SixData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(SixData);

        }

        if (getIntent().getFlags() == 16) {
            intent = getIntent();
            SevenData = new GroupData();
            SevenData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(SevenData);

        }

        if (getIntent().getFlags() == 17) {
            intent = getIntent();
            EightData = new GroupData();
            EightData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(EightData);

        }

        if (getIntent().getFlags() == 18) {
            intent = getIntent();
            NineData = new GroupData();
            NineData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(NineData);

        }

        if (getIntent().getFlags() == 19) {
            intent = getIntent();
            TenData = new GroupData();
            TenData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(TenData);

        }

        if (getIntent().getFlags() == 20) {
            intent = getIntent();
            ElevenData = new GroupData();
            ElevenData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(ElevenData);

        }

        if (getIntent().getFlags() == 21) {
            intent = getIntent();
            TweleData = new GroupData();
            TweleData = (GroupData) intent.getSerializableExtra("data");
            vTopTitle.setText(getIntent().getStringExtra("title"));
            buttonSelect(TweleData);

        }

    }

    /**
     * Makes the three groups act as one choice of nine: when a button in one group is checked, the
     * other two are cleared. clearCheck reports a checked id of -1 to this same listener. Both the
     * i > -1 test and changeGroup ignore that call, so the nested calls cannot clear the group
     * just picked. Example: with button5 checked in group2, tapping button1 fires this for group1,
     * which clears group2 and group3 and leaves only button1 checked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        if (group != null && i > -1 && !changeGroup) {
            if (group == group1) {
                // The guard is raised around the two clears and lowered afterwards, so later user
                // taps are handled again.
                changeGroup = true;
                group2.clearCheck();
                group3.clearCheck();
                changeGroup = false;
            } else if (group == group2) {
                changeGroup = true;
                group1.clearCheck();
                group3.clearCheck();
                changeGroup = false;
            } else if (group == group3) {
                changeGroup = true;
                group1.clearCheck();
                group2.clearCheck();
                changeGroup = false;
            }
        }
    }

    /**
     * Restores a stored value by checking the button with the same number, "1" to "9". An empty
     * value or any other string leaves all buttons unchecked. data itself must not be null.
     */
    private void buttonSelect(GroupData data) {
        // TextUtils.isEmpty also returns true for null, and a switch on a null string would throw.
        if (!TextUtils.isEmpty(data.getValues()))
            switch (data.getValues()) {
                case "1":
                    button1.setChecked(true);
                    break;
                case "2":
                    button2.setChecked(true);
                    break;
                case "3":
                    button3.setChecked(true);
                    break;
                case "4":
                    button4.setChecked(true);
                    break;
                case "5":
                    button5.setChecked(true);
                    break;
                case "6":
                    button6.setChecked(true);
                    break;
                case "7":
                    button7.setChecked(true);
                    break;
                case "8":
                    button8.setChecked(true);
                    break;
                case "9":
                    button9.setChecked(true);
                    break;

                default:
                    break;
            }


    }


    /**
     * Writes the checked button's number into data as a string by scanning each group's children
     * in order. The offsets 1, 4 and 7 assume three buttons per group, matching the numbering in
     * buttonSelect; for example, the second child of group2 (index 1) gives 1 + 4 = "5". Every
     * child is cast to RadioButton, so a group must hold only radio buttons. If nothing is
     * checked, data keeps the value it arrived with; if several are checked, the last one scanned
     * wins.
     */
    private void setData(GroupData data) {
        for (int i = 0; i < group1.getChildCount(); i++) {
            RadioButton button = (RadioButton) group1.getChildAt(i);
            if (button.isChecked()) {
                // Concatenating with "" turns the 1-based number into the string form that
                // buttonSelect compares against.
                data.setValues("" + (i + 1));
            }
        }
        for (int i = 0; i < group2.getChildCount(); i++) {
            RadioButton button = (RadioButton) group2.getChildAt(i);
            if (button.isChecked()) {
                data.setValues("" + (i + 4));
            }
        }
        for (int i = 0; i < group3.getChildCount(); i++) {
            RadioButton button = (RadioButton) group3.getChildAt(i);
            if (button.isChecked()) {
                data.setValues("" + (i + 7));
            }
        }


    }

    /**
     * The back key saves first, so the result is set before the activity finishes; other keys go
     * straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SaveData();
        }
        return super.onKeyDown(keyCode, event);


    }


    /**
     * Copies the selection into the mode's GroupData, sets it as the result, then finishes
     * whatever the mode. Each mode returns under its own extra key with its own result code; for
     * example, flag 2 returns the data as "checkresult" with code 101, and flag 10 as "oneResult"
     * with 119. The caller must read the key that matches the code. For a flag with no branch no
     * result is set, so the caller gets RESULT_CANCELED with no data.
     */
    private void SaveData() {
        if (getIntent().getFlags() == 1) {
            // setData changes the object that initView stored, so if no button is checked the
            // value it arrived with is returned unchanged.
            setData(miantandata);
            Intent intent_miantan = new Intent();
            Bundle bundle_miantan = new Bundle();
            bundle_miantan.putSerializable("result", miantandata);
            intent_miantan.putExtras(bundle_miantan);
            setResult(103, intent_miantan);
        }

        if (getIntent().getFlags() == 2) {
            setData(checkdata);
            Intent intent_jiancha = new Intent();
            Bundle bundle_jiancha = new Bundle();
            bundle_jiancha.putSerializable("checkresult", checkdata);
            intent_jiancha.putExtras(bundle_jiancha);
            setResult(101, intent_jiancha);
        }

        if (getIntent().getFlags() == 3) {
            setData(guanhuaidata);
            Intent intent_guanhuai = new Intent();
            Bundle bundle_guanhuai = new Bundle();
            bundle_guanhuai.putSerializable("guanhuairesult", guanhuaidata);
            intent_guanhuai.putExtras(bundle_guanhuai);
            setResult(105, intent_guanhuai);
        }

        if (getIntent().getFlags() == 4) {
            setData(panduandata);
            Intent intent_panduan = new Intent();
            Bundle bundle_panduan = new Bundle();
            bundle_panduan.putSerializable("panduanresult", panduandata);
            intent_panduan.putExtras(bundle_panduan);
            setResult(107, intent_panduan);
        }

        if (getIntent().getFlags() == 5) {
            setData(jinengdata);
            Intent intent_jineng = new Intent();
            Bundle bundle_jineng = new Bundle();
            bundle_jineng.putSerializable("jinengresult", jinengdata);
            intent_jineng.putExtras(bundle_jineng);
            setResult(109, intent_jineng);
        }

        if (getIntent().getFlags() == 6) {
            setData(xiaonengdata);
            Intent intent_xiaoneng = new Intent();
            Bundle bundle_xiaoneng = new Bundle();
            bundle_xiaoneng.putSerializable("xiaonengresult", xiaonengdata);
            intent_xiaoneng.putExtras(bundle_xiaoneng);
            setResult(111, intent_xiaoneng);
        }

        if (getIntent().getFlags() == 7) {
            setData(zhengtidata);
            Intent intent_zhengti = new Intent();
            Bundle bundle_zhengti = new Bundle();
            bundle_zhengti.putSerializable("zhengtiresult", zhengtidata);
            intent_zhengti.putExtras(bundle_zhengti);
            setResult(113, intent_zhengti);
        }

        if (getIntent().getFlags() == 8) {
            setData(teachercontentdata);
            Intent intent_teachercontent = new Intent();
            Bundle bundle_teachercontent = new Bundle();
            bundle_teachercontent.putSerializable("teachercontentresult", teachercontentdata);
            intent_teachercontent.putExtras(bundle_teachercontent);
            setResult(117, intent_teachercontent);
        }


        // Flags 10–21 follow the same pattern, with keys "oneResult" to "TweleResult" and result
        // codes from 119 up to 140.
        if (getIntent().getFlags() == 10) {
            setData(oneData);
            Intent intent_one = new Intent();
            Bundle bundle_one = new Bundle();
            bundle_one.putSerializable("oneResult", oneData);
            intent_one.putExtras(bundle_one);
            setResult(119, intent_one);

        }

        if (getIntent().getFlags() == 11) {
            setData(TwoData);
            Intent intent_two = new Intent();
            Bundle bundle_two = new Bundle();
            bundle_two.putSerializable("TwoResult", TwoData);
            intent_two.putExtras(bundle_two);
            setResult(121, intent_two);

        }


        if (getIntent().getFlags() == 12) {
            setData(ThreeData);
            Intent intent_three = new Intent();
            Bundle bundle_three = new Bundle();
            bundle_three.putSerializable("ThreeResult", ThreeData);
            intent_three.putExtras(bundle_three);
            setResult(123, intent_three);

        }

        if (getIntent().getFlags() == 13) {
            setData(FourData);
            Intent intent_four = new Intent();
            Bundle bundle_four = new Bundle();
            bundle_four.putSerializable("FourResult", FourData);
            intent_four.putExtras(bundle_four);
            setResult(125, intent_four);

        }

        if (getIntent().getFlags() == 14) {
            setData(FiveData);
            Intent intent_five = new Intent();
            Bundle bundle_five = new Bundle();
            bundle_five.putSerializable("FiveResult", FiveData);
            intent_five.putExtras(bundle_five);
            setResult(127, intent_five);

        }


        if (getIntent().getFlags() == 15) {
            setData(SixData);
            Intent intent_six = new Intent();
            Bundle bundle_six = new Bundle();
            bundle_six.putSerializable("SixResult", SixData);
            intent_six.putExtras(bundle_six);
            setResult(129, intent_six);

        }

        if (getIntent().getFlags() == 16) {
            setData(SevenData);
            Intent intent_seven = new Intent();
            Bundle bundle_seven = new Bundle();
            bundle_seven.putSerializable("SevenResult", SevenData);
            intent_seven.putExtras(bundle_seven);
            setResult(131, intent_seven);

        }

        if (getIntent().getFlags() == 17) {
            setData(EightData);
            Intent intent_eight = new Intent();
            Bundle bundle_eight = new Bundle();
            bundle_eight.putSerializable("EightResult", EightData);
            intent_eight.putExtras(bundle_eight);
            setResult(133, intent_eight);

        }

        if (getIntent().getFlags() == 18) {
            setData(NineData);
            Intent intent_nine = new Intent();
            Bundle bundle_nine = new Bundle();
            bundle_nine.putSerializable("NineResult", NineData);
            intent_nine.putExtras(bundle_nine);
            setResult(134, intent_nine);

        }

        if (getIntent().getFlags() == 19) {
            setData(TenData);
            Intent intent_ten = new Intent();
            Bundle bundle_ten = new Bundle();
            bundle_ten.putSerializable("TenResult", TenData);
            intent_ten.putExtras(bundle_ten);
            setResult(136, intent_ten);

        }

        if (getIntent().getFlags() == 20) {
            setData(ElevenData);
            Intent intent_eleven = new Intent();
            Bundle bundle_eleven = new Bundle();
            bundle_eleven.putSerializable("ElevenResult", ElevenData);
            intent_eleven.putExtras(bundle_eleven);
            setResult(138, intent_eleven);

        }

        if (getIntent().getFlags() == 21) {
            setData(TweleData);
            Intent intent_twele = new Intent();
            Bundle bundle_twele = new Bundle();
            bundle_twele.putSerializable("TweleResult", TweleData);
            intent_twele.putExtras(bundle_twele);
            setResult(140, intent_twele);

        }
        // Runs on every path, including when no branch above set a result.
        finish();

    }


}
