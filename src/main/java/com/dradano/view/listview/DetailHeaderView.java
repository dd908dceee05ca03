/*
 * Article header that shows a NewsDetail's title, category label, relative date and source, plus a
 * colored category icon. initViews inflates the layout and sets fonts once. setNewsDetail then
 * fills the texts, colors the label and icon from the item's color string, and picks title size
 * and line spacing from APDApplication.memoryFlagM and the locale.
 */
package com.dradano.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.bean.NewsDetail;
import com.dradano.utils.NewsUtils;

public class DetailHeaderView extends LinearLayout {
	
	private TextView mTitle;
	private TextView mType;
	private TextView mDate;
	private TextView mSource;
	private ImageView mImageView;
	/**
	 * Starts as an empty NewsDetail; setNewsDetail(null) stores null and leaves the shown texts as
	 * they were.
	 */
	private NewsDetail mNewsDetail = new NewsDetail();
	
	public DetailHeaderView(Context context) {
		super(context);
		initViews(context);
	}
	
	public DetailHeaderView(Context context, AttributeSet attrs){
		super(context,attrs);
		initViews(context);
	}

	public void setNewsDetail(NewsDetail mNewsDetail) {
		this.mNewsDetail = mNewsDetail;
		if(this.mNewsDetail != null){
			// Both a backslash followed by n and the pair /n become real line breaks, so a stored
			// title Top/nStory shows on two lines.
			String title = this.mNewsDetail.getTitle().replace("\\n", "\n").replace("/n", "\n");
			mTitle.setText(title);
			mType.setText(this.mNewsDetail.getType());
			mType.setTextColor(getTextColor(this.mNewsDetail.getColor()));
			// Above 480 the title uses size 20 for Chinese and 24 otherwise; at 480 or below it
			// uses 18 or 21. Line spacing is 1.1 for Chinese and 1 for other locales.
			if (APDApplication.memoryFlagM > 480) {
				if (NewsUtils.isChineseLocale()) {
					mTitle.setTextSize(20);
					mTitle.setLineSpacing(0f, 1.1f);
				} else {
					mTitle.setTextSize(24);
					mTitle.setLineSpacing(0f, 1f);
				}
			} else {
				if (NewsUtils.isChineseLocale()) {
					mTitle.setTextSize(18);
					mTitle.setLineSpacing(0f, 1.1f);
				} else {
					mTitle.setTextSize(21);
					mTitle.setLineSpacing(0f, 1f);
				}
			}
			
			// parseLongSafe turns the stored date string into a number, which is formatted as
			// relative time and then trimmed.
			mDate.setText(NewsUtils.formatRelativeTime(NewsUtils.parseLongSafe(this.mNewsDetail.getDate())).trim());
			
			mSource.setText(this.mNewsDetail.getSource().trim());
			
			//设置图片
			NewsUtils.setColorPlateImage(mImageView, mNewsDetail.getColor(), true);
		}
	}

	private void initViews(Context context) {
		LayoutInflater.from(getContext()).inflate(R.layout.detail_list_head, this, true);
		this.mTitle = (TextView) findViewById(R.id.news_title);
		this.mType = (TextView) findViewById(R.id.news_type);
		this.mDate = (TextView) findViewById(R.id.news_date);
		this.mSource = (TextView) findViewById(R.id.news_author);
		this.mImageView = (ImageView) findViewById(R.id.type_icon);
		
		this.mTitle.setTypeface(APDApplication.lightTypeface);
		this.mType.setTypeface(APDApplication.boldCondensedTypeface);
		this.mDate.setTypeface(APDApplication.lightTypeface);
		this.mSource.setTypeface(APDApplication.lightTypeface);
		
	}
	
	//转义Color模式
	private int getTextColor(String colorType){
		// Converts the item's color string with NewsUtils.parseColorSafe for the type label.
		return NewsUtils.parseColorSafe(colorType);
	}

}
