/*
 * Item click callback receiving the clicked View; it also extends pla.lib.e.
 */
package com.dradano.view.waterfall;

import android.view.View;

public interface OnItemClickListener extends com.dradano.view.pla.lib.e {
    public void onItemClick(View view);
}
