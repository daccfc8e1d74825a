/*
 * Builds label text whose characters are spread to a common visual width so that labels of
 * different lengths line up, optionally followed by a full-width colon and a value; it also parses
 * numbers leniently with a fallback. The three align methods share one scheme: a full-width space
 * goes between each pair of characters and is stretched horizontally by a ScaleXSpan.
 */
package com.dorvonor.cdzp.app.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;

public class AlignTextUtil {
    public static SpannableStringBuilder alignStrWithColon(String str, int maxLength) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Null or empty input yields an empty builder with no colon.
        if (TextUtils.isEmpty(str)) {
            return ssb;
        }
        char[] charArr = str.toCharArray();
        // A single character has no gap to stretch, and this guard also keeps the divisor below
        // from being zero; text at or over maxLength is left unpadded.
        if (charArr.length >= maxLength || charArr.length == 1) {
            ssb.append((CharSequence) str).append('：');
            return ssb;
        }
        // Spread the characters over maxLength by scaling the gaps between them
        float size = (float) (maxLength - charArr.length) / (charArr.length - 1);
        // Worked, with full-width characters: three characters and maxLength 4 give size
        // (4-3)/(3-1) = 0.5, so two half-width gaps plus three characters fill four widths; two
        // characters and maxLength 4 get one gap scaled by 2.
        for (int i = 0; i < charArr.length; i++) {
            ssb.append(charArr[i]);
            if (i != charArr.length - 1) {
                SpannableString spannableString = new SpannableString("　");
                // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the scale covers only this one space.
                spannableString.setSpan(new ScaleXSpan(size), 0, 1, 33);
                ssb.append((CharSequence) spannableString);
            }
        }
        ssb.append('：');
        return ssb;
    }

    /**
     * Uses the same spacing as the two-argument form and appends str2 after the colon in both the
     * padded and unpadded cases; str2 is dropped when str is empty.
     */
    public static SpannableStringBuilder alignStrWithColon(String str, int maxLength, String str2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (TextUtils.isEmpty(str)) {
            return ssb;
        }
        char[] charArr = str.toCharArray();
        if (charArr.length >= maxLength || charArr.length == 1) {
            ssb.append((CharSequence) str).append('：').append((CharSequence) str2);
            return ssb;
        }
        float size = (float) (maxLength - charArr.length) / (charArr.length - 1);
        for (int i = 0; i < charArr.length; i++) {
            ssb.append(charArr[i]);
            if (i != charArr.length - 1) {
                SpannableString spannableString = new SpannableString("　");
                spannableString.setSpan(new ScaleXSpan(size), 0, 1, 33);
                ssb.append((CharSequence) spannableString);
            }
        }
        ssb.append('：').append((CharSequence) str2);
        return ssb;
    }

    /**
     * Uses the same spacing with no colon added.
     */
    public static SpannableStringBuilder alignStr(String str, int maxLength) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (TextUtils.isEmpty(str)) {
            return ssb;
        }
        char[] charArr = str.toCharArray();
        if (charArr.length >= maxLength || charArr.length == 1) {
            ssb.append((CharSequence) str);
            return ssb;
        }
        float size = (float) (maxLength - charArr.length) / (charArr.length - 1);
        for (int i = 0; i < charArr.length; i++) {
            ssb.append(charArr[i]);
            if (i != charArr.length - 1) {
                SpannableString spannableString = new SpannableString("　");
                spannableString.setSpan(new ScaleXSpan(size), 0, 1, 33);
                ssb.append((CharSequence) spannableString);
            }
        }
        return ssb;
    }

    /**
     * Returns 0 for null, empty or non-numeric text, and also for numbers outside int range.
     */
    public static int getInt(String string) {
        int result = 0;
        if (!TextUtils.isEmpty(string)) {
            try {
                result = Integer.parseInt(string);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Like getInt(String), but falls back to the caller's value instead of 0.
     */
    public static int getInt(String string, int defaultValue) {
        int result = defaultValue;
        if (!TextUtils.isEmpty(string)) {
            try {
                result = Integer.parseInt(string);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns 0.0f for null, empty or unparseable input.
     */
    public static float getFloat(String string) {
        float result = 0.0f;
        if (!TextUtils.isEmpty(string)) {
            try {
                result = Float.parseFloat(string);
            } catch (Exception e) {
            }
        }
        return result;
    }
}
