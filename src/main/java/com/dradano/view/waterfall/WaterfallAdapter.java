/*
 * Feeds a list view with news and subject cards: setData filters incoming summaries into shown
 * rows and a normal-news list, and getView binds each row, loads its picture and attaches a click
 * listener. Item type 0 rows open through AdapterItemClickListener and type 1 rows through
 * SubjectCardClickListener; both read activity and category from this adapter at tap time, and the
 * first also reads normalNews.
 */
package com.dradano.view.waterfall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.activity.ImageLoader;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

import java.util.ArrayList;

public class WaterfallAdapter extends BaseAdapter {

    /**
     * Rows actually shown, one per position; getCount, getSummary and getView all read it.
     */
    private ArrayList<NewsSummary> news = new ArrayList<NewsSummary>();
    private ArrayList<NewsSummary> allNews = new ArrayList<NewsSummary>();
    public static final String SUMMARY_EXTRA_KEY = "NewsSummary";
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_SUBJECT = 1;
    /**
     * Link passed to the last setData, read by click listeners at tap time.
     */
    String category;
    private int newsMode = TYPE_NEWS;
    /**
     * Open-type-0 summaries among the shown rows, in row order; handed whole to the news pager.
     */
    ArrayList<NewsSummary> normalNews = new ArrayList<NewsSummary>();
    Activity activity;

    // Constructor
    public WaterfallAdapter(Activity activity) {
        this.activity = activity;
    }

    // The number of news items
    @Override
    public int getCount() {
        if (news == null) {
            return 0;
        } else {
            return news.size();
        }
    }

    // The item associated with the specified position
    @Override
    public Object getItem(int arg0) {
        return getSummary(arg0);
    }

    public NewsSummary getSummary(int arg0) {
        return news.get(arg0);
    }

    /**
     * Clears and refills the same list objects on each call rather than replacing them, then asks
     * the list to redraw.
     */
    public void setData(ArrayList<NewsSummary> newsSummary, String link, int newsMode) {
        //新闻数据重置
        news.clear();
        allNews.clear();
        normalNews.clear();
        this.newsMode = 0;

        //将新闻数据添加到列表中
        for (int i = 1; i < newsSummary.size(); i++) {
            if (newsSummary.get(i).getItemType() == 0 || newsSummary.get(i).getItemType() == 1) {
                this.news.add(newsSummary.get(i));
            }
        }
        this.newsMode = newsMode;

        // allNews keeps every input element, including index 0 and other item types.
        this.allNews.addAll(newsSummary);
        this.category = link;
        for (int i = 0; i < news.size(); i++) {
            if (news.get(i).getOpenType() == 0) {
                normalNews.add(news.get(i));
            }
        }
        //更新显示界面
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            LayoutInflater LI = LayoutInflater.from(parent.getContext());
            viewHolder = new ViewHolder();
            convertView = LI.inflate(R.layout.multi_water_fall_list, null);
            viewHolder.newsPic = (ScaleImageView) convertView.findViewById(R.id.water_fall_news_pic);
            viewHolder.newsTitle = (TextView) convertView.findViewById(R.id.water_fall_news_title);
            viewHolder.apdLogo = (LinearLayout) convertView.findViewById(R.id.water_fall_apd_logo);
            viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.water_fall_apd_logo_image);
            viewHolder.picContainer = (LinearLayout) convertView.findViewById(R.id.water_fall_news_pic_RippleLinearLayout);
            viewHolder.subjectTitle = (TextView) convertView.findViewById(R.id.tv_subject_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final NewsSummary summary = news.get(position);

        // The placeholder goes in first so a reused row never shows the previous row's picture
        // while the new one loads.
        viewHolder.newsPic
                .setImageResource(R.drawable.water_fall_loading_image);


        int itemViewType = summary.getItemType();
        switch (itemViewType) {
            case 0:
                viewHolder.subjectTitle.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.subjectTitle.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Only the first row shows the logo header; channels en and th swap in the English logo,
        // and other channels keep the layout's image.
        if (position == 0) {
            if (PreferenceStore.getLanguageChannel().equals("en")
                    || PreferenceStore.getLanguageChannel().equals("th")) {
                viewHolder.logoImage.setImageResource(R.drawable.water_fall_apd_logo_en);
            }
            viewHolder.apdLogo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.apdLogo.setVisibility(View.GONE);
        }

        // Both branches use size 16; non-Chinese languages also get the light title typeface and
        // the bold condensed subject typeface.
        if (NewsUtils.isChineseLanguage()) {
            viewHolder.newsTitle.setTextSize(16);
        } else {
            viewHolder.newsTitle.setTextSize(16);
            viewHolder.newsTitle.setTypeface(APDApplication.lightTypeface);
            viewHolder.subjectTitle.setTypeface(APDApplication.boldCondensedTypeface);
        }

        switch (itemViewType) {
            case 0:
                String newsTitle = summary.getTitle();
                final int newsType = summary.getOpenType();
                String dealedNewsTitle = newsTitle;
                if (!TextUtils.isEmpty(newsTitle)) {
                    // Literal \n and /n become line breaks and <br> is dropped, e.g.
                    // Top\nStory<br> shows Top and Story on two lines.
                    dealedNewsTitle = newsTitle.replace("\\n", "\n")
                            .replace("/n", "\n").replace("<br>", "");
                }
                viewHolder.newsTitle.setText(dealedNewsTitle);
                // A new listener per bind pins this row's open type and summary, replacing
                // whatever the reused view had.
                viewHolder.picContainer.setOnClickListener(new AdapterItemClickListener(this, newsType, summary));
                break;
            case 1:
                String subjectTitle = summary.getSubjectTitle();
                String dealedSubjectTitle = subjectTitle;
                if (!TextUtils.isEmpty(subjectTitle)) {
                    dealedSubjectTitle = subjectTitle.replace("\\n", "\n")
                            .replace("/n", "\n").replace("<br>", "");
                }
                viewHolder.newsTitle.setText(dealedSubjectTitle);
                viewHolder.picContainer.setOnClickListener(new SubjectCardClickListener(this, summary));
                break;
            default:
                break;
        }

        // News rows load getImageUrl and subject rows getSubjectImageUrl; other types keep the
        // placeholder.
        switch (itemViewType) {
            case 0:
                loadImage(summary.getImageUrl(), viewHolder.newsPic);
                break;
            case 1:
                loadImage(summary.getSubjectImageUrl(), viewHolder.newsPic);
                break;
            default:
                break;
        }

        return convertView;
    }

    class ViewHolder {
        ScaleImageView newsPic; // 图片
        TextView newsTitle;
        TextView subjectTitle;
        LinearLayout apdLogo;
        LinearLayout picContainer;
        ImageView logoImage;
    }

    /**
     * On Wi-Fi it loads the URL alone; otherwise it also passes the URL with _280 appended, e.g.
     * pic.jpg and pic.jpg_280. The last size argument is memoryFlagM / 2 - 16, e.g. 1080 gives
     * 524.
     */
    private void loadImage(String imageURL, ImageView img) {
        String CastURL = imageURL;
        String imgURL = CastURL;

        if (NewsUtils.isWifiConnected(activity)) {
            ImageLoader.getInstance().loadImage(activity, imgURL, img, 116,
                    (APDApplication.memoryFlagM / 2) - 16);
        } else {
            ImageLoader.getInstance().loadImageWithFallback(activity, imgURL, imgURL + "_280", img, 116,
                    (APDApplication.memoryFlagM / 2) - 16);
        }
    }

    /*
     * Clear news data
     */
    public void clearData() {
        // Empties only the shown rows; allNews and normalNews keep their contents and no change
        // notification is sent.
        if (news != null) {
            news.clear();
        }
    }
}
