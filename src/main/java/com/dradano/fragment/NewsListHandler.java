/*
 * Turns NewsListFragment's load messages into UI changes. Success messages post MSG_CLOSE_REFRESH
 * (777) and then MSG_REFRESH_DATA (1000) in that order, so the refresh header closes before the
 * adapter gets newsList. Failure messages show the retry tip only while the fragment's newsLoaded
 * flag is false, then close the refresh and show a toast.
 */
package com.dradano.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.utils.NewsUtils;

class NewsListHandler extends Handler {

    NewsListHandler(NewsListFragment f) {
        super();
        fragment = f;
    }

    final NewsListFragment fragment;

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // Cases use literals equal to NewsListFragment's constants: 333 cached success, 222 fresh
        // success, 888 no change, 444 load fail, 555 network fail, 666 no response, 777 close
        // refresh, 1000 rebind.
        switch (msg.what) {
            case 333:
                Logger.logDebug("LOAD_CACHED_MENU_SUCCESS");
                sendEmptyMessage(777);
                sendEmptyMessage(1000);
                break;
            case 222:
                Logger.logDebug("LOAD_NEWS_MENU_SUCCESS");
                sendEmptyMessage(777);
                sendEmptyMessage(1000);
                break;
            case 888:
                Logger.logDebug("LOAD_NEWS_MENU_SUCCESS_NO_CHANGE");
                // No change still rebinds the current list, and hides the retry tip and dialog at
                // once.
                sendEmptyMessage(777);
                fragment.retryTipView.setVisibility(View.INVISIBLE);
                fragment.dismissProgressDialog();
                sendEmptyMessage(1000);
                break;
            case 444:
                Logger.logDebug("LOAD_NEWS_MENU_FAIL");
                // newsLoaded is set only by a 111 result in NewsMenuLoadCallback; once it is true,
                // a later failure leaves the list visible and only shows a toast.
                if (!fragment.newsLoaded) {
                    fragment.retryTipView.setVisibility(View.VISIBLE);
                }
                sendEmptyMessage(777);
                // Any exception from showToast is ignored, so the dialog below is still dismissed.
                try {
                    NewsUtils.showToast(fragment.getActivity(), R.string.get_latest_newsmenu_fail, Toast.LENGTH_LONG);
                } catch (Exception e) {}
                fragment.dismissProgressDialog();
                break;
            case 555:
                Logger.logDebug("LOAD_NEWS_MENU_NETWORK_FAIL");
                if (!fragment.newsLoaded) {
                    fragment.retryTipView.setVisibility(View.VISIBLE);
                }
                sendEmptyMessage(777);
                try {
                    NewsUtils.showToast(fragment.getActivity(), R.string.get_latest_newsmenu_fail_network_error, Toast.LENGTH_LONG);
                } catch (Exception e) {}
                fragment.dismissProgressDialog();
                break;
            case 666:
                Logger.logDebug("LOAD_NEWS_MENU_NO_RESPONSE");
                if (!fragment.newsLoaded) {
                    fragment.retryTipView.setVisibility(View.VISIBLE);
                }
                sendEmptyMessage(777);
                try {
                    NewsUtils.showToast(fragment.getActivity(), R.string.get_latest_newsmenu_fail_no_response, Toast.LENGTH_LONG);
                } catch (Exception e) {}
                fragment.dismissProgressDialog();
                break;
            case 777:
                Logger.logDebug("CLOSE_REFRESH");
                // finishRefreshing runs only when e() returns true; otherwise this message does
                // nothing.
                if(fragment.refreshLayout.e()) {
                    fragment.refreshLayout.finishRefreshing();
                }
                break;
            case 1000:
                Logger.logDebug("REFRESH_DATA_SET");
                // Passes the list, the menu's previous id and the menu itself; the cover image is
                // hidden only once data reaches this case.
                fragment.adapter.setNewsData(fragment.newsList, fragment.newsMenu.getPreviousMenuId(), fragment.newsMenu);
                fragment.retryTipView.setVisibility(View.INVISIBLE);
                if (fragment.topCover != null) {
                    fragment.topCover.setVisibility(View.GONE);
                }
                fragment.dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
