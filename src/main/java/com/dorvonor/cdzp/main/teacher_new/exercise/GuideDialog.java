/*
 * A single-button AlertDialog that explains the rating-details screen: tapping a trainee expands
 * their scores, and the corner icon toggles whether a rating counts towards the average.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * 评分详情的使用引导（首次进入评分详情时显示）
 */
public class GuideDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle("评分详情")
                .setMessage("点击学员可展开各项评分；展开后点击右下角的图标，可将该学员的评价设为有效或无效，无效的评价不计入评价均分。")
                .setPositiveButton("知道了", null)
                .create();
    }
}
