/*
 * Routes a SubjectSummary result to SubjectBaseActivity by result code: "111" goes to
 * onDataLoaded, "0" to onMoreDataLoaded, "333" to onTopStateChanged and "222" to
 * onBottomStateChanged, and any other code is dropped. valueText is parsed in each matched branch
 * and folded to 1 if nonzero, else 0, so "7" gives 1. A non-numeric valueText throws
 * NumberFormatException.
 */
package com.dradano.activity;

import com.dradano.bean.SubjectSummary;

/*package*/ class SubjectBaseResultCallback implements ImageLoader.NewsDetailCallback {
    final SubjectBaseActivity activity;
    final String valueText;

    SubjectBaseResultCallback(SubjectBaseActivity activity, String valueText) {
        this.activity = activity;
        this.valueText = valueText;
    }

    @Override
    public void onResult(SubjectSummary news, String result) {
        if (result.equals("111")) {
            activity.onDataLoaded(news, Integer.parseInt(valueText) != 0 ? 1 : 0);
        } else if (result.equals("0")) {
            activity.onMoreDataLoaded(news, Integer.parseInt(valueText) != 0 ? 1 : 0);
        } else if (result.equals("333")) {
            activity.onTopStateChanged(Integer.parseInt(valueText) != 0 ? 1 : 0);
        } else if (result.equals("222")) {
            activity.onBottomStateChanged(Integer.parseInt(valueText) != 0 ? 1 : 0);
        }
    }
}
