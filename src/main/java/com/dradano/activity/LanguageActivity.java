/*
 * Runs the language selection screen. The "frommain" intent extra chooses between two layouts.
 * When no channels are stored it shows a retry tip and makes both buttons act as cancel. Otherwise
 * it shows the channel whose index equals the assigned language as a recommended row, drops that
 * channel from the list, and lists the rest. The recommended checkbox controls whether the list
 * rows are enabled. A back press saves the current language and recommended name to
 * PreferenceStore. syncLanguage, applyLanguage and uploadTags each start asynchronous work: a
 * categories fetch, a screen-ads fetch for a language, and a push tag query.
 */
package com.dradano.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.Logger;
import com.dradano.bean.NewsChannel;
import com.dradano.bean.StringPairFlag;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.dradano.view.adapter.LanguageListAdapter;
import com.dradano.view.anim.ripple.MaterialLinearLayout;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class LanguageActivity extends BaseActivity {
	Context context;
	ListView listView;
	private ImageView topImage;
	private ImageView bottomImage;
	private TextView titleText;
	LanguageListAdapter adapter;
	ArrayList<StringPairFlag> items;
	ArrayList<NewsChannel> languages = new ArrayList<NewsChannel>();
	MaterialLinearLayout cancelButton;
	MaterialLinearLayout confirmButton;
	String currentLanguage;
	String pendingLanguage;
	String recommendedLanguageName;
	private PushAgent mPushAgent;

	TextView recommendChannelText;
	CheckBox chosenCheckBox;
	LinearLayout recommendLayout;
	/**
	 * A boxed Boolean set from the intent extra and unboxed in the if tests below.
	 */
	Boolean fromMain;

	private TextView recommendTipsText;
	private TextView tipsOneText;

	String savedLanguage;
	boolean recommendSelected = false;
	LinearLayout retryTipLayout;

	AdapterView.OnItemClickListener itemClickListener = new LanguageItemClickListener(this);
	View.OnClickListener cancelClickListener = new LanguageBackListener(this);
	View.OnClickListener confirmClickListener = new LanguageConfirmListener(this);
	View.OnClickListener recommendClickListener = new LanguageToggleListener(this);

	private View.OnClickListener retryClickListener = new LanguageRemoveListener(this);
	

	public LanguageActivity() {
		this.savedLanguage = PreferenceStore.getAssignLang();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to false when the extra is missing, which selects the settings layout.
        fromMain = intent.getBooleanExtra("frommain", false);

        if (fromMain) {
        	setContentView(R.layout.activity_language_choose_large);
		} else {
			setContentView(R.layout.activity_seting_language_choose_large);
		}
        context = this;
		// The field set here is the instance uploadTags checks. The local of the same name below
		// is used only for onAppStart.
		mPushAgent = PushAgent.getInstance(this);
		APDApplication.getInstance().addActivity(this);
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
		AppsFlyerLib.sendTracking(getApplicationContext());
		PushAgent mPushAgent = PushAgent.getInstance(LanguageActivity.this);
		mPushAgent.onAppStart();
        retryTipLayout = (LinearLayout) findViewById(R.id.retryTipView);
        retryTipLayout.setOnClickListener(retryClickListener);
                
        languages = PreferenceStore.getNewsChannels();
        // With no channels, currentLanguage comes from the device language tag and initViews is
        // skipped, so the list and checkbox fields stay unset. Confirm gets the cancel listener
        // too, and onResume skips its refresh because the list is still empty.
        if (languages.size() == 0) {
        	retryTipLayout.setVisibility(View.VISIBLE);
        	currentLanguage = NewsUtils.getLanguageTag();
        	cancelButton = (MaterialLinearLayout) findViewById(R.id.effect_btn_cancel);
    		confirmButton = (MaterialLinearLayout) findViewById(R.id.effect_btn_confirm);
    		cancelButton.setOnClickListener(cancelClickListener);
    		confirmButton.setOnClickListener(cancelClickListener);
		} else {
			// initViews sets currentLanguage from the assigned language, which both loops below
			// compare against.
			initViews();
	        int j = 0;
	        // If several channels match, the last one sets the recommended name. If none matches,
	        // recommendedLanguageName stays null and the text view keeps its layout text.
	        while (j < languages.size()) {
	        	if (currentLanguage.equals(languages.get(j).getChannelIndex())) {
					recommendChannelText.setText(languages.get(j).getName());
					recommendedLanguageName = languages.get(j).getName();
				}
	        	j++;
			}
	        j = 0;
        	// Removes every matching channel. The continue skips j++ because remove shifts the
        	// next element into index j. For example, [en, fr, en] with currentLanguage en becomes
        	// [fr].
        	while (j < languages.size()) {
	        	if (currentLanguage.equals(languages.get(j).getChannelIndex())) {
	        		languages.remove(j);
	        		continue;
        		}
	        	j++;
			}

        	// The recommended row is preselected when the screen is opened from main, or when the
        	// assigned language equals the cached copy that onBackPressed writes.
        	if (fromMain) {
				chosenCheckBox.setChecked(true);
				recommendLayout.setSelected(true);
				recommendChannelText.setTypeface(APDApplication.boldCondensedTypeface);
			} else if (PreferenceStore.getAssignLang().equals(PreferenceStore.getCachedAssignLang())) {
				chosenCheckBox.setChecked(true);
				recommendLayout.setSelected(true);
				recommendChannelText.setTypeface(APDApplication.boldCondensedTypeface);
			}
	        // refreshItems reads chosenCheckBox, so it must run after the check state is set
	        // above.
	        refreshItems();
	        listView.setOnItemClickListener(itemClickListener);
	        adapter = new LanguageListAdapter(context, items);
	    	listView.setAdapter(adapter);
	    	cancelButton.setOnClickListener(cancelClickListener);
	        confirmButton.setOnClickListener(confirmClickListener);
	        recommendLayout.setOnClickListener(recommendClickListener);
		}
	}

	final void initViews() {
		items = new ArrayList<StringPairFlag>();
        currentLanguage = PreferenceStore.getAssignLang();
        recommendChannelText = (TextView) findViewById(R.id.tv_recommend_channel);
        recommendLayout = (LinearLayout) findViewById(R.id.ll_recommend_channel);

        topImage = (ImageView) findViewById(R.id.iv_top);
        bottomImage = (ImageView) findViewById(R.id.iv_bottom);
        chosenCheckBox = (CheckBox) findViewById(R.id.cb_choosed_channel);
        listView = (ListView) findViewById(R.id.setting_list);
        titleText = (TextView) findViewById(R.id.tv_language_title);
        titleText.setTypeface(APDApplication.mediumTypeface);
        recommendTipsText = (TextView) findViewById(R.id.tv_laguage_recommend_tips);
        recommendTipsText.setTypeface(APDApplication.lightTypeface);
        tipsOneText = (TextView) findViewById(R.id.language_tips_one);
        tipsOneText.setTypeface(APDApplication.lightTypeface);
        // Because a header view is added, ListView positions run one higher than indexes in items.
        View headerView = View.inflate(context, R.layout.language_more, null);
        TextView tipsMoreText = (TextView) headerView.findViewById(R.id.tv_tips_more);
        tipsMoreText.setTypeface(APDApplication.lightTypeface);
		listView.addHeaderView(headerView);

		cancelButton = (MaterialLinearLayout) findViewById(R.id.effect_btn_cancel);
		confirmButton = (MaterialLinearLayout) findViewById(R.id.effect_btn_confirm);
	}

    /**
     * When the recommended checkbox is checked, every row is disabled. Otherwise every row follows
     * PreferenceStore.isChecked.
     */
    final ArrayList<StringPairFlag> buildItems() {
    	if (items != null && items.size() > 0) {
			items.clear();
		}
    	int j;
    	for (j = 0; j < languages.size(); j++) {
    		StringPairFlag item = new StringPairFlag();
    		item.setLabel(languages.get(j).getName());
    		if (!chosenCheckBox.isChecked()) {
    			if (PreferenceStore.isChecked()) {
    				item.setEnabled(true);
    			} else {
    				item.setEnabled(false);
    			}
    		} else {
    			item.setEnabled(false);
    		}
    		items.add(item);
    	}
    	return items;
    }

    /**
     * Works like buildItems, except that when the checkbox is unchecked a row whose name equals
     * the stored channel name sets the shared checked flag and stores its index. That flag then
     * enables the matching row and every later row.
     */
    final ArrayList<StringPairFlag> refreshItems() {
    	if (items != null && items.size() > 0) {
			items.clear();
		}
    	for (int j = 0; j < languages.size(); j++) {
    		StringPairFlag item = new StringPairFlag();
    		item.setLabel(languages.get(j).getName());
    		if (!chosenCheckBox.isChecked()) {
    			// j indexes the filtered list, from which the recommended channel was removed, not
    			// the full stored list.
    			if (languages.get(j).getName().equals(PreferenceStore.getChannelName())) {
        			PreferenceStore.setChecked(true);
        			PreferenceStore.setCheckedPosition(j);
    				item.setEnabled(true);
    			}    			
    			if (PreferenceStore.isChecked()) {
    				item.setEnabled(true);
    			} else {
        			item.setEnabled(false);
        		}
    		} else {
    			item.setEnabled(false);
    		}
    		items.add(item);
    	}
    	return items;
    }

    @Override
    protected void onResume() {
    	if (languages.size()!=0) {
    		refreshItems();
            adapter.notifyDataSetChanged();
		}
        super.onResume();
    	MobclickAgent.onPageStart("LanguageActivity");
        MobclickAgent.onResume(this);
    	Logger.logDebug("youmeng: onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LanguageActivity");
        MobclickAgent.onPause(this);
        Logger.logDebug("youmeng: onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    	// Saves currentLanguage both as the language channel and as the cached assigned language,
    	// so the next onCreate finds them equal and preselects the recommended row. In the
    	// no-channel path recommendedLanguageName is still null here.
    	PreferenceStore.setLanguageChannel(currentLanguage);
    	PreferenceStore.setChannelName(recommendedLanguageName);
    	PreferenceStore.setCachedAssignLang(currentLanguage);
        overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
    }

	final void syncLanguage() {
		String url = NewsUtils.buildCategoriesUrlNoLang();
		LanguageCallback callback = new LanguageCallback(LanguageActivity.this, url);
		callback.execute();
	}
	
	final void applyLanguage(String language) {
		// The callback receives both the URL built for this language and the language itself.
		String url = NewsUtils.buildScreenAdsUrlFor(language);
		LanguageRequestCallback callback = new LanguageRequestCallback(LanguageActivity.this, url, language);
		callback.execute();
	}
	
	/**
	 * An empty or null tag is ignored. The query only runs when the push agent reports it is
	 * registered; otherwise nothing happens.
	 */
	final void uploadTags(String tag) {
		if (TextUtils.isEmpty(tag)) {
			return;
		}
        boolean existed = mPushAgent.isRegistered();
        if (existed) {
        	new TagQueryTask(tag).execute();
		}
	}
	
	/**
	 * Runs the tag manager call with the whole comma-separated tag string off the main thread.
	 * doInBackground returns the result's string form, or "Fail" if any exception is thrown.
	 * onPostExecute passes that string to onTagsResult on the main thread, and onTagsResult does
	 * nothing here unless a subclass overrides it.
	 */
	class TagQueryTask extends AsyncTask<Void, Void, String> {
		String tags;
		String[] tagss;
		
	    public TagQueryTask(String languageTag) {
	    	tags = languageTag;
	    	tagss = tags.split(",");
		}
		
		@Override
		protected String doInBackground(Void... params) {
			try {
				String reslutString = mPushAgent.getTagManager().b(tags).toString();
				return reslutString;
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return "Fail";
		}
		
		@Override
		protected void onPostExecute(String language) {
			onTagsResult(language);
		}
		
		protected void onTagsResult(String result){
			
		}
		
	}

}
