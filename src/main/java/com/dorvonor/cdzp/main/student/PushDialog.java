/*
 * Builds the whole promotion dialog in its constructor. It sets the layout and has Glide load the
 * image from pushImgUrl, showing a placeholder until the image arrives. Tapping the image closes
 * the dialog and opens the download link, and the close icon only dismisses it.
 */
package com.dorvonor.cdzp.main.student;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvonor.ezp.R;

/**
 * Advertises the companion exam app: its picture opens the download page, the cross closes.
 */
public class PushDialog extends Dialog {

    public PushDialog(final Context context, int themeResId, final String androidDownUrl, String pushImgUrl) {
        super(context, themeResId);
        setContentView(R.layout.dialog_push);
        ImageView ivPush = (ImageView) findViewById(R.id.iv_push);
        Glide.with(context).load(pushImgUrl).placeholder(R.drawable.pic_placeholder).into(ivPush);
        ivPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the link opens, so it is gone when the user comes
                // back. The ACTION_VIEW Intent lets whichever app handles the link open
                // androidDownUrl.
                dismiss();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(androidDownUrl)));
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
