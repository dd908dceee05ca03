/*
 * Builds the news feed for a RecyclerView: an outer holder owns the data, and a lazily created
 * inner FeedRecyclerAdapter renders it. The shared newsList feeds the adapter, which adds one
 * footer row after the news rows. topNews, the items with news flag 0, is rebuilt alongside
 * newsList for the click listeners. onBindViewHolder fills each row by item type, wires
 * FeedNewsClickListener for news items and FeedSubjectClickListener for subject items, and
 * requests each image through ImageLoader.
 */
package com.dradano.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.activity.ImageLoader;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.view.waterfall.ScaleImageView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsFeedAdapter {
    private LayoutInflater inflater; // Reusable layout inflater for list items
    private FeedRecyclerAdapter feedAdapter;
    /**
     * Read on every adapter call; the three-argument constructor replaces it with the caller's
     * list, so both sides then share one list object.
     */
    private CopyOnWriteArrayList<NewsSummary> newsList = new CopyOnWriteArrayList<>();
    private Context context = APDApplication.getInstance().getApplicationContext();
    /**
     * Package-visible so the click listeners can start screens and set transitions on it.
     */
    Activity activity = null;
    /**
     * Empty means the bound rows label their category with the tab_label_top string instead.
     */
    private String categoryName = "";
    /**
     * Items whose news flag is 0; FeedNewsClickListener hands this list to SlideWebNewsActivity.
     */
    ArrayList<NewsSummary> topNews = new ArrayList<NewsSummary>();

    public static final int TYPE_NEWS = 0;
    public static final int TYPE_FOOTER = 1;

    /**
     * Constant for passing extra news data between activities
     */
    public static final String NEWS_SUMMARY_KEY = "NewsSummary";

    /**
     * getAdapter returns null for an object built this way, since newsList stays empty and only
     * FeedRecyclerAdapter.setNewsList can fill it.
     */
    public NewsFeedAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference and computes topNews from it once here.
     */
    public NewsFeedAdapter(CopyOnWriteArrayList<NewsSummary> newsList, Activity activity,String categoryName) {
        this.newsList = newsList;
        this.activity = activity;
        this.categoryName = categoryName;

        topNews.clear();
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).getNewsFlag() == 0)
                topNews.add(newsList.get(i));
        }
    }

    /**
     * Returns null while newsList is empty; otherwise it creates the FeedRecyclerAdapter on the
     * first call and returns that same instance afterwards, so callers must check for null.
     */
    public FeedRecyclerAdapter getAdapter() {
        if (!newsList.isEmpty()) {
            if (feedAdapter == null)
                feedAdapter = new FeedRecyclerAdapter(context);
            return feedAdapter;
        }
        return null;
    }

    /**
     * 图片加载
     */
    private void loadNewsImage(String imageUrl, ImageView imageView) {

        // The last argument is derived from memoryFlagM: for 720 it is 720 / 2 - 16 = 344.
        ImageLoader.getInstance().loadImage(activity, imageUrl,
                imageView,
                116,
                APDApplication.memoryFlagM / 2 - 16);
    }

    /**
     * 这个是新闻FeedList的adapter
     */
    class FeedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater inflater;

        // Outer adapter, used by the click listeners
        final NewsFeedAdapter newsFeed = NewsFeedAdapter.this;

        public FeedRecyclerAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Clears and refills the shared newsList in place, so a list passed to the three-argument
         * constructor changes too. It then recomputes topNews from the new items before notifying;
         * for example, flags [0, 2, 0] leave two items in topNews.
         */
        public void setNewsList(ArrayList<NewsSummary> list) {
            newsList.clear();
            newsList.addAll(list);

            topNews.clear();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getNewsFlag() == 0)
                    topNews.add(list.get(i));
            }

            notifyDataSetChanged();
        }


        /**
         * Holder for a news item, layout water_fall_list_bander
         * Get references to the views within this item
         */
        public class NewsItemHolder extends RecyclerView.ViewHolder {

            public ImageView logoView;
            public ScaleImageView picView;
            public TextView titleView;
            public TextView subjectTitleView;
            public LinearLayout picContainer;
            public LinearLayout container;

            public NewsItemHolder(View v) {
                super(v);
                container = (LinearLayout)v.findViewById(R.id.ll_container);
                picView = (ScaleImageView) v.findViewById(R.id.water_fall_news_pic);
                titleView = (TextView) v.findViewById(R.id.water_fall_news_title);
                logoView = (ImageView) v.findViewById(R.id.water_fall_apd_logo_image);
                picContainer = (LinearLayout) v.findViewById(R.id.water_fall_news_pic_RippleLinearLayout);
                subjectTitleView = (TextView) v.findViewById(R.id.tv_subject_title);
            }
        }

        @Override
        public int getItemCount() {
            // Adds one row for the footer, which getItemViewType puts at index newsList.size():
            // three items give a count of 4, with positions 0 to 2 as news and 3 as the footer.
            return newsList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == newsList.size() ? TYPE_FOOTER : TYPE_NEWS;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_NEWS) {
                View view = inflater.inflate(R.layout.water_fall_list_bander, parent, false);
                holder = new NewsItemHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(context).inflate(R.layout.top_horizon_sub_footer, parent, false);
                holder = new FooterHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            int viewType = this.getItemViewType(position);

            // Category label passed to the click listeners: the tab_label_top text when
            // categoryName is empty, otherwise categoryName.
            String currentCategory = TextUtils.isEmpty(categoryName) ? activity.getString(R.string.tab_label_top) : categoryName;

            switch (viewType) {
                case TYPE_NEWS:


                    // Casting to NewsItemHolder is valid here because onCreateViewHolder always
                    // builds TYPE_NEWS holders as NewsItemHolder. Padding is set in both branches
                    // because holders move between the first and later positions.
                    NewsSummary value = newsList.get(position);
                    // Item type 0 is a plain news item; item type 1 is a subject shown with its
                    // alternate summary and image.
                    int type = value.getItemType();

                    // The first item gets a wider left padding
                    if (position == 0) {
                        ((NewsItemHolder)holder).container.setPadding(NewsUtils.dpToPx(21), 0, 0, 0);
                    } else {
                        ((NewsItemHolder)holder).container.setPadding(NewsUtils.dpToPx(6), 0, 0, 0);
                    }

                    // Typeface
                    if (NewsUtils.isChineseLanguage()) {

                        // Chinese
                        ((NewsItemHolder)holder).titleView.setTextSize(16f);


                    } else {


                        // English
                        ((NewsItemHolder)holder).titleView.setTextSize(16f);
                        ((NewsItemHolder)holder).titleView.setTypeface(APDApplication.lightTypeface);
                        ((NewsItemHolder)holder).subjectTitleView.setTypeface(APDApplication.boldCondensedTypeface);


                    }

                    // Get item data

                    switch (type) {
                        case 0:
                            ((NewsItemHolder)holder).subjectTitleView.setVisibility(View.GONE);

                            String newsSummary = value.getSummary();
                            // The news flag, not the item type, becomes the listener's type;
                            // FeedNewsClickListener acts on 0 and 2.
                            int newsFlag = value.getNewsFlag();

                            if (!TextUtils.isEmpty(newsSummary)) {
                                // Literal backslash-n and slash-n sequences become real line
                                // breaks, and <br> tags are removed; for example "a\nb<br>" with a
                                // literal backslash shows as two lines, "a" and "b".
                                newsSummary = newsSummary.replace("\\n", "\n");
                                newsSummary = newsSummary.replace("/n", "\n");
                                newsSummary = newsSummary.replace("<br>", "");
                            }

                            ((NewsItemHolder)holder).titleView.setText(newsSummary);

                            // Created anew on every bind, so the listener always refers to the
                            // item this holder now shows.
                            FeedNewsClickListener newsListener = new FeedNewsClickListener(this, newsFlag, value, currentCategory);
                            ((NewsItemHolder)holder).picContainer.setOnClickListener(newsListener);



                            ((NewsItemHolder)holder).picView.setImageBitmap(BitmapFactory.decodeResource(APDApplication.getInstance().getResources(), R.drawable.water_fall_loading_image));
                            // The loading placeholder set on the previous line replaces any image
                            // from the holder's earlier item before this load is requested.
                            loadNewsImage(value.getTitleImageUrl(), ((NewsItemHolder)holder).picView);

                            break;

                        case 1:
                            ((NewsItemHolder)holder).subjectTitleView.setVisibility(View.VISIBLE);

                            // Subject items take their text and image from the alternate fields,
                            // and only they show the subject title view.
                            String subjectSummary = value.getAltSummary();

                            if (!TextUtils.isEmpty(subjectSummary)) {
                                subjectSummary = subjectSummary.replace("\\n", "\n");
                                subjectSummary = subjectSummary.replace("/n", "\n");
                                subjectSummary = subjectSummary.replace("<br>", "");
                            }

                            ((NewsItemHolder)holder).titleView.setText(subjectSummary);

                            FeedSubjectClickListener subjectListener = new FeedSubjectClickListener(this, value, currentCategory);
                            ((NewsItemHolder)holder).picContainer.setOnClickListener(subjectListener);



                            ((NewsItemHolder)holder).picView.setImageBitmap(BitmapFactory.decodeResource(APDApplication.getInstance().getResources(), R.drawable.water_fall_loading_image));
                            loadNewsImage(value.getAltImageUrl(), ((NewsItemHolder)holder).picView);

                            break;
                    }

                    break;
                // Nothing is bound for the footer; it shows its layout as inflated.
                case TYPE_FOOTER:

                    break;
            }
        }
    }
    /**
     * Holder for the footer row; it keeps the title view found in the footer layout, but binding
     * never sets it.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public FooterHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.water_fall_news_title);

        }
    }
}
