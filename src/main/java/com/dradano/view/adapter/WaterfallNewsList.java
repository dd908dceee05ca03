/*
 * Keeps a list of news summaries and serves it to a RecyclerView through a lazily built adapter
 * that shows one card per item plus a trailing footer. Cards with item type 0 show a news title
 * and image and open through NewsItemClickListener2; item type 1 shows a subject title and opens
 * through SubjectClickListener2. The listeners reach back into this object for the activity, the
 * category name and normalNewsList, the subset of items with open type 0, which is rebuilt
 * whenever newsList is filled. Card images go through ImageLoader, with the variant chosen by
 * Wi-Fi state.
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

public class WaterfallNewsList {

    public static final String NEWS_SUMMARY_KEY = "NewsSummary";
    /**
     * The four-argument constructor replaces this with the caller's list, so both share one list
     * object; setData later empties and refills it in place.
     */
    private CopyOnWriteArrayList<NewsSummary> newsList = new CopyOnWriteArrayList<NewsSummary>();
    private LayoutInflater inflater;
    /**
     * Application context, used for inflation so the adapter and footers do not depend on the
     * activity.
     */
    private Context context = APDApplication.getInstance().getApplicationContext();
    Activity activity = null;
    private String sourceId = "";
    String categoryName;
    /**
     * Items whose open type is 0, in list order; news clicks pass this ArrayList as an intent
     * extra.
     */
    ArrayList<NewsSummary> normalNewsList = new ArrayList<NewsSummary>();
    public static final int TYPE_NEWS = 0;
    /**
     * Position newsList.size() is always the footer; every earlier position is a card.
     */
    public static final int TYPE_FOOTER = 1;

    private WaterfallAdapter adapter;

    /**
     * Filters open-type-0 items into normalNewsList; for open types [0, 2, 0] it keeps the first
     * and third items.
     */
    public WaterfallNewsList(CopyOnWriteArrayList<NewsSummary> newsList, Activity activity, String sourceId, String categoryName) {
        this.newsList = newsList;
        this.activity = activity;
        this.sourceId = sourceId;
        this.categoryName = categoryName;
        normalNewsList.clear();
        for(int i=0;i<newsList.size();i++){
            if(newsList.get(i).getOpenType()==0){
                normalNewsList.add(newsList.get(i));
            }
        }
    }


    /**
     * Leaves newsList as the empty list created at declaration and categoryName null.
     */
    public WaterfallNewsList(Activity activity) {
        inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    /**
     * Returns null while newsList is empty; otherwise it builds the adapter on the first call and
     * returns that same instance afterwards.
     */
    public WaterfallAdapter getAdapter() {
        if(!newsList.isEmpty()) {
            if(this.adapter==null) {
                this.adapter = new WaterfallAdapter(context);
            }
            return this.adapter;
        } else {
            return null;
        }
    }

    public class WaterfallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // lets the click listeners reach the enclosing list
        final WaterfallNewsList outer = WaterfallNewsList.this;

        private LayoutInflater inflater;

        public WaterfallAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public class NewsItemViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout container;
            public ScaleImageView picView;
            public TextView titleView;
            public ImageView logoView;
            public LinearLayout picLayout;
            public TextView subjectTitle;

            public NewsItemViewHolder(View itemView) {
                super(itemView);
                container = (LinearLayout)itemView.findViewById(R.id.ll_container);
                picView = (ScaleImageView)itemView.findViewById(R.id.water_fall_news_pic);
                titleView = (TextView) itemView.findViewById(R.id.water_fall_news_title);
                logoView = (ImageView)itemView.findViewById(R.id.water_fall_apd_logo_image);
                picLayout = (LinearLayout) itemView.findViewById(R.id.water_fall_news_pic_RippleLinearLayout);
                subjectTitle = (TextView) itemView.findViewById(R.id.tv_subject_title);
            }
        }

        /**
         * Copies the items into the shared newsList and rebuilds normalNewsList from the same
         * input before notifyDataSetChanged, so the open-type subset matches the bound cards.
         */
        public void setData(ArrayList<NewsSummary> newsList) {
            WaterfallNewsList.this.newsList.clear();
            WaterfallNewsList.this.newsList.addAll(newsList);
            normalNewsList.clear();
            for(int i=0;i<newsList.size();i++){
                if(newsList.get(i).getOpenType()==0){
                    normalNewsList.add(newsList.get(i));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view;
            switch (viewType) {
                case TYPE_NEWS:
                    view = inflater.inflate(R.layout.multi_water_fall_list_bander, parent, false);
                    final NewsItemViewHolder newsHolder = new NewsItemViewHolder(view);
                    holder = newsHolder;
                    break;
                case TYPE_FOOTER:
                    view = LayoutInflater.from(context).inflate(R.layout.top_horizon_sub_footer, parent, false);
                    final FooterViewHolder list = new FooterViewHolder(view);
                    holder = list;
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The footer position falls through, so footers get no binding.
            switch (getItemViewType(position)) {
                case TYPE_NEWS:
                    final NewsSummary news = newsList.get(position);
                    int type = news.getItemType();
                    // Padding is set on every bind because holders are recycled: the first card
                    // gets 18dp left and 3dp right, and the others get only 6dp left.
                    if(position == 0) {
                        ((NewsItemViewHolder) holder).container.setPadding(NewsUtils.dpToPx(18), 0, NewsUtils.dpToPx(3), 0);
                    } else {
                        ((NewsItemViewHolder) holder).container.setPadding(NewsUtils.dpToPx(6), 0, 0, 0);
                    }
                    if(!NewsUtils.isChineseLanguage()){
                        ((NewsItemViewHolder) holder).titleView.setTypeface(APDApplication.lightTypeface);
                    }
                    // Item type chooses the card layout, while open type, read below, chooses
                    // where a news tap leads; any other item type binds nothing.
                    switch (type) {
                        case 0:
                            ((NewsItemViewHolder) holder).subjectTitle.setVisibility(View.GONE);
                            ((NewsItemViewHolder) holder).titleView.setText(news.getTitle());
                            final int newsType = news.getOpenType();
                            ((NewsItemViewHolder) holder).picLayout.setOnClickListener(new NewsItemClickListener2(this, newsType, news));

                            ((NewsItemViewHolder) holder).picView.setImageBitmap(BitmapFactory.decodeResource(APDApplication.getInstance().getResources(), R.drawable.water_fall_loading_image));
                            // The loading bitmap set above stays until loadImage fills the view,
                            // covering whatever a recycled holder showed.
                            String newsTitleImageUrl = news.getTitleImageUrl();
                            loadImage(newsTitleImageUrl, ((NewsItemViewHolder) holder).picView);

                            break;

                        case 1:
                            ((NewsItemViewHolder) holder).subjectTitle.setVisibility(View.VISIBLE);
                            ((NewsItemViewHolder) holder).subjectTitle.setTypeface(APDApplication.boldCondensedTypeface);

                            String title = news.getSubjectTitle();
                            if(!TextUtils.isEmpty(title)){
                                // Turns a literal backslash-n or "/n" into a real line break and
                                // removes "<br>", so A\nB<br> becomes A and B on two lines.
                                title = title.replace("\\n","\n").replace("/n","\n")
                                        .replace("<br>","");
                            }
                            ((NewsItemViewHolder) holder).titleView.setText(title);
                            ((NewsItemViewHolder) holder).picLayout.setOnClickListener(new SubjectClickListener2(this, news));


                            ((NewsItemViewHolder) holder).picView.setImageBitmap(BitmapFactory.decodeResource(APDApplication.getInstance().getResources(), R.drawable.water_fall_loading_image));
                            String titleImageUrl = news.getSubjectImageUrl();
                            loadImage(titleImageUrl, ((NewsItemViewHolder) holder).picView);

                            break;
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // One extra slot for the footer, so an empty list still reports 1.
            return newsList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return (position == newsList.size()) ? TYPE_FOOTER : TYPE_NEWS;
        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public FooterViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.water_fall_news_title);
        }
    }

    /**
     * The width is half of APDApplication.memoryFlagM minus 16, so 1080 gives 524. On Wi-Fi the
     * URL loads directly; otherwise loadImageWithFallback also gets the URL with "_280" appended.
     */
    private void loadImage(String newsTitleImageUrl, ImageView picView) {
        int waterFullImageWidth = APDApplication.memoryFlagM/2 -16;
        if(NewsUtils.isWifiConnected(activity)){
            //加载大图
            ImageLoader.getInstance().loadImage(activity, newsTitleImageUrl, picView,116, waterFullImageWidth);
        }else{
            //加载小图
            ImageLoader.getInstance().loadImageWithFallback(activity, newsTitleImageUrl, newsTitleImageUrl+"_280", picView,116,waterFullImageWidth);
        }
    }


}
