/*
 * Shows a progress dialog for the length of a request by adding showDialog to onStart and
 * dismissDialog to onFinish. A single dialog is created lazily and reused if the callback is used
 * again.
 */
package com.dorvonor.cdzp.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.request.base.Request;
import com.dorvonor.cdzp.view.DialogUtil;

public abstract class DialogJsonCallback<T> extends SimpleJsonCallBack<T> {
    private Dialog dialog;
    private Context context;
    private String message;

    public DialogJsonCallback(Context context) {
        this.context = context;
    }

    /**
     * A null or empty message is replaced with the default label when the dialog is first built.
     */
    public DialogJsonCallback(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        showDialog();
    }

    public void onFinish() {
        super.onFinish();
        dismissDialog();
    }

    protected void showDialog() {
        // A new dialog is made when none exists; an existing dialog that is hidden is shown
        // again, and one that is still showing is kept.
        if (dialog == null) {
            if (TextUtils.isEmpty(this.message)) {
                this.message = "加载中";
            }
            dialog = DialogUtil.createProgressDialog(context, this.message);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Does nothing if no dialog was ever created or if it is already hidden.
     */
    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
