// Stand-in for Android-PickerView's date/time picker: a top bar (cancel, submit) over one NumberPicker
// wheel per field chosen with setType; submit reports the date to the listener with the shown-for view.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView implements View.OnClickListener {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener timeSelectListener;
    private final Calendar date;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final String[] valueLabels = new String[6];

    public TimePickerView(Builder builder) {
        super(builder.context, builder.isDialog, builder.decorView, builder.backgroundId);
        Context context = builder.context;
        timeSelectListener = builder.timeSelectListener;
        date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();

        LinearLayout picker = new LinearLayout(context);
        picker.setOrientation(LinearLayout.VERTICAL);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setBackgroundColor(0xFFF5F5F5);
        topBar.addView(button(context, "取消", "cancel", builder.cancelColor));
        topBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        topBar.addView(button(context, "确定", "submit", builder.submitColor));
        LinearLayout wheelArea = new LinearLayout(context);
        wheelArea.setGravity(Gravity.CENTER);
        wheelArea.setBackgroundColor(Color.WHITE);
        // This drawable draws a line between the wheel columns. In the library, the divider colour
        // instead draws the lines above and below each wheel's selected value.
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(builder.dividerColor);
        divider.setSize(1, 1);
        wheelArea.setDividerDrawable(divider);
        wheelArea.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Below API 29 this stub does not apply the content size to the wheel text. The
            // library sizes its wheel text on every API level.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentSize,
                        context.getResources().getDisplayMetrics()));
            }
            // With a centre label the label stands once beside the wheel, otherwise after every value.
            valueLabels[i] = builder.isCenterLabel ? "" : builder.label[i];
            wheels[i] = wheel;
            LinearLayout column = new LinearLayout(context);
            column.setGravity(Gravity.CENTER_VERTICAL);
            column.setPadding(10, 0, 10, 0);
            column.addView(wheel);
            if (builder.isCenterLabel) {
                TextView labelView = new TextView(context);
                labelView.setText(builder.label[i]);
                labelView.setTextSize(builder.contentSize);
                column.addView(labelView);
            }
            wheelArea.addView(column);
        }
        // Range of each wheel and its starting value; the day wheel follows the chosen year and month.
        setRange(0, builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900,
                builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100);
        // Only the years of startDate and endDate limit the wheels in this stub, so the month and
        // day wheels always keep their full ranges. The library also narrows months and days at
        // the two ends of the range.
        setRange(1, 1, 12);
        setRange(2, 1, date.getActualMaximum(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setRange(2, 1, getSelected().getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                wheels[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
                if (i < 2) {
                    wheels[i].setOnValueChangedListener(monthChange);
                }
            }
        }
        picker.addView(topBar);
        picker.addView(wheelArea);
        contentContainer.addView(picker);
    }

    private Button button(Context context, String text, String tag, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        return button;
    }

    /** Sets a shown wheel's range and its texts: the value, two digits below the year, then the label. */
    private void setRange(int i, int min, int max) {
        if (wheels[i] != null) {
            String[] texts = new String[max - min + 1];
            for (int value = min; value <= max; value++) {
                texts[value - min] = (i > 0 && value < 10 ? "0" : "") + value + valueLabels[i];
            }
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(min);
            wheels[i].setMaxValue(max);
            wheels[i].setDisplayedValues(texts);
        }
    }

    /** The start date with each shown wheel's value put in; the day is kept within the chosen month. */
    private Calendar getSelected() {
        Calendar selected = (Calendar) date.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                selected.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return selected;
    }

    @Override
    public void onClick(View v) {
        if ("submit".equals(v.getTag())) {
            returnData();
        }
        dismiss();
    }

    public void returnData() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getSelected().getTime(), clickView);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] label = {"", "", "", "", "", ""};
        private boolean isCenterLabel;
        private int dividerColor = 0xFFD5D5D5;
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int backgroundId = 0x80000000;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private ViewGroup decorView;
        private boolean isDialog;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.label = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
