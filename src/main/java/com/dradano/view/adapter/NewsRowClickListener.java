/*
 * Handles a tap on a plain content row. It marks the item read, then uses position, which the
 * adapter fills with realExclusive, to choose a screen. For 0 it opens SlideWebNewsActivity with
 * the adapter's full and normal lists when the item has content, and otherwise NewsDetailActivity
 * by id. For 2 it opens WebActivity with the item's URL details. The slide transition runs
 * afterwards whatever the branch.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.activity.WebActivity;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.PreferenceStore;

class NewsRowClickListener implements View.OnClickListener {

    final NewsSummary newsSummary;
    final int position;
    /**
     * Row index of the tapped item in the adapter's display list.
     */
    final int index;
    final NewsListAdapter2 adapter;
    final String categoryName;

    NewsRowClickListener(NewsListAdapter2 adapter, NewsSummary newsSummary, int position, int index, String categoryName) {
        super();
        this.adapter = adapter;
        this.newsSummary = newsSummary;
        this.position = position;
        this.index = index;
        this.categoryName=categoryName;
    }

    @Override
    public void onClick(View v) {
        PreferenceStore.saveReadedNewsId(newsSummary.getNewsId(), "1", "" + System.currentTimeMillis());
        switch (position) {
            case 0: // normal
                // Content counts as present only when it is neither the literal text "null" nor
                // empty; the equals calls run first, so getContent must not return null here.
                if (!newsSummary.getContent()
                        .equals("null")
                        && !newsSummary.getContent()
                        .equals("")
                        && !TextUtils.isEmpty(newsSummary
                        .getContent())) {
                    int itemCount = 0;
                    for (int i = 0; i < adapter.subNewsLists.size(); i++) {
                        int subPosition = Integer.parseInt(adapter.subNewsLists.get(i).getPosition());
                        if (index >= subPosition) {
                            itemCount++;
                        }
                    }

                    Intent intent = new Intent(adapter.activity, SlideWebNewsActivity.class);
                    // The reader receives both lists and the tapped id, with ISSUBJECT set to
                    // false and the category label attached.
                    intent.putExtra("NEWS_LIST",adapter.newsSummaries);
                    intent.putExtra("NORMAL_NEWS_DATA",adapter.normalNews);
                    intent.putExtra("newsid",newsSummary.getNewsId());
                    intent.putExtra("ISSUBJECT", false);
                    intent.putExtra("CATEGORY_NAME", categoryName);
                    adapter.activity.startActivity(intent);
                } else {
                    // Items without usable content open the detail screen, which is given only the
                    // id.
                    Intent intent = new Intent(adapter.activity, NewsDetailActivity.class);
                    intent.putExtra("newsid", newsSummary.getNewsId());
                    adapter.activity.startActivity(intent);
                }
                break;
            case 2:
                // With an empty or null URL no screen starts, yet the transition below still runs.
                if (!TextUtils.isEmpty(newsSummary.getUrl())) {
                    Intent intent3 = new Intent(adapter.activity, WebActivity.class);
                    intent3.putExtra("URL", newsSummary.getUrl());
                    intent3.putExtra("NEWS_SOURCE", newsSummary.getSource());
                    intent3.putExtra("NEWS_TYPE", newsSummary.getTypeName());
                    intent3.putExtra("NEWS_TITLE_IMAGE", newsSummary.getTitleImageUrl());
                    adapter.activity.startActivity(intent3);
                }
                break;
            // Other values start no screen.
            default:
                break;
        }
        adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
    }
}
