/*
 * Reports whether single runtime permissions are granted by comparing each check result with
 * PERMISSION_GRANTED (0).
 */
package com.dorvonor.cdzp.app.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    public static boolean checkStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    public static boolean checkLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    public static boolean checkCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0;
    }

    public static boolean checkPhoneStatePermission(Context context) {
        // Any exception from the phone-state check is printed and treated as granted.
        try {
            return ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
