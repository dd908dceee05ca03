/*
 * Shows a confirm-or-cancel screen that displays a channel name passed in through the launching
 * Intent. onCreate sets up the window, registers the activity with the application, starts
 * AppsFlyer tracking and the push agent, then calls parseIntent before initViews, because
 * initViews writes channelName into the channel label. Clicks on the two buttons go to listener
 * objects built with this activity. addTagAsync hands a tag name to a TagSetTask, which calls the
 * push agent's tag manager on a background thread, but only when the name is non-empty and the
 * device is registered for push.
 */
package com.dradano.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.view.anim.ripple.MaterialLinearLayout;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class SetLanguageActivity extends BaseActivity
{
    /**
     * Intent extra keys; the launching code must put the channel name and tips under these exact
     * strings, or parseIntent reads null.
     */
    public static final String EXTRA_CHANNEL_NAME = "LANGUAGE_CHANNEL_NAME";
    public static final String EXTRA_CHANNEL_TIPS = "LANGUAGE_CHANNEL_TIPS";
    
    private MaterialLinearLayout btnConfirm, btnCancel;
    String channelName,channelTips;
    
    private PushAgent pushAgent;
    /**
     * Both listeners are built when the instance is constructed, before onCreate runs, and are
     * attached to the buttons in initViews.
     */
    private View.OnClickListener cancelListener = new SetLanguageCloseListener(this);
    private View.OnClickListener confirmListener = new LanguageConfirmListener2(this);
    
    private TextView titleView,channelView;
    private ImageView topImage,bottomImage;
    
	@Override
	protected void onCreate(Bundle bundle) 
	{
		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_more_seting_language);
		
	    //Api>=19时设置状态栏透明属性
        if (Build.VERSION.SDK_INT >= 19) 
        {
            Window window = getWindow();
            // FLAG_TRANSLUCENT_STATUS appeared in API 19, so the version check keeps older devices
            // from using it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        
        APDApplication.getInstance().addActivity(this);
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.sendTracking(getApplicationContext());
		final PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		
        // addTagAsync and TagSetTask use this field, not the local mPushAgent above.
        pushAgent = PushAgent.getInstance(this);
        
		parseIntent();
		initViews();
	}
	
	private void parseIntent()
	{
        Intent intent = getIntent();
        channelName = intent.getStringExtra(EXTRA_CHANNEL_NAME);
        channelTips = intent.getStringExtra(EXTRA_CHANNEL_TIPS);
	}

	private void initViews()
	{
        titleView = (TextView) findViewById(R.id.tv_language_title);
        channelView = (TextView) findViewById(R.id.tv_language_channel);
        // The typefaces are static fields on APDApplication, so they must be loaded before this
        // screen opens.
        titleView.setTypeface(APDApplication.mediumTypeface);
        channelView.setTypeface(APDApplication.boldCondensedTypeface);
        
        titleView.setText(R.string.change_language_tips);
        channelView.setText(channelName);
        topImage = (ImageView) findViewById(R.id.iv_top);
        bottomImage = (ImageView) findViewById(R.id.iv_bottom);
        
        btnCancel = (MaterialLinearLayout) findViewById(R.id.effect_btn_cancel);
        btnConfirm = (MaterialLinearLayout) findViewById(R.id.effect_btn_confirm);
        btnCancel.setOnClickListener(cancelListener);
        btnConfirm.setOnClickListener(confirmListener);
	}

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Called after super.onBackPressed finishes the activity, so these animations replace the
        // default exit transition.
        SetLanguageActivity.this.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
    }
	
    @Override
    protected void onResume() 
    {
        super.onResume();
        // onPageStart/onResume here pair with onPageEnd/onPause in onPause; the page name must be
        // the same in both.
        MobclickAgent.onPageStart("SetLanguageActivity");
        MobclickAgent.onResume(this);
        Logger.logDebug("youmeng: onResume");
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        MobclickAgent.onPageEnd("SetLanguageActivity");
        MobclickAgent.onPause(this);
        Logger.logDebug("youmeng: onPause");
    }
    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
    }	
    
    final void addTagAsync(String tagName)
    {
        // Skips empty or null names and devices not registered with push, so no task is started in
        // either case.
        if (!TextUtils.isEmpty(tagName) && pushAgent.isRegistered())
        {
            new TagSetTask(tagName).execute();
        }
    }
    
    // Message Push Task ================================================
    class TagSetTask extends AsyncTask<Void, Void, String> 
    {
        String tagName;
        String[] tagList;

        /**
         * The split runs on commas, e.g. "news,sports" gives ["news", "sports"], but addTags sends
         * the whole tagName string.
         */
        public TagSetTask(String channelNames)
        {
            tagName = channelNames;
            tagList = tagName.split(",");
        }

        @Override
        protected String doInBackground(Void... params) 
        {
            // doInBackground runs on a worker thread, so addTags must not touch views.
            return addTags(params);
        }
        
        protected String addTags(Void... params)
        {
            String result = "";
            try 
            {
                // On success the result is the string form of whatever the tag manager call
                // returns.
                result = pushAgent.getTagManager().b(tagName).toString();
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
                // Any exception, including a null return whose toString fails, makes the result
                // the literal "Fail".
                result = "Fail";
            }
            
            return result;
        }
    
        @Override
        protected void onPostExecute(String result) 
        {
            // onPostExecute runs on the main thread and forwards the result to onResult, which a
            // subclass can override.
            onResult(result);
        }
    
        protected void onResult(String result)
        {
        }
    }
}
