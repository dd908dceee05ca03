/*
 * Feeds a sticky-header ListView of earlier news. setNewsList keeps only items of item type 0 in
 * filteredNews and their news-flag-0 subset in sourceNews, and getView renders each row from
 * filteredNews. Rows are recycled through a NewsRowHolder tag, so fonts and text sizes are applied
 * once at inflation while text and click listeners are reset on every bind. Headers group rows by
 * the month and day of their group key, and the first header carries a back button handled by
 * BackClickListener.
 */
package com.dradano.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.view.stickylist.StickyHeaderAdapter;

import java.util.ArrayList;

public class NewsListAdapter3 extends BaseAdapter implements StickyHeaderAdapter {
	private LayoutInflater inflater; // Reusable layout inflater for list items

	/**
	 * Holds only items of item type 0; the click listeners index into it by row position.
	 */
	ArrayList<NewsSummary> filteredNews = new ArrayList<NewsSummary>();
	/**
	 * Subset of filteredNews with news flag 0, handed whole to SlideWebNewsActivity by
	 * NewsClickListener.
	 */
	ArrayList<NewsSummary> sourceNews = new ArrayList<NewsSummary>();

	Context context = APDApplication.getInstance().getApplicationContext();
	/**
	 * Package-visible so BackClickListener and the click listeners can start screens, finish it
	 * and set transitions.
	 */
	Activity activity = null;

    /** Constant for passing extra news data between activities */
    public static final String NEWS_SUMMARY_KEY = "NewsSummary";

	public NewsListAdapter3(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Example: item types [0, 1, 0] with news flags [0, 0, 2] give a filteredNews of the first and
	 * third items and a sourceNews of the first only.
	 */
	public void setNewsList(ArrayList<NewsSummary> list) {
		filteredNews.clear();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getItemType() == 0)
				filteredNews.add(list.get(i));
		}
		
		sourceNews.clear();
		for (int i = 0; i < filteredNews.size(); i++) {
			
			if (filteredNews.get(i).getNewsFlag() == 0)
				sourceNews.add(filteredNews.get(i));
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return filteredNews.size();
	}

	@Override
	public Object getItem(int position) {

		// Positions index filteredNews, not the list passed to setNewsList.
		return filteredNews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Reference to the view of a image data row
     */
    class NewsRowHolder {
        ImageView imageView;
        TextView summaryView;
        TextView typeView;
        TextView timeView;
        TextView sourceView;
        View effectButton;
    }

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// Every row passes this same previous_newsmenu_title label to its click listener as the
		// category.
		String currentCategory = context.getResources().getString(R.string.previous_newsmenu_title);

		// Reuse views
		NewsRowHolder holder;

		if (view == null) {

			holder = new NewsRowHolder();
			view = inflater.inflate(R.layout.activity_news_list_row, parent, false);
			// The content layout is inflated separately and appended to the row root, which
			// therefore must be a ViewGroup.
			View content = inflater.inflate(R.layout.activity_news_list_row_content, null);
			((ViewGroup) view).addView(content);

            // Get references to the views within this item
            holder.imageView = (ImageView) view.findViewById(R.id.news_badge);
            holder.typeView = (TextView) view.findViewById(R.id.news_type);
            holder.summaryView = (TextView) view.findViewById(R.id.news_summary);
            holder.timeView = (TextView) view.findViewById(R.id.news_time_elaspe);
            holder.sourceView = (TextView) view.findViewById(R.id.news_source);

            // Set typefaces
            holder.typeView.setTypeface(APDApplication.boldCondensedTypeface);
            holder.summaryView.setTypeface(APDApplication.lightTypeface);
            holder.timeView.setTypeface(APDApplication.lightTypeface);
            holder.sourceView.setTypeface(APDApplication.lightTypeface);

            // Set summary text size and line spacing
            if(APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM <= 480){
                // Reached for any non-zero memoryFlagM up to 480; larger values take the next
                // branch with bigger sizes, and 0 keeps the layout's sizes. For example, 480 gives
                // 21sp for non-Chinese text and 481 gives 24sp.
                if (NewsUtils.isChineseLocale()) {
                    holder.summaryView.setTextSize(18f);
                    holder.summaryView.setLineSpacing(0f, 1.1f);
                }else {
                    holder.summaryView.setTextSize(21f);
                    holder.summaryView.setLineSpacing(0f, 1.0f);

                }
            }else if(APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM > 480){
                if (NewsUtils.isChineseLocale()) {
                    holder.summaryView.setTextSize(20f);
                    holder.summaryView.setLineSpacing(0f,1.1f);
                }else {
                    holder.summaryView.setTextSize(24f);
                    holder.summaryView.setLineSpacing(0f,1.0f);
                }
            }

            // Stores the holder so later binds of this recycled row skip inflation and view
            // lookups.
            view.setTag(holder);

		} else {
			holder = (NewsRowHolder) view.getTag();
		}

		// Get item data
		if (filteredNews.size() > 0) {
			NewsSummary value =  filteredNews.get(position);

			int type = value.getItemType();
            // Passed to NewsClickListener as its type, which selects the screen a click opens.
            int newsFlag = value.getNewsFlag();

            // Update ViewHolder
			NewsUtils.setColorPlateImage(holder.imageView, value.getColor(), true);

			holder.typeView.setText(value.getTypeName());
            holder.typeView.setTextColor(NewsUtils.parseColorSafe(value.getColor()));

			// Turn escaped line breaks (\\n and /n) in the summary into real ones
			String newsSummary = value.getSummary();
			// Literal backslash-n and slash-n become line breaks; unlike subject text, <br> tags
			// are kept here.
			if (!TextUtils.isEmpty(newsSummary)) {
				newsSummary = newsSummary.replace("\\n", "\n");
				newsSummary = newsSummary.replace("/n", "\n");
			}
			holder.summaryView.setText(newsSummary);

			// Show the elapsed time since publishing
			holder.timeView.setText(NewsUtils.formatRelativeTime(NewsUtils.parseLongSafe(value.getPublishTime())).trim());
			holder.sourceView.setText(value.getSource().trim());

            // Set click listener (only from API level 11), otherwise hide the button
            switch (type) {
                case 0:
                    // A fresh listener is set on each bind because the recycled row may have shown
                    // another item.
                    if ((Build.VERSION.SDK_INT >= 11)) {
                        View.OnClickListener newsListener = new NewsClickListener(this, newsFlag, position, value, currentCategory);
                        holder.effectButton = view.findViewById(R.id.effect_btn);
                        holder.effectButton.setOnClickListener(newsListener);
                    } else {
                        view.findViewById(R.id.effect_btn).setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // Subject rows replace the summary set above with the alternate summary,
                    // cleaned the same way but with <br> also removed.
                    String subjectSummary = value.getAltSummary();

                    if (!TextUtils.isEmpty(subjectSummary)) {
                        subjectSummary = subjectSummary.replace("\\n", "\n");
                        subjectSummary = subjectSummary.replace("/n", "\n");
                        subjectSummary = subjectSummary.replace("<br>", "");
                    }

                    holder.summaryView.setText(subjectSummary);

                    if ((Build.VERSION.SDK_INT >= 11)) {
                        View.OnClickListener subjectListener = new SubjectClickListener(this, position, value, currentCategory);
                        holder.effectButton = view.findViewById(R.id.effect_btn);
                        holder.effectButton.setOnClickListener(subjectListener);
                    } else {
                        view.findViewById(R.id.effect_btn).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
		}
		return view;
	}


	@Override
	public long getHeaderId(int position) {
		// Rows whose group keys format to the same month-day string get equal ids, so they share
		// one sticky header.
		return NewsUtils.formatMonthDay(NewsUtils.parseLongSafe(filteredNews.get(position).getGroupKey())).hashCode();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		
		// A new header view is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.pre_news_list_header, parent, false);
		TextView catetogyTitle = (TextView) view.findViewById(R.id.catetogy_title);
		catetogyTitle.setTypeface(APDApplication.lightTypeface);
		
		view.findViewById(R.id.back_image_layout).setOnClickListener(new BackClickListener(this));
		
		// Only the header at position 0 is made visible here; other headers keep the back layout's
		// default visibility from the XML.
		if (position == 0) {
			view.findViewById(R.id.back_image_layout).setVisibility(View.VISIBLE);
		}
		
		// Yesterday's group is titled with the previous_newsmenu_title string; any other day shows
		// its formatted month and day.
		if (NewsUtils.isYesterday(NewsUtils.parseLongSafe(filteredNews.get(position).getGroupKey()))) {
			catetogyTitle.setText(R.string.previous_newsmenu_title);
		} else {
			catetogyTitle.setText(NewsUtils.formatMonthDay(NewsUtils.parseLongSafe(filteredNews.get(position).getGroupKey())));
		}
		
		return view;
	}
	
}
