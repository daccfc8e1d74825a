/*
 * Shows the rating items of one activity in a dialog and hands the ratings back to the fragment
 * that opened it. The list, the resultFlow and the submit flag travel through the fragment
 * arguments and are read back in onCreate, before onCreateDialog builds the list with
 * EvaluateDialogAdapter. On submit, every bean must carry a non-zero score; the list is then
 * serialized to JSON and passed with the resultFlow to the target fragment's onActivityResult. The
 * dialog does not close itself after submitting; it closes only through the close icon, back or an
 * outside touch, or when the caller dismisses it.
 */
package com.dorvonor.cdzp.main.student.exercise;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvonor.cdzp.app.util.DividerUtil;
import com.dorvonor.cdzp.bean.student.EvaluateDetailEntity;
import com.dorvonor.ezp.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDialogFragment extends DialogFragment implements View.OnClickListener {
    private List<EvaluateDetailEntity.DatasBean> list;
    private String resultFlow;
    private boolean hasSubmit;

    /**
     * The list must be an ArrayList of Parcelable beans because it goes into the Bundle with
     * putParcelableArrayList; the same three keys are read back in onCreate.
     */
    public static EvaluateDialogFragment getInstance(ArrayList<EvaluateDetailEntity.DatasBean> list, String resultFlow, boolean hasSubmit) {
        EvaluateDialogFragment fragment = new EvaluateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", list);
        bundle.putString("resultFlow", resultFlow);
        bundle.putBoolean("hasSubmit", hasSubmit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments are read here, not in getInstance, so the values are also present when the
        // system recreates the fragment from its saved arguments.
        list = bundle.getParcelableArrayList("list");
        resultFlow = bundle.getString("resultFlow");
        hasSubmit = bundle.getBoolean("hasSubmit");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.dialog);

        View view = View.inflate(getContext(), R.layout.dialog_evaluate, null);
        dialog.setContentView(view);

        RecyclerView recycleView = view.findViewById(R.id.recycleView);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(DividerUtil.getThinDivider(getContext()));

        // The submit flag doubles as the star-bar touch flag, so a dialog opened only to view
        // ratings cannot change them.
        EvaluateDialogAdapter adapter = new EvaluateDialogAdapter(list, hasSubmit);

        View footerview = View.inflate(getContext(), R.layout.footer_submit, null);
        ((TextView) footerview.findViewById(R.id.tv_submit)).setText(R.string.submit);
        footerview.findViewById(R.id.tv_submit).setOnClickListener(this);


        // The footer holding the submit button is attached only in submit mode, so in view mode
        // the tv_submit branch of onClick cannot be reached.
        if (hasSubmit) {
            adapter.setFooterView(footerview);
        }
        adapter.bindToRecyclerView(recycleView);


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is made 95% of the screen width, truncated to an int; on a 1080 px wide
        // screen that gives 1026 px.
        params.width = (int) (dm.widthPixels * 0.95);
        window.setAttributes(params);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_submit:
                // The first bean whose score is empty or "0" stops the submit with a toast naming
                // that target, so a partial rating is never sent; the check reads the same list
                // the adapter was given and whose beans the star listener updates.
                for (EvaluateDetailEntity.DatasBean bean : list) {
                    if (TextUtils.isEmpty(bean.evalScore) || "0".equals(bean.evalScore)) {
                        Toast.makeText(getActivity(), bean.targetName + "没有评价", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Gson gson = new Gson();
                // The whole bean list, with each evalScore as a string, becomes the JSON that the
                // caller sends as the evals parameter.
                String evaluateStr = gson.toJson(list);
                if (getTargetFragment() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("resultFlow", resultFlow);
                    intent.putExtra("evaluateStr", evaluateStr);
                    // The result is delivered by calling the target's onActivityResult directly
                    // with result code 0; nothing is sent when no target fragment was set.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), 0, intent);
                }

                break;
            default:
                break;
        }
    }
}
