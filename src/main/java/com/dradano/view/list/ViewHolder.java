/*
 * Caches a row's title, detail, progress and check views, so NewsListAdapter2 skips repeated
 * findViewById calls on recycled rows.
 */
package com.dradano.view.list;

import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder {
	
	final NewsListAdapter2 owner;
	
	ViewHolder(NewsListAdapter2 owner) {
		this.owner = owner;
	}
	
	TextView titleView;
	TextView detailView;
	ProgressBar progressBar;
	CheckBox checkBox; 

}
