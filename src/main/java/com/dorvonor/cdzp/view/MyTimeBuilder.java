/*
 * Builds a MyTimePickerView from the builder's settings and then recolors its header, plus its
 * footer in dialog mode, by reaching into the picker's content container.
 */
package com.dorvonor.cdzp.view;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.TimePickerView;
import com.dorvonor.ezp.R;

public class MyTimeBuilder extends TimePickerView.Builder {
    public MyTimeBuilder(Context context, TimePickerView.OnTimeSelectListener listener) {
        super(context, listener);
    }

    @Override
    public MyTimePickerView build(){
        MyTimePickerView mtpv = new MyTimePickerView(this);
        ViewGroup vs = (ViewGroup) mtpv.getContainer();
        // Relies on the container's first child being a ViewGroup whose child 0 is the header and
        // child 1 the footer.
        vs=(ViewGroup) vs.getChildAt(0);
        if(mtpv.isDialog()){
            vs.getChildAt(0).setBackgroundResource(R.drawable.shape_dialog_time_header);
            vs.getChildAt(1).setBackgroundResource(R.drawable.shape_dialog_time_foot);

        }else{
            vs.getChildAt(0).setBackgroundColor(0xFF5895FF);

        }
        return mtpv;

    }
}
