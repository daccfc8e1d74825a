package com.dorvonor.cdzp.fragment.student;

import android.support.v4.app.Fragment;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.google.gson.Gson;
import com.dorvonor.cdzp.app.util.App;

import java.nio.charset.Charset;

/**
 * Base of the AQuery fragments: the App and a Gson transformer for AQuery answers.
 */
public class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected App app = App.getInstance();
    /**
     * Turns the answer into the class given to the callback's type().
     */
    protected Transformer t = new Transformer() {
        @Override
        public <T> T transform(String url, Class<T> type, String encoding, byte[] data, AjaxStatus status) {
            return new Gson().fromJson(new String(data, Charset.forName(encoding)), type);
        }
    };
}
