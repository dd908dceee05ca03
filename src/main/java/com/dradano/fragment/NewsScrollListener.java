/*
 * Passes RecyclerView scroll events on to NewsMenuFragment.updateTabColor together with the latest
 * scroll state, and stores the first and last visible positions in the fragment on each state
 * change.
 */
package com.dradano.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class NewsScrollListener extends RecyclerView.OnScrollListener {

    int scrollState;

    NewsScrollListener(NewsListFragment f) {
        fragment = f;
        // Starts at -1, so scrolls before the first state change match no color branch, since each
        // branch needs state 1 or 2.
        scrollState = -1;
    }

    final NewsListFragment fragment;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollState = newState;

        RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            fragment.firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            fragment.lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.updateTabColor(fragment.recyclerView, scrollState);
    }

}
