/*
 * Runs the About screen, which shows a version line and four tappable rows for the website, email
 * and two social links. onCreate sets up the window, reports the app start to the AppsFlyer and
 * Umeng push libraries, registers this activity with APDApplication, and decides from the locale
 * which link set to show. initViews then fills in the views and attaches the click listeners held
 * in fields. openUrl turns a URL string into an ACTION_VIEW intent; it is package-private, so the
 * listener classes, which are each given this activity, can reach it. onResume and onPause bracket
 * Umeng page tracking under one page name.
 */
package com.dradano.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.Logger;
import com.dradano.VersionInfo;
import com.dradano.utils.NewsUtils;
import com.dradano.view.actionbar.ActionBar;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutActivity extends BaseActivity {
	private ActionBar actionBar;

	private TextView twitterText;
	private TextView facebookText;
	private TextView appVersionText;
	private ImageView facebookIcon;
	private ImageView twitterIcon;

	private LinearLayout websiteLayout;
	private LinearLayout emailLayout;
	private LinearLayout facebookLayout;
	private LinearLayout twitterLayout;
	
	private Context context;
	/**
	 * Fallback build number, returned by readBuildVersion when the raw build file has no usable
	 * first line.
	 */
	private String defaultVersion = "202";
	/**
	 * Set in onCreate just before initViews reads it, so it decides which icons and texts are
	 * shown.
	 */
	boolean useChineseLinks;//是否使用中文版
	
    /**
     * Each listener is built during field initialization and holds this activity; none runs until
     * initViews attaches it.
     */
    private ActionBar.OnActionListener actionBarListener = new AboutBackListener(this);

    private View.OnClickListener websiteClickListener = new AboutWebsiteListener(this);

    private View.OnClickListener emailClickListener = new AboutFeedbackListener(this);
	private View.OnClickListener facebookClickListener = new AboutSocialClickListener(this);
	private View.OnClickListener twitterClickListener = new AboutTwitterClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// The translucent status flag needs API 19. initViews pads the action bar by the status
		// bar height under the same check, so the bar is not drawn under the status bar.
		if (android.os.Build.VERSION.SDK_INT >= 19) { // KITKAT
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.sendTracking(getApplicationContext());
		APDApplication.getInstance().addActivity(this);
		PushAgent mPushAgent = PushAgent.getInstance(AboutActivity.this);
        mPushAgent.onAppStart();
        // context must be set before initViews, which passes it to readBuildVersion.
        context = this;
        useChineseLinks = NewsUtils.isChineseSimplified();
        initViews();
	}
	
	private void initViews() {
		websiteLayout = (LinearLayout) findViewById(R.id.websit_layout);
		emailLayout = (LinearLayout) findViewById(R.id.email_layout);
		facebookLayout = (LinearLayout) findViewById(R.id.facebook_layout);
		twitterLayout = (LinearLayout) findViewById(R.id.twitter_layout);
		twitterText = (TextView) findViewById(R.id.twitter_text);
		facebookText = (TextView) findViewById(R.id.facebook_text);
		appVersionText = (TextView) findViewById(R.id.about_app_version);
		facebookIcon = (ImageView) findViewById(R.id.facebook_iv);
		twitterIcon = (ImageView) findViewById(R.id.twitter_iv);

		if (useChineseLinks) {
			facebookIcon.setImageResource(R.drawable.about_weibo);
			twitterIcon.setImageResource(R.drawable.about_wechat);
			// In the Chinese branch the facebook string gets "@" as a format argument; the other
			// branch formats it with no argument.
			facebookText.setText(getResources().getString(R.string.about_apd_facebook, "@"));
			twitterText.setText(getResources().getString(R.string.about_apd_twitter));
		} else {
			facebookIcon.setImageResource(R.drawable.about_fb);
			twitterIcon.setImageResource(R.drawable.about_tw);
			facebookText.setText(getResources().getString(R.string.about_apd_facebook));
			twitterText.setText(getResources().getString(R.string.about_apd_twitter));
		}

		// The version text takes two format arguments: the SDK version, then the build value from
		// readBuildVersion (for example "202" when the raw file can't be used).
		appVersionText.setText(getResources().getString(R.string.about_app_version, VersionInfo.getSdkVersion(), readBuildVersion(context)));
		websiteLayout.setOnClickListener(websiteClickListener);
		emailLayout.setOnClickListener(emailClickListener);
		facebookLayout.setOnClickListener(facebookClickListener);
		twitterLayout.setOnClickListener(twitterClickListener);

        actionBar = getCustomActionBar();
        if (android.os.Build.VERSION.SDK_INT >= 19) {
        	actionBar.setPadding(0, APDApplication.statusBarHeight, 0, 0);
        }
        actionBar.hideMenu();
        actionBar.setIconVisible(false);
        actionBar.setGreyBackVisible(true);
        actionBar.setOnActionListener(actionBarListener);
        actionBar.setBackgroundColorValue("#dfdede");
        actionBar.show();
	}
	
	/**
	 * Reads only the first line of the raw build resource and keeps the text between the first and
	 * second '='. For example, "build=345" gives "345" and "a=b=c" gives "b". A line with no '=',
	 * an empty file or an IOException leaves defaultVersion in place.
	 */
	private String readBuildVersion(Context mContext){
		String build = defaultVersion;
		InputStream input = mContext.getResources().openRawResource(R.raw.build);
		if(input!=null){
			BufferedReader reader = new BufferedReader(new InputStreamReader(input));
			try {
				String line=reader.readLine();
				if (line!=null) {
					String[] sp=line.split("=");
					if(sp.length>1){
						build = sp[1];
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Both streams are closed in one try; a failure closing input skips reader.close().
			try {
				input.close();
				reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return build;
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    	// The page start here pairs with onPageEnd in onPause under the same page name.
    	MobclickAgent.onPageStart("AboutActivity");
        MobclickAgent.onResume(this);
        Logger.logDebug("youmeng: onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutActivity");
        MobclickAgent.onPause(this);
        Logger.logDebug("youmeng: onPause");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The URL is parsed as is and handed to whichever app handles ACTION_VIEW for it.
     */
    final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so that it replaces the default exit animation.
        overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
    } 
}
