/*
 * Subclass of AdAction tied to the More activity that loads ad resources from the given URL.
 * Progress reports are ignored.
 */
package com.dradano.activity;

import java.util.ArrayList;

import com.dradano.action.AdAction;
import com.dradano.bean.AdResources;

	class MoreListCallback extends AdAction {
		final MoreActivity activity;
		MoreListCallback(MoreActivity activity, String adCategoryUrl) {
			super(adCategoryUrl);
			this.activity = activity;
		}

		@Override
		public void onProgress(long read, long total) {
		}

		@Override
		public void onResult(ArrayList<AdResources> params, String resultCode) {
			if (params != null && params.size() > 0) {

			}
		}
	}
