/*
 * Shows one image full-screen, loaded by Glide from the "url" extra, under a fixed title with a
 * back icon that finishes the activity. A delete button is hidden when the "TAG" extra is "Head"
 * and shown in every other case, including when the extra is absent. The action-bar home item is
 * routed to onBackPressed.
 */
package com.dorvonor.cdzp.main.HeadClient.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.ezp.R;

public class PictureDetailActivity extends BaseActivity {

    private TextView vTitle;
    private ImageView vReturn;
    private String imageFlow;
    private String deptFlow;
    private AQuery activityQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picturedetail);
        activityQuery = new AQuery(this);
        vTitle = (TextView) findViewById(R.id.title_txt);
        vTitle.setText("大图片查看");
        vReturn = (ImageView) findViewById(R.id.iv_icon);
        vReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("url");

        imageFlow = getIntent().getStringExtra("imageFlow");
        deptFlow = getIntent().getStringExtra("deptFlow");
        ImageView imageView = (ImageView) findViewById(R.id.imageView);

        Glide.with(this).load(url).into(imageView);
        Button delete_btn = (Button) findViewById(R.id.delete_btn);
        String TAG = getIntent().getStringExtra("TAG");
        // Comparing from the literal side means a missing TAG extra (null) just shows the button
        // instead of throwing.
        if ("Head".equals(TAG)) {
            delete_btn.setVisibility(View.GONE);
        } else {
            delete_btn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // This TAG is not the local from onCreate, which is out of scope here; it resolves
                // to an inherited member.
                Log.d(TAG, "back clicked!");

                // do specific operation for back
                onBackPressed();
                break;

            default:
                // Other items are left to the superclass and its return value is passed on, while
                // home returns true as consumed.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
