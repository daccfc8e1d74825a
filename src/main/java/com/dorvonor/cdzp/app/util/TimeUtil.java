/*
 * Shows wheel-style date and time pickers for a TextView and writes the chosen value back into it.
 * pickTime seeds the picker from the view's current text parsed with the caller's format, falling
 * back to now. The year, month and day wrappers only fix which wheels appear and whether it is a
 * dialog. pickHourMinute builds its own picker because it reads the text by splitting on a
 * separator. On selection the Date is formatted with the same SimpleDateFormat, passed to the
 * optional listener, then set as the view's text; isTimeCorrect is a separate static check that
 * two formatted times are in strict order.
 */
package com.dorvonor.cdzp.app.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.dorvonor.cdzp.view.MyTimeBuilder;
import com.dorvonor.cdzp.view.MyTimePickerView;
import com.dorvonor.ezp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器工具类
 */
public class TimeUtil {

    /**
     * Holds the most recently built picker; every pick call replaces it, so one instance tracks
     * only its latest picker.
     */
    private com.dorvonor.cdzp.view.MyTimePickerView pvTime;

    /**
     * 对比两个时间的大小，并检查时间的对错
     *
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @param df        时间格式
     * @return 开始时间是否在结束时间之前
     */
    public static boolean isTimeCorrect(String beginTime, String endTime, SimpleDateFormat df) {
        // Stays false when either string fails to parse, so bad input reads the same as a wrong
        // order.
        boolean before = false;
        try {

            long begin = df.parse(beginTime).getTime();
            long end = df.parse(endTime).getTime();
            // Strict comparison: equal begin and end times, such as 08:00 and 08:00 with an HH:mm
            // format, also return false.
            if (begin < end) {
                before = true;
            }
        } catch (ParseException e) {
        }
        return before;
    }

    /**
     * 选择时间
     *
     * @param context      活动上下文
     * @param showTimeView 显示选择时间的控件
     * @param dateFormat   用于指定返回事件的格式
     * @param isDialog     是否显示成dialog模式
     * @param y            是否选择年
     * @param m            是否选择月
     * @param d            是否选择日
     * @param h            是否选择小时
     * @param minute       是否选择分钟
     * @param second       是否选择秒
     */
    public void pickTime(Context context, View showTimeView,
                         final SimpleDateFormat dateFormat, final boolean isDialog, boolean y,
                         boolean m, boolean d, boolean h, boolean minute, boolean second,
                         final onDateSelectListener listener) {
        String currentTimeStr = "";
        // A null view is allowed here; its text then counts as empty and the picker starts at now.
        // A non-null view must be a TextView or the cast throws.
        if (showTimeView != null) {
            TextView tvShowTime = (TextView) showTimeView;
            currentTimeStr = tvShowTime.getText().toString().trim();
        }

        Calendar selectedDate;
        if (TextUtils.isEmpty(currentTimeStr)) {
            selectedDate = Calendar.getInstance();// 系统当前时间
        } else {
            try {
                // The text must match dateFormat; text written in another pattern throws
                // ParseException and the picker falls back to now.
                Date date = dateFormat.parse(currentTimeStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                selectedDate = calendar;
            } catch (ParseException e) {
                selectedDate = Calendar.getInstance();
            }
        }
        // 设置可选择的起始和结束时间
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from 100 years before to 20 years after the current moment;
        // these bounds go to setRangDate below.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 100);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 20);
        // 时间选择器
        pvTime = (MyTimePickerView) new MyTimeBuilder(context,
                new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Formatting with the pattern used for parsing above keeps the text
                        // readable on the next call, so reopening the picker starts on the last
                        // choice.
                        String formatTime = dateFormat.format(date);
                        if (listener != null) {
                            // The listener runs before the text is updated, so during the callback
                            // the view still shows the previous value.
                            listener.onTimeSelect(v, formatTime);
                        }
                        // v is cast to TextView, so the view that the picker reports must be one
                        // or the cast throws.
                        TextView tv = (TextView) v;
                        tv.setText(formatTime);
                    }
                })
                // 年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{y, m, d, h, minute, second})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                // 默认设置为系统当前时间
                .setDate(selectedDate)
                // 设置开始和结束时间
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF)//设置外部遮罩颜色
                .setSubmitColor(Color.WHITE)//确定按钮颜色
                .setCancelColor(Color.WHITE)//取消按钮颜色
                .setDividerColor(ContextCompat.getColor(context, R.color.list_bg))//分割线颜色
                .setDecorView(null)
                .isDialog(isDialog)//是否显示为对话框样式
                .build();
        pvTime.show(showTimeView);
    }


    /**
     * 年月
     *
     * @param context
     * @param showTimeView
     * @param dateFormat
     * @param listener
     */
    public void pickYearMonth(Context context, View showTimeView,
                              final SimpleDateFormat dateFormat,
                              final onDateSelectListener listener) {
        // Shows only the year and month wheels in non-dialog mode; the six flags map in order to
        // year, month, day, hour, minute, second.
        pickTime(context, showTimeView, dateFormat, false, true, true, false, false,
                false, false, listener);
    }

    /**
     * 年月日
     *
     * @param context
     * @param showTimeView
     * @param dateFormat
     * @param listener
     */
    public void pickYearMonthDay(Context context, View showTimeView,
                                 final SimpleDateFormat dateFormat,
                                 final onDateSelectListener listener) {
        // Same year-month-day wheels as the next two overloads, but never a dialog.
        pickTime(context, showTimeView, dateFormat, false, true, true, true, false, false, false, listener);
    }

    /**
     * 年月日
     *
     * @param context
     * @param showTimeView
     * @param dateFormat
     */
    public void pickYearMonthDay(Context context, View showTimeView,
                                 SimpleDateFormat dateFormat, boolean isDialog) {
        // Passes a null listener, so a selection only rewrites the view's text.
        pickTime(context, showTimeView, dateFormat, isDialog, true, true, true, false,
                false, false, null);
    }

    /**
     * 年月日 无默认
     *
     * @param context
     * @param showTimeView
     * @param dateFormat
     * @param isDialog
     * @param listener
     */
    public void pickYearMonthDayListener(Context context, View showTimeView,
                                         SimpleDateFormat dateFormat, boolean isDialog,
                                         final onDateSelectListener listener) {
        // Same wheels as the overload with a listener above, except the caller chooses dialog
        // mode.
        pickTime(context, showTimeView, dateFormat, isDialog, true, true, true, false, false,
                false, listener);
    }

    /**
     * 时和分
     *
     * @param context
     * @param showTimeView
     * @param format
     * @param defaultTime  控件中已有时间的时与分之间的分隔符
     * @param isDialog
     */
    public void pickHourMinute(Context context, View showTimeView,
                               SimpleDateFormat format, String defaultTime, boolean isDialog) {
        // Delegates with a null listener, so only the view's text is updated.
        pickHourMinute(context, showTimeView, format, defaultTime, isDialog, null);
    }

    public void pickHourMinute(Context context, View showTimeView,
                               final SimpleDateFormat dateFormat, String defaultTime, boolean isDialog,
                               final onDateSelectListener listener) {
        TextView tvShowTime = (TextView) showTimeView;
        // Unlike pickTime, the view is cast and read with no null check, so showTimeView must be a
        // non-null TextView.
        String currentTimeStr = tvShowTime.getText().toString().trim();
        Calendar selectedDate;
        if (TextUtils.isEmpty(currentTimeStr)) {
            selectedDate = Calendar.getInstance();// 系统当前时间
        } else {
            try {
                Calendar calendar = Calendar.getInstance();
                // split treats defaultTime as a regular expression; e.g. text "08:30" with ":"
                // gives ["08", "30"], seeding hour 8 and minute 30 on today's date.
                String[] currentSplit = currentTimeStr.split(defaultTime);
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(currentSplit[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(currentSplit[1]));
                selectedDate = calendar;
            } catch (Exception e) {
                // Any failure, such as non-numeric parts or text with no separator so that index 1
                // is missing, falls back to now.
                selectedDate = Calendar.getInstance();
            }
        }
        // 设置可选择的起始和结束时间
        Calendar startDate = Calendar.getInstance();
        // Only the hour and minute wheels are shown, so one year either side is enough room for
        // the hidden date fields.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1);
        // 时间选择器
        pvTime = (MyTimePickerView) new MyTimeBuilder(context,
                new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String formatTime = dateFormat.format(date);
                        if (listener != null) {
                            listener.onTimeSelect(v, formatTime);
                        }
                        TextView tv = (TextView) v;
                        tv.setText(formatTime);
                    }
                })
                // 年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                // 默认设置为系统当前时间
                .setDate(selectedDate)
                // 设置开始和结束时间
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF)//设置外部遮罩颜色
                .setSubmitColor(Color.WHITE)//确定按钮颜色
                .setCancelColor(Color.WHITE)//取消按钮颜色
                .setDividerColor(ContextCompat.getColor(context, R.color.list_bg))//分割线颜色
                .setDecorView(null)
                .isDialog(isDialog)//是否显示为对话框样式
                .build();
        pvTime.show(showTimeView);
    }

    /**
     * 年
     *
     * @param context
     * @param showTimeView
     * @param dateFormat
     * @param listener
     */
    public void pickYear(Context context, View showTimeView,
                         final SimpleDateFormat dateFormat,
                         final onDateSelectListener listener) {
        // Year wheel only, non-dialog.
        pickTime(context, showTimeView, dateFormat, false, true, false, false, false, false, false,
                listener);
    }

    /**
     * 年
     *
     * @param context
     * @param showTimeView
     * @param dateFormat
     * @param listener
     */
    public void pickYearFordialog(Context context, View showTimeView,
                                  final SimpleDateFormat dateFormat,
                                  final onDateSelectListener listener) {
        // Same single year wheel as pickYear, but shown as a dialog.
        pickTime(context, showTimeView, dateFormat, true, true, false, false, false, false, false,
                listener);
    }

    /**
     * Receives the view and the text already formatted with the picker's SimpleDateFormat.
     */
    public interface onDateSelectListener {
        void onTimeSelect(View v, String time);
    }
}
