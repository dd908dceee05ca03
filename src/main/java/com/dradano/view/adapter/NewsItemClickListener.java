/*
 * Handles a tap on the header row. It records the item as read, then uses the value in position to
 * pick a screen: SlideWebNewsActivity with the adapter's normalNews list and the tapped id, or
 * WebActivity with the item's URL, source, type name and title image. The slide-in transition is
 * applied after the switch whatever branch ran.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.activity.WebActivity;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.PreferenceStore;

class NewsItemClickListener implements View.OnClickListener {

    final NewsSummary newsSummary;
    final int position;
    final NewsListAdapter2 adapter;
    final String categoryName;

    /**
     * The adapter passes the item's realExclusive value as position, so it selects a branch below
     * rather than naming a row.
     */
    NewsItemClickListener(NewsListAdapter2 adapter, NewsSummary newsSummary, int position, String categoryName) {
        super();
        this.adapter = adapter;
        this.newsSummary = newsSummary;
        this.position = position;
        this.categoryName=categoryName;
    }

    @Override
    public void onClick(View v) {
        // The read flag is stored under the news id; the adapter's isValidImageUrl reads the same
        // flag when it draws badges on later binds.
        PreferenceStore.saveReadedNewsId(newsSummary.getNewsId(), "1", "" + System.currentTimeMillis());
        switch (position) {
            case 0: // normal
                Intent intent = new Intent(adapter.activity, SlideWebNewsActivity.class);
                intent.putExtra("NORMAL_NEWS_DATA",adapter.normalNews);
                intent.putExtra("newsid",newsSummary.getNewsId());
                intent.putExtra("ISSUBJECT", false);
                intent.putExtra("CATEGORY_NAME", categoryName);
                adapter.activity.startActivity(intent);
                break;
            case 2: // exclusive
                Intent intent3 = new Intent(adapter.activity, WebActivity.class);
                intent3.putExtra("URL", newsSummary.getUrl());
                intent3.putExtra("NEWS_SOURCE", newsSummary.getSource());
                intent3.putExtra("NEWS_TYPE", newsSummary.getTypeName());
                intent3.putExtra("NEWS_TITLE_IMAGE", newsSummary.getTitleImageUrl());
                adapter.activity.startActivity(intent3);
                break;
            // Any other value starts no screen, but the transition below is still applied.
            default:
                break;
        }
        adapter.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.shrink_fade_out_center);

    }
}
