/*
 * Inflates water_fall_list_head and fills it with one lead news item: its title, an image and the
 * title sizing. setData picks the title and image by item type, and setBannerData always uses the
 * plain title and image. Both keep copies of the lists passed in. setData also derives emptyNews,
 * the items without a group id. Taps on the ripple layout go to WListViewHeaderClickListener,
 * which is built with this header and so can reach these package-visible and public fields.
 */
package com.dradano.view.waterfall;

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
import com.dradano.bean.NewsGroup;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

import java.util.ArrayList;

public class WListViewHeader extends LinearLayout {
	private LinearLayout rippleLayout;
	private TextView titleText, subjectTitle;
	private ImageView imageView;
	private String language;
	private String imageKey;
	int newsType;
	private int pageIndex = 0;
	NewsSummary newsSummary = new NewsSummary();
	public ArrayList<NewsSummary> allNews = new ArrayList<NewsSummary>();
	private ArrayList<NewsGroup> bannerItems = new ArrayList<NewsGroup>();
	String subtitle;

	Activity activity;
	
	public ArrayList<NewsSummary> emptyNews = new ArrayList<NewsSummary>();

	public WListViewHeader(Context context, Activity activity, String imageKey) {
		super(context);
		this.activity = activity;
		this.imageKey = imageKey;
		initView(context);
	}

	/**
	 * This constructor leaves activity and imageKey null, and loadImage passes both on.
	 */
	public WListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(getContext()).inflate(R.layout.water_fall_list_head, this,
				true);
		rippleLayout = (LinearLayout) findViewById(R.id.water_fall_head_RippleLinearLayout);
		titleText = (TextView) findViewById(R.id.water_fall_head_news_title);

		// Read once here, so the size choice in setData uses the language channel as it was at
		// construction.
		language = PreferenceStore.getLanguageChannel();

		imageView = (ImageView) findViewById(R.id.water_fall_head_image_view);
		titleText.setTypeface(APDApplication.lightTypeface);

		// headerClickListener is already set here because field initializers run before the
		// constructor body.
		rippleLayout.setOnClickListener(headerClickListener);
		subjectTitle = (TextView) findViewById(R.id.tv_subject_title);
	}
	
	private OnClickListener headerClickListener = new WListViewHeaderClickListener(this);

	public void setData(NewsSummary summary, int mainColor, String sub,
			ArrayList<NewsSummary> news, int pageIndex) {
		newsSummary = summary;
		rippleLayout.setClickable(true);

		allNews.clear();
		allNews.addAll(news);

		// set filtered news
		emptyNews.clear();
		// TextUtils.isEmpty is true for null and "", so with group ids null, "" and "g1" the first
		// two items go into emptyNews.
		for(int i = 0; i < allNews.size(); i++){
			if(TextUtils.isEmpty(allNews.get(i).getGroupId())){
				emptyNews.add(allNews.get(i));
			}
		}

		subtitle = sub;
		this.pageIndex = pageIndex;

		// summary must be non-null, since getItemType is called on it before any null check.
		newsType = newsSummary.getItemType();

		// Type 1 shows the subject title view and uses the subject title and subject image; 0 and
		// any other type use the regular title and image.
		switch (newsType) {
		case 0:
			subjectTitle.setVisibility(View.GONE);
			if (newsSummary != null) {
				String String;
				// Removes literal backslash-n sequences, real newlines and <br> tags, so the title
				// is one run of text.
				String = newsSummary.getTitle().replace("\\n", "")
						.replace("\n", "").replace("<br>", "");
				titleText.setText(String);
				// The placeholder stays until ImageLoader replaces it.
				imageView.setImageResource(R.drawable.water_fall_loading_image_header);	
				loadImage(newsSummary.getImageUrl(), imageView);
			}
			break;
		case 1:
			subjectTitle.setVisibility(View.VISIBLE);
			subjectTitle.setTypeface(APDApplication.boldCondensedTypeface);
			if (newsSummary != null) {
				String String;
				String = newsSummary.getSubjectTitle().replace("\\n", "")
						.replace("\n", "").replace("<br>", "");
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
			// Above 480 in APDApplication.memoryFlagM, the size depends on the stored language
			// channel: 18 sp with 1.1 spacing for "zh", otherwise 20 sp. At or below 480 it
			// depends on the device locale: 12 sp or 14 sp.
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

	public void setBannerData(NewsSummary info, int mainColor, String sub,
			ArrayList<NewsGroup> banners) {
		newsSummary = info;
		// Clickable only when info is non-null, whereas setData always enables clicks.
		rippleLayout.setClickable(newsSummary != null);
		bannerItems.clear();
		bannerItems.addAll(banners);
		subtitle = sub;
		if (newsSummary != null) {
			String String;
			String = newsSummary.getTitle().replace("\\n", "")
					.replace("\n", "").replace("<br>", "");
			titleText.setText(String);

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
			
			imageView.setImageResource(R.drawable.water_fall_loading_image_header);
			loadImage(newsSummary.getImageUrl(), imageView);
		}
	}

	private void loadImage(String imageURL, ImageView view) {
		Logger.logDebug("Imageurl = " + imageURL);
		// The color filter keyed by imageKey is applied first; the load then passes the fixed 260
		// and APDApplication.memoryFlagM.
		NewsUtils.applyColorFilter(view, imageKey);
		ImageLoader.getInstance().loadImage(activity, imageURL,
				view, 260, APDApplication.memoryFlagM);
	}
}
