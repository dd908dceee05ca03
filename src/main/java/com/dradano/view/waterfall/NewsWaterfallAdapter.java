/*
 * Turns a list of NewsGroup entries into rows of a waterfall list, where each group's position
 * string, parsed as an int, picks one of three row kinds: a two-column pair of news cards, a
 * titled horizontal RecyclerView strip, or an empty placeholder view. Data enters through the
 * three-argument constructor or updateData, and both copy every group except index 0 into items.
 * getView inflates a layout only when no recycled view is passed, caches child views in a
 * ViewHolder stored as the view tag, then rebinds text, click listeners and images on every call.
 * Horizontal rows get a ScrollPositionListener built from the adapter, holder and position, and
 * any scroll state saved for their position in the two maps is replayed when the row is bound.
 */
package com.dradano.view.waterfall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dradano.bean.NewsGroup;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.view.adapter.WaterfallNewsList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Row kinds are decided per group rather than per summary, so one adapter row can show two
 * summaries side by side or a whole scrolling strip of them.
 */
public class NewsWaterfallAdapter extends BaseAdapter {
    /**
     * These three values are what getItemViewType returns, so they must stay within 0 to
     * getViewTypeCount() - 1 as BaseAdapter requires.
     */
    private static final int VIEW_TYPE_MULTI_ITEM = 0;
    public static final int VIEW_TYPE_HORIZONTAL_LIST = 1;
    public static final int VIEW_TYPE_RESERVED = 2;
    public static final String NEWS_SUMMARY_KEY = "NewsSummary";
    /**
     * Holds one entry per displayed row; getCount, getItemViewType and getView all index into it
     * with the same row position.
     */
    public ArrayList<NewsGroup> items = new ArrayList<>();
    /**
     * Rebuilt by updateData from every group whose position parses to 0 (type0Summaries) or 1
     * (type1Summaries), including group 0, which items leaves out.
     */
    private ArrayList<NewsSummary> type0Summaries = new ArrayList<>();
    private ArrayList<NewsSummary> type1Summaries = new ArrayList<>();
    /**
     * The subset of type0Summaries whose newsType is 0, kept in the same order.
     */
    ArrayList<NewsSummary> filteredSummaries = new ArrayList<>();
    String categoryName;
    /**
     * Both maps are keyed by row position: scrollOffsets gates whether a strip's scroll is
     * restored, and scrollPositions supplies the item index passed with that offset.
     */
    LinkedHashMap<Integer, Integer> scrollOffsets = new LinkedHashMap<>();
    LinkedHashMap<Integer, Integer> scrollPositions = new LinkedHashMap<>();
    Activity activity;

    /**
     * Leaves items empty, so the list shows no rows until updateData supplies groups.
     */
    public NewsWaterfallAdapter(Activity context, String categoryName) {
        this.categoryName = categoryName;
        this.activity = context;
    }

    /**
     * data must not be null; with zero or one group, items stays empty. Unlike updateData, this
     * does not fill the summary lists.
     */
    public NewsWaterfallAdapter(Activity context, ArrayList<NewsGroup> data, String categoryName) {
        this.categoryName = categoryName;
        this.activity = context;
        this.items.clear();
        // The first group is not part of the adapter's rows
        for (int index = 1; index < data.size(); index++) {
            this.items.add(data.get(index));
        }
        // Fresh maps mean no strip restores a scroll position from an earlier data set.
        scrollOffsets = new LinkedHashMap<>();
        scrollPositions = new LinkedHashMap<>();
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the rows and the category name handed to the horizontal strips. Passing false for
     * shouldClearPositionMap keeps saved scroll state keyed by row position, which then applies to
     * whatever group now sits at that position.
     */
    public void updateData(ArrayList<NewsGroup> data, String tabName, boolean shouldClearPositionMap) {
        this.items.clear();
        this.categoryName = tabName;
        // The first group is not part of the adapter's rows
        for (int index = 1; index < data.size(); index++) {
            this.items.add(data.get(index));
        }
        if (shouldClearPositionMap) {
            scrollOffsets = new LinkedHashMap<>();
            scrollPositions = new LinkedHashMap<>();
        }
        type0Summaries.clear();
        type1Summaries.clear();
        filteredSummaries.clear();
        // Example: four groups with positions "0", "1", "0", "2" give three rows (groups 1 to 3),
        // type0Summaries holds the summaries of groups 0 and 2, type1Summaries holds those of
        // group 1, and group 3 adds nothing because no case matches 2.
        for (int index = 0; index < data.size(); index++) {
            // parseInt throws NumberFormatException for a position that is not a decimal integer,
            // and nothing here catches it.
            switch (Integer.parseInt(data.get(index).getPosition())) {
                case VIEW_TYPE_MULTI_ITEM:
                    for (NewsSummary summary : data.get(index).getNewsSummaryList()) {
                        type0Summaries.add(summary);
                    }
                    break;
                case VIEW_TYPE_HORIZONTAL_LIST:
                    for (NewsSummary summary : data.get(index).getNewsSummaryList()) {
                        type1Summaries.add(summary);
                    }
                    break;
            }
        }
        for (int i = 0; i < type0Summaries.size(); i++) {
            if (type0Summaries.get(i).getNewsType() == 0) {
                filteredSummaries.add(type0Summaries.get(i));
            }
        }
        // Called last so the list redraws only after items and all summary lists are consistent.
        this.notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return (0, 1 and 2) so ListView keeps a
        // separate recycling pool for each row kind.
        return 3;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Starting with the multi-item type makes any flag outside 0 to 2, for example "5", render
        // as a two-card row.
        int type = VIEW_TYPE_MULTI_ITEM;
        // The "0" fallback applies only when items is null, in which case getCount already reports
        // no rows.
        int viewFlag = Integer.parseInt(items != null
                ? items.get(position).getPosition()
                : "0");
        switch (viewFlag) {
            case 0:
                type = VIEW_TYPE_MULTI_ITEM;
                break;
            case 1:
                type = VIEW_TYPE_HORIZONTAL_LIST;
                break;
            case 2:
                type = VIEW_TYPE_RESERVED;
                break;
        }
        return type;
    }

    public NewsGroup getItemData(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        int viewType = getItemViewType(position);
        // ListView hands back only views of the same type for a position, so a recycled view's tag
        // always holds a holder filled for this viewType.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            viewHolder = new ViewHolder();
            switch (viewType) {
                case VIEW_TYPE_MULTI_ITEM:
                    // Inflating with a null parent skips the parent's layout params, which is why
                    // the InflateParams lint warning is suppressed.
                    convertView = inflater.inflate(R.layout.multi_water_fall_item, null);
                    viewHolder = new ViewHolder();
                    // Both cards reuse the same child layout, so each lookup first finds the card
                    // container (i_menu_one or i_menu_two) and then the shared child id inside it.
                    viewHolder.picLeft = (ScaleImageView) convertView.findViewById(R.id.i_menu_one).findViewById(R.id.water_fall_news_pic);
                    viewHolder.titleLeft = (TextView) convertView.findViewById(R.id.i_menu_one).findViewById(R.id.water_fall_news_title);
                    viewHolder.logoLeft = (LinearLayout) convertView.findViewById(R.id.i_menu_one).findViewById(R.id.water_fall_apd_logo);
                    viewHolder.picLayoutLeft = (LinearLayout) convertView.findViewById(R.id.i_menu_one).findViewById(R.id.water_fall_news_pic_RippleLinearLayout);
                    viewHolder.picRight = (ScaleImageView) convertView.findViewById(R.id.i_menu_two).findViewById(R.id.water_fall_news_pic);
                    viewHolder.titleRight = (TextView) convertView.findViewById(R.id.i_menu_two).findViewById(R.id.water_fall_news_title);
                    viewHolder.logoRight = (LinearLayout) convertView.findViewById(R.id.i_menu_two).findViewById(R.id.water_fall_apd_logo);
                    viewHolder.picLayoutRight = (LinearLayout) convertView.findViewById(R.id.i_menu_two).findViewById(R.id.water_fall_news_pic_RippleLinearLayout);
                    viewHolder.subjectLeft = (TextView) convertView.findViewById(R.id.i_menu_one).findViewById(R.id.tv_subject_title);
                    viewHolder.subjectRight = (TextView) convertView.findViewById(R.id.i_menu_two).findViewById(R.id.tv_subject_title);
                    convertView.setTag(viewHolder);
                    break;
                case VIEW_TYPE_HORIZONTAL_LIST:
                    convertView = inflater.inflate(R.layout.activity_news_list_row_hor, null);
                    viewHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.id_scrollview);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    // The layout manager is set once per inflated strip; the restore step below
                    // casts it to LinearLayoutManager.
                    viewHolder.recyclerView.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    viewHolder.recyclerView.setLayoutManager(layoutManager);
                    convertView.setTag(viewHolder);
                    break;
                case VIEW_TYPE_RESERVED:
                    // A plain View with no content; the binding switch below has no case for this
                    // type, so nothing is ever drawn into it.
                    convertView = new View(parent.getContext());
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewsSummary tagLeft;
        NewsSummary tagRight;
        switch (viewType) {
            case VIEW_TYPE_MULTI_ITEM:
                // Resetting to the loading drawable keeps a recycled row from showing the previous
                // row's pictures until the new images arrive.
                viewHolder.picLeft.setImageResource(R.drawable.water_fall_loading_image);
                viewHolder.picRight.setImageResource(R.drawable.water_fall_loading_image);
                if (position == 0) {
                    viewHolder.logoLeft.setVisibility(View.GONE);
                    viewHolder.logoRight.setVisibility(View.GONE);
                } else {
                    viewHolder.logoLeft.setVisibility(View.GONE);
                    viewHolder.logoRight.setVisibility(View.GONE);
                }
                // Each multi-item group must hold at least two summaries; only the first two are
                // shown, left and right, and any further ones are ignored by this row.
                tagLeft = items.get(position).getNewsSummaryList().get(0);
                tagRight = items.get(position).getNewsSummaryList().get(1);
                // itemType chooses between a subject card (1) and an article card, while newsType
                // chooses which click listener an article card gets.
                final int leftType = tagLeft.getItemType();
                final int rightType = tagRight.getItemType();
                final int leftTag = tagLeft.getNewsType();
                final int rightTag = tagRight.getNewsType();
                // The subject label is visible only for itemType 1 and hidden for every other
                // value.
                switch (leftType) {
                    case 0:
                        viewHolder.subjectLeft.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.subjectLeft.setVisibility(View.VISIBLE);
                        break;
                    default:
                        viewHolder.subjectLeft.setVisibility(View.GONE);
                        break;
                }
                switch (rightType) {
                    case 0:
                        viewHolder.subjectRight.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.subjectRight.setVisibility(View.VISIBLE);
                        break;
                    default:
                        viewHolder.subjectRight.setVisibility(View.GONE);
                        break;
                }
                // Both branches use 16sp; only the non-Chinese branch applies the light title
                // typeface and the bold condensed subject typeface.
                if (NewsUtils.isChineseLanguage()) {
                    viewHolder.titleLeft.setTextSize(16.0f);
                    viewHolder.titleRight.setTextSize(16.0f);
                } else {
                    viewHolder.titleLeft.setTextSize(16.0f);
                    viewHolder.titleLeft.setTypeface(APDApplication.lightTypeface);
                    viewHolder.titleRight.setTextSize(16.0f);
                    viewHolder.titleRight.setTypeface(APDApplication.lightTypeface);
                    viewHolder.subjectLeft.setTypeface(APDApplication.boldCondensedTypeface);
                    viewHolder.subjectRight.setTypeface(APDApplication.boldCondensedTypeface);
                }
                // Left card binding: itemType 1 shows the subject title with a
                // SubjectClickListener; itemType 0 uses newsType 0, 2 or anything else (no
                // listener); other itemTypes handle newsType 0 and 2 only and otherwise keep the
                // text and listener of the previous binding.
                switch (leftType) {
                    default:
                        switch (leftTag) {
                            case 0:
                                if (tagLeft != null) {
                                    String headerLeft = tagLeft.getTitle();
                                    if (!TextUtils.isEmpty(headerLeft)) {
                                        // Both the literal two-character sequence backslash-n and
                                        // "/n" become real line breaks, and "<br>" tags are
                                        // dropped, so "Top\nStory" typed as text displays as two
                                        // lines.
                                        headerLeft = headerLeft.replace("\\n", "\n");
                                        headerLeft = headerLeft.replace("/n", "\n");
                                        headerLeft = headerLeft.replace("<br>", "");
                                    }
                                    viewHolder.titleLeft.setText(headerLeft);
                                    viewHolder.picLayoutLeft.setOnClickListener(new NewsItemClickListener(this, tagLeft));
                                }
                                break;
                            case 2:
                                if (tagLeft != null) {
                                    String sub = tagLeft.getTitle();
                                    if (!TextUtils.isEmpty(sub)) {
                                        sub = sub.replace("\\n", "\n");
                                        sub = sub.replace("/n", "\n");
                                        sub = sub.replace("<br>", "");
                                    }
                                    viewHolder.titleLeft.setText(sub);
                                    viewHolder.picLayoutLeft.setOnClickListener(new WebNewsClickListener(this, tagLeft));
                                }
                                break;
                        }
                        break;
                    case 0:
                        switch (leftTag) {
                            case 0:
                                if (tagLeft != null) {
                                    String dispText = tagLeft.getTitle();
                                    if (!TextUtils.isEmpty(dispText)) {
                                        dispText = dispText.replace("\\n", "\n");
                                        dispText = dispText.replace("/n", "\n");
                                        dispText = dispText.replace("<br>", "");
                                    }
                                    viewHolder.titleLeft.setText(dispText);
                                    viewHolder.picLayoutLeft.setOnClickListener(new NewsDetailClickListener(this, tagLeft));
                                }
                                break;
                            case 2:
                                if (tagLeft != null) {
                                    String sub = tagLeft.getTitle();
                                    if (!TextUtils.isEmpty(sub)) {
                                        sub = sub.replace("\\n", "\n");
                                        sub = sub.replace("/n", "\n");
                                        sub = sub.replace("<br>", "");
                                    }
                                    viewHolder.titleLeft.setText(sub);
                                    viewHolder.picLayoutLeft.setOnClickListener(new WebSummaryClickListener(this, tagLeft));
                                }
                                break;
                            default:
                                if (tagLeft != null) {
                                    String sub = tagLeft.getTitle();
                                    if (!TextUtils.isEmpty(sub)) {
                                        sub = sub.replace("\\n", "\n");
                                        sub = sub.replace("/n", "\n");
                                        sub = sub.replace("<br>", "");
                                    }
                                    viewHolder.titleLeft.setText(sub);
                                    // Setting a null listener removes any listener left on a
                                    // recycled card, so this card does nothing when tapped.
                                    viewHolder.picLayoutLeft.setOnClickListener(null);
                                }
                                break;
                        }
                        break;
                    case 1:
                        if (tagLeft != null) {
                            String sub = tagLeft.getSubjectTitle();
                            if (!TextUtils.isEmpty(sub)) {
                                sub = sub.replace("\\n", "\n");
                                sub = sub.replace("/n", "\n");
                                sub = sub.replace("<br>", "");
                            }
                            viewHolder.titleLeft.setText(sub);
                            viewHolder.picLayoutLeft.setOnClickListener(new SubjectClickListener(this, tagLeft));
                        }
                        break;
                }
                // Right card binding follows the same type and tag rules as the left, except the
                // listeners for newsType 0 also receive the left summary as a second argument.
                switch (rightType) {
                    default:
                        switch (rightTag) {
                            case 0:
                                if (tagRight != null) {
                                    String sub = tagRight.getTitle();
                                    if (!TextUtils.isEmpty(sub)) {
                                        sub = sub.replace("\\n", "\n");
                                        sub = sub.replace("/n", "\n");
                                        sub = sub.replace("<br>", "");
                                    }
                                    viewHolder.titleRight.setText(sub);
                                    viewHolder.picLayoutRight.setOnClickListener(new NewsPairClickListener(this, tagRight, tagLeft));
                                }
                                break;
                            case 2:
                                if (tagRight != null) {
                                    String sub = tagRight.getTitle();
                                    if (!TextUtils.isEmpty(sub)) {
                                        sub = sub.replace("\\n", "\n");
                                        sub = sub.replace("/n", "\n");
                                        sub = sub.replace("<br>", "");
                                    }
                                    viewHolder.titleRight.setText(sub);
                                    viewHolder.picLayoutRight.setOnClickListener(new WebItemClickListener(this, tagRight));
                                }
                                break;
                        }
                        break;
                    case 0:
                        switch (rightTag) {
                            case 0:
                                if (tagRight != null) {
                                    String sub = tagRight.getTitle();
                                    if (!TextUtils.isEmpty(sub)) {
                                        sub = sub.replace("\\n", "\n");
                                        sub = sub.replace("/n", "\n");
                                        sub = sub.replace("<br>", "");
                                    }
                                    viewHolder.titleRight.setText(sub);
                                    viewHolder.picLayoutRight.setOnClickListener(new NewsPairDetailClickListener(this, tagRight, tagLeft));
                                }
                                break;
                            case 2:
                                if (tagRight != null) {
                                    String sub = tagRight.getTitle();
                                    if (!TextUtils.isEmpty(sub)) {
                                        sub = sub.replace("\\n", "\n");
                                        sub = sub.replace("/n", "\n");
                                        sub = sub.replace("<br>", "");
                                    }
                                    viewHolder.titleRight.setText(sub);
                                    viewHolder.picLayoutRight.setOnClickListener(new WebLinkClickListener(this, tagRight));
                                }
                                break;
                            default:
                                if (tagRight != null) {
                                    String sub = tagRight.getTitle();
                                    if (!TextUtils.isEmpty(sub)) {
                                        sub = sub.replace("\\n", "\n");
                                        sub = sub.replace("/n", "\n");
                                        sub = sub.replace("<br>", "");
                                    }
                                    viewHolder.titleRight.setText(sub);
                                    viewHolder.picLayoutRight.setOnClickListener(null);
                                }
                                break;
                        }
                        break;
                    case 1:
                        if (tagRight != null) {
                            String sub = tagRight.getSubjectTitle();
                            if (!TextUtils.isEmpty(sub)) {
                                sub = sub.replace("\\n", "\n");
                                sub = sub.replace("/n", "\n");
                                sub = sub.replace("<br>", "");
                            }
                            viewHolder.titleRight.setText(sub);
                            viewHolder.picLayoutRight.setOnClickListener(new SubjectItemClickListener(this, tagRight));
                        }
                        break;
                }
                // Subject cards (itemType 1) load the subject image URL; every other itemType
                // loads the regular image URL.
                switch (leftType) {
                    case 0:
                        loadImage(tagLeft.getImageUrl(), viewHolder.picLeft);
                        break;
                    case 1:
                        loadImage(tagLeft.getSubjectImageUrl(), viewHolder.picLeft);
                        break;
                    default:
                        loadImage(tagLeft.getImageUrl(), viewHolder.picLeft);
                        break;
                }
                switch (rightType) {
                    case 0:
                        loadImage(tagRight.getImageUrl(), viewHolder.picRight);
                        break;
                    case 1:
                        loadImage(tagRight.getSubjectImageUrl(), viewHolder.picRight);
                        break;
                    default:
                        loadImage(tagRight.getImageUrl(), viewHolder.picRight);
                        break;
                }
                break;
            case VIEW_TYPE_HORIZONTAL_LIST:
                // Only summaries with itemType 0 or 1 go into the strip, so a group with types 0,
                // 3, 1 shows two entries.
                CopyOnWriteArrayList<NewsSummary> summaries = items.get(position).getNewsSummaryList();
                CopyOnWriteArrayList<NewsSummary> cleanSummaries = new CopyOnWriteArrayList<>();
                for (int index = 0; index < summaries.size(); index++) {
                    if (summaries.get(index).getItemType() == 0 || summaries.get(index).getItemType() == 1) {
                        cleanSummaries.add(summaries.get(index));
                    }
                }
                // A new WaterfallNewsList, and with it a new adapter, is built on every bind, so
                // the strip always reflects the current group and category name.
                WaterfallNewsList horizontalList = new WaterfallNewsList(cleanSummaries, activity, items.get(position).getSubListName(), categoryName);
                viewHolder.recyclerView.setAdapter(horizontalList.getAdapter());
                viewHolder.title.setText(items.get(position).getSubListName());
                // Clearing first leaves a recycled strip with exactly one scroll listener, the one
                // built for the current position.
                viewHolder.recyclerView.clearOnScrollListeners();
                viewHolder.recyclerView.addOnScrollListener(new ScrollPositionListener(this, viewHolder, position));
                // Restore the saved scroll state of this row
                if (viewHolder.recyclerView.getLayoutManager() != null) {
                    // Restoring needs entries for this position in both maps, since the
                    // scrollPositions value is unboxed to an int when the offset is present.
                    if (scrollOffsets.get(position) != null) {
                        ((LinearLayoutManager) viewHolder.recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPositions.get(position), scrollOffsets.get(position));
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * On Wi-Fi only the given URL is requested; otherwise the loader also gets the same URL with
     * "_280" appended as its second URL. The last argument is half of APDApplication.memoryFlagM
     * minus 16, so 1080 gives 524.
     */
    private void loadImage(String url, ImageView imageView) {
        if (NewsUtils.isWifiConnected(activity)) {
            ImageLoader.getInstance().loadImage(activity, url, imageView, 116, APDApplication.memoryFlagM / 2 - 16);
        } else {
            ImageLoader.getInstance().loadImageWithFallback(activity, url, url + "_280", imageView, 116, APDApplication.memoryFlagM / 2 - 16);
        }
    }

    /**
     * Empties the rows without calling notifyDataSetChanged, so the list shows the change only
     * once the adapter is next notified.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Which fields are filled depends on the row kind: two-card rows set the left and right views,
     * strips set recyclerView and title, and placeholder rows set none.
     */
    class ViewHolder {
        TextView extraText, titleLeft, titleRight, subjectLeft, subjectRight, title;
        LinearLayout logoLeft, logoRight, picLayoutLeft, picLayoutRight;
        WListView listView;
        ImageView image;
        ScaleImageView picLeft, picRight;
        RecyclerView recyclerView;
    }
}
