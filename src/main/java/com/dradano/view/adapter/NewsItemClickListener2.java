/*
 * Opens a news item from the waterfall list, choosing the screen by the item's open type. Type 0
 * goes to SlideWebNewsActivity when a usable web URL exists and to NewsDetailActivity otherwise.
 * Type 2 goes to WebActivity when the item has a URL. The slide-in transition is applied after the
 * switch in every case.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.activity.WebActivity;
import com.dradano.bean.NewsSummary;

class NewsItemClickListener2 implements View.OnClickListener {
    final int type;
    final NewsSummary news;
    final WaterfallNewsList.WaterfallAdapter adapter;

    NewsItemClickListener2(WaterfallNewsList.WaterfallAdapter adapter, int type, NewsSummary news) {
        this.adapter = adapter;
        this.type = type;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                // A web URL counts as usable only if it is neither the literal text "null" nor
                // empty.
                if (!news.getWebUrl().equals("null") && !news.getWebUrl().equals("") && !TextUtils.isEmpty(news.getWebUrl())) {
                    Intent intent = new Intent(adapter.outer.activity, SlideWebNewsActivity.class);
                    // Sends the adapter's list of open-type-0 items along with this item's id and
                    // a false subject flag.
                    intent.putExtra("NORMAL_NEWS_DATA", adapter.outer.normalNewsList);
                    intent.putExtra("newsid", news.getNewsId());
                    intent.putExtra("ISSUBJECT", false);
                    intent.putExtra("CATEGORY_NAME", adapter.outer.categoryName);
                    adapter.outer.activity.startActivity(intent);

                } else {
                    Intent intent = new Intent(adapter.outer.activity, NewsDetailActivity.class);
                    intent.putExtra("newsid", news.getNewsId());

                    Bundle bundle = new Bundle();
                    // The whole summary travels as a Serializable extra under the key shared with
                    // WaterfallNewsList.
                    bundle.putSerializable(WaterfallNewsList.NEWS_SUMMARY_KEY, news);
                    intent.putExtras(bundle);

                    adapter.outer.activity.startActivity(intent);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(news.getUrl())) {
                    Intent intent = new Intent(adapter.outer.activity, WebActivity.class);
                    intent.putExtra("URL", news.getUrl());

                    intent.putExtra("NEWS_SOURCE", news.getNewsSource());
                    intent.putExtra("NEWS_TYPE", news.getTypeName());
                    intent.putExtra("NEWS_TITLE_IMAGE", news.getTitleImageUrl());
                    adapter.outer.activity.startActivity(intent);
                }
                break;

        }
        // Runs even when nothing was started, such as for type 1, or for type 2 without a URL.
        adapter.outer.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
    }
}
