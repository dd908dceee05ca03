/*
 * A header view that shows the subject text and an image loaded from a URL. setContent cleans the
 * text, picks the font size by language and screen width, then starts the image load. The
 * newsSummary and newsList fields are read by the header click listener to choose which screen to
 * open.
 */
package com.dradano.view.subjectview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.activity.ImageLoader;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

import java.util.ArrayList;

public class SubjectListViewHeader extends LinearLayout {

	private LinearLayout rippleLayout;
	private TextView titleView;
	private ImageView imageView;

	/**
	 * Package-visible so that the click listener can read it; the click listener needs a non-empty
	 * news id to act.
	 */
	NewsSummary newsSummary = new NewsSummary();
	ArrayList<NewsSummary> newsList = new ArrayList<NewsSummary>();
	private String title = "";
	private String content = "";

	/**
	 * May be null when built through the AttributeSet constructor, which never sets it.
	 */
	Activity activity;

	private String lastTitle;

	/**
	 * Read once, when the view is built.
	 */
	private String language;

	private String imageSource;

	private View.OnClickListener clickListener = new SubjectListViewHeaderClickListener(this);

	public SubjectListViewHeader(Context paramContext, Activity activity) {
		super(paramContext);
		this.activity = activity;
		initView(paramContext);
	}

	public SubjectListViewHeader(Context paramContext, Activity activity, String url) {
		super(paramContext);
		this.activity = activity;
		this.imageSource = url;
		initView(paramContext);
	}

	public SubjectListViewHeader(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initView(paramContext);
	}

	private void initView(Context paramContext) {
		// Inflates directly into this layout, so the lookups below find the inflated children.
		LayoutInflater.from(getContext()).inflate(R.layout.subjec_list_head, this, true);
		rippleLayout = (LinearLayout) findViewById(R.id.water_fall_head_RippleLinearLayout);
		titleView = (TextView) findViewById(R.id.water_fall_head_news_title);
		language = PreferenceStore.getLanguageChannel();
		imageView = (ImageView) findViewById(R.id.water_fall_head_image_view);
		titleView.setTypeface(APDApplication.defaultTypeface);
		
	}

	/**
	 * The text shown comes from content. title is passed to loadImage as the image URL.
	 */
	public void setContent(String title, String content) {
		this.title = title;
		this.content = content;
		if (TextUtils.isEmpty(this.title) && TextUtils.isEmpty(content)) {
			//Nothing, we have no header text.
		} else {
			// Strips literal backslash-n sequences, real newlines and br tags so the text reads as
			// one paragraph.
			this.content = this.content.replace("\\n", "").replace("\n", "");
			this.content = this.content.replace("<br>", "");
			this.titleView.setText(this.content);
			if (!(NewsUtils.isChineseLanguage())) {
				titleView.setTypeface(APDApplication.customTypeface);
			}
			// Wide screens pick sizes by the stored language string; narrow ones use
			// NewsUtils.isChineseLanguage. Sizes are in sp.
			if (APDApplication.screenWidth > 480) {
				if (language.contains("zh")) {
					titleView.setTextSize(18);
					titleView.setLineSpacing(0, (float) 1.1);
				} else {
					titleView.setTextSize(20);
					titleView.setLineSpacing(0, (float) 1.0);
				}
				
			} else {
				if (NewsUtils.isChineseLanguage()) {
					titleView.setTextSize(12);
					titleView.setLineSpacing(0, (float) 1.1);
				} else {
					titleView.setTextSize(14);
					titleView.setLineSpacing(0, (float) 1.0);
				}
				
			}
			
			//Update image
			imageView.setImageResource(R.drawable.water_fall_loading_image_header);
			// The placeholder image is set first, then the load is started.
			loadImage(this.title, imageView);
		}
	}
	
	/**
	 * url is the title string, while imageSource from the constructor is only passed to the colour
	 * filter.
	 */
	private void loadImage(String url, ImageView imageView) {
		String imageUrl = url;
		Logger.logDebug("Imageurl = " + imageUrl);
		NewsUtils.applyColorFilter(imageView, imageSource);
		ImageLoader.getInstance().loadImage(activity, imageUrl, imageView, 260, APDApplication.screenWidth);
		
	}

}
