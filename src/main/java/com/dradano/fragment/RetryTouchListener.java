/*
 * Retries the menu load when the retry tip is released, with a progress dialog that
 * NewsListHandler later dismisses.
 */
package com.dradano.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

class RetryTouchListener implements View.OnTouchListener {

    RetryTouchListener(NewsListFragment f) {
        fragment = f;
    }

    final NewsListFragment fragment;

    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.progressDialog = NewsUtils.showProgressDialog(
                    fragment.getActivity(), R.string.get_latest_newsmenu, null, null);
            fragment.loadData(true, "", "");
        }
        // Returns true for every event, so the view keeps receiving the gesture through to
        // ACTION_UP.
        return true;
    }
}
