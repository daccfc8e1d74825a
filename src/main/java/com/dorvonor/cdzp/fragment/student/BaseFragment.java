package com.dorvonor.cdzp.fragment.student;

import android.support.v4.app.Fragment;

import com.androidquery.callback.Transformer;
import com.dorvonor.cdzp.app.util.App;
import com.dorvonor.cdzp.base.BaseActivity;

/**
 * Base of the AQuery fragments: the App and a Gson transformer for AQuery answers.
 */
public class BaseFragment extends Fragment {
    /**
     * The runtime subclass's simple name, so each fragment logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    protected App app = App.getInstance();
    protected Transformer t = BaseActivity.GSON;
}
