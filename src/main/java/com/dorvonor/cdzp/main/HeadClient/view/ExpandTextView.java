package com.dorvonor.cdzp.main.HeadClient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown folded to two lines until setExpand(); getLineCount() counts all its lines.
 */
public class ExpandTextView extends LinearLayout {
    private TextView textView;
    private boolean expand;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        addView(textView);
        setShou();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public int getLineCount() {
        return textView.getLineCount();
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * Lifts the height cap; only setShou folds the text again.
     */
    public void setExpand() {
        expand = true;
        textView.setMaxHeight(Integer.MAX_VALUE);
    }

    // Folds by height, not by setMaxLines, so the text layout keeps all lines for getLineCount().
    public void setShou() {
        expand = false;
        // Two line heights: at a line height of 40px the cap is 80px. The constructor calls this,
        // so the view starts folded.
        textView.setMaxHeight(textView.getLineHeight() * 2);
    }
}
