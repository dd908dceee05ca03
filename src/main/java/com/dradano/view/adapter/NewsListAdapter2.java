/*
 * Feeds a RecyclerView news list made of one header row, plain content rows, horizontal subject
 * rows and a trailing footer. setNewsData has to run first: it filters the incoming items, merges
 * subject lists into displayItems at their 1-based positions, and records which indices hold
 * subjects in subjectPositions and categoryNames. getItemViewType derives each row's type from
 * those indices, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it
 * and attaches click listeners that read shared fields such as activity, newsSummaries,
 * normalNews, subNewsLists and menuId. Nested rows save and restore their horizontal scroll
 * through scrollLeftOffsets and scrollPositions.
 */
package com.dradano.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.activity.ImageLoader;
import com.dradano.bean.NewsMenu;
import com.dradano.bean.NewsSummary;
import com.dradano.bean.SubNewsList;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsListAdapter2  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String EXTRA_NEWS_SUMMARY = "NewsSummary";
    /**
     * Items from the last setNewsData whose newsMode is 0 or 1, in input order;
     * NewsRowClickListener sends this list to the reader screen.
     */
    ArrayList<NewsSummary> newsSummaries = new ArrayList<NewsSummary>();
    /**
     * Application context used for string resources, the footer inflation and the nested layout
     * managers; the activity is used for the other inflations and for starting screens.
     */
    private Context context = APDApplication.getInstance().getApplicationContext();
    Activity activity = null;

    /**
     * Type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final static int TYPE_TITLE_IMAGE = 0;
    public final static int TYPE_CONTENT = 1;
    public final static int TYPE_NESTED = 2;
    public final static int TYPE_FOOTER=3;
    /**
     * Mixed list: each element is either a NewsSummary or, at a subject index, the list returned
     * by a SubNewsList's getNewsList. Binding casts by row type, so an index must be in
     * subjectPositions exactly when it holds a list.
     */
    private ArrayList displayItems = new ArrayList();
    /**
     * Display indices (boxed Integers) of the subject rows; kept in step with the keys of
     * categoryNames as later inserts shift them.
     */
    private ArrayList subjectPositions = new ArrayList();
    String menuId;
    /**
     * Replaced by the bundle's list on each setNewsData and may then be null, which
     * getItemViewType checks; the click listeners also read it.
     */
    CopyOnWriteArrayList<SubNewsList> subNewsLists = new CopyOnWriteArrayList<SubNewsList>();
    /**
     * Subject titles keyed by the subject's current display index.
     */
    private HashMap<Integer, String> categoryNames = new HashMap<Integer,String>();
    /**
     * Raw item list of the nested row bound most recently.
     */
    private CopyOnWriteArrayList<NewsSummary> rowNews;
    /**
     * Inner adapter wrapper built for the nested row bound most recently; each nested bind
     * replaces it.
     */
    public NewsFeedAdapter nestedAdapter;
    /**
     * Map outer row positions to the saved left pixel offset and to the saved inner item position
     * of each nested row. NestedScrollListener writes them when scrolling stops, and setNewsData
     * replaces them.
     */
    LinkedHashMap<Integer, Integer> scrollLeftOffsets = new LinkedHashMap<>();
    LinkedHashMap<Integer, Integer> scrollPositions = new LinkedHashMap<>();
    private LayoutInflater inflater;
    private NewsMenu newsBundle;
    /**
     * Subset of newsSummaries whose realExclusive is 0, sent to the reader screens as
     * NORMAL_NEWS_DATA.
     */
    ArrayList<NewsSummary> normalNews = new ArrayList<NewsSummary>();

    /**
     * The activity supplies both the inflater for the row layouts and the host that the click
     * listeners start screens from.
     */
    public NewsListAdapter2(Activity act) {
        this.inflater = LayoutInflater.from(act);
        this.activity = act;
    }


    /**
     * Rebuilds all row data and refreshes the list. Only items with newsMode 0 or 1 are kept.
     * tabId is stored for the footer's previous-news screen, and newsBundle1 must not be null
     * because its subject lists are read right away.
     */
    public void setNewsData(ArrayList<NewsSummary> newsList, String tabId ,NewsMenu newsBundle1) {
        newsSummaries.clear();
        normalNews.clear();
        for(int i=0;i<newsList.size();i++){
            if( newsList.get(i).getNewsMode() == 0 || newsList.get(i).getNewsMode() == 1 ) {
                newsSummaries.add(newsList.get(i));
            }
        }
        menuId = tabId;
        this.newsBundle = newsBundle1;
        displayItems.clear();
        subjectPositions.clear();
        this.subNewsLists = newsBundle1.getSubNewsLists();
        if(subNewsLists!=null&&subNewsLists.size()>0) {
            displayItems.addAll(newsSummaries);
            // 将专题列表插入到指定位置（从1开始），超出范围则追加到末尾
            for (int i = 0; i < subNewsLists.size(); i++) {
                // Positions are 1-based numeric strings; a non-numeric value makes parseInt throw
                // NumberFormatException.
                int positoin = Integer.parseInt(subNewsLists.get(i).getPosition());
                // Worked case: with 5 plain items, a subject at position 10 lies beyond the list
                // and is appended at index 5.
                if (positoin > displayItems.size()) {
                    displayItems.add(subNewsLists.get(i).getNewsList());
                    // The appended subject sits at the new last index, which is recorded both in
                    // subjectPositions and as its key in categoryNames.
                    subjectPositions.add(displayItems.size() - 1);
                    categoryNames.put(displayItems.size() - 1, subNewsLists.get(i).getCategoryName());
                } else {
                    // Subjects already placed at or after the insert index move down by one.
                    HashMap<Integer, String> shiftedNames = new HashMap<Integer, String>();
                    for (int j = 0; j < subjectPositions.size(); j++) {
                        int recorded = (Integer) subjectPositions.get(j);
                        // Worked case: with 5 plain items, subject A at position 3 goes to index
                        // 2. Subject B at position 2 then has insert index 1, A's recorded 2 is at
                        // least 1 and becomes 3, and the rows read n0, B, n1, A, n2, n3, n4.
                        int shifted = recorded >= positoin - 1 ? recorded + 1 : recorded;
                        subjectPositions.set(j, shifted);
                        shiftedNames.put(shifted, categoryNames.get(recorded));
                    }
                    categoryNames = shiftedNames;
                    // The insert index is position minus 1, so position 1 puts the subject at row
                    // 0 in place of the header; a position below 1 gives a negative index and add
                    // throws IndexOutOfBoundsException.
                    displayItems.add(positoin - 1, subNewsLists.get(i).getNewsList());
                    // The new subject's index is recorded after the shift loop, so that loop does
                    // not move it.
                    subjectPositions.add(positoin - 1);
                    categoryNames.put(positoin - 1, subNewsLists.get(i).getCategoryName());
                }
            }
        }else {
            displayItems.addAll(newsSummaries);
        }

        // normalNews is drawn from newsSummaries only, so subject lists never enter it.
        for(int i=0;i<newsSummaries.size();i++){
            NewsSummary news = newsSummaries.get(i);
            if( news.getRealExclusive() == 0 ) {
                normalNews.add(news);
            }
        }
        // Fresh maps drop scroll states saved under the old row indices, which may point at
        // different rows after the rebuild.
        scrollLeftOffsets = new LinkedHashMap<>();
        scrollPositions = new LinkedHashMap<>();
        notifyDataSetChanged();
    }

    /**
     * 返回所有的layout的数量
     */
    @Override
    public int getItemCount() {
        // The extra row is the footer, which getItemViewType places at index displayItems.size().
        return displayItems.size() + 1;
    }

    /**
     * 返回对应的layout对的type,在创建ViewHolder时会用到
     */
    @Override
    public int getItemViewType(int position) {

        // With subjects present, a subject index takes precedence over header and content, and row
        // 0 is the header only when no subject was placed there.
        if(subNewsLists != null && subNewsLists.size() != 0){
            if(position == 0 && !subjectPositions.contains(position)){  //header
                return TYPE_TITLE_IMAGE;
            }else if(subjectPositions.contains(position)){  //nestedList
                return TYPE_NESTED;
            }else if(position==displayItems.size()){  //footer
                return TYPE_FOOTER;
            }else{
                return TYPE_CONTENT;
            }
        }else{
            // Without subjects, displayItems equals newsSummaries, so testing the footer against
            // newsSummaries.size() matches getItemCount. Worked case: 3 items give row 0 header,
            // rows 1 and 2 content and row 3 footer. With no items at all, the single row 0 is
            // typed as header because the position 0 test comes first.
            if(position == 0){  //header
                return TYPE_TITLE_IMAGE;
            }else if(position==newsSummaries.size()){  //footer
                return TYPE_FOOTER;
            }else{
                return TYPE_CONTENT;
            }
        }

    }

    /**
     * 在这里根据不同的type创建不同的itemView，加载不同的layout文件，并创建ViewHolder返回
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        // Inflates one layout per type code; the footer uses the application context's inflater
        // and the rest use the activity's. An unknown code returns null.
        RecyclerView.ViewHolder holder;
        View view;
        if (arg1 == TYPE_TITLE_IMAGE) {
            view = inflater.inflate(R.layout.activity_news_list_row_title_image,
                    arg0, false);
            holder = new TitleImageViewHolder(view);

        } else if (arg1 == TYPE_CONTENT) {
            view = inflater.inflate(R.layout.activity_news_list_row_content,
                    arg0, false);
            holder = new ContentViewHolder(view);

        } else if (arg1 == TYPE_NESTED) {
            view = inflater.inflate(R.layout.activity_news_list_hor,
                    arg0, false);
            holder = new NestedListViewHolder(view);

        } else if (arg1 == TYPE_FOOTER) {
            view = LayoutInflater.from(context).inflate(R.layout.xlistview_footer_2, arg0, false);
            holder = new FooterViewHolder(view);
        } else {
            holder = null;
        }
        return holder;

    }

    /**
     * 这里会将夫类的ViewHolder基类强制转换为对应的子类，并为ViewHolder里的View对象赋值
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        // Keeps RecyclerView from putting this holder in its recycle pool, so the nested list,
        // scroll listener and click listeners set here stay with this row.
        arg0.setIsRecyclable(false);
        // The type is recomputed from the position, and each case casts the holder to the class
        // onCreateViewHolder built for that type.
        int vtype = getItemViewType(arg1);
        // Label handed to the header and content click listeners as their category name.
        String category = activity.getString(R.string.tab_label_top);
        switch (vtype) {
            case TYPE_TITLE_IMAGE: // header
                ((TitleImageViewHolder) arg0).summary.setTypeface(APDApplication.blackTypeface);
                ((TitleImageViewHolder) arg0).timeElapse.setTypeface(APDApplication.segoeTypeface);
                ((TitleImageViewHolder) arg0).source.setTypeface(APDApplication.segoeTypeface);
                ((TitleImageViewHolder) arg0).tips.setTypeface(APDApplication.lightTypeface);
                // Summary size and spacing depend on memoryFlagM and locale: nonzero values up to
                // 480 get 20sp for Chinese or 23sp otherwise, larger values 22sp or 26sp. When
                // memoryFlagM is 0, the layout's own size is kept.
                if(APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM <= 480 ){
                    if(NewsUtils.isChineseLocale()){
                        ((TitleImageViewHolder) arg0).summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        ((TitleImageViewHolder) arg0).summary.setLineSpacing(0,1.1f);
                    }else {
                        ((TitleImageViewHolder) arg0).summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                        ((TitleImageViewHolder) arg0).summary.setLineSpacing(0,1.0f);
                    }
                }else if( APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM > 480 ){
                    if(NewsUtils.isChineseLocale()){
                        ((TitleImageViewHolder) arg0).summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        ((TitleImageViewHolder) arg0).summary.setLineSpacing(0,1.1f);
                    }else {
                        ((TitleImageViewHolder) arg0).summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                        ((TitleImageViewHolder) arg0).summary.setLineSpacing(0,1.0f);
                    }
                }
                // Guards the cast below: with no plain items and no subjects, getItemCount is
                // still 1 and row 0 is typed as header, so get(0) would be called on an empty
                // list.
                if (newsSummaries.size() > 0) {
                    // Row 0 holds a NewsSummary unless a subject took index 0, in which case
                    // getItemViewType returns TYPE_NESTED and this case is not reached.
                    NewsSummary newsSummary = (NewsSummary) displayItems.get(arg1);
                    int newsMode = newsSummary.getNewsMode();
                    int realExclusive = newsSummary.getRealExclusive();

                    // Only modes 0 and 1 reach here because setNewsData drops the rest; mode 0
                    // shows getSummary with the title image, and mode 1 shows getSubjectSummary
                    // with the subject image and the subject title label.
                    switch (newsMode) {
                        case 0:
                            ((TitleImageViewHolder) arg0).subjectTitle.setVisibility(View.GONE);
                            String summary = newsSummary.getSummary();
                            if (!TextUtils.isEmpty(summary)) {
                                // Turns the escaped "\n" and "/n" sequences into real line breaks
                                // and strips "<br>" tags; a null or empty summary skips this and
                                // is set unchanged.
                                summary = summary.replace("\\n", "\n");
                                summary = summary.replace("/n", "\n");
                                summary = summary.replace("<br>", "");
                            }
                            ((TitleImageViewHolder) arg0).summary
                                    .setText( summary);
                            ((TitleImageViewHolder) arg0).timeElapse.setText(context.getResources().getString(R.string.publish_time_tips)+" "+
                                    NewsUtils.formatPublishTime(NewsUtils
                                            .parseLongSafe(newsSummary
                                                    .getPublishTime())) .trim());
                            ((TitleImageViewHolder) arg0).source
                                    .setText(context.getResources().getString(R.string.source_tips)+" "+newsSummary.getSource().trim());
                            String imageUrl = newsSummary.getTitleImageUrl();
                            loadImage(imageUrl, ((TitleImageViewHolder) arg0).titleImage);
                            // Below SDK 11, the tap target is hidden and no listener is attached.
                            if (Build.VERSION.SDK_INT >= 11) {
                                // realExclusive selects the destination inside
                                // NewsItemClickListener: 0 opens the swipe reader and 2 a web
                                // page.
                                NewsItemClickListener listner =new NewsItemClickListener(NewsListAdapter2.this,newsSummary,realExclusive,category);
                                ((TitleImageViewHolder) arg0).effectButton
                                        .setOnClickListener(listner);
                                ((TitleImageViewHolder) arg0).imageLayout
                                        .setOnClickListener(listner);

                            } else {
                                ((TitleImageViewHolder) arg0).effectButton.setVisibility(View.GONE);
                            }

                            break;
                        case 1:
                            ((TitleImageViewHolder) arg0).subjectTitle.setTypeface(APDApplication.boldCondensedTypeface);
                            ((TitleImageViewHolder) arg0).subjectTitle.setVisibility(View.VISIBLE);
                            String summary2 = newsSummary.getSubjectSummary();
                            if (!TextUtils.isEmpty(summary2)) {
                                summary2 = summary2.replace("\\n", "\n");
                                summary2 = summary2.replace("/n", "\n");
                                summary2 = summary2.replace("<br>", "");
                            }
                            ((TitleImageViewHolder) arg0).summary
                                    .setText(summary2);
                            ((TitleImageViewHolder) arg0).timeElapse.setText(context.getResources().getString(R.string.publish_time_tips)+" "+
                                    NewsUtils.formatPublishTime(NewsUtils
                                            .parseLongSafe(newsSummary
                                                    .getPublishTime())).trim());

                            ((TitleImageViewHolder) arg0).source
                                    .setText(context.getResources().getString(R.string.source_tips)+" "+newsSummary.getSource().trim());
                            String thumbUrl = newsSummary.getSubjectImageUrl();
                            loadImage(thumbUrl, ((TitleImageViewHolder) arg0).titleImage);

                            if (Build.VERSION.SDK_INT >= 11) {
                                // arg1 is the row position; SubjectEntryClickListener opens the
                                // subject list by the item's subject id.
                                SubjectEntryClickListener listener =new SubjectEntryClickListener(NewsListAdapter2.this,newsSummary,arg1,category);
                                ((TitleImageViewHolder) arg0).effectButton
                                        .setOnClickListener(listener);
                                ((TitleImageViewHolder) arg0).imageLayout
                                        .setOnClickListener(listener);
                            } else {
                                ((TitleImageViewHolder) arg0).effectButton.setVisibility(View.GONE);
                            }

                            break;
                    }
                }
                break;
            case TYPE_CONTENT: // content
                // Same sizing rule as the header but 2sp smaller: 18 or 21 for small nonzero
                // memoryFlagM, 20 or 24 for larger values. setTextSize without a unit uses sp.
                if(APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM <= 480 ){
                    if(NewsUtils.isChineseLocale()){
                        ((ContentViewHolder) arg0).summary.setTextSize(18);
                        ((ContentViewHolder) arg0).summary.setLineSpacing(0,1.1f);
                    }else {
                        ((ContentViewHolder) arg0).summary.setTextSize(21);
                        ((ContentViewHolder) arg0).summary.setLineSpacing(0,1.0f);
                    }
                }else if( APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM > 480 ){
                    if(NewsUtils.isChineseLocale()){
                        ((ContentViewHolder) arg0).summary.setTextSize(20);
                        ((ContentViewHolder) arg0).summary.setLineSpacing(0,1.1f);
                    }else {
                        ((ContentViewHolder) arg0).summary.setTextSize(24);
                        ((ContentViewHolder) arg0).summary.setLineSpacing(0,1.0f);
                    }
                }
                ((ContentViewHolder) arg0).type.setTypeface(APDApplication.boldCondensedTypeface);
                ((ContentViewHolder) arg0).summary.setTypeface(APDApplication.lightTypeface);
                ((ContentViewHolder) arg0).timeElapse.setTypeface(APDApplication.lightTypeface);
                ((ContentViewHolder) arg0).source.setTypeface(APDApplication.lightTypeface);
                // Odd rows get news_click_selector and even rows the grey selector, which stripes
                // the list; nested rows follow the same rule.
                if(arg1 % 2 ==1){
                    ((ContentViewHolder) arg0).contentLayout.setBackgroundResource(R.drawable.news_click_selector);
                }else{
                    ((ContentViewHolder) arg0).contentLayout.setBackgroundResource(R.drawable.news_click_grey_selector);
                }
                if (newsSummaries.size() > 0) {
                    // Content rows are never subject indices, so this element is a NewsSummary.
                    NewsSummary newsSummary = (NewsSummary) displayItems.get(arg1);

                    int newsMode = newsSummary.getNewsMode();
                    int realExclusive = newsSummary.getRealExclusive();
                    switch (newsMode) {
                        case 0:
                            ((ContentViewHolder) arg0).subjectTitle.setVisibility(View.GONE);
                            ((ContentViewHolder) arg0).badge.setVisibility(View.VISIBLE);
                            ((ContentViewHolder) arg0).type.setVisibility(View.VISIBLE);
                            // Passes the type color and the read flag for this news id to the
                            // badge drawing.
                            NewsUtils.setColorPlateImage(((ContentViewHolder) arg0).badge,newsSummary.getTypeColor(),isValidImageUrl(newsSummary.getNewsId()));
                            ((ContentViewHolder) arg0).type.setText(newsSummary.getTypeName());
                            ((ContentViewHolder) arg0).type.setTextColor(NewsUtils.parseColorSafe(newsSummary.getTypeColor()));
                            String summary = newsSummary.getSummary();
                            if (!TextUtils.isEmpty(summary)) {
                                summary = summary.replace("\\n", "\n");
                                summary = summary.replace("/n", "\n");
                                summary = summary.replace("<br>", "");
                            }
                            ((ContentViewHolder) arg0).summary.setText(summary);
                            ((ContentViewHolder) arg0).timeElapse
                                    .setText(NewsUtils
                                            .truncateSummary(NewsUtils
                                                    .formatPublishTimeDash(NewsUtils.parseLongSafe(newsSummary
                                                            .getPublishTime()))) .trim());
                            ((ContentViewHolder) arg0).source
                                    .setText(newsSummary.getSource().trim());

                            if (Build.VERSION.SDK_INT >= 11) {
                                // NewsRowClickListener receives realExclusive, which picks the
                                // destination, and arg1, the row index.
                                NewsRowClickListener listner=new NewsRowClickListener(NewsListAdapter2.this,newsSummary,realExclusive,arg1,category);
                                ((ContentViewHolder) arg0).effectButton
                                        .setOnClickListener(listner);
                            } else {
                                ((ContentViewHolder) arg0).effectButton.setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            ((ContentViewHolder) arg0).subjectTitle.setTypeface(APDApplication.boldCondensedTypeface);
                            ((ContentViewHolder) arg0).subjectTitle.setVisibility(View.VISIBLE);
                            ((ContentViewHolder) arg0).badge.setVisibility(View.GONE);
                            ((ContentViewHolder) arg0).type.setVisibility(View.GONE);
                            NewsUtils.setColorPlateImage(((ContentViewHolder) arg0).badge,newsSummary.getTypeColor(),isValidImageUrl(newsSummary.getNewsId()));
                            ((ContentViewHolder) arg0).type.setText(newsSummary.getTypeName());
                            ((ContentViewHolder) arg0).type.setTextColor(NewsUtils.parseColorSafe(newsSummary.getTypeColor()));
                            String summary2 = newsSummary.getSubjectSummary();
                            if (!TextUtils.isEmpty(summary2)) {
                                summary2 = summary2.replace("\\n", "\n");
                                summary2 = summary2.replace("/n", "\n");
                                summary2 = summary2.replace("<br>", "");
                            }

                            ((ContentViewHolder) arg0).summary.setText(summary2);
                            ((ContentViewHolder) arg0).timeElapse
                                    .setText(NewsUtils
                                            .truncateSummary(NewsUtils
                                                    .formatPublishTimeDash(NewsUtils.parseLongSafe(newsSummary
                                                            .getPublishTime()))) .trim());
                            ((ContentViewHolder) arg0).source
                                    .setText(newsSummary.getSource().trim());

                            if (Build.VERSION.SDK_INT >= 11) {
                                // Subject-mode content rows open SubjectListActivity through
                                // SubjectRowClickListener, which takes no position.
                                SubjectRowClickListener listner=new SubjectRowClickListener(NewsListAdapter2.this,newsSummary,category);
                                ((ContentViewHolder) arg0).effectButton
                                        .setOnClickListener(listner);
                            } else {
                                ((ContentViewHolder) arg0).effectButton.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
                break;
            case TYPE_NESTED:
                context.getString(R.string.app_name);
                // Title recorded for this index by setNewsData; it becomes the row heading and is
                // also handed to NewsFeedAdapter.
                final String categoryName=categoryNames.get(arg1);
                if(arg1%2==1){
                    ((NestedListViewHolder) arg0).container.setBackgroundResource(R.drawable.news_click_selector);}
                else{
                    ((NestedListViewHolder) arg0).container.setBackgroundResource(R.drawable.news_click_grey_selector);
                }
                // The element at a subject index is the list from getNewsList, cast here to
                // CopyOnWriteArrayList.
                rowNews = (CopyOnWriteArrayList<NewsSummary>) displayItems.get(arg1);
                // Applies to the subject's own items the same newsMode 0/1 filter that setNewsData
                // applies to plain items.
                CopyOnWriteArrayList<NewsSummary> filteredNews = new CopyOnWriteArrayList<NewsSummary>();
                for(int i=0;i<rowNews.size();i++){
                    if( rowNews.get(i).getNewsMode() == 0 || rowNews.get(i).getNewsMode() == 1 ){
                        filteredNews.add(rowNews.get(i));
                    }
                }
                // A new inner adapter and a new horizontal LinearLayoutManager are built on each
                // bind; NestedScrollListener casts the manager to LinearLayoutManager.
                nestedAdapter = new NewsFeedAdapter(filteredNews,activity,categoryName);
                ((NestedListViewHolder) arg0).nestedList.setHasFixedSize(true);
                LinearLayoutManager llm=new LinearLayoutManager(context);
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((NestedListViewHolder) arg0).nestedList.setLayoutManager(llm);
                ((NestedListViewHolder) arg0).nestedList.setAdapter(nestedAdapter.getAdapter());
                ((NestedListViewHolder) arg0).subTitle.setText(categoryName);
                ((NestedListViewHolder) arg0).nestedList.clearOnScrollListeners();
                ((NestedListViewHolder) arg0).nestedList.addOnScrollListener(new NestedScrollListener(this,arg0,arg1));
                // 恢复该行上次保存的横向滚动位置
                if(((NestedListViewHolder) arg0).nestedList.getLayoutManager()!=null && scrollLeftOffsets.get(arg1)!=null){
                    ((LinearLayoutManager) ((NestedListViewHolder) arg0).nestedList.getLayoutManager()).scrollToPositionWithOffset(scrollPositions.get(arg1), scrollLeftOffsets.get(arg1));
                }
                break;
            case TYPE_FOOTER:
                ((FooterViewHolder) arg0).hintText.setVisibility(View.VISIBLE);
                ((FooterViewHolder) arg0).hintText.setOnClickListener(new PreviousNewsClickListener(NewsListAdapter2.this));
                break;
        }
    }

    /**
     * Returns the read flag PreferenceStore holds for the given key; callers pass a news id, the
     * same id the click listeners save with saveReadedNewsId.
     */
    private boolean isValidImageUrl(String url){
        return PreferenceStore.isNewsReaded(url);
    }


    /**
     * 复用的ViewHolder
     *
     */

    class TitleImageViewHolder extends RecyclerView.ViewHolder {
        public View imageLayout;
        public View contentLayout;
        public ImageView titleImage;
        public TextView summary;
        public TextView timeElapse;
        public TextView source;
        public ImageView titleImageCover;
        public TextView tips;
        public View effectButton;
        public TextView subjectTitle;

        public TitleImageViewHolder(View arg0) {
            super(arg0);
            imageLayout=arg0.findViewById(R.id.titleImageViewLayout);
            contentLayout = arg0.findViewById(R.id.news_content_layout);
            titleImage = (ImageView) arg0.findViewById(R.id.titleImageView);
            summary = (TextView) arg0.findViewById(R.id.news_summary);
            timeElapse = (TextView) arg0.findViewById(R.id.news_time_elaspe);
            source = (TextView) arg0.findViewById(R.id.news_source);
            titleImageCover = (ImageView) arg0
                    .findViewById(R.id.titleImageViewCover);
            tips = (TextView) arg0.findViewById(R.id.tv_tips);
            effectButton = arg0.findViewById(R.id.effect_btn);
            subjectTitle = (TextView) arg0.findViewById(R.id.tv_subject_title);
        }

    }

    /**
     * Holds a content row's views; effectButton is the tap target and contentLayout carries the
     * striped background.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        public View contentLayout;
        public ImageView titleImage;
        public ImageView badge;
        public TextView type;
        public TextView summary;
        public TextView timeElapse;
        public TextView source;
        public ImageView titleImageCover;
        public View effectButton;
        public TextView subjectTitle;

        public ContentViewHolder(View arg0) {
            super(arg0);
            contentLayout = arg0.findViewById(R.id.news_content_layout);
            titleImage = (ImageView) arg0.findViewById(R.id.titleImageView);
            badge = (ImageView) arg0.findViewById(R.id.news_badge);
            type = (TextView) arg0.findViewById(R.id.news_type);
            summary = (TextView) arg0.findViewById(R.id.news_summary);
            timeElapse = (TextView) arg0.findViewById(R.id.news_time_elaspe);
            source = (TextView) arg0.findViewById(R.id.news_source);
            titleImageCover = (ImageView) arg0
                    .findViewById(R.id.titleImageViewCover);
            effectButton = arg0.findViewById(R.id.effect_btn);
            subjectTitle = (TextView) arg0.findViewById(R.id.tv_subject_title);
        }

    }


    /**
     * Holds a subject row: the horizontal RecyclerView, its heading and the container that
     * receives the striped background.
     */
    class NestedListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView nestedList;
        public TextView subTitle;
        public LinearLayout container;

        public NestedListViewHolder(View arg0) {
            super(arg0);
            nestedList = (RecyclerView) arg0.findViewById(R.id.nestlistview);
            subTitle = (TextView) arg0.findViewById(R.id.tv_sub_title);
            container = (LinearLayout) arg0.findViewById(R.id.ll_container);
        }
    }

    /**
     * Holds the footer views; binding uses only hintText, which opens the previous-news screen.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView hintText;

        public LinearLayout tipsLayout;

        public ImageView upArrow;

        public FooterViewHolder(View arg0) {
            super(arg0);
            hintText = (TextView) arg0
                    .findViewById(R.id.xlistview_footer_hint_textview);
            tipsLayout = (LinearLayout) arg0.findViewById(R.id.pull_tips_layout);
            upArrow = (ImageView) arg0.findViewById(R.id.iv_up);
        }
    }

    /**
     * Hands the URL and target view to the shared ImageLoader together with the activity and the
     * memoryFlagN and memoryFlagM values.
     */
    private void loadImage(String imageUrl, ImageView tagerImage){
        ImageLoader.getInstance().loadImage(
                activity,
                imageUrl,
                tagerImage,
                APDApplication.memoryFlagN,
                APDApplication.memoryFlagM);
    }
}
