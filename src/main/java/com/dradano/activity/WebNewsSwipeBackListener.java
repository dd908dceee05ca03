/*
 * Detects a rightward swipe on the news view and closes WebNewsActivity when it sees one.
 * ACTION_DOWN records the start point on the activity, and ACTION_UP measures the horizontal and
 * vertical travel from it.
 */
package com.dradano.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dradano.R;

class WebNewsSwipeBackListener implements View.OnTouchListener {

    final WebNewsActivity activity;

    WebNewsSwipeBackListener(WebNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.mLastX = event.getRawX();
                activity.mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float xDistance = event.getRawX() - activity.mLastX;
                activity.deltaY = event.getRawY() - activity.mLastY;
                int threshold = 120;
                // The swipe needs more than 120 px to the right and a vertical drift strictly
                // inside ±100 px. For example, a down at (10,300) and an up at (150,350) give 140
                // and 50, which closes the screen. A drift of exactly 100 does not.
                if (xDistance > threshold && -100 < activity.deltaY && activity.deltaY < 100) {
                    if (activity != null) {
                        activity.finish();
                        activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
                    }
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }
}
