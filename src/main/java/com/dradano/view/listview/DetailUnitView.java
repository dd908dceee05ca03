/*
 * One paragraph block of an article: initViews inflates a row holding a background part and a text
 * view. setDetailUnit stores a NewsMetaInfo and its position, then sets the background and shows
 * the item's subtitle. Position 0 is drawn in black and later positions in gray, with text size
 * and spacing chosen from memoryFlagM and the locale.
 */
package com.dradano.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.bean.NewsMetaInfo;
import com.dradano.utils.NewsUtils;

public class DetailUnitView extends LinearLayout {
	
	private View main;
	private TextView content;
	private NewsMetaInfo mNewsDetailUnit;
	private boolean isLarger;
	private int mPosition;
	
	public DetailUnitView(Context context){
		super(context);
		initViews();
	}
	
	public DetailUnitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public void setDetailUnit(NewsMetaInfo detailunit,int position){
		// A null unit is ignored and the previous content stays.
		if (detailunit != null){
			this.mNewsDetailUnit = detailunit;
			this.mPosition = position;
			
			// Recomputed on every call: true only when memoryFlagM exceeds 480.
			if(APDApplication.memoryFlagM > 480){
				isLarger = true;
			}else{
				isLarger = false;
			}
			
			onDataChange();
		}
	}
	
	private void onDataChange() {
		setBackground();
	}
	
	private void setBackground(){
		// A fresh drawable is loaded on every bind.
		Drawable bgdraw = APDApplication.getInstance().getResources().getDrawable(R.drawable.detail_unit_bg);
		
		
		// View.setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16){
			main.setBackgroundDrawable(bgdraw);
		}else{
			main.setBackground(bgdraw);
		}
		
		
		int textcolor;
		//判断文字颜色
		if (this.mPosition == 0){
			textcolor = Color.parseColor("#000000");
		}else{
			textcolor = Color.parseColor("#676767");
		}
		
		
		// Larger case: Chinese uses size 18 and spacing 1.35, others 20 and 1.2. Smaller case:
		// Chinese uses 16, others 18, with the same spacings.
		if (this.isLarger){
			if(NewsUtils.isChineseLocale()){
				content.setLineSpacing(0f,1.35f);
				content.setTextSize(18);
			}else{
				content.setLineSpacing(0f,1.2f);
				content.setTextSize(20);
			}
		}else{
			if (NewsUtils.isChineseLocale()){
				content.setTextSize(16);
				content.setLineSpacing(0f,1.35f);
			}else{
				content.setTextSize(18);
				content.setLineSpacing(0f, 1.2f);
			}
		}

		content.setTextColor(textcolor);
		content.setTypeface(APDApplication.serifLightTypeface);
		content.setText(mNewsDetailUnit.getSubtitle());
	}
	
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.detail_unit_view, this, true);
		this.main = findViewById(R.id.detail_unit_part);
		this.content = (TextView) findViewById(R.id.detail_unit_text_content);
	}

}
