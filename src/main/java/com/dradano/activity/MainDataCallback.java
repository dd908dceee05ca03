/*
 * Ad request callback for the main screen, created with a tag and receiving AdResources and a
 * result code from AdAction.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.action.AdAction;
import com.dradano.bean.AdResources;

class MainDataCallback extends AdAction {
	
	MainFragmentActivity activity;

	MainDataCallback(MainFragmentActivity activity, String tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onProgress(long current, long total) {

	}

	@Override
	public void onResult(ArrayList<AdResources> resources,  String resultCode) {
		
		if ((resources != null) && (resources.size() > 0)) {
			
		}
	}
	
}
