/*
 * Builds the news feed rows for a ListView. Position 0 is a title row with a large image, and
 * every other position is a normal row with a color badge, a type label and an alternating
 * background. getView inflates a shared row container and adds either the title or the content
 * sub-layout into it. It caches the child views in a holder, sets fonts and text sizes, and binds
 * the NewsSummary at that position. The title image size comes from APDApplication's shared
 * memoryFlag fields, which getView also writes. Taps go to a TitleClickListener or
 * ContentClickListener created for each bound item; both use the activity field to start the next
 * screen.
 */
package com.dradano.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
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

public class NewsListAdapter extends BaseAdapter {
    /**
     * setItems copies the entries into this list, so later changes to the caller's list don't
     * reach the adapter until setItems is called again.
     */
    private ArrayList<NewsSummary> items = new ArrayList<NewsSummary>();
    public static final String NEWS_SUMMARY_KEY = "NewsSummary";
    /**
     * The application context serves inflation and resource strings. The activity field is kept
     * separately because window metrics and starting activities need the Activity.
     */
    private Context context = APDApplication.getInstance().getApplicationContext();
    /**
     * Package-private so ContentClickListener and TitleClickListener can start activities and set
     * transitions on it.
     */
    Activity activity = null;
    private int TYPE_TITLE = 0;
    private int TYPE_NORMAL = 1;

    private int titleHeight = 0;
    private LayoutInflater inflater = null;

    public NewsListAdapter(Activity activity) {
        inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    public void setItems(ArrayList<NewsSummary> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a title row. With getViewTypeCount returning 2, ListView recycles
        // title and normal rows in separate pools, so the getTag casts below always receive the
        // matching holder type.
        return position == 0 ? TYPE_TITLE : TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (Build.VERSION.SDK_INT > 23) {
            // The selected language's locale is applied on every bind for SDK above 23, before any
            // string resource is read further down.
            NewsUtils.applyLocale(PreferenceStore.getLanguageSelected());
        }
        int type = getItemViewType(position);
        TitleNewsViewHolder titleNewsViewHolder = null;
        NormalNewsViewHolder normalNewsViewHolder = null;
        View view = null;
        if (convertView == null) {
            if (type == TYPE_TITLE) {
                titleNewsViewHolder = new TitleNewsViewHolder();
                view = inflater.inflate(R.layout.activity_news_list_row, parent, false);
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (APDApplication.memoryFlagO > 0) {//如果能通过计算获取头部行高，则使用
                    Logger.logDebug("top news item height cal success");
                    if (Build.VERSION.SDK_INT > 11) {
                        // When memoryFlagO is positive, memoryFlagP becomes the screen height
                        // minus it; at SDK 11 and below the status bar height is also subtracted.
                        // With heightPixels 1920 and memoryFlagO 600, memoryFlagP is 1320.
                        APDApplication.memoryFlagP = (dm.heightPixels - APDApplication.memoryFlagO);
                    } else {
                        APDApplication.memoryFlagP = (dm.heightPixels - APDApplication.memoryFlagO - NewsUtils.getStatusBarHeight(activity));
                    }
                    titleHeight = APDApplication.memoryFlagO;
                } else {//如果计算头部行高失败，则使用默认值
                    Logger.logDebug("top news item height cal fail");
                    // Fallback example: with density 3.0 and heightPixels 1920, 1920 − 600 = 1320,
                    // which is over the 400dp cap of 1200, so memoryFlagP is 1200. With density
                    // 2.0 and 1280 px, 1280 − 400 = 880 is capped to 800.
                    APDApplication.memoryFlagP = dm.heightPixels - (int) (dm.density * 200);
                    if (APDApplication.memoryFlagP > (int) (dm.density * 400))//限制图片最大高度
                        APDApplication.memoryFlagP = (int) (dm.density * 400);
                }

                View convertView2 = inflater.inflate(R.layout.activity_news_list_row_title_image, null);
                // The title sub-layout is added at full width and the full screen height in
                // pixels, not at memoryFlagP; memoryFlagP only sizes the image load below.
                FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels);
                ((ViewGroup) view).addView(convertView2, lParams);
                titleNewsViewHolder.titleImageLayout = view.findViewById(R.id.titleImageViewLayout);
                titleNewsViewHolder.contentLayout = view.findViewById(R.id.news_content_layout);
                titleNewsViewHolder.titleImage = (ImageView) view.findViewById(R.id.titleImageView);
                titleNewsViewHolder.summaryView = (TextView) view.findViewById(R.id.news_summary);
                titleNewsViewHolder.timeView = (TextView) view.findViewById(R.id.news_time_elaspe);
                titleNewsViewHolder.sourceView = (TextView) view.findViewById(R.id.news_source);
                titleNewsViewHolder.coverView = (ImageView) view.findViewById(R.id.titleImageViewCover);
                titleNewsViewHolder.tipsView = (TextView) view.findViewById(R.id.tv_tips);
                view.setTag(titleNewsViewHolder);
                convertView = view;
            } else {
                normalNewsViewHolder = new NormalNewsViewHolder();
                view = inflater.inflate(R.layout.activity_news_list_row, parent, false);
                View convertView2 = inflater.inflate(R.layout.activity_news_list_row_content, null);
                FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The inner news_content_layout is centered and given match-parent params before
                // the content sub-layout is added to the row container.
                LinearLayout parentLl = (LinearLayout) convertView2.findViewById(R.id.news_content_layout);
                parentLl.setGravity(Gravity.CENTER);
                parentLl.setLayoutParams(lParams);
                ((ViewGroup) view).addView(convertView2);
                normalNewsViewHolder.contentLayout = view.findViewById(R.id.news_content_layout);
                normalNewsViewHolder.thumbnail = (ImageView) view.findViewById(R.id.titleImageView);
                normalNewsViewHolder.badge = (ImageView) view.findViewById(R.id.news_badge);
                normalNewsViewHolder.typeView = (TextView) view.findViewById(R.id.news_type);
                normalNewsViewHolder.summaryView = (TextView) view.findViewById(R.id.news_summary);
                normalNewsViewHolder.timeView = (TextView) view.findViewById(R.id.news_time_elaspe);
                normalNewsViewHolder.sourceView = (TextView) view.findViewById(R.id.news_source);
                normalNewsViewHolder.coverView = (ImageView) view.findViewById(R.id.titleImageViewCover);
                view.setTag(normalNewsViewHolder);
                convertView = view;
            }
        } else {
            // Each branch sets only its own holder. getItemViewType returns only the two types, so
            // the holder matching this row's type is always non-null below.
            if (type == TYPE_TITLE) {
                titleNewsViewHolder = (TitleNewsViewHolder) convertView.getTag();
            } else if (type == TYPE_NORMAL) {
                normalNewsViewHolder = (NormalNewsViewHolder) convertView.getTag();
            }

        }
        //对头条中特殊的项的字体进行处理
        if (type == TYPE_TITLE) {
            titleNewsViewHolder.summaryView.setTypeface(APDApplication.blackTypeface);
            titleNewsViewHolder.timeView.setTypeface(APDApplication.segoeTypeface);
            titleNewsViewHolder.sourceView.setTypeface(APDApplication.segoeTypeface);
            titleNewsViewHolder.tipsView.setTypeface(APDApplication.lightTypeface);
            // memoryFlagM splits at 480: above it the sizes are larger, at or below smaller, and 0
            // leaves the layout's own sizes. Non-Chinese locales get the bigger size with plain
            // line spacing; Chinese gets a smaller size with a 1.1 spacing multiplier. Title rows
            // use 26/22 above and 23/20 at or below.
            if (APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM > 480) {
                if (!NewsUtils.isChineseLocale()) {
                    titleNewsViewHolder.summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                    titleNewsViewHolder.summaryView.setLineSpacing(0.0f, 1.0f);
                } else {
                    titleNewsViewHolder.summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    titleNewsViewHolder.summaryView.setLineSpacing(0.0f, 1.1f);
                }

            } else if (APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM <= 480) {
                if (!NewsUtils.isChineseLocale()) {
                    titleNewsViewHolder.summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                    titleNewsViewHolder.summaryView.setLineSpacing(0.0f, 1.0f);
                } else {
                    titleNewsViewHolder.summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    titleNewsViewHolder.summaryView.setLineSpacing(0.0f, 1.1f);

                }

            }

        }
        //对头条中普通项的字体进行处理
        if (type == TYPE_NORMAL) {
            if (APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM > 480) {
                if (!NewsUtils.isChineseLocale()) {
                    // setTextSize(float) uses scaled pixels, the same unit the title row sets
                    // explicitly. Normal rows use 24/20 above 480 and 21/18 at or below.
                    normalNewsViewHolder.summaryView.setTextSize(24);
                    normalNewsViewHolder.summaryView.setLineSpacing(0.0f, 1.0f);
                } else {
                    normalNewsViewHolder.summaryView.setTextSize(20);
                    normalNewsViewHolder.summaryView.setLineSpacing(0.0f, 1.1f);
                }
            } else if (APDApplication.memoryFlagM != 0 && APDApplication.memoryFlagM <= 480) {
                if (!NewsUtils.isChineseLocale()) {
                    normalNewsViewHolder.summaryView.setTextSize(21);
                    normalNewsViewHolder.summaryView.setLineSpacing(0.0f, 1.0f);
                } else {
                    normalNewsViewHolder.summaryView.setTextSize(18);
                    normalNewsViewHolder.summaryView.setLineSpacing(0.0f, 1.1f);
                }
            }
            normalNewsViewHolder.typeView.setTypeface(APDApplication.boldCondensedTypeface);
            normalNewsViewHolder.summaryView.setTypeface(APDApplication.lightTypeface);

            normalNewsViewHolder.timeView.setTypeface(APDApplication.lightTypeface);
            normalNewsViewHolder.sourceView.setTypeface(APDApplication.lightTypeface);
            // Odd positions get news_click_selector and even positions the grey one. Position 0 is
            // the title, so normal rows start plain at 1 and alternate from there: 1 plain, 2
            // grey, 3 plain.
            if ((position % 2) == 1) {

                normalNewsViewHolder.contentLayout.setBackgroundResource(R.drawable.news_click_selector);
            } else {

                normalNewsViewHolder.contentLayout.setBackgroundResource(R.drawable.news_click_grey_selector);
            }
        }
        if (type == TYPE_TITLE) {
            if (items.size() > 0) {
                NewsSummary item = items.get(position);
                String imgUrl = item.getTitle();
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Line breaks in the title text may appear as the two characters backslash-n
                    // or as "/n"; both become real newlines and "<br>" is removed. A title written
                    // as Rain\nAlert<br> shows Rain and Alert on two lines.
                    imgUrl = imgUrl.replace("\\n", "\n").replace("/n", "\n").replace("<br>", "");
                }

                titleNewsViewHolder.summaryView.setText(imgUrl);
                // The title row shows the label, a space and the absolute publish time, while
                // normal rows use formatRelativeTime instead.
                titleNewsViewHolder.timeView.setText(context.getResources().getString(R.string.publish_time_tips) + " " + NewsUtils.formatPublishTime(NewsUtils.parseLongSafe(item.getPublishTime())).trim());
                titleNewsViewHolder.sourceView.setText(context.getResources().getString(R.string.source_tips) + " " + item.getSource().trim());

                String titleImage=item.getTitleImage();
                // The image is sized with memoryFlagP and memoryFlagM. On a recycled title view
                // these keep the values written when the row was first inflated.
                ImageLoader.getInstance().loadImage(activity, titleImage, titleNewsViewHolder.titleImage, APDApplication.memoryFlagP ,APDApplication.memoryFlagM);

                // On SDK 11 and above, a new listener for this item is attached to both the effect
                // button and the image area, replacing the one left by the recycled view's
                // previous item. Below 11 the button is hidden and no listener is set.
                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    TitleClickListener titleClickListener = new TitleClickListener(NewsListAdapter.this, item);
                    titleNewsViewHolder.effectButton = convertView.findViewById(R.id.effect_btn);
                    titleNewsViewHolder.effectButton.setOnClickListener(titleClickListener);
                    titleNewsViewHolder.titleImageLayout.setOnClickListener(titleClickListener);
                } else {
                    convertView.findViewById(R.id.effect_btn).setVisibility(View.GONE);
                }
            }

        } else {
            if (items.size() > 0) {
                NewsSummary item = items.get(position);

                // The badge gets the item color and its read state. The click listeners call
                // saveReadedNewsId before opening an item, so a tapped row's badge changes on its
                // next bind.
                NewsUtils.setColorPlateImage(normalNewsViewHolder.badge, item.getColor(), isImageUrl(item.getNewsId()));

                normalNewsViewHolder.typeView.setText(item.getType());
                // The type label takes the item's color as well, parsed through parseColorSafe.
                normalNewsViewHolder.typeView.setTextColor(NewsUtils.parseColorSafe(item.getColor()));
                String imgUrl = item.getTitle();
                if (!TextUtils.isEmpty(imgUrl)) {
                    imgUrl = imgUrl.replace("\\n", "\n").replace("/n", "\n").replace("<br>", "");
                }
                normalNewsViewHolder.summaryView.setText(imgUrl);
                normalNewsViewHolder.timeView.setText(NewsUtils.formatRelativeTime(NewsUtils.parseLongSafe(item.getPublishTime())).trim());
                normalNewsViewHolder.sourceView.setText(item.getSource().trim());

                if (android.os.Build.VERSION.SDK_INT >= 11) {
                    // Only the effect button of a normal row gets the listener; the rest of the
                    // row is not wired here.
                    ContentClickListener contentClickListener = new ContentClickListener(NewsListAdapter.this, item);
                    normalNewsViewHolder.effectButton = convertView.findViewById(R.id.effect_btn);
                    normalNewsViewHolder.effectButton.setOnClickListener(contentClickListener);
                } else {
                    convertView.findViewById(R.id.effect_btn).setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    class TitleNewsViewHolder {
        View titleImageLayout;
        View effectButton;
        View contentLayout;
        ImageView titleImage;
        TextView summaryView;
        TextView timeView;
        TextView sourceView;
        TextView tipsView;
        ImageView coverView;
    }

    class NormalNewsViewHolder {
        View effectButton;
        View contentLayout;
        ImageView thumbnail;
        ImageView badge;
        TextView typeView;
        TextView summaryView;
        TextView timeView;
        TextView sourceView;
        ImageView coverView;
    }

    /**
     * Returns PreferenceStore's read state for the given news id.
     */
    private boolean isImageUrl(String newsId) {
        return PreferenceStore.isNewsReaded(newsId);
    }

}
