/*
 * Holds references to one news cell's title, subtitle, image, date and layout views, along with
 * the NewsWaterfallAdapter it was built with.
 */
package com.dradano.view.waterfall;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NewsViewHolder {
    TextView title;
    ImageView dateText;
    ScaleImageView image;
    LinearLayout headerLayout;
    LinearLayout contentLayout;
    TextView subtitle;
    final NewsWaterfallAdapter adapter;
    NewsViewHolder(
            NewsWaterfallAdapter newsWaterfallAdapter) {
        adapter = newsWaterfallAdapter;
    }
}
