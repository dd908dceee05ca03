/*
 * Inflates the water_fall_footer_tips layout and shows or hides its water_fall_footer_none view on
 * request. WListView calls showTips and hideTips and tracks the visibility itself. Taps on that
 * view go to FooterTipsClickListener, which is built with this footer. The tips text is fixed at
 * 12 sp, and the light typeface is applied only outside a Chinese locale.
 */
package com.dradano.view.waterfall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.utils.NewsUtils;

public class WListViewFooterTips extends LinearLayout {
	private Context context;

	private View noneView;
	private TextView tipsText;

	public WListViewFooterTips(Context context) {
		super(context);

		initView(context);
	}

	public WListViewFooterTips(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public void hideTips() {
		noneView.setVisibility(View.GONE);
	}

	public void showTips() {
		noneView.setVisibility(View.VISIBLE);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		this.context = context;
		// Inflated without a root, so MATCH_PARENT and WRAP_CONTENT params are set after adding
		// it.
		LinearLayout tipsView = (LinearLayout) LayoutInflater.from(this.context).inflate(
				R.layout.water_fall_footer_tips, null);
		addView(tipsView);
		tipsView.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		noneView = tipsView.findViewById(R.id.water_fall_footer_none);
		noneView.setOnClickListener(new FooterTipsClickListener(this));
		tipsText = (TextView) tipsView.findViewById(R.id.water_fall_footer_tips);
		tipsText.setTextSize(12);

		if (!NewsUtils.isChineseLocale())
			tipsText.setTypeface(APDApplication.lightTypeface);

	}

}
