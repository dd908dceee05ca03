/*
 * Builds the settings screen: a custom action bar over a ListView of four entries (push, cache,
 * update, about) rendered by a CacheListAdapter. onCreate sets up the window and tracking, then
 * initViews finds the list and styles the action bar, then sets context, and only then calls
 * loadItems, which needs context for its strings. The adapter is built on the same items list that
 * loadItems refills in place. onResume refills the list and notifies the adapter, so the cache
 * entry shows the current size or the cleaning state each time the screen returns. Item clicks and
 * the back action are handled by listener objects given this activity.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.bean.SettingsFlags;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.dradano.view.actionbar.ActionBar;
import com.dradano.view.adapter.CacheListAdapter;
import com.dradano.view.webview.CheckSwitchButton;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity 
{
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    private ListView listView;
    
    private final int viewTypeHeader = 0;
    private final int viewTypeSwitch = 1;
    private final int viewTypeCache = 2;
    private final int viewTypeItem = 3;
    Context context;
    /**
     * Shared with the adapter; loadItems clears and refills this same object rather than replacing
     * it, so the adapter keeps seeing it.
     */
    private ArrayList<SettingsFlags> items = new ArrayList<SettingsFlags>();
    
    private ActionBar actionBar;
    private ActionBar.OnActionListener actionListener = new SettingBackListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(this);
    
    /**
     * Opens this app's store page through a market: URI built from the package name; uses the
     * context field, so it needs onCreate to have run.
     */
    final void openMarket()
    {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app handles market: links; the method
        // then does nothing instead of throwing ActivityNotFoundException.
        if (goToMarket.resolveActivity(getPackageManager()) != null) 
        {
          context.startActivity(goToMarket);
        }
    }

	@Override
	protected void onCreate(Bundle bundle) 
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_setting);
		
	    //Api>=19时设置状态栏透明属性
        if (Build.VERSION.SDK_INT >= 19) 
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
		
		APDApplication.getInstance().addActivity(this);
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.sendTracking(getApplicationContext());
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        
        initViews();
        
        // Must come before loadItems, which calls context.getString; initViews does not use
        // context.
        context = this;
        
        loadItems();
        // The adapter is created after the first loadItems, so onResume can safely call
        // notifyDataSetChanged on it.
        adapter = new CacheListAdapter(context, items);
        listView.setAdapter(adapter);
	}

    private void initViews()
    {
        listView = (ListView) findViewById(R.id.setting_list);
        pushSwitch = (CheckSwitchButton) findViewById(R.id.cb_push);
        listView.setOnItemClickListener(itemClickListener);
        
        actionBar = getCustomActionBar();
        if(Build.VERSION.SDK_INT >= 19)
        {
            LinearLayout settingHeaderLayout = (LinearLayout) findViewById(R.id.ll_setting_content);
            // The top padding adds 48 dp for the action bar to the status bar height, so the list
            // starts below both when the status bar is translucent.
            settingHeaderLayout.setPadding(0, NewsUtils.dpToPx(48) + APDApplication.statusBarHeight, 0, 0);
            actionBar.setPadding(0, APDApplication.statusBarHeight, 0, 0);
        }
        actionBar.setTitle(R.string.setting_title_text,APDApplication.lightTypeface, "#646464", 0);
        actionBar.hideMenu();
        actionBar.setBackgroundColorValue("#dfdede");
        actionBar.setIconVisible(false);
        actionBar.setGreyBackVisible(true);
        actionBar.setOnActionListener(actionListener);
        actionBar.show();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        SettingActivity.this.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
    }
    
    private final int msgCodeOne = 1001;
    private final int msgCodeTwo = 1002;
    private final int msgCodeThree = 1003;
    
    final ArrayList<SettingsFlags> loadItems()
    {
        // Clearing instead of allocating keeps the adapter's reference valid; onCreate followed by
        // onResume calls this twice, and the clear stops duplicate rows.
        if (items != null && items.size() > 0)
        {
            items.clear();
        }

        // The push row is not enabled but visible; the other rows never call setVisible here.
        SettingsFlags settingGeneral = new SettingsFlags();
        settingGeneral.setSourceId(context.getString(R.string.setting_push));
        settingGeneral.setEnabled(false);
        settingGeneral.setVisible(true);
        items.add(settingGeneral);
        
        SettingsFlags settingTwo = new SettingsFlags();
        settingTwo.setSourceId(context.getString(R.string.setting_cache));
        settingTwo.setEnabled(true);
        String cacheSizeText = "";
        // While a cache clean is running, the row shows the cleaning text with autoplay true;
        // otherwise the row shows the measured cache size with autoplay false.
        if (PreferenceStore.isCleaningCache()) 
        {
        	cacheSizeText = context.getString(R.string.setting_cache_cleaning);
        	settingTwo.setAutoplay(true);
        } 
        else 
        {
			// The size is measured on the main thread each time the list is rebuilt, which happens
			// in both onCreate and onResume.
			long cacheSize = CacheManager.getInstance(context, "", 0).getCacheSize();
			cacheSizeText = NewsUtils.formatFileSize(cacheSize);
			settingTwo.setAutoplay(false);
        }
        // The cache row keeps its size text in the sourceName field and its label in sourceId.
        settingTwo.setSourceName(cacheSizeText);
        items.add(settingTwo);
        
        SettingsFlags settingThree = new SettingsFlags();
        settingThree.setSourceId(context.getString(R.string.setting_update));
        settingThree.setEnabled(false);
        items.add(settingThree);
        
        SettingsFlags settingFour = new SettingsFlags();
        settingFour.setSourceId(context.getString(R.string.setting_about));
        settingFour.setEnabled(false);
        items.add(settingFour);
        
        return items;
    }
    
    CheckSwitchButton pushSwitch;
    CacheListAdapter adapter;
    
    @SuppressLint("HandlerLeak")
    Handler settingHandler = new SettingHandler(this);

	@Override
	protected void onResume() 
	{
        // The list is rebuilt before super.onResume; adapter is non-null here because onCreate
        // always runs first.
        loadItems();
        adapter.notifyDataSetChanged();
        
		super.onResume();
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
        Logger.logDebug("youmeng: onResume");
	}

    @Override
    protected void onPause() 
    {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
        Logger.logDebug("youmeng: onPause");
    }	
}
