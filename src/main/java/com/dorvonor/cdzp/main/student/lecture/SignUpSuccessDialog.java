/*
 * Shows a full-screen dialog with the message passed to getInstance(). The dialog is built from
 * its own layout in onCreateDialog and closes when its close icon is tapped.
 */
package com.dorvonor.cdzp.main.student.lecture;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvonor.ezp.R;

public class SignUpSuccessDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set only by getInstance() and read when the dialog view is built; it is not kept in the
     * fragment's arguments.
     */
    private String messge;

    public static SignUpSuccessDialog getInstance(String message) {
        SignUpSuccessDialog dialog=new SignUpSuccessDialog();
        dialog.messge=message;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.dialog);
        View view = View.inflate(getContext(), R.layout.dialog_sign_up_success, null);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.setText(messge);
        dialog.setContentView(view);
        // Full-screen flags and MATCH_PARENT width and height make the dialog cover the whole
        // window, status bar included, with its content centered.
        Window dialogWindow = dialog.getWindow();
        //隐藏状态栏
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // This handler is registered only on the close icon, so every click that reaches it
        // dismisses the dialog.
        dismiss();
    }
}
