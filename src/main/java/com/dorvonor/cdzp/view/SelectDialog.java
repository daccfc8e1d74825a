/*
 * Its constructor builds a white ListView of the given names and makes it the whole content of a
 * dialog. The dialog is anchored to the bottom of the window at full width. Tapping a row calls
 * the listener and then dismisses the dialog.
 */
package com.dorvonor.cdzp.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A list of names at the bottom of the screen; a tap is passed to the listener, then the dialog
 * closes.
 */
public class SelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * The listener is called on every tap with no null check. Row positions follow the order of
     * names.
     */
    public SelectDialog(Activity activity, int themeResId, final SelectDialogListener listener, List<String> names) {
        super(activity, themeResId);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, so it can still use the parent and the
                // position it is given.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        setContentView(listView);
        // Gravity and layout are applied after setContentView. MATCH_PARENT width with
        // WRAP_CONTENT height makes the panel exactly as tall as its rows, up to the window size.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
