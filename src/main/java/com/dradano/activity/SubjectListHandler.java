/*
 * Applies load results for SubjectListActivity on the handler's thread. Each message first stops
 * the swipe-refresh spinner if that layout is shown; then, if the list view exists, it dismisses
 * the progress dialog and hides the loading view before branching on msg.what. Results travel
 * through activity fields (currentResponse, newsList, itemList, cursor2) rather than the message,
 * so those must be filled before 1001 or 1003 is sent. Those two cases pass the items to
 * waterfallAdapter and then clear the lists. Other codes adjust isLoading, the footer, the footer
 * tips and the retry tip, and some queue further messages through activity.handler.
 */
package com.dradano.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dradano.R;
import com.dradano.bean.NewsSummary;
import com.dradano.bean.PlateNews;
import com.dradano.utils.NewsUtils;
import com.dradano.view.circularprogressbar.CircularProgressDrawable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*package*/ class SubjectListHandler extends Handler {
    final SubjectListActivity activity;

    SubjectListHandler(SubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If any loading animations have yet to be removed, clear them now
        if (activity.swipeRefreshLayout.isShown()) {
            activity.swipeRefreshLayout.setRefreshing(false);
        }
        // Without a list view nothing else runs, but the refresh spinner has already been stopped
        // above.
        if (activity.listView == null) {
            return;
        }
        // Every message that gets this far, including unknown codes, first dismisses the progress
        // dialog and hides the loading view.
        activity.dismissProgressDialog();
        activity.loadingView.setVisibility(View.GONE);
        switch (msg.what) {
            case 1001:
                activity.isLoading = false;
                // Drops any queued 1009, whose handling would stop the spinner and refresh the
                // retry tip after these results are shown.
                activity.handler.removeMessages(1009);
                activity.footerView.setVisibility(View.GONE);
                List<PlateNews> itemList1;
                // Type 0 responses carry a flat newsList, and type 1 responses carry groups in
                // itemList that are flattened below; any other type adds nothing.
                switch (activity.currentResponse.getType()) {
                    case 0:
                        // newsList must be non-null here, because size() runs before the null
                        // check below. The header text is set only when there are items.
                        if (activity.newsList.size() > 0) {
                            activity.listView.setHeaderText(activity.currentResponse.getTitle(), activity.currentResponse.getDescription());
                        }
                        if (activity.newsList.size() > 0) {
                            activity.waterfallAdapter.addItems(activity.newsList, activity.categoryName, true, activity.cursor2);
                        }
                        if (activity.newsList != null) {
                            // The list is emptied after the hand-off, so a later message, such as
                            // the 1001 that 1007 sends, does not add the same items twice.
                            activity.newsList.clear();
                        }
                        activity.retryTipView.setVisibility(View.GONE);

                        break;
                    case 1:
                        // The group count is read before flattening, and it decides whether the
                        // header is set.
                        int itemSize1 = activity.itemList.size();
                        List<NewsSummary> mSubList1 = new CopyOnWriteArrayList<NewsSummary>();
                        if (activity.itemList != null) {
                            // Each group becomes a title-only NewsSummary holding the group name,
                            // followed by its news items. Groups A with 2 items and B with 1 give
                            // [A, a1, a2, B, b1], five entries.
                            for (int i = 0; i < activity.itemList.size(); i++) {
                                NewsSummary mSubject = new NewsSummary();
                                mSubject.setSsTitle(activity.itemList.get(i).getName());
                                mSubList1.add(mSubject);

                                itemList1 = activity.itemList;
                                int mSubListSize = itemList1.get(i).getNewsItems().size();
                                for (int j = 0; j < mSubListSize; j++) {
                                    mSubList1.add(activity.itemList.get(i).getNewsItems().get(j));
                                }
                            }
                        }
                        if (itemSize1 > 0) {
                            activity.listView.setHeaderText(activity.currentResponse.getTitle(), activity.currentResponse.getDescription());
                        }

                        if (activity.itemList.size() > 0) {
                            activity.waterfallAdapter.addItems(mSubList1, activity.categoryName, true, activity.cursor2);
                        }

                        if (activity.itemList != null) {
                            activity.itemList.clear();
                        }
                        activity.retryTipView.setVisibility(View.GONE);
                        break;
                }
                break;
            case 1002:
                // Clears the loading flag and the pending 1009 but leaves the adapter untouched;
                // only the retry tip is refreshed.
                activity.isLoading = false;
                activity.handler.removeMessages(1009);
                activity.updateRetryTip();
                break;
            case 1003:
                // isLoading is true after SubjectListTouchListener starts a reload. This branch
                // adds results as 1001 does and clears isLoading itself, but it never sends 1004
                // on an empty result.
                if (activity.isLoading) {
                    activity.footerView.setVisibility(View.GONE);
                    switch (activity.currentResponse.getType()) {
                        case 0:
                            if (activity.newsList.size() > 0) {
                                activity.listView.setHeaderText(activity.currentResponse.getTitle(), activity.currentResponse.getDescription());
                            }
                            if (activity.newsList.size() > 0) {
                                activity.waterfallAdapter.addItems(activity.newsList, activity.categoryName, true, activity.cursor2);
                            }
                            if (activity.newsList != null) {
                                activity.newsList.clear();
                            }
                            activity.retryTipView.setVisibility(View.GONE);
                            activity.isLoading = false;
                            break;
                        case 1:
                            int itemSize = activity.itemList.size();
                            List<NewsSummary> mSubList = new CopyOnWriteArrayList<NewsSummary>();
                            if (activity.itemList != null) {
                                for (int i = 0; i < activity.itemList.size(); i++) {

                                    NewsSummary mSubject = new NewsSummary();
                                    mSubject.setSsTitle(activity.itemList.get(i).getName());
                                    mSubList.add(mSubject);

                                    int mSubListSize = activity.itemList.get(i).getNewsItems().size();
                                    for (int j = 0; j < mSubListSize; j++) {
                                        mSubList.add(activity.itemList.get(i).getNewsItems().get(j));
                                    }
                                }
                            }

                            if (itemSize > 0) {
                                activity.listView.setHeaderText(activity.currentResponse.getTitle(), activity.currentResponse.getDescription());
                            }

                            if (activity.itemList.size() > 0) {
                                activity.waterfallAdapter.addItems(mSubList, activity.categoryName, true, activity.cursor2);
                            }

                            if (activity.itemList != null) {
                                activity.itemList.clear();
                            }
                            activity.retryTipView.setVisibility(View.GONE);
                            activity.isLoading = false;
                            break;
                    }
                    // Ends message 1003 here, so the code below runs only when isLoading was
                    // false.
                    break;
                }
                // Not triggered by a manual reload: show the data or report that nothing came back
                switch (activity.currentResponse.getType()) {
                    case 0:
                        if (activity.newsList.size() > 0) {
                            // Here the adapter is filled before the header text, the reverse of
                            // the branches above.
                            activity.waterfallAdapter.addItems(activity.newsList, activity.categoryName, true, activity.cursor2);
                            activity.listView.setHeaderText(activity.currentResponse.getTitle(), activity.currentResponse.getDescription());
                        } else {
                            // An empty result is reported by queueing 1004. sendEmptyMessage
                            // returns at once, so the tip is hidden below first and 1004's
                            // updateRetryTip runs later.
                            activity.handler.sendEmptyMessage(1004);
                        }
                        activity.finishLoading();
                        activity.retryTipView.setVisibility(View.GONE);
                        // Clearing is skipped only when both lists are null; if just one is null,
                        // the clear calls below throw.
                        if (activity.newsList == null && activity.itemList == null) {
                            break;
                        }
                        activity.newsList.clear();
                        activity.itemList.clear();
                        break;
                    case 1:
                        // Same flattening as in 1001; a non-empty group list is added to the
                        // adapter, and an empty one queues 1004.
                        int itemSize = activity.itemList.size();
                        List<NewsSummary> mSubList = new CopyOnWriteArrayList<NewsSummary>();
                        if (activity.itemList != null) {
                            for (int i = 0; i < activity.itemList.size(); i++) {

                                NewsSummary mSubject = new NewsSummary();
                                mSubject.setSsTitle(activity.itemList.get(i).getName());
                                mSubList.add(mSubject);

                                int mSubListSize = activity.itemList.get(i).getNewsItems().size();
                                for (int j = 0; j < mSubListSize; j++) {
                                    mSubList.add(activity.itemList.get(i).getNewsItems().get(j));
                                }
                            }
                        }

                        if (itemSize > 0) {
                            activity.waterfallAdapter.addItems(mSubList, activity.categoryName, true, activity.cursor2);
                            activity.listView.setHeaderText(activity.currentResponse.getTitle(), activity.currentResponse.getDescription());
                        } else {
                            activity.handler.sendEmptyMessage(1004);
                        }
                        activity.finishLoading();
                        activity.retryTipView.setVisibility(View.GONE);
                        if (activity.newsList == null && activity.itemList == null) {
                            break;
                        }
                        activity.newsList.clear();
                        activity.itemList.clear();
                        break;
                }
                break;
            case 1004:
                // Ends loading and hides the footer tips before refreshing the retry tip; 1006
                // does exactly the same.
                activity.finishLoading();
                activity.listView.hideFooterTips();
                activity.updateRetryTip();
                break;
            case 1005:
                activity.isLoading = false;
                // Any exception from showing the toast is swallowed, so the cleanup below still
                // runs.
                try {
                    NewsUtils.showToast(activity.activity, R.string.get_latest_newsmenu_fail_network_error, Toast.LENGTH_LONG);
                } catch (Exception e) {
                }
                activity.handler.removeMessages(1009);
                activity.updateRetryTip();
                break;
            case 1006:
                activity.finishLoading();
                activity.listView.hideFooterTips();
                activity.updateRetryTip();
                break;
            case 1007:
                // Marks the end of the data, then queues 1001 so any items still in newsList or
                // itemList are added. That 1001 runs after the footer tips are shown here.
                activity.reachedEnd = true;
                activity.finishLoading();
                activity.handler.sendEmptyMessage(1001);
                activity.listView.showFooterTips();
                activity.retryTipView.setVisibility(View.GONE);
                break;
            case 1008:
                activity.footerView.setVisibility(View.GONE);
                ((CircularProgressDrawable) activity.footerProgressBar.getIndeterminateDrawable()).stop();
                break;
            case 1009:
                // Stops the refresh spinner and refreshes the retry tip; 1001, 1002 and 1005
                // remove pending copies of this message.
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.updateRetryTip();
                break;
            case 1010:
                // This is the last case, and unknown codes fall out of the switch after the common
                // steps above.
                activity.finishLoading();
                activity.updateRetryTip();
        }
    }
}
