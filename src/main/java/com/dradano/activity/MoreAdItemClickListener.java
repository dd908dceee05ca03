/*
 * Handles a tap on one ad page in the More screen's pager. With no network it shows a short toast
 * and stops there. Otherwise it reports the click with the ad URL and the current channel name,
 * then opens the ad screen with the ad's URL and image URL as extras.
 */
package com.dradano.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dradano.R;
import com.dradano.utils.PreferenceStore;
import com.dradano.utils.NewsUtils;

	class MoreAdItemClickListener implements View.OnClickListener {
		final MoreActivity.AdPagerAdapter adapter;
		/**
		 * Index into the activity's adList, fixed when the page is created.
		 */
		final int position;
		MoreAdItemClickListener(MoreActivity.AdPagerAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			if(!NewsUtils.isNetworkAvailable()) {
				Toast.makeText(adapter.activity, R.string.get_latest_newsmenu_fail_network_error, Toast.LENGTH_SHORT).show();
			} else {
				adapter.activity.sendADClicksEvent(adapter.activity.adList.get(position).getUrl(), PreferenceStore.getChannelName());
				Intent intent = new Intent(adapter.activity, ADResourcesActivity.class);
				intent.putExtra("AD_URL", adapter.activity.adList.get(position).getUrl());
				intent.putExtra("AD_SAHRE_IMAGE_URL", adapter.activity.adList.get(position).getImgUrl());
				adapter.activity.startActivity(intent);
			}
		}
	}
