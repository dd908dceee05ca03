/*
 * Shows a SwipeRefreshLayout's spinner programmatically when run. It sets an end offset and starts
 * refreshing, then replaces that offset with one that leaves room for the status bar on KitKat and
 * later.
 */
package com.dradano.utils;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dradano.Logger;
import com.dradano.activity.APDApplication;

final class ProgressIndicatorRunnable implements Runnable {
    final SwipeRefreshLayout refreshLayout;

    ProgressIndicatorRunnable(final SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        Logger.logDebug("show progress indicator");
        int marginTop = APDApplication.memoryFlagN / 2;
        refreshLayout.setProgressViewEndTarget(false, marginTop);
        refreshLayout.setRefreshing(true);
        //处理状态栏的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Passes statusBarHeight through NewsUtils.dpFromPx, adds 150 and multiplies by
            // display density. Example: if dpFromPx returns 24 at density 2, the end target is (24
            // + 150) * 2 = 348 px, replacing the memoryFlagN / 2 offset set above.
            refreshLayout.setProgressViewEndTarget(false, (int) ((NewsUtils.dpFromPx(NewsUtils.getAppContext(), APDApplication.statusBarHeight) + 150) * APDApplication.getInstance().getResources().getDisplayMetrics().density));
        } else {
            refreshLayout.setProgressViewEndTarget(false, (int) (150 * APDApplication.getInstance().getResources().getDisplayMetrics().density));
        }
    }
}
