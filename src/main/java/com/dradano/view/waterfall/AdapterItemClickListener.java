/*
 * Routes a tap on a WaterfallAdapter news card to a screen picked by the card's open type, reading
 * the host activity, category and normal-news list from the adapter when the tap happens. getView
 * creates one listener per bind, so newsType and summary stay fixed to the row bound at that
 * moment.
 */
package com.dradano.view.waterfall;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.activity.WebActivity;
import com.dradano.bean.NewsSummary;

class AdapterItemClickListener implements View.OnClickListener {
    final WaterfallAdapter adapter;
    final int newsType;
    final NewsSummary summary;

    AdapterItemClickListener(WaterfallAdapter adapter, int newsType, NewsSummary summary) {
        this.adapter = adapter;
        this.newsType = newsType;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Open type 0 goes to the swipeable news pager and type 2 to the in-app web page; any
        // other value, including 1, makes the tap do nothing.
        switch (newsType) {
            case 0:
                intent = new Intent(adapter.activity, SlideWebNewsActivity.class);
                // normalNews holds only open-type-0 rows, as setData builds it, so the pager's
                // list matches the items this case opens.
                intent.putExtra("NORMAL_NEWS_DATA", adapter.normalNews);
                intent.putExtra("newsid", summary.getId());
                intent.putExtra("ISSUBJECT", false);
                intent.putExtra("CATEGORY_NAME", adapter.category);
                adapter.activity.startActivity(intent);
                adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
                break;
            case 2:
                intent = new Intent(adapter.activity, WebActivity.class);
                intent.putExtra("URL", summary.getLink());
                intent.putExtra("NEWS_SOURCE", summary.getSource());
                intent.putExtra("NEWS_TYPE", summary.getType());
                intent.putExtra("NEWS_TITLE_IMAGE", summary.getImageUrl());
                adapter.activity.startActivity(intent);
                adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
                break;
            default:
                break;
        }
    }
}
