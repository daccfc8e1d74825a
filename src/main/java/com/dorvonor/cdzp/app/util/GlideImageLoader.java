/*
 * Plugs Glide into the image picker: the picker calls displayImage with a local file path and a
 * target size, and Glide decodes that file into the given ImageView.
 */
package com.dorvonor.cdzp.app.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorvonor.ezp.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Loads the image picker's thumbnails with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is wrapped as a file Uri, so it must be a local filesystem path. The same
        // default drawable shows while loading and on failure, and override decodes at width by
        // height.
        Glide.with(activity).load(Uri.fromFile(new File(path))).placeholder(R.drawable.ic_default_image)
                .error(R.drawable.ic_default_image).override(width, height).into(imageView);
    }
}
