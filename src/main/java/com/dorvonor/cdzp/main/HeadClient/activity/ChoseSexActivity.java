package com.dorvonor.cdzp.main.HeadClient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvonor.ezp.R;

/**
 * Sets the user's own sex ("sex_edit" in, "sex" out): a tap on 男 or 女 chooses, save sends it, as
 * EditNameActivity does for the name.
 */
public class ChoseSexActivity extends EditNameActivity {

    /**
     * Set in the constructor, before onCreate, so EditNameActivity's onCreate uses this layout and
     * sends userSex.
     */
    public ChoseSexActivity() {
        key = "sex";
        param = "userSex";
        title = "性别";
        layout = R.layout.activity_chose_sex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap copies the tapped label into the edit field; save then sends that text.
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) findViewById(R.id.edit)).setText(((TextView) v).getText());
            }
        };
        findViewById(R.id.male).setOnClickListener(choose);
        findViewById(R.id.female).setOnClickListener(choose);
    }
}
