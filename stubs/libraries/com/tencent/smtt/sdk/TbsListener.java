// Stand-in for the X5 SDK's core download/install listener.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int progress);

    void onInstallFinish(int progress);

    void onDownloadProgress(int progress);
}
