/*
 * One screen serves two modes, selected by the canSubmit extra given by the static launcher. In
 * view mode it loads the stored comment and score and locks both inputs. In submit mode it unlocks
 * them and posts the comment with a whole-number score. init() reads the extras that initViews()
 * and initData() branch on, so it must run before them. A successful submission finishes with an
 * empty result Intent, which the history list uses as its signal to mark the row as evaluated.
 */
package com.dorvonor.cdzp.main.student.lecture;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorvonor.cdzp.app.util.AlignTextUtil;
import com.dorvonor.cdzp.app.util.SPUtil;
import com.dorvonor.cdzp.app.util.UiUtils;
import com.dorvonor.cdzp.app.util.Url;
import com.dorvonor.cdzp.base.CommonTitleActivity;
import com.dorvonor.cdzp.base.DialogJsonCallback;
import com.dorvonor.cdzp.bean.BaseData;
import com.dorvonor.cdzp.bean.student.EvalutionData;
import com.dorvonor.cdzp.view.StarBar;
import com.dorvonor.ezp.R;

/**
 * 讲座评价界面，提交讲座评价也使用这个界面
 */
public class LectureDetailActivity extends CommonTitleActivity {

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.starBar)
    StarBar starBar;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * true for submit mode, false for read-only view mode; it defaults to false when the extra is
     * missing.
     */
    private boolean canSubmit;
    /**
     * Identifies the lecture in both the load request and the submit request.
     */
    private String lectureFlow;


    @Override
    protected int setPageTitle() {
        return R.string.title_lecture_detail;
    }

    /**
     * Launching through the fragment rather than its activity makes the result arrive in that
     * fragment's onActivityResult under the given request code.
     */
    public static void startActivityForResult(Fragment fragment, String lectureFlow, boolean canSubmit,int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LectureDetailActivity.class);
        intent.putExtra("lectureFlow", lectureFlow);
        intent.putExtra("canSubmit", canSubmit);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lecture_detail;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        lectureFlow = intent.getStringExtra("lectureFlow");
        canSubmit = intent.getBooleanExtra("canSubmit", false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The same views are reused in both modes, so the enabled state of the comment field and
        // star bar and the visibility of the submit button are always set explicitly.
        if (canSubmit) {
            //提交评价的界面
            etComment.setEnabled(true);
            tvSubmit.setVisibility(View.VISIBLE);
            starBar.setEnableTouch(true);
        } else {
            //查看评价的界面
            etComment.setEnabled(false);
            tvSubmit.setVisibility(View.GONE);
            starBar.setEnableTouch(false);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Submit mode starts empty; only view mode asks the server for the stored evaluation.
        if (!canSubmit) {
            loadData();
        }
    }

    //只有查看评价的时候才去加载网络数据
    private void loadData() {
        OkGo.<EvalutionData>post(Url.SeePingJia)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("lectureFlow", lectureFlow)
                .tag(this)
                .execute(new DialogJsonCallback<EvalutionData>(this) {
                    @Override
                    public void onSuccess(Response<EvalutionData> response) {
                        // A missing body or any resultId other than 200 leaves the fields empty
                        // and shows either the server's resultType or a fixed message. On success
                        // the comment is shown through the title_lecture_evaluate format.
                        if(response.body()==null || response.body().getResultId()!=200){
                            if(response.body()!=null){
                                Toast.makeText(LectureDetailActivity.this, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(LectureDetailActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            EvalutionData entity = response.body();
                            etComment.setText(getString(R.string.title_lecture_evaluate,entity.getEvaContent()));
                            starBar.setStarMark(AlignTextUtil.getFloat(entity.getEvaScore()));
                        }
                    }
                });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        submit();
    }

    private void submit() {
        String comment = UiUtils.getETStr(etComment);
        if (TextUtils.isEmpty(comment)){
            Toast.makeText(this, "评价不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // The star value is cast down to an int, so a partial mark below one star, for example
        // 0.5, becomes 0 and is rejected. A value of 3.5 is sent as 3.
        int starMark = (int) starBar.getStarMark();
        if(starMark<=0){
            Toast.makeText(this, "请评价打分", Toast.LENGTH_LONG).show();
            return;
        }

        //评价 保存
        OkGo.<BaseData>post(Url.Pingjia)
                .params("userFlow", SPUtil.getUserFlow())
                .params("roleId", SPUtil.getRoleId())
                .params("lectureFlow", lectureFlow)
                .params("evaContent", comment)
                .params("evaScore", starMark)
                .tag(this)
                .execute(new DialogJsonCallback<BaseData>(this) {
                    @Override
                    public void onSuccess(Response<BaseData> response) {
                        if(response.body()==null || response.body().getResultId()!=200){
                            if(response.body()!=null){
                                Toast.makeText(LectureDetailActivity.this, response.body().getResultType(), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(LectureDetailActivity.this, "提交数据失败", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(LectureDetailActivity.this, "评论成功！", Toast.LENGTH_LONG).show();
                            // An Intent is always attached here, and that non-null data is what
                            // the calling fragment checks; the result code itself is not used by
                            // it.
                            setResult(RESULT_CANCELED,new Intent());
                            finish();
                        }
                    }
                });
    }


}
