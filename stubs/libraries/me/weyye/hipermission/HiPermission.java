// Stand-in for HiPermission: a granted permission is reported at once, otherwise the system is asked
// through a headless fragment of the calling activity, which reports the answer.
package me.weyye.hipermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class HiPermission {
    private final Context mContext;

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    // Title, message, colour and styles dress the original's explanation screen, which a single
    // permission goes without: the system's own prompt is shown.
    public HiPermission title(String title) {
        return this;
    }

    public HiPermission msg(String msg) {
        return this;
    }

    public HiPermission filterColor(int color) {
        return this;
    }

    public HiPermission style(int styleResId) {
        return this;
    }

    public HiPermission animStyle(int animStyleResId) {
        return this;
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGuarantee(permission, 0);
            callback.onFinish();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        Activity activity = (Activity) mContext;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commit();
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(new String[]{permission}, 1);
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permissions[0], 0);
            } else {
                callback.onDeny(permissions[0], 0);
            }
            callback.onFinish();
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
