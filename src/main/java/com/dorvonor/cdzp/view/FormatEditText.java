package com.dorvonor.cdzp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The edit box of the single-field edit screens; a plain EditText.
 */
public class FormatEditText extends EditText {

    /**
     * Only the XML constructor exists: it can be inflated, but not built in code from a Context
     * alone.
     */
    public FormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
