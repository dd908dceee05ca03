/*
 * Builds the white, vertically stacked content of an app confirm dialog. The constructor only sets
 * full width, vertical orientation and 15dp padding on the top, left and right. Each create method
 * returns a new view without adding it here, so the caller adds the rows itself. NqFamilyView adds
 * them in the order app row, description, tip, button. The finished view becomes the content of a
 * Dialog window.
 */
package com.nq.sdk.xp.view.nqfamily;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.sdk.xp.util.SdkHelper;

public class ConfirmDialogView extends LinearLayout {

    public ConfirmDialogView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Full width and content height; the dialog window that hosts this view sets its own width
        // separately.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.parseColor("#ffffffff"));
        setPadding(toPx(15), toPx(15), toPx(15), 0);
    }

    /**
     * Builds a row with the app icon and the app name.
     */
    public final View createAppRow(Drawable drawable, String name){
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, toPx(35)));
        // apk icon
        ImageView iconImageView = new ImageView(getContext());
        iconImageView.setLayoutParams(new LayoutParams(
                toPx(36), toPx(36)));
        iconImageView.setImageDrawable(drawable);
        // Fixed id used by the name text's RIGHT_OF rule, so the text sits just right of the icon
        // inside this RelativeLayout.
        iconImageView.setId(12345);
        // apk name
        TextView desTextView = new TextView(getContext());
        // The name fills the row's height, and CENTER_VERTICAL lines it up with the icon, 5dp to
        // the right of it.
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(toPx(5), 0, 0, 0);
        layoutParams.addRule(RelativeLayout.RIGHT_OF,iconImageView.getId());
        desTextView.setLayoutParams(layoutParams);
        desTextView.setText(name);
        desTextView.setTextSize(16);
        desTextView.setTextColor(Color.parseColor("#ff070a08"));
        desTextView.setGravity(Gravity.CENTER_VERTICAL);

        layout.addView(iconImageView);
        layout.addView(desTextView);
        return layout;
    }

    public final View createDescription(String desc){
        // description
        TextView desTextView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,toPx(10),0,0);
        desTextView.setLayoutParams(layoutParams);
        desTextView.setText(desc);
        desTextView.setTextSize(14);
        desTextView.setTextColor(Color.parseColor("#ff666666"));
        return desTextView;
    }

    public final View createTip(String tip) {
        // tip
        TextView tipTextView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,toPx(10),0,0);
        tipTextView.setLayoutParams(layoutParams);
        tipTextView.setText(tip);
        tipTextView.setTextSize(12);
        tipTextView.setTextColor(Color.parseColor("#ffaaaaaa"));
        return tipTextView;
    }

    /**
     * Builds the confirm button row.
     * @param enabled if true, the Google Play icon is not shown
     */
    public final View createButton(String text, boolean enabled, OnClickListener onClickListener) {
        // A 30dp row with 10dp above and below, in which the text is pinned to the right edge.
        RelativeLayout linearLayout = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,toPx(30));
        layoutParams.setMargins(0,toPx(10),0,toPx(10));
        linearLayout.setLayoutParams(layoutParams);

        TextView textView = new TextView(getContext());
        android.widget.RelativeLayout.LayoutParams layoutParams2 = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView.setLayoutParams(layoutParams2);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.parseColor("#ff689f38"));
        textView.setText(text);
        textView.setTextSize(16);
        textView.setPadding(0,0,toPx(10),0);
        // Id referenced by the optional Google Play icon's LEFT_OF rule, so the icon sits directly
        // left of the button text.
        textView.setId(12346);
        // With a null listener none is set, and the text stays a plain label.
        if(onClickListener != null) {
            textView.setOnClickListener(onClickListener);
        }

        // google play icon
        if(!enabled) {
            // Added only when enabled is false. onAppClicked always passes false, and
            // showConfirmDialog passes the result of canInstallNonMarketApps, so false shows a
            // 25dp icon with 10dp/5dp side padding.
            ImageView gpImageView = new ImageView(getContext());
            android.widget.RelativeLayout.LayoutParams layoutParams3 = new android.widget.RelativeLayout.LayoutParams(toPx(25), LayoutParams.MATCH_PARENT);
            layoutParams3.setMargins(0,0,0,0);
            layoutParams3.addRule(RelativeLayout.LEFT_OF,textView.getId());
            gpImageView.setLayoutParams(layoutParams3);
            gpImageView.setImageDrawable(SdkHelper.loadDrawable("nqfamily/ic/gp.png"));
            gpImageView.setPadding(toPx(10),0, toPx(5), 0);
            linearLayout.addView(gpImageView);
        }

        // The text is added after the icon, and RelativeLayout resolves the LEFT_OF rule by id
        // regardless of child order.
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Converts dp to pixels for this view's context. All sizes, margins and padding in this class
     * go through it, while text sizes are passed to setTextSize as sp.
     */
    final private int toPx(float dp) {
        return SdkHelper.dipToPx(getContext(), dp);
    }
}
