/*
 * Reloads the resources web view when its view is clicked, by calling reload on the web view held
 * by the owning ADResourcesActivity.
 */
package com.dradano.activity;

import android.view.View;

class ADResourcesReloadListener implements View.OnClickListener {

    final ADResourcesActivity activity;

    ADResourcesReloadListener(ADResourcesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.reload();
    }
}
