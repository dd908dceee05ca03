package com.dradano.view.actionbar;

import android.view.View;

/**
 * An interface for component to listen to action events in the ActionBar
 */
public interface ActionListener {

	/**
	 * Called when an action view of the ActionBar is clicked.
	 * @param v the clicked view
	 */
	public boolean onAction(View v);
	
}
