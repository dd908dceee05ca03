/*
 * Opens a news item when its row is tapped. onClick first records the item as read in
 * PreferenceStore, then picks one of three activities from the summary's URL fields and starts it
 * on the adapter's activity, followed by a slide animation. A non-empty url goes to WebActivity.
 * With no url, a missing mark URL goes to NewsDetailActivity and a present one goes to
 * WebNewsActivity. NewsListAdapter creates one instance per bound normal row, holding that row's
 * summary.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dradano.R;
import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.WebActivity;
import com.dradano.activity.WebNewsActivity;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.PreferenceStore;

/**
 * Reads the package-private activity field of NewsListAdapter, so the adapter must have been built
 * with a live Activity before a click arrives.
 */
class ContentClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    final NewsSummary summary;

    ContentClickListener(NewsListAdapter adapter, NewsSummary summary) {
        this.adapter = adapter;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        Intent intent;
        // The read mark is written before any activity is started, with the flag "1" and the
        // current epoch milliseconds as a string; NewsListAdapter reads
        // PreferenceStore.isNewsReaded for the badge the next time the row is bound.
        PreferenceStore.saveReadedNewsId(summary.getNewsId(), "1", System.currentTimeMillis() + "");

        // Only an empty or null url falls into the in-app branches; any non-empty url wins even if
        // a mark URL is also set.
        if (TextUtils.isEmpty(summary.getUrl())) {
            // A mark URL that is the literal text "null" counts as absent, the same as an empty
            // one, so such a summary opens NewsDetailActivity with just its id.
            if (TextUtils.isEmpty(summary.getMarkUrl()) || summary.getMarkUrl().equals("null")) {
                //新闻没有markup，就直接显示内容
                intent = new Intent(adapter.activity, NewsDetailActivity.class);
                intent.putExtra("newsid", summary.getNewsId());
                adapter.activity.startActivity(intent);
            } else {
                //如果新闻有markup信息，就显示为html
                String categoryName = adapter.activity.getString(R.string.tab_label_top);
                intent = new Intent(adapter.activity, WebNewsActivity.class);
                intent.putExtra("WEB_SHARE_URL", summary.getShareUrl());
                intent.putExtra("NEWS_TITLE", summary.getTitle());
                intent.putExtra("MARK_URL", summary.getMarkUrl());
                intent.putExtra("NEWS_TITLE_IMAGE", summary.getTitleImage());
                intent.putExtra("newsid", summary.getNewsId());
                intent.putExtra("NEWS_SOURCE", summary.getSource());
                intent.putExtra("NEWS_TYPE", summary.getType());
                intent.putExtra("CATEGORY_NAME", categoryName);
                bundle = new Bundle();
                // Besides the separate string extras, the whole summary travels serialized under
                // NEWS_SUMMARY_KEY.
                bundle.putSerializable(NewsListAdapter.NEWS_SUMMARY_KEY, summary);
                intent.putExtras(bundle);
                adapter.activity.startActivity(intent);
            }
        } else {
            intent = new Intent(adapter.activity, WebActivity.class);
            intent.putExtra("URL", summary.getUrl());
            intent.putExtra("NEWS_SOURCE", summary.getSource());
            intent.putExtra("NEWS_TYPE", summary.getType());
            intent.putExtra("NEWS_TITLE_IMAGE", summary.getTitleImage());
            adapter.activity.startActivity(intent);
        }
        // overridePendingTransition applies to the transition of the activity just started, so it
        // must follow startActivity in each branch; placed before it, the default animation would
        // play.
        adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
    }
}
