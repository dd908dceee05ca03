/*
 * Carries out the view updates for WaterfallFragment in response to the message codes that the
 * fragment and its listeners post. Every message first runs the same steps: it may stop the swipe
 * spinner, hides the loading view, returns if onDestroy has set the list view to null, dismisses
 * the progress dialog and rebuilds the two typed summary lists from newsGroups. The switch then
 * handles the code. The display cases consume newsGroups and clear it, while the error and timeout
 * cases fall back to updateRetryTip. Some cases post further codes to the same handler, so those
 * run later in queue order.
 */
package com.dradano.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.view.circularprogressbar.CircularProgressDrawable;

import java.util.concurrent.CopyOnWriteArrayList;

class WaterfallHandler extends Handler {
    final WaterfallFragment fragment;

    WaterfallHandler(WaterfallFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Logger.logDebug("WaterFallFragment   msg =" + msg.what
                + " tempNewsSummaryData size = " + fragment.newsGroupsById.size()
                + " list size= " + fragment.waterfallAdapter.getCount());

        // While shouldRefresh is false, during a first page switch, the spinner keeps running
        // until the page-switch timeout.
        boolean swiped = fragment.swipeRefreshLayout.isShown();
        if (fragment.shouldRefresh && swiped)
            fragment.swipeRefreshLayout.setRefreshing(false);

        // Hidden on any message, before the check for a destroyed view.
        fragment.loadingView.setVisibility(View.GONE);

        if (fragment.waterfallListView == null) return;
        fragment.dismissProgress();
        // Groups with position 0 go to typeZeroSummaries, which feeds the header, and groups with
        // position 1 go to typeOneSummaries. Other positions are skipped, and a position that is
        // not a number makes parseInt throw.
        fragment.typeZeroSummaries = new CopyOnWriteArrayList<NewsSummary>();
        fragment.typeOneSummaries = new CopyOnWriteArrayList<NewsSummary>();
        for (int i = 0; i < fragment.newsGroups.size(); i++) {
            switch (Integer.parseInt(fragment.newsGroups.get(i).getPosition())) {
                case 0:
                    for (NewsSummary summary : fragment.newsGroups.get(i).getNewsSummaryList()) {
                        fragment.typeZeroSummaries.add(summary);
                    }
                    break;
                case 1:
                    for (NewsSummary summary : fragment.newsGroups.get(i).getNewsSummaryList()) {
                        fragment.typeOneSummaries.add(summary);
                    }
                    break;
            }
        }

        switch (msg.what) {
            case 1001:
                fragment.dataLoaded = true;
                // A refresh result has arrived, so the refresh timeout is cancelled.
                fragment.handler.removeMessages(1009);
                fragment.pendingRefresh = false;
                // The header gets the first summary of the first group; the adapter is updated
                // only when there are at least two groups, with its last argument true.
                if (fragment.newsGroups.size() > 0)
                    fragment.waterfallListView.setSummaryData(fragment.newsGroups.get(0).getNewsSummaryList().get(0),
                            fragment.categoryName,
                            fragment.typeZeroSummaries);
                if (fragment.newsGroups.size() > 1) {
                    fragment.waterfallAdapter.updateData(fragment.newsGroups, fragment.categoryName, true);
                }

                // Once newsGroups is cleared, later messages rebuild empty typed lists until a new
                // result is merged.
                if (fragment.newsGroups != null)
                    fragment.newsGroups.clear();
                fragment.retryTipLayout.setVisibility(View.GONE);
                break;
            case 1002:
                fragment.pendingRefresh = false;
                fragment.handler.removeMessages(1009);
                fragment.updateRetryTip();
                break;
            case 1003:
                if (fragment.pendingRefresh) {// this is a new data done and a
                    // refresh request
                    if (fragment.newsGroups.size() > 0)
                        fragment.waterfallListView.setSummaryData(
                                fragment.newsGroups.get(0).getNewsSummaryList().get(0), fragment.categoryName,
                                fragment.typeZeroSummaries);
                    fragment.waterfallAdapter.updateData(fragment.newsGroups, fragment.categoryName, false);
                    fragment.pendingRefresh = false;
                } else if (fragment.newsGroups.size() >= 1) {
                    fragment.waterfallAdapter.updateData(fragment.newsGroups, fragment.categoryName, false);
                    fragment.waterfallListView.setSummaryData(
                            fragment.newsGroups.get(0).getNewsSummaryList().get(0), fragment.categoryName,
                            fragment.typeZeroSummaries);
                } else {// no groups to show
                    // With no groups, code 1004 is posted so the failure path runs finishLoading
                    // and updateRetryTip.
                    fragment.handler.sendEmptyMessage(1004);
                }
                fragment.finishLoading();
                fragment.retryTipLayout.setVisibility(View.GONE);

                if (fragment.newsGroups != null)
                    fragment.newsGroups.clear();
                break;
            case 1004:
                fragment.finishLoading();
                fragment.waterfallListView.hideFooterTips();
                fragment.updateRetryTip();
                break;
            case 1005:
                fragment.pendingRefresh = false;
                // Any exception from showing the toast is swallowed so the rest of this case still
                // runs.
                try {
                    NewsUtils.showToast(fragment.getActivity(),
                            R.string.get_latest_newsmenu_fail_network_error,
                            Toast.LENGTH_LONG);
                }
                catch (Exception e) {
                }
                fragment.handler.removeMessages(1009);
                fragment.updateRetryTip();
                break;
            case 1006:
                fragment.finishLoading();
                fragment.waterfallListView.hideFooterTips();
                fragment.updateRetryTip();
                break;
            case 1007:
                // newsGroups is not cleared here, so the 1001 posted below still finds the groups
                // to display.
                fragment.noMoreData = true;
                fragment.finishLoading();
                fragment.handler.sendEmptyMessage(1001);
                fragment.waterfallListView.showFooterTips();
                fragment.retryTipLayout.setVisibility(View.GONE);
                break;
            case 1008:
                fragment.footerContent.setVisibility(View.GONE);
                // Posted 100 ms after finishLoading; it hides the footer and stops the footer's
                // spinner animation.
                CircularProgressDrawable d = (CircularProgressDrawable) fragment.footerProgressBar
                        .getIndeterminateDrawable();
                d.stop();
                break;
            case 1009:
                // The refresh timeout posted by onRefresh got no answer in time.
                fragment.swipeRefreshLayout.setRefreshing(false);
                fragment.updateRetryTip();
                break;
            case 1010:
                fragment.finishLoading();
                fragment.updateRetryTip();
                break;
            // WaterfallPageListener posts this 1200 ms after a first visit to a tab; it restores
            // shouldRefresh and stops the spinner that the listener started.
            case WaterfallFragment.msgPageSwitchTimeout:
                fragment.shouldRefresh = true;
                fragment.otherFragment.swipeRefreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }
}
