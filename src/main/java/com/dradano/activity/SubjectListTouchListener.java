/*
 * On finger lift, starts a manual reload of SubjectListActivity. It shows a progress dialog, sets
 * isLoading so that SubjectListHandler's 1003 takes its reload branch, and calls loadSubjects with
 * "0", "0" and true.
 */
package com.dradano.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dradano.R;
import com.dradano.utils.NewsUtils;

/*package*/ class SubjectListTouchListener implements View.OnTouchListener {
    final SubjectListActivity activity;

    SubjectListTouchListener(SubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                activity.progressDialog = NewsUtils.showProgressDialog(activity.activity,
                        R.string.detail_fetch_news, null, null);
                activity.isLoading = true;
                activity.loadSubjects(activity.ssid, activity.newsPageSizeParam, "0", "0", true);
            }
            break;

            default:
                break;
        }
        // Returning true consumes every touch event, including down and move.
        return true;
    }
}
