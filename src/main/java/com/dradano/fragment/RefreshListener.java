/*
 * Connects the refresh layout's gestures to NewsListFragment: pulling down reloads the latest
 * menu, and pulling up opens the previous-news list.
 */
package com.dradano.fragment;

import android.content.Intent;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.activity.PreviousNewsListActivity;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

class RefreshListener extends RefreshListenerAdapter {

    RefreshListener(NewsListFragment f) {
        fragment = f;
    }

    final NewsListFragment fragment;

    @Override
    public void onRefresh(TwinklingRefreshLayout view) {
        Logger.logDebug("onRefresh called from SwipeRefreshLayout");
        // 666 is MSG_NO_RESPONSE and 30000 equals NO_RESPONSE_TIMEOUT, so a pull-down refresh gets
        // the same timeout as the first load; unlike that load, it runs with refreshCache false.
        fragment.handler.sendEmptyMessageDelayed(666, 30000L);
        fragment.loadData(false, "", "");
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout view) {
        // Load more fetches nothing here. It ends the footer state via finishLoadmore() and opens
        // the previous-news list.
        view.finishLoadmore();
        Intent i = new Intent(fragment.getActivity(), PreviousNewsListActivity.class);
        i.putExtra("target_menu_id", fragment.newsMenu.getPreviousMenuId());
        fragment.startActivity(i);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.shrink_fade_out_center);
    }
}
