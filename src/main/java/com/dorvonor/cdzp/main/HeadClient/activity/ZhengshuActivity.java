package com.dorvonor.cdzp.main.HeadClient.activity;

/**
 * Edits the user's own certificate number ("zhengshu_edit" in, "zhengshu" out), as
 * EditNameActivity edits the name.
 */
public class ZhengshuActivity extends EditNameActivity {

    /**
     * Keeps the default name layout; only the extra key, parameter and title change.
     */
    public ZhengshuActivity() {
        key = "zhengshu";
        param = "certificateId";
        title = "证书编号";
    }
}
