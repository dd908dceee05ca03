/*
 * Copies the given view's current height into APDApplication.memoryFlagO and logs it. The height
 * read is 0 if this runs before the view has been laid out.
 */
package com.dradano.utils;

import android.view.View;

import com.dradano.Logger;
import com.dradano.activity.APDApplication;

final class ViewHeightRunnable implements Runnable {
    final View view;

    ViewHeightRunnable(final View view) {
        this.view = view;
    }

    @Override
    public void run() {
        APDApplication.memoryFlagO = view.getHeight();
        Logger.logDebug("totalHeight : " + view.getHeight());
    }
}
