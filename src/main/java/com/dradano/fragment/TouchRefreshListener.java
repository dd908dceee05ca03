/*
 * Touch listener on the retry tip that, when the finger lifts, shows a progress dialog, marks a
 * refresh as pending and reloads page "0" of the fragment's news type.
 */
package com.dradano.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

class TouchRefreshListener implements View.OnTouchListener {

    final WaterfallFragment fragment;

    TouchRefreshListener(WaterfallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.progressDialog = NewsUtils.showProgressDialog(
                    fragment.getActivity(), R.string.detail_fetch_news, null, null);
            fragment.pendingRefresh = true;
            fragment.refreshData(fragment.newsTypeId, fragment.pageSize, String.valueOf(0), true);
        }
        // Returns true for every event, including ACTION_DOWN, so Android keeps delivering the
        // gesture and the ACTION_UP that starts the reload arrives here.
        return true;
    }
}
