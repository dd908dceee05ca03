/*
 * Footer for a recommendation list, built on CampaignItemView. It overrides the factory methods
 * for the row layout, the description text and the download container. The download container
 * holds a stretched "recommend" flag label loaded from a nine-patch asset. Below these, the footer
 * adds a full-width green "download free" button, which is created lazily and kept in a field.
 * Sizes are converted from dp with SdkHelper.dipToPx.
 */
package com.nq.sdk.xp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import com.nq.sdk.xp.util.SdkHelper;
import com.nq.sdk.xp.util.StringResources;

public final class RecommendFooterView extends CampaignItemView {
    /**
     * Cached so that getDownloadButton2 always hands out one instance; it stays null until the
     * first call.
     */
    private Button downloadButton2;

    public RecommendFooterView(Context context, ListView listview) {
        super(context, listview);
        // Added after super returns, so the button comes after any children the base constructor
        // added.
        addView(getDownloadButton2());
        setPadding(0, SdkHelper.dipToPx(getContext(), 12F), 0, 0);
    }

    @Override
    public final RelativeLayout createRowLayout() {
        RelativeLayout relativelayout = new RelativeLayout(getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. AbsListView params are used because this
        // layout acts as a list row.
        relativelayout.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, -2));
        return relativelayout;
    }

    @Override
    public final TextView createDescriptionView() {
        TextView textview = new TextView(getContext());
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutparams.setMargins(SdkHelper.dipToPx(getContext(), 12F), SdkHelper.dipToPx(getContext(), 12F), SdkHelper.dipToPx(getContext(), 12F),
                SdkHelper.dipToPx(getContext(), 12F));
        textview.setLayoutParams(layoutparams);
        // -6710887 is 0xFF999999, an opaque mid gray. The size unit 2 is scaled pixels (sp).
        textview.setTextColor(-6710887);
        textview.setTextSize(2, 12F);
        return textview;
    }

    @Override
    public final RelativeLayout createDownloadContainer() {
        RelativeLayout relativelayout = new RelativeLayout(getContext());
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams.alignWithParent = true;
        // Rule 11 aligns the container to the parent's right edge, and rule 15 with -1 (TRUE)
        // centers it vertically.
        layoutparams.addRule(11);
        layoutparams.addRule(15, -1);
        relativelayout.setLayoutParams(layoutparams);
        relativelayout.setPadding(0, 0, SdkHelper.dipToPx(getContext(), 1.0F), 0);
        relativelayout.setId(2);
        relativelayout.setGravity(11);
        relativelayout.setFocusable(false);
        TextView textview = new TextView(getContext());
        // Width wraps the text, and height is fixed at 28dp to fit the flag image.
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-2, SdkHelper.dipToPx(getContext(), 28F));
        layoutparams1.setMargins(0, 0, 0, 0);
        textview.setLayoutParams(layoutparams1);
        textview.setId(3);
        textview.setTextColor(-1);
        textview.setTextSize(12F);
        // The asset stream is closed in finally, so it is released even if decoding throws.
        InputStream assetStream = SdkHelper.openAssetStream("promotion-flag9.png");
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(assetStream);
        } finally {
            SdkHelper.closeQuietly(assetStream);
        }
        // The PNG's own nine-patch chunk is passed in so the flag stretches around the label text
        // instead of scaling the whole image.
        textview.setBackgroundDrawable(new NinePatchDrawable(getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), ""));
        // The left padding is 15dp against 12dp on the right, leaving room for the flag's shaped
        // edge.
        textview.setPadding(SdkHelper.dipToPx(getContext(), 15F), SdkHelper.dipToPx(getContext(), 5F), SdkHelper.dipToPx(getContext(), 12F), SdkHelper.dipToPx(getContext(), 5F));
        textview.setText(StringResources.getString(null,"sdk_recommend"));
        relativelayout.addView(textview);
        return relativelayout;
    }

    /**
     * Creates the button on first call and returns the same instance every time after that.
     */
    public final View getDownloadButton2() {
        if (downloadButton2 == null) {
            downloadButton2 = new Button(getContext());
            downloadButton2.setText(StringResources.getString(null,"sdk_download_free"));
            downloadButton2.setTextColor(-1);
            downloadButton2.setTextSize(16F);
            // Fills the width. Margins are 12dp left, right and bottom, with no top margin because
            // the footer already has 12dp top padding.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -1);
            int i = SdkHelper.dipToPx(getContext(), 12F);
            layoutparams.setMargins(i, 0, i, i);
            downloadButton2.setLayoutParams(layoutparams);
            GradientDrawable gradientdrawable1 = new GradientDrawable();
            // Solid opaque green (0xff7cb342) with 2dp rounded corners replaces the platform
            // button background.
            gradientdrawable1.setColor(0xff7cb342);
            gradientdrawable1.setCornerRadius(SdkHelper.dipToPx(getContext(), 2.0F));
            downloadButton2.setBackgroundDrawable(gradientdrawable1);
        }
        return downloadButton2;
    }
}
