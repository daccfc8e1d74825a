/*
 * A list-row view that inflates item_kspjview into itself and shows one department grade item: its
 * label, its full score in brackets and its average score.
 */
package com.dorvonor.cdzp.main.HeadClient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvonor.cdzp.main.HeadClient.entity.DeptGradeData;
import com.dorvonor.ezp.R;

public class KSPJView extends RelativeLayout {
	private TextView lable, score, evlscore;
	private Context context;

	/**
	 * Only this constructor inflates the layout, so setData needs views built through it. Unlike
	 * in HeadKSPJView, evl_score stays visible here.
	 */
	public KSPJView(Context context) {
		this(context, null);
		this.context = context;
		View v = LayoutInflater.from(context).inflate(R.layout.item_kspjview, this);
		lable = (TextView) v.findViewById(R.id.lable);
		evlscore = (TextView) v.findViewById(R.id.evl_score);
		score = (TextView) v.findViewById(R.id.score);
	}

	public KSPJView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KSPJView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setData(){
	}

	/**
	 * An item with score 10 and evlScore 8.5 shows "(10分)" and "均分:8.5".
	 */
	public void setData (DeptGradeData.TitlesBean.ItemsBean itemsBean) {
		lable.setText(itemsBean.getLabel());
		evlscore.setText("(" + itemsBean.getScore() + "分)");
		score.setText("均分:" + itemsBean.getEvlScore());
	}
}
