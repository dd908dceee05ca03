/*
 * Opens the news item shown in the top title row. TitleClickListener is attached to both that
 * row's effect button and its image area. onClick records the item as read, chooses WebActivity,
 * NewsDetailActivity or WebNewsActivity from the summary's url and mark URL, starts it on the
 * adapter's activity, and then sets a slide animation.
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
 * Keeps the adapter only to reach its activity field, and keeps the summary that was bound when
 * the title row was last filled.
 */
class TitleClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    final NewsSummary summary;

    TitleClickListener(NewsListAdapter adapter, NewsSummary summary) {
        this.adapter = adapter;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        Intent intent;
        // The read mark, flag "1" plus the current epoch milliseconds as text, is stored before
        // navigation starts. It is written on every tap, even for an item already marked read.
        PreferenceStore.saveReadedNewsId(summary.getNewsId(), "1", System.currentTimeMillis() + "");
        if (TextUtils.isEmpty(summary.getUrl())) {
            // An empty mark URL and the literal text "null" are treated alike, so either opens
            // NewsDetailActivity with only the news id.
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
                // The full summary is also serialized under NewsListAdapter.NEWS_SUMMARY_KEY, next
                // to the individual string extras.
                bundle.putSerializable(NewsListAdapter.NEWS_SUMMARY_KEY, summary);
                intent.putExtras(bundle);
                adapter.activity.startActivity(intent);
            }
        } else {
            // A non-empty url takes priority over any mark URL and opens it in WebActivity with
            // source, type and title image.
            intent = new Intent(adapter.activity, WebActivity.class);
            intent.putExtra("URL", summary.getUrl());
            intent.putExtra("NEWS_SOURCE", summary.getSource());
            intent.putExtra("NEWS_TYPE", summary.getType());
            intent.putExtra("NEWS_TITLE_IMAGE", summary.getTitleImage());
            adapter.activity.startActivity(intent);
        }
        // This must run after startActivity, because it changes the animation of the transition
        // just started.
        adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
    }
}
