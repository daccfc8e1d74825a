/*
 * Shows the system clear icon as the right-hand compound drawable only while the field has text. A
 * finger lifted inside the right padding, where that icon sits, empties the field.
 */
package com.dorvonor.cdzp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear button on its right while it holds text; touching the button
 * empties it.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Resource id 0 removes the drawable, so an empty field shows no icon and the touch check
        // below fails on it.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, text.length() > 0 ? android.R.drawable.ic_menu_close_clear_cancel : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the drawable's width, so an x beyond width minus that
        // value lies over the icon. The event is still passed on to super, whether or not the text
        // was cleared.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
