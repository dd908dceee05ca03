/*
 * Shows the alternative share panel, with Twitter, Facebook, two WeChat targets and a "more"
 * option, plus a close button and two transparent areas that also dismiss it. onCreate sets the
 * layout, loads the share title and slogan into package fields for the listeners, then binds one
 * listener per button, each built with this activity. Unlike ShareToFriendsActivity, this panel
 * keeps the default back behaviour and sets no exit animation. Analytics page tracking starts in
 * onResume and ends in onPause.
 */
package com.dradano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dradano.AppConfig;
import com.dradano.Logger;
import com.dradano.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ShareToFriendsOtherActivity extends Activity
{

    private ImageView closeButton,
                      twitterButton, 
                      weixinFriendsButton, 
                      weixinTalkButton,
                      facebookButton,
                      moreButton,
                      trans1Button,
                      trans2Button;
    
    private View.OnClickListener closeListener = new ShareOtherCloseListener(this);
    /**
     * The two transparent images share this instance, so tapping outside the buttons closes the
     * panel like the close button does.
     */
    private View.OnClickListener transListener = new ShareOtherCloseListener(this);
    /**
     * Twitter gets an app-text listener and Facebook a URL listener, so the two networks receive
     * the share data in different forms.
     */
    private View.OnClickListener twitterListener = new ShareOtherAppTextListener(this);
    private View.OnClickListener facebookListener = new ShareOtherUrlListener(this);
    private View.OnClickListener moreListener = new ShareOtherSimpleListener(this);
    private View.OnClickListener weixinFriendsListener = new ShareOtherFriendsListener(this);
    private View.OnClickListener weixinTalkListener = new ShareOtherTalkListener(this);
    
    /**
     * Package-private so the listeners here can read the share text; shareUrl starts as
     * AppConfig.QQ_DOWNLOAD_URL.
     */
    String shareTitle,shareContent,shareUrl=AppConfig.QQ_DOWNLOAD_URL;
	
	@Override
	protected void onCreate(Bundle bundle) 
	{
        super.onCreate(bundle);
		// Runs after super.onCreate but before setContentView, which is all Android requires for
		// requestWindowFeature.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_more_share_other);
		
		APDApplication.getInstance().addActivity(this);
		final PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		
        // The strings are read before the listeners are attached, so shareTitle and shareContent
        // are set by the time a click can happen.
        shareTitle = getString(R.string.share_friends_title);
        shareContent = getString(R.string.share_friends_slogan);
        
        closeButton = (ImageView) findViewById(R.id.iv_close);
        
        twitterButton = (ImageView) findViewById(R.id.iv_twitter);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        weixinFriendsButton = (ImageView) findViewById(R.id.iv_weixinfriends);
        weixinTalkButton = (ImageView) findViewById(R.id.iv_weixintalk);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        
        trans1Button = (ImageView) findViewById(R.id.iv_trans1);
        trans2Button = (ImageView) findViewById(R.id.iv_trans2);
        
        twitterButton.setOnClickListener(twitterListener);
        facebookButton.setOnClickListener(facebookListener);
        
        weixinFriendsButton.setOnClickListener(weixinFriendsListener);
        weixinTalkButton.setOnClickListener(weixinTalkListener);
        moreButton.setOnClickListener(moreListener);
        closeButton.setOnClickListener(closeListener);
        trans1Button.setOnClickListener(transListener);
        trans2Button.setOnClickListener(transListener);
	}

	@Override
    protected void onResume() 
    {
        super.onResume();
        // Page tracking is begun here and closed in onPause under the same page name.
        MobclickAgent.onPageStart("ShareToFriendsOtherActivity");
        MobclickAgent.onResume(this);
        Logger.logDebug("youmeng: onResume");
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        MobclickAgent.onPageEnd("ShareToFriendsOtherActivity");
        MobclickAgent.onPause(this);
        Logger.logDebug("youmeng: onPause");
    }
}
