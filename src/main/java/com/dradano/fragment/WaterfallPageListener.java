/*
 * Reacts to tab changes by briefly showing a swipe-refresh spinner on a first visit to a tab. For
 * a tab not yet in activity.tabTitles, other than position 0, it starts the spinner on the
 * fragment at this fragment's pagerPosition2 and records the tab. It also clears shouldRefresh so
 * WaterfallHandler leaves the spinner running, and posts the page-switch timeout to stop it after
 * 1200 ms. On a tab already visited it only stops the spinner.
 */
package com.dradano.fragment;

import android.support.v4.view.ViewPager;

import com.dradano.activity.MainFragmentActivity;
import com.dradano.utils.NewsUtils;

class WaterfallPageListener implements ViewPager.OnPageChangeListener {
    final WaterfallFragment fragment;
    final MainFragmentActivity activity;

    WaterfallPageListener(WaterfallFragment fragment, MainFragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Does nothing while offline or before the first refresh-done message has set dataLoaded.
        if (NewsUtils.isNetworkAvailable() && fragment.dataLoaded) {
            fragment.shouldRefresh = true;
            // A newer page switch replaces the pending stop and ends the spinner at once.
            if (fragment.handler.hasMessages(WaterfallFragment.msgPageSwitchTimeout)) {
                fragment.handler.removeMessages(WaterfallFragment.msgPageSwitchTimeout);
                fragment.otherFragment.swipeRefreshLayout.setRefreshing(false);
            }
            if (activity.tabTitles.contains(position)) {
                if (fragment.swipeRefreshLayout.isRefreshing()) {
                    fragment.otherFragment.swipeRefreshLayout
                            .setRefreshing(false);
                }
            } else {
                fragment.shouldRefresh = false;
                if (position != 0) {
                    // The fragment is looked up by this fragment's own pagerPosition2, not by the
                    // selected position.
                    fragment.otherFragment = (WaterfallFragment) activity
                            .getFragment(fragment.pagerPosition2);
                    fragment.otherFragment.swipeRefreshLayout
                            .setRefreshing(true);
                    // Recording the position sends later visits to this tab down the branch that
                    // only stops the spinner.
                    activity.tabTitles.add(position);
                    fragment.handler.sendEmptyMessageDelayed(WaterfallFragment.msgPageSwitchTimeout, 1200);
                }
            }
        }
    }
}
