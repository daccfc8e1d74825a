/*
 * A list-row view that inflates item_kspjview into itself and fills a label and a score from
 * either a department grade item or a monthly evaluation item. The evaluation path finds its score
 * in the list handed in through setValue, so setValue must come before that setData. The bracketed
 * full-score text is filled but kept hidden.
 */
package com.dorvonor.cdzp.main.HeadClient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvonor.cdzp.main.HeadClient.entity.DeptGradeData;
import com.dorvonor.cdzp.bean.head.MonthlyEvaluationDetailEntity;
import com.dorvonor.ezp.R;

import java.util.List;

public class HeadKSPJView extends RelativeLayout {
	private TextView lable, score, evlscore;
	private Context context;
	private List<MonthlyEvaluationDetailEntity.ValuesBean> value;

	/**
	 * Only this constructor inflates the layout and binds the three text views, and every setData
	 * relies on them.
	 */
	public HeadKSPJView(Context context) {
		this(context, null);
		this.context = context;
		View v = LayoutInflater.from(context).inflate(R.layout.item_kspjview, this);
		lable = (TextView) v.findViewById(R.id.lable);
		evlscore = (TextView) v.findViewById(R.id.evl_score);
		score = (TextView) v.findViewById(R.id.score);
		evlscore.setVisibility(GONE);
	}

	public HeadKSPJView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeadKSPJView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setData(){
	}

	public void setData (DeptGradeData.TitlesBean.ItemsBean itemsBean) {
		lable.setText(itemsBean.getLabel());
		evlscore.setText("(" + itemsBean.getScore() + "分)");
		score.setText("均分:" + itemsBean.getEvlScore());
	}

	public void setData(MonthlyEvaluationDetailEntity.ItemsBean item) {
		lable.setText(item.getLable());
		// Each value whose inputId matches writes the score, so the last match wins. With no match
		// the score keeps whatever text it showed before.
		for (MonthlyEvaluationDetailEntity.ValuesBean valuesBean : value) {
			if (valuesBean.getInputId().equals(item.getInputId())) {
				score.setText("评分:" + valuesBean.getValue());
			}
		}
	}

	/**
	 * Stores the list that setData(ItemsBean) searches by inputId. The list is kept by
	 * reference.
	 */
	public void setValue(List<MonthlyEvaluationDetailEntity.ValuesBean> value) {
		this.value = value;
	}
}
