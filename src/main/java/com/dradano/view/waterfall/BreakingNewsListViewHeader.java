/*
 * A header for the break-news list that inflates its layout into itself and holds a tips text and
 * two images. updateTips loads a new image through ImageLoader and replaces the tips text. Before
 * the image loads, a color filter chosen by the tag given at construction is applied to the image
 * view.
 */
package com.dradano.view.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.activity.APDApplication;
import android.app.Activity;
import com.dradano.activity.ImageLoader;
import com.dradano.utils.NewsUtils;

public class BreakingNewsListViewHeader extends LinearLayout{
    private TextView tipsText;
    private ImageView headerImage;
    public ImageView headerCover;
    private String tips = "";
    private Activity activity;
    private String imageTag;

    /**
     * When inflated from XML, activity and imageTag stay null, and applyColorFilter and loadImage
     * then receive those nulls.
     */
    public BreakingNewsListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Stores the activity that is passed to ImageLoader and the tag used for the color filter;
     * updateTips reads both each time it runs.
     */
    public BreakingNewsListViewHeader(Context context, Activity fragmentActivity, String tag) {
        super(context);
        this.activity = fragmentActivity;
        this.imageTag = tag;
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with attachToRoot set to true, so its views become children of
        // this header and the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.break_news_list_head, this, true);
        tipsText = (TextView) findViewById(R.id.tv_break_news_tips);
        tipsText.setTypeface(APDApplication.typeface);

        headerImage = (ImageView) findViewById(R.id.break_news_header);
        headerCover = (ImageView) findViewById(R.id.break_image_cover);
    }

    public void updateTips(String imageUrl, String tips){
        loadHeaderImage(imageUrl, headerImage);
        this.tips = tips;
        tipsText.setText(this.tips);
    }
    
    /**
     * Applies the tag's color filter first, then passes the URL, the target view, a size value and
     * the default image to ImageLoader.
     */
    private void loadHeaderImage(String imageUrl, ImageView imageView) {
        NewsUtils.applyColorFilter(imageView, imageTag);
        Logger.logDebug("Imageurl = " + imageUrl);
        ImageLoader.getInstance().loadImage(activity, imageUrl, imageView,
                260, APDApplication.defaultImage);
    }
}
