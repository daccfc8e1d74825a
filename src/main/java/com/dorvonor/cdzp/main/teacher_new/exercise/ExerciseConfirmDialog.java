/*
 * A confirmation dialog for switching a rating between effective and not effective. getInstance
 * stores resultFlow, isEffective and position as arguments. The wording is chosen from
 * isEffective, and confirming passes those same arguments back to the target fragment's
 * onActivityResult with RESULT_OK. The caller has to set a target fragment before showing the
 * dialog, because the positive button calls getTargetFragment directly.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Asks before a rating is marked effective or not; on 确定 the target fragment gets resultFlow,
 * isEffective (the current value) and position.
 */
public class ExerciseConfirmDialog extends DialogFragment {

    public static ExerciseConfirmDialog getInstance(String resultFlow, String isEffective, int position) {
        ExerciseConfirmDialog dialog = new ExerciseConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultFlow", resultFlow);
        bundle.putString("isEffective", isEffective);
        bundle.putInt("position", position);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // "Y" means the rating is effective now, so the dialog offers to make it ineffective. Any
        // other value, null included, offers to make it effective.
        String message = "Y".equals(getArguments().getString("isEffective")) ? "确定将该评价设为无效吗？" : "确定将该评价设为有效吗？";
        return new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtras(getArguments());
                        // The result is delivered straight to the target's onActivityResult with
                        // its request code. The negative button has no listener, so cancelling
                        // sends nothing.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
