/*
 * Handles a click on a row of NewsListAdapter3 and opens a news screen chosen by the row's news
 * flag. Flag 0 first checks the position against the adapter's current filteredNews, and an
 * out-of-range position shows an "Invalid Request" toast. For items without a web URL it then
 * opens SlideWebNewsActivity with sourceNews when a detail URL exists, or NewsDetailActivity
 * otherwise. Flag 2 opens WebActivity with the row's web fields.
 */
package com.dradano.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dradano.R;
import com.dradano.activity.NewsDetailActivity;
import com.dradano.activity.SlideWebNewsActivity;
import com.dradano.activity.WebActivity;
import com.dradano.bean.NewsSummary;

/* Click listener for items with type == 0 */
class NewsClickListener implements View.OnClickListener {

    /**
     * Holds the item's news flag, which getView passes here, not its item type.
     */
    final int type;
    /**
     * Index into filteredNews at bind time; fields read through it are read at click time, so they
     * reflect whatever setNewsList has since put at that index.
     */
    final int position;
    final NewsSummary summary;
    final String category;
    final NewsListAdapter3 adapter;

    NewsClickListener(NewsListAdapter3 adapter, int type, int position, NewsSummary summary, String category) {
        this.adapter = adapter;
        this.type = type;
        this.position = position;
        this.summary = summary;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                // An item with flag 0 and a non-empty web URL passes this check but opens nothing.
                if (adapter.filteredNews.size() > 0 && adapter.filteredNews.size() > position) {
                    // Only items without a web URL are opened here
                    if (TextUtils.isEmpty(adapter.filteredNews.get(position).getWebUrl())) {
                        // A detail URL is treated as absent when it is empty or the literal text
                        // "null"; both "" and "null" go to NewsDetailActivity.
                        if (!adapter.filteredNews.get(position).getDetailUrl().equals("null") && !adapter.filteredNews.get(position).getDetailUrl().equals("")
                                && !TextUtils.isEmpty(adapter.filteredNews.get(position).getDetailUrl())) {
                            //进入新闻列表展示
                            Intent intent = new Intent(adapter.activity, SlideWebNewsActivity.class);
                            // sourceNews is the subset of filteredNews with news flag 0; the id
                            // comes from the summary captured at bind time.
                            intent.putExtra("NORMAL_NEWS_DATA", adapter.sourceNews);
                            intent.putExtra("newsid", summary.getId());
                            intent.putExtra("ISSUBJECT", false);
                            intent.putExtra("CATEGORY_NAME", category);
                            adapter.activity.startActivity(intent);

                            adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
                        } else {
                            // No detail page: open the news detail view
                            Intent intent = new Intent(adapter.activity, NewsDetailActivity.class);
                            intent.putExtra("newsid", adapter.filteredNews.get(position).getId());
                            adapter.activity.startActivity(intent);
                            adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
                        }
                    }

                } else
                    Toast.makeText(adapter.activity, "Invalid Request", Toast.LENGTH_SHORT).show();

                break;
            case 2:
                Intent intent = new Intent(adapter.activity, WebActivity.class);
                intent.putExtra("URL", adapter.filteredNews.get(position).getWebUrl());
                intent.putExtra("NEWS_SOURCE", adapter.filteredNews.get(position).getSource());
                intent.putExtra("NEWS_TYPE", adapter.filteredNews.get(position).getTypeName());
                intent.putExtra("NEWS_TITLE_IMAGE", adapter.filteredNews.get(position).getTitleImageUrl());
                adapter.activity.startActivity(intent);
                adapter.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
                break;
        }

    }
}
