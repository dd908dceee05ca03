/*
 * Handles taps on SettingActivity's list by position. 0 toggles push, 1 clears the cache, 2 opens
 * the app's store listing or a web page, and 3 opens AboutActivity; any other position does
 * nothing.
 */
package com.dradano.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.dradano.R;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.dradano.view.webview.CheckSwitchButton;
import com.dradano.cache.CacheManager;
import com.umeng.message.PushAgent;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;

	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {

		switch (position) {
			case 0:
				// The switch is looked up in the tapped row each time, so pushSwitch always refers
				// to the row just tapped.
				activity.pushSwitch = (CheckSwitchButton) view.findViewById(R.id.cb_push);

				// The stored preference decides the new state and is flipped. The switch and the
				// push agent change only when the switch still shows the old state.
				if (PreferenceStore.isPushOn()) {
					if (activity.pushSwitch.isChecked()) {
						activity.pushSwitch.setChecked(false);
						PushAgent.getInstance(activity).disable();
					}
					PreferenceStore.setPushOn(false);
				} else {
					if (!activity.pushSwitch.isChecked()) {
						activity.pushSwitch.setChecked(true);
						PushAgent.getInstance(activity).enable();
					}
					PreferenceStore.setPushOn(true);
				}

				activity.adapter.notifyDataSetChanged();
				break;

			case 1:
				// Setting the flag and reloading shows the cleaning state in the list at once,
				// before clearing starts.
				PreferenceStore.setCleaningCache(true);
				activity.loadItems();
				activity.adapter.notifyDataSetChanged();

				// A clearCache result of 0 posts 1001, and anything else posts 1002; both are
				// delayed 1000 ms, so the cleaning state stays visible for about a second.
				if(CacheManager.getInstance(activity.context, "", 0).clearCache() == 0) {
					activity.settingHandler.sendEmptyMessageDelayed(1001, 1000);
				} else {
					activity.settingHandler.sendEmptyMessageDelayed(1002, 1000);
				}
				break;

			case 2:
				// Without the share app, a view intent is started as a new task through the
				// activity's context instead of the market.
				if (NewsUtils.isShareAppInstalled()) {
					activity.openMarket();
				} else {
					Intent i = new Intent();
					i.setAction(Intent.ACTION_VIEW);
					i.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.dradano"));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.context.startActivity(i);
				}

				// The transition is applied after either branch.
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
				break;

			case 3:
				activity.context.startActivity(new Intent(activity.context, AboutActivity.class));
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.shrink_fade_out_center);
				break;
		}
	}
}
