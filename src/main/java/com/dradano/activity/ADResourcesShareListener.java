/*
 * Opens the share screen for the current resources page. On click it packs the page's URL, title
 * and image URL into an Intent for ADShareActivity, starts it, and sets the enter and exit
 * animations.
 */
package com.dradano.activity;

import android.content.Intent;
import android.view.View;

import com.dradano.R;

class ADResourcesShareListener implements View.OnClickListener {

    final ADResourcesActivity activity;

    ADResourcesShareListener(ADResourcesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(activity.context, ADShareActivity.class);
        // The page URL is sent twice, as SHARE_CONTENT and as SHARE_URL, so the share screen gets
        // the link both as body text and as the target.
        shareIntent.putExtra("SHARE_CONTENT", activity.url);
        shareIntent.putExtra("SHARE_TITLE", activity.pageTitle);
        shareIntent.putExtra("SHARE_URL", activity.url);
        shareIntent.putExtra("TITLE_IMAGE_URL", activity.imageUrl);
        activity.startActivity(shareIntent);
        // This must follow startActivity at once so the bottom-in and shrink-fade pair applies to
        // this change of screen.
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.shrink_fade_out_center);
    }
}
