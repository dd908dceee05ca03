/*
 * Keeps ShowWebImageActivity's page indicator and currentPage in step with the pager. Pager
 * positions start at 0, but both values are stored starting at 1, so position 0 of 5 images shows
 * "1/5".
 */
package com.dradano.activity;

import android.support.v4.view.ViewPager;

/*package*/ class ShowWebImagePageListener implements ViewPager.OnPageChangeListener {
    final ShowWebImageActivity activity;

    ShowWebImagePageListener(ShowWebImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        activity.pageIndicator.setText((arg0 + 1) + "/" + activity.imageUrlArray.length);

        // ShowWebImageSaveListener subtracts 1 again to index imageUrlArray.
        activity.currentPage = arg0 + 1;
    }
}
