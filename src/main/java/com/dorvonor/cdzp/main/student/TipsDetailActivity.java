/*
 * Loads one notice as soon as the screen is created, by posting the recordFlow extra to the
 * notice-details URL. The title is shown as plain text and the content is rendered as HTML. The
 * type extra changes only the page header; the request is the same for both kinds.
 */
package com.dorvonor.cdzp.main.student;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.BaseActivity;
import com.dorvonor.cdzp.bean.student.NoticesDetailData;
import com.dorvonor.ezp.R;

import java.util.HashMap;

/**
 * One tip of the home lists: its title and content, by the recordFlow extra. The head home sends
 * type 1 (住培小贴士); the other openers send 0 or nothing (住培资讯).
 */
public class TipsDetailActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_detail);
        ImageView iReturn = (ImageView) findViewById(R.id.iv_icon);
        iReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView vTitle = (TextView) findViewById(R.id.title_txt);
        // getIntExtra falls back to 0 when there is no type extra, so only an explicit 1 gives the
        // 住培小贴士 header.
        vTitle.setText(getIntent().getIntExtra("type", 0) == 1 ? "住培小贴士" : "住培资讯");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);

        HashMap<String, Object> params = new HashMap<>();
        // With no recordFlow extra, getStringExtra yields null and that null is what goes into the
        // parameters.
        params.put("recordFlow", getIntent().getStringExtra("recordFlow"));
        AjaxCallback<NoticesDetailData> callback = new AjaxCallback<NoticesDetailData>() {
            @Override
            public void callback(String url, NoticesDetailData responseData, AjaxStatus status) {
                // The views are filled only when the body is present and both codes are 200;
                // otherwise they keep their layout defaults and a toast explains why.
                if (responseData != null && status.getCode() == 200 && responseData.getResultId() == 200) {
                    tvTitle.setText(responseData.getTitle());
                    // Html.fromHtml reads the markup in the content and turns it into styled text,
                    // so the tags are not shown literally.
                    tvContent.setText(Html.fromHtml(responseData.getContent()));
                } else if (responseData != null) {
                    Toast.makeText(TipsDetailActivity.this, responseData.getResultType(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(TipsDetailActivity.this, "获取数据失败!", Toast.LENGTH_LONG).show();
                }
            }
        };
        callback.url(Url.BASEURL + Url.NOTICESDETAILS).type(NoticesDetailData.class).method(AQuery.METHOD_POST)
                .params(params).timeout(10000);
        // A new AQuery is made just for this one request and is not kept.
        new AQuery(this).transformer(t).ajax(app.createNoHead(callback));
    }
}
