/*
 * Shows a share panel with buttons for Weibo, two WeChat targets and a "more" option, a close
 * button, and two transparent areas that also close it. onCreate loads the share title and slogan
 * into package fields and leaves shareUrl at its default, and the click listeners built with this
 * activity can read all three. Each button gets its own listener; close and both transparent areas
 * use separate instances of the same close listener. Back press finishes the activity with
 * framework fade animations.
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

public class ShareToFriendsActivity extends Activity
{
    private ImageView closeButton,
                      weiboButton, 
                      weixinFriendsButton, 
                      weixinTalkButton,
                      moreButton,
                      trans1Button,
                      trans2Button;
    
    private View.OnClickListener closeListener = new ShareToFriendsCloseListener(this);
    /**
     * The two transparent images share this one instance, so a tap on either runs the same close
     * behaviour as the close button.
     */
    private View.OnClickListener transListener = new ShareToFriendsCloseListener(this);
    private View.OnClickListener weiboListener = new ShareDialogClickListener(this);
    private View.OnClickListener moreListener = new ShareLinkClickListener(this);
    private View.OnClickListener weixinFriendsListener = new ShareFriendsClickListener(this);
    private View.OnClickListener weixinTalkListener = new ShareTalkClickListener(this);
    
    /**
     * Package-private so the listener classes in this package can read the share text and link;
     * shareUrl is AppConfig.QQ_DOWNLOAD_URL unless something reassigns it.
     */
    String shareTitle,shareContent,shareUrl=AppConfig.QQ_DOWNLOAD_URL;
    
	@Override
	protected void onCreate(Bundle bundle) 
	{
		super.onCreate(bundle);
		// Placed after super.onCreate but still before setContentView, which is the order Android
		// requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_more_share);
		
		APDApplication.getInstance().addActivity(this);
		final PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		
		closeButton = (ImageView) findViewById(R.id.iv_close);
		
        // The strings are loaded after setContentView, so they are ready before any button can be
        // tapped.
        shareTitle = getString(R.string.share_friends_title);
        shareContent = getString(R.string.share_friends_slogan);
        
        weiboButton = (ImageView) findViewById(R.id.iv_weibo);
        weixinFriendsButton = (ImageView) findViewById(R.id.iv_weixinfriends);
        weixinTalkButton = (ImageView) findViewById(R.id.iv_weixintalk);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        
        trans1Button = (ImageView) findViewById(R.id.iv_trans1);
        trans2Button = (ImageView) findViewById(R.id.iv_trans2);
        
        weiboButton.setOnClickListener(weiboListener);
        weixinFriendsButton.setOnClickListener(weixinFriendsListener);
        weixinTalkButton.setOnClickListener(weixinTalkListener);
        moreButton.setOnClickListener(moreListener);
        closeButton.setOnClickListener(closeListener);
        trans1Button.setOnClickListener(transListener);
        trans2Button.setOnClickListener(transListener);
	}

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        ShareToFriendsActivity.this.finish();
        // The framework fade animations replace the default exit transition for this panel.
        ShareToFriendsActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }	
	
	@Override
    protected void onResume() 
    {
        super.onResume();
        // onPageStart/onResume pair with onPageEnd/onPause below under the same page name.
        MobclickAgent.onPageStart("ShareToFriendsActivity");
        MobclickAgent.onResume(this);
        Logger.logDebug("youmeng: onResume");
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        MobclickAgent.onPageEnd("ShareToFriendsActivity");
        MobclickAgent.onPause(this);
        Logger.logDebug("youmeng: onPause");
    }
}
