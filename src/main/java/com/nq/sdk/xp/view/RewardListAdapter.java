/*
 * Supplies the rows of the reward list from a CampaignList, building each row in code. The top
 * part is a 64dp white row with the logo, title and a two-line description, and below it sits a
 * gift label beside a "get" button. Logos are read from a cache file named after the URL's last
 * segment. When that file is missing, a LogoDownloadTask is started with an
 * ImageDownloadCallback2. On success, that callback posts a NotifyDataChangedTask, so the list
 * redraws and the next getView decodes the cached file. Taps on the row and the button go to the
 * row and get-button listeners.
 */
package com.nq.sdk.xp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.sdk.xp.util.Logger;
import com.nq.sdk.xp.util.Providers;
import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.util.StringResources;
import com.nq.sdk.xp.download.LogoDownloadTask;
import com.nq.sdk.xp.model.Campaign;
import com.nq.sdk.xp.model.CampaignList;

import java.io.File;

final class RewardListAdapter extends BaseAdapter {
    /**
     * Backing data. getCount and getItem read it directly, so its size and order define the rows.
     */
    private CampaignList campaigns;
    Context context;
    /**
     * Loaded once in the constructor and shown whenever a logo URL is empty, a logo is not cached
     * yet, or decoding fails.
     */
    private Bitmap placeholderBitmap;
    /**
     * Owning view. Its activity, handler, listeners, tracker and flags are used by this adapter
     * and its listeners.
     */
    final ListRewardView rewardView;

    public RewardListAdapter(ListRewardView rewardview, Context context, CampaignList campaignlist) {
        super();
        rewardView = rewardview;
        this.context = context;
        campaigns = campaignlist;
        // The cast assumes the loaded asset drawable is a BitmapDrawable.
        placeholderBitmap = ((BitmapDrawable) SdkHelper.loadDrawable("icon_robit.png")).getBitmap();
    }

    @Override
    public final int getCount() {
        return campaigns.size();
    }

    @Override
    public final Object getItem(int position) {
        return campaigns.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the campaign list changes.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        Logger.logDebug("ListViewAdapter.getView:" + position);
        Campaign campaign = campaigns.get(position);
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setPadding(0, 0, 0, 0);
        RelativeLayout relativelayout = new RelativeLayout(context);
        relativelayout.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                parent.getWidth(), SdkHelper.dipToPx(context, 64F)));
        relativelayout.setBackgroundColor(Color.WHITE);
        ImageView imageview = new ImageView(context);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(
                SdkHelper.dipToPx(context, 48F), SdkHelper.dipToPx(context, 48F));
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        layoutparams.setMargins(SdkHelper.dipToPx(context, 16F), 0, 0, 0);
        imageview.setLayoutParams(layoutparams);
        String s = campaign.getCampaignId();
        String s1 = campaign.getLogoUrl();
        Bitmap bitmap = placeholderBitmap;
        // The cached logo file is named after the last path segment of its URL
        String s2 = s1.substring(1 + s1.lastIndexOf("/"));
        String s3 = (new StringBuilder(String.valueOf(Providers.getSecureFileStore(context).getCacheDirectory()))).append("/").append(s2).toString();
        Bitmap bitmap1;
        LogoDownloadTask logodownloadtask;
        // An empty URL skips both the cache lookup and the download.
        if (TextUtils.isEmpty(s1)) {
            bitmap1 = placeholderBitmap;
        } else {
            if (new File(s3).exists()) {
                // A file that exists but cannot be decoded falls back to the placeholder.
                bitmap1 = SdkHelper.decodeScaledBitmap(context, s3);
                if (bitmap1 == null) {
                    bitmap1 = bitmap;
                }
            } else {
                // Not cached yet: a download is started, and the task is added to the view's
                // listeners. This row shows the placeholder until a later redraw.
                logodownloadtask = LogoDownloadTask.loadLogo(context, s1, true, s, new ImageDownloadCallback2(this), 0);
                rewardView.listeners.add(logodownloadtask);
                bitmap1 = bitmap;
            }
            if (bitmap1 == null) {
                bitmap1 = placeholderBitmap;
            }
        }
        imageview.setImageBitmap(bitmap1);
        // Id 1 is the anchor for the text block's RIGHT_OF rule.
        imageview.setId(1);
        relativelayout.addView(imageview);
        RelativeLayout realtiveLayout4DownloadButton = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams downloadBtnParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        downloadBtnParams.alignWithParent = true;
        downloadBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        downloadBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        realtiveLayout4DownloadButton.setLayoutParams(downloadBtnParams);
        realtiveLayout4DownloadButton.setPadding(2, 2, 2, 2);
        // Id 3 is the anchor for the text block's LEFT_OF rule. The button inside takes id 2.
        realtiveLayout4DownloadButton.setId(3);
        realtiveLayout4DownloadButton.setGravity(11);
        realtiveLayout4DownloadButton.setFocusable(false);
        Button getButton = new Button(context);
        // The button is fixed at 66x35dp.
        getButton.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(SdkHelper.dipToPx(context, 66F), SdkHelper.dipToPx(context, 35F)));
        getButton.setId(2);
        getButton.setBackgroundColor(Color.WHITE);
        getButton.setText(StringResources.getString(rewardView.activity,"sdk_btn_reward_get"));
        getButton.setTextColor(Color.parseColor("#3674D3"));
        getButton.setTextSize(2, 16F);
        getButton.setClickable(true);
        getButton.setFocusable(false);
        getButton.setPadding(0, 0, 0, SdkHelper.dipToPx(context, 0F));
        realtiveLayout4DownloadButton.addView(getButton);
        // The container's blue background shows through its 2px padding as a border around the
        // white button.
        realtiveLayout4DownloadButton.setBackgroundColor(Color.parseColor("#3674D3"));
        LinearLayout textLayout = new LinearLayout(context);
        // Text width is the parent width minus 85dp. For example, 1080px at density 3 gives 1080 -
        // 255 = 825px.
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(parent.getWidth() - SdkHelper.dipToPx(context, 85F), -2);
        params.addRule(RelativeLayout.RIGHT_OF, 1);
        params.addRule(RelativeLayout.LEFT_OF, 3);
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        params.setMargins(SdkHelper.dipToPx(context, 13F), 0, SdkHelper.dipToPx(context, 13F), 0);
        textLayout.setLayoutParams(params);
        // Gravity 16 centers the title and description vertically.
        textLayout.setGravity(16);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        textView.setTextSize(2, 16F);
        // -13421773 is 0xFF333333, a dark gray for the title.
        textView.setTextColor(-13421773);
        textView.setText(campaign.getTitle());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(textView);
        TextView descTextView = new TextView(context);
        descTextView.setLayoutParams(params);
        descTextView.setTextColor(-6710887);
        descTextView.setTextSize(2, 14F);
        descTextView.setText(campaign.getDescription());
        // The description is capped at two lines, with an ellipsis at the end.
        descTextView.setMaxLines(2);
        descTextView.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(descTextView);
        relativelayout.addView(textLayout);
        TextView giftTextView = new TextView(context);
        giftTextView.setTextSize(2, 16F);
        giftTextView.setTextColor(Color.parseColor("#EEB852"));
        giftTextView.setText(StringResources.getString(rewardView.activity,"sdk_txt_reward_gift"));
        giftTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Gift text width is the parent width minus 90dp, leaving room for the button container
        // beside it. Gravity 17 centers the text.
        giftTextView.setWidth(parent.getWidth() - SdkHelper.dipToPx(context, 90F));
        giftTextView.setGravity(17);
        LinearLayout linearlayout4TextAndDownloadBtn = new LinearLayout(context);
        linearlayout4TextAndDownloadBtn.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout4TextAndDownloadBtn.setVerticalGravity(16);
        // These padding values are raw pixels, not dp.
        linearlayout4TextAndDownloadBtn.setPadding(20, 0, 10, 10);
        linearlayout4TextAndDownloadBtn.addView(giftTextView);
        linearlayout4TextAndDownloadBtn.addView(realtiveLayout4DownloadButton);
        // The info row is stacked above the gift-and-button strip in the vertical outer layout.
        linearlayout.addView(relativelayout);
        linearlayout.addView(linearlayout4TextAndDownloadBtn);
        // The button handles its own taps, so the row listener fires only for taps elsewhere in
        // the row. Both listeners carry the same campaign.
        getButton.setOnClickListener(new ClickListenerForGetButton(this, campaign));
        linearlayout.setOnClickListener(new ClickListenerForRow(this, campaign));
        return linearlayout;
    }
}
