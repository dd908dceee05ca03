/*
 * Lets the user pick a news language channel from the channel list stored in PreferenceStore.
 * onCreate loads the channels, fills items with one StringPairFlag row per channel through
 * refreshItems, and binds items to a LanguageListAdapter. It then scrolls to the stored checked
 * position and wires the cancel and confirm buttons. buildItems and refreshItems refill the same
 * items list the adapter holds, which is why onResume calls notifyDataSetChanged after refreshing.
 * syncLanguage starts a ChooseLanguageCallback for the categories URL that carries no language.
 */
package com.dradano.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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

public class ChooseLanguageActivity extends BaseActivity {
	Context context;
	ListView listView;
    private ImageView topImage;
	private ImageView bottomImage;
	private TextView titleText;
	LanguageListAdapter adapter;
    ArrayList<StringPairFlag> items;
	ArrayList<NewsChannel> languages = new ArrayList<NewsChannel>();

	LinearLayout languageLayout;
	MaterialLinearLayout cancelButton;
	MaterialLinearLayout confirmButton;
	String currentLanguage;

    /**
     * Listeners are created at field initialization and each receives this activity.
     */
    AdapterView.OnItemClickListener itemClickListener = new ChooseLanguageItemClickListener(this);
	View.OnClickListener cancelClickListener = new ChooseLanguageBackListener(this);
    View.OnClickListener confirmClickListener = new ChooseLanguageConfirmListener(this);

    private View.OnClickListener extraClickListener = new ChooseLanguageOpenListener(this);

	/**
	 * Read once, in the constructor, so later changes to the stored language channel don't reach
	 * this field.
	 */
	String savedLanguage;

	public ChooseLanguageActivity() {
		this.savedLanguage = PreferenceStore.getLanguageChannel();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting_language_choose_large);
		if (android.os.Build.VERSION.SDK_INT >= 19) { // KITKAT
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        context = this;
		APDApplication.getInstance().addActivity(this);
		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
		AppsFlyerLib.sendTracking(getApplicationContext());
		PushAgent mPushAgent = PushAgent.getInstance(ChooseLanguageActivity.this);
		mPushAgent.onAppStart();

        // Replaces the empty list from the field initializer with the stored channels.
        languages = PreferenceStore.getNewsChannels();

        // items must exist before refreshItems adds to it, and the adapter is given this same
        // instance, so later refills show up after notifyDataSetChanged.
        items = new ArrayList<StringPairFlag>();
        initViews();
        refreshItems();
        listView.setOnItemClickListener(itemClickListener);
        adapter = new LanguageListAdapter(context, items);
    	listView.setAdapter(adapter);
    	// Scrolls so that the stored checked row sits 130 pixels below the top of the list.
    	listView.setSelectionFromTop(PreferenceStore.getCheckedPosition(), 130);
    	cancelButton.setOnClickListener(cancelClickListener);
        confirmButton.setOnClickListener(confirmClickListener);
	}

	final void initViews() {
        listView = (ListView) findViewById(R.id.setting_list);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        titleText = (TextView) findViewById(R.id.tv_language_title);
        titleText.setTypeface(APDApplication.mediumTypeface);
        topImage = (ImageView) findViewById(R.id.iv_top);
        bottomImage = (ImageView) findViewById(R.id.iv_bottom);
        cancelButton = (MaterialLinearLayout) findViewById(R.id.effect_btn_cancel);
		confirmButton = (MaterialLinearLayout)findViewById(R.id.effect_btn_confirm);
	}

    /**
     * Unlike refreshItems, this never compares names with the stored channel name. Every row gets
     * the same enabled flag, taken from PreferenceStore.isChecked.
     */
    final ArrayList<StringPairFlag> buildItems() {
    	if (items != null && items.size() > 0) {
			items.clear();
		}
    	for (int j = 0; j < languages.size(); j++) {
    		StringPairFlag item = new StringPairFlag();
    		item.setLabel(languages.get(j).getName());
    		if (PreferenceStore.isChecked()) {
    			item.setEnabled(true);
			} else {
				item.setEnabled(false);
			}
    		items.add(item);
    	}
    	return items;
    }

    /**
     * Rebuilds the rows and, as a side effect, saves the checked flag and position in
     * PreferenceStore for the row whose name equals the stored channel name.
     */
    final ArrayList<StringPairFlag> refreshItems() {
    	if (items != null && items.size() > 0) {
			items.clear();
		}
    	for (int j = 0; j < languages.size(); j++) {
    		StringPairFlag item = new StringPairFlag();
    		item.setLabel(languages.get(j).getName());
			// A match sets the shared checked flag, which the test below then reads for this row
			// and every later one. For example, with channels [A, B, C], stored name B and the
			// flag false at first, the rows come out A disabled, B enabled, C enabled.
			if (languages.get(j).getName().equals(PreferenceStore.getChannelName())) {
				PreferenceStore.setChecked(true);
				PreferenceStore.setCheckedPosition(j);
				item.setEnabled(true);
			}
			// This test decides the final enabled state and overrides the setEnabled(true) above.
			if (PreferenceStore.isChecked()) {
				item.setEnabled(true);
			} else {
    			item.setEnabled(false);
    		}
			items.add(item);
    	}
    	return items;
    }

    @Override
    protected void onResume() {
    	// An empty channel list skips the refresh. The adapter was created in onCreate, which runs
    	// before onResume.
    	if (languages.size()!=0) {
    		refreshItems();
            adapter.notifyDataSetChanged();
		}
        super.onResume();
    	MobclickAgent.onPageStart("ChooseLanguageActivity");
        MobclickAgent.onResume(this);
    	Logger.logDebug("youmeng: onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseLanguageActivity");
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
        overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
    }
	
    final void syncLanguage() {
		// execute() starts the callback, which is given this activity and the URL.
		String url = NewsUtils.buildCategoriesUrlNoLang();
		ChooseLanguageCallback callback = new ChooseLanguageCallback(ChooseLanguageActivity.this, url);
		callback.execute();
	}
}
