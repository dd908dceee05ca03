/*
 * Builds the same lead-item header as WListViewHeader from the same layout, using the same title,
 * image and sizing rules. setData takes a CopyOnWriteArrayList and keeps in filteredNews only the
 * items whose display flag is 0. Taps go to MultiHeaderClickListener, which is built with this
 * header and can read filteredNews, newsSummary and subtitle. This class has no banner variant and
 * no page index, and it does not change its own clickability.
 */
package com.dradano.view.waterfall;

import android.app.Activity;
import android.content.Context;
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
import java.util.concurrent.CopyOnWriteArrayList;

public class WMultiListViewHeader extends LinearLayout {

	private LinearLayout rippleLayout;
	private String language;
	private TextView titleText, subjectTitle;

	private ImageView imageView;
	private String imageKey;

	String subtitle;
	NewsSummary newsSummary = new NewsSummary();
	private ArrayList<NewsSummary> allNews = new ArrayList<NewsSummary>();
	int newsType = 0;
	
	public ArrayList<NewsSummary> filteredNews = new ArrayList<NewsSummary>();

	Activity activity;

	public WMultiListViewHeader(Context context, Activity activity,
			String imageKey) {
		super(context);
		this.activity = activity;
		this.imageKey = imageKey;
		initView(context);
	}

	public WMultiListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(getContext()).inflate(R.layout.water_fall_list_head, this, true);
		rippleLayout = (LinearLayout) findViewById(R.id.water_fall_head_RippleLinearLayout);
		titleText = (TextView) findViewById(R.id.water_fall_head_news_title);
		// Read once at construction; the sizing in setData checks it for "zh".
		language = PreferenceStore.getLanguageChannel();

		imageView = (ImageView) findViewById(R.id.water_fall_head_image_view);
		titleText.setTypeface(APDApplication.lightTypeface);

		rippleLayout.setOnClickListener(clickListener);
		subjectTitle = (TextView) findViewById(R.id.tv_subject_title);
	}
	
	/**
	 * Set before initView runs, because field initializers precede the constructor body.
	 */
	private OnClickListener clickListener = new MultiHeaderClickListener(this);

	public void setData(NewsSummary info, int mainColor, String sub,
			CopyOnWriteArrayList<NewsSummary> news) {
		newsSummary = info;

		allNews.clear();
		// The list is copied, so later changes to the caller's list do not alter allNews.
		allNews.addAll(news);

		subtitle = sub;

		this.filteredNews.clear();
		// Example: display flags 0, 1 and 0 keep the first and third items, in their original
		// order.
		for (int i = 0; i < allNews.size(); i++) {
			if (allNews.get(i).getDisplayFlag() == 0) {
				this.filteredNews.add(allNews.get(i));
			}
		}

		// info must be non-null, since getItemType is called before the null checks below.
		newsType = newsSummary.getItemType();

		switch (newsType) {
		case 0:
			subjectTitle.setVisibility(View.GONE);
			if (newsSummary != null) {
				String String;
				// Removes literal backslash-n sequences, real newlines and <br> tags before
				// display.
				String = newsSummary.getTitle().replace("\\n", "").replace("\n", "").replace("<br>", "");
				titleText.setText(String);
				
				imageView.setImageResource(R.drawable.water_fall_loading_image_header);	
				loadImage(newsSummary.getImageUrl(), imageView);
			}
			break;
		case 1:
			subjectTitle.setVisibility(View.VISIBLE);
			subjectTitle.setTypeface(APDApplication.boldCondensedTypeface);
			if (newsSummary != null) {
				String String;
				String = newsSummary.getSubjectTitle().replace("\\n", "").replace("\n", "").replace("<br>", "");
				titleText.setText(String);
				
				imageView.setImageResource(R.drawable.water_fall_loading_image_header);
				loadImage(newsSummary.getSubjectImageUrl(), imageView);
			}
			break;
		default:
			subjectTitle.setVisibility(View.GONE);
			if (newsSummary != null) {
				String String;
				String = newsSummary.getTitle().replace("\\n", "")
						.replace("\n", "").replace("<br>", "");
				titleText.setText(String);
				
				imageView.setImageResource(R.drawable.water_fall_loading_image_header);	
				loadImage(newsSummary.getImageUrl(), imageView);
			}
			break;
		}

		if (newsSummary != null) {
			// Large case (above 480 in APDApplication.memoryFlagM): 18 sp for a "zh" language
			// channel, else 20 sp. Otherwise 12 sp or 14 sp by device locale.
			if (APDApplication.memoryFlagM > 480) {
				if (language.contains("zh")) {
					titleText.setTextSize(18);
					titleText.setLineSpacing(0f, 1.1f);
				} else {
					titleText.setTextSize(20);
					titleText.setLineSpacing(0f, 1f);
				}
			} else {
				if (NewsUtils.isChineseLocale()) {
					titleText.setTextSize(12);
					titleText.setLineSpacing(0f, 1.1f);
				} else {
					titleText.setTextSize(14);
					titleText.setLineSpacing(0f, 1f);
				}
			}
		}

	}
	
	private void loadImage(String imageURL, ImageView view) {
		Logger.logDebug("Imageurl = " + imageURL);
		// The filter for imageKey is applied before the asynchronous load, with the fixed 260 and
		// APDApplication.memoryFlagM passed to ImageLoader.
		NewsUtils.applyColorFilter(view, imageKey);
		ImageLoader.getInstance().loadImage(activity, imageURL,
				view, 260, APDApplication.memoryFlagM);
	}
}
