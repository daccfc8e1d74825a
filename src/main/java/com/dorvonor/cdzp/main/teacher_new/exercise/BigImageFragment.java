/*
 * Shows one image, loaded from a URL, in a zoomable PhotoView with a progress bar over it. The URL
 * goes into the fragment arguments in newInStance and is read back in init. Loading waits until
 * the lazy-load base class calls lazyLoad. Glide then fills the view, and a listener hides the
 * progress bar once the load succeeds or fails.
 */
package com.dorvonor.cdzp.main.teacher_new.exercise;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvonor.cdzp.base.BaseLazyLoadFragment;
import com.dorvonor.ezp.R;

import uk.co.senab.photoview.PhotoView;

public class BigImageFragment extends BaseLazyLoadFragment {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.photeview)
    PhotoView photeview;
    private String imageurl;
    Unbinder unbinder;

    /**
     * The URL is stored in the arguments Bundle under "imageurl", so the system can recreate the
     * fragment with it. init reads it back using the same key.
     */
    public static BigImageFragment newInStance(String imageurl) {
        Bundle bundle = new Bundle();
        bundle.putString("imageurl", imageurl);
        BigImageFragment bigImageFragment = new BigImageFragment();
        bigImageFragment.setArguments(bundle);
        return bigImageFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bigimage;
    }

    @Override
    protected void init() {
        super.init();
        // This must run before lazyLoad, because lazyLoad hands imageurl straight to Glide.
        imageurl = getArguments().getString("imageurl");
    }

    @Override
    public void lazyLoad() {
        // Made visible before the request starts. Each of the two listener callbacks hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        // The same default drawable serves as the placeholder while loading and as the error
        // image.
        Glide.with(getContext()).load(imageurl)
            .error(R.drawable.ic_default_image)
            .placeholder(R.drawable.ic_default_image)
            .listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    // Returning false leaves Glide to set the error drawable or the loaded image
                    // on the view itself. The listener only hides the progress bar.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            })
            .into(photeview);
    }

}
