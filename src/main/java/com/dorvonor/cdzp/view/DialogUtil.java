/*
 * Offers static dialog helpers: a styled progress dialog that is shown at once and returned so the
 * caller can dismiss it, and AlertDialog tips with either one button or two.
 */
package com.dorvonor.cdzp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvonor.ezp.R;

/**
 * 对话框工具类
 */

public class DialogUtil {
    public static android.app.Dialog createProgressDialog(Context context) {
        // Passes an empty message, so the text line is hidden and only the progress view shows.
        return createProgressDialog(context, "");
    }

    /**
     * 显示进度框
     *
     * @param message
     * @return
     */
    public static android.app.Dialog createProgressDialog(Context context, String message) {
        android.app.Dialog dialog = new android.app.Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.dialog_common_pregress, null);
        dialog.setContentView(view);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_msg);
        // TextUtils.isEmpty is true for both null and "", and either case collapses the message
        // view with GONE.
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
        // The user can cancel by back or an outside touch, so callers must not assume the dialog
        // stays up until their work ends.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The dialog is already showing when it is returned; the caller keeps the reference to
        // dismiss it.
        dialog.show();
        return dialog;

    }

    /**
     * 显示没有取消按钮的提示对话框
     *
     * @param context          上下文对象
     * @param title            标题
     * @param message          消息
     * @param positiveTxt      确定按钮文本
     * @param positiveListener 确定按钮点击事件
     */
    public static void shoTipDialog(Context context, String title, String message, String positiveTxt, DialogInterface.OnClickListener positiveListener) {
        // The positive listener may be null: the dialog still closes when the button is pressed.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).
                setPositiveButton(positiveTxt, positiveListener).
                show();
    }

    /**
     * 显示带取消按钮的提示对话框
     *
     * @param context          上下文对象
     * @param title            标题
     * @param message          消息
     * @param positiveTxt      确定按钮文本
     * @param negativeTxt      取消按钮文本
     * @param positiveListener 确定按钮监听
     */
    public static void shoTipDialog(Context context, String title, String message, String positiveTxt, String negativeTxt, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).
                setPositiveButton(positiveTxt, positiveListener).
                setNegativeButton(negativeTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
