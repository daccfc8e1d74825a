package com.dorvonor.cdzp.app.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.dorvonor.ezp.R;

/**
 * Progress dialogs for AQuery's progress(), input checks and dp conversion.
 */
public class Utils {
    /**
     * Not shown yet: AQuery shows it while the request runs and dismisses it afterwards.
     */
    public static Dialog createDialog(Context context, String message) {
        return createDialog(context, message, R.style.dialog);
    }

    public static Dialog createDialog(Context context, String message, int style) {
        ProgressDialog dialog = new ProgressDialog(context, style);
        dialog.setMessage(message);
        return dialog;
    }

    public static boolean checkEmail(String email) {
        // matches needs the whole string to fit, and the domain needs at least one dot.
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean checkPhoneNo(String phoneNo) {
        // The whole string must match, so spaces or a country prefix fail.
        return phoneNo.matches("1[3-9]\\d{9}");
    }

    /**
     * A 15-digit old-form ID card number, or an 18-digit one whose last character is the check
     * digit (0-9 or X) of the first 17.
     */
    public static boolean checkIdentifycard(String idCard) {
        // Old-form numbers pass on length and digits alone, with no check digit.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        // The index is sum mod 11: a sum of 35 gives 2, so the last character must be X. A
        // lowercase x passes too.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    public static int dip2px(Context context, float dpValue) {
        // Rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
