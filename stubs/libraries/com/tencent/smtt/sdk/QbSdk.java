// Stand-in for the X5 SDK's setup: no X5 core is downloaded or installed (it is a browser engine), so
// init reports at once that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    /** The listener would hear of core downloads and installs, which never happen here. */
    public static void setTbsListener(TbsListener listener) {
    }
}
