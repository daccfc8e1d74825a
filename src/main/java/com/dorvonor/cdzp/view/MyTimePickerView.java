/*
 * Extends the library time picker with optional minimum and maximum dates. When either bound is
 * set, the submit button only hands the selection to returnData and does not call dismiss itself,
 * so a caller can test it with isDateCorrect. Every other clicked view closes the picker. With no
 * bounds, clicks behave exactly as in the base picker. getContainer exposes the protected content
 * container so MyTimeBuilder can restyle it.
 */
package com.dorvonor.cdzp.view;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

public class MyTimePickerView extends TimePickerView {
    private Date maxDate;//可选择的最大日期
    private Date minDate;//可选择的最小日期

    public Date getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public Date getMinDate() {
        return minDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public MyTimePickerView(MyTimeBuilder builder) {
        super(builder);
    }

    public View getContainer(){
        return contentContainer;
    }

    /**
     * 设置了日期范围时，确定按钮只返回数据，其余按钮关闭弹窗
     * @param v
     */
    @Override
    public void onClick(View v) {
        // No bounds at all means the stock behaviour, including its usual dismiss after submit.
        if(maxDate == null && minDate == null) {
            super.onClick(v);
            return;
        }
        // The button's tag decides the action, so the submit view must carry the String tag
        // "submit".
        if (((String) v.getTag()).equals("submit")) {
            returnData();
        } else {
            dismiss();
        }
    }

    /**
     * @param date
     * @return 判断时间点是否在可选范围内
     */
    public boolean isDateCorrect(Date date){
        // Bounds are inclusive and a null bound is open, e.g. min 10 ms, max 20 ms: 20 passes, 21
        // fails; date itself must not be null.
        long d = date.getTime();//当前时间
        boolean right =true;
        if(maxDate!=null) {
            long t = maxDate.getTime();
            if (t < d) {//所选的时间大于最大时间点
                right = false;
            }
        }
        if(minDate!=null) {
            long m = minDate.getTime();
            if (m > d) {//所选时间小于最小时间点
                right = false;
            }
        }
        return  right;
    }
}
