/*
 * Fades SubjectListActivity's back button out over 1000 ms when the list header is hidden. It
 * fades the button back in over 400 ms when the header shows or the list reaches the bottom. All
 * three callbacks share one animation field, so each new fade cancels the one still running.
 */
package com.dradano.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.dradano.view.subjectview.SubjectListView;

/*package*/ class SubjectListFadeListener implements SubjectListView.SubjectListViewScrollListener {
    final SubjectListActivity activity;
    private AlphaAnimation animation;

    SubjectListFadeListener(SubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderHidden() {
        if (animation != null) {
            animation.cancel();
        }
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(1000);
        // fillAfter keeps the button at the final alpha after the fade ends, instead of letting it
        // return to its starting look.
        animation.setFillAfter(true);
        activity.backButton.startAnimation(animation);
        activity.backButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHeaderShown() {
        if (animation != null) {
            animation.cancel();
        }
        animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        activity.backButton.startAnimation(animation);
        activity.backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollToBottom() {
        // Identical to onHeaderShown.
        if (animation != null) {
            animation.cancel();
        }
        animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        activity.backButton.startAnimation(animation);
        activity.backButton.setVisibility(View.VISIBLE);
    }
}
