/*
 * Bottom share panel whose icons depend on whether NewsUtils reports simplified Chinese. That case
 * inflates web_share_view with Weibo, WeChat, Moments and More; other locales inflate
 * web_share_view_other with Facebook, Twitter, WeChat, Moments and More. Callers store the title,
 * link, text, image and host activity through setShareData before a tap, because the click
 * listeners read those fields only when they fire. The More listener sends a plain-text share
 * through the system chooser and then hides the panel. The view also receives Weibo share results
 * and holds a Weibo auth listener that passes a received token to the host activity's UI thread.
 */
package com.dradano.view.listview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.utils.NewsUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.umeng.socialize.UMShareListener;

public class ADShareView extends LinearLayout implements WbShareCallback {

	public static final int TYPE_DEFAULT = 1;
	
	private ImageView placeholderIcon;
	private ImageView moreIcon;
	private ImageView weiboIcon;
	private ImageView wechatIcon;
	private ImageView momentsIcon;
	private ImageView facebookIcon;
	private ImageView twitterIcon;
	private TextView weiboText;
	private TextView wechatText;
	private TextView placeholderText;
	private TextView momentsText;
	private TextView moreText;
	private TextView facebookText;
	private TextView twitterText;
	
    /**
     * Set in initViews to the constructor's context; the More listener uses it for string
     * resources and to start the share activity.
     */
    Context context;
    /**
     * Host activity from setShareData or setActivity. The WeChat and Moments listeners finish it
     * and the auth listener posts to its UI thread, so it must be set before any of them runs or
     * they throw NullPointerException.
     */
    Activity activity;
    
	public String shareUrl;
	public String title;
	public String content;
	public Bitmap newsImage;
	int shareType = TYPE_DEFAULT;
	SsoHandler ssoHandler;
	boolean isChinese;
	WbShareHandler shareHandler;
	
	/**
	 * Listener fields are instance initializers, so Java creates them after the LinearLayout
	 * constructor returns but before initViews attaches them; each one receives this panel.
	 */
	private OnClickListener defaultClickListener = new ShareDefaultClickListener(this);
	
	private OnClickListener weiboClickListener = new WeiboShareClickListener(this);
	
	private OnClickListener twitterClickListener = new TwitterShareClickListener(this);
	
	

	private OnClickListener moreClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
		
			  
			
			// Chinese text puts the share_text prefix first, then title and link; other locales
			// put title and link first and append other_share_text. For example, title A and link
			// L give "<share_text> A L" or "A L <other_share_text>"; an unset title or link
			// appears as the word null.
			String share_text = "";
			if (isChinese){
				share_text = context.getString(R.string.share_text)+" " + ADShareView.this.title  + " " + shareUrl;
			}else{
				share_text = title+ " " +shareUrl+" " + context.getString(R.string.other_share_text);
			}
			
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
			sendIntent.setType("text/plain");
			Intent choiceIntent = Intent.createChooser(sendIntent, "");
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
			choiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// If the chooser cannot be started, the bare ACTION_SEND intent is tried instead; a
			// second failure is only printed.
			try{
				context.startActivity(choiceIntent);
				
			}catch(Exception e){
				// 不兼容处理 
            	Intent plainIntent = new Intent();
            	plainIntent.setAction(Intent.ACTION_SEND);
				plainIntent.putExtra(Intent.EXTRA_TEXT, share_text);
				plainIntent.setType("text/plain");
				plainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try{
					context.startActivity(plainIntent);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
			// Runs after both attempts whatever their outcome, so a tap on More always closes the
			// panel.
			ADShareView.this.setVisibility(View.GONE);
		}
	};
	
	
	
	
	//微信好友
	private OnClickListener wechatClickListener = new OnClickListener(){
		
		
		@Override
		public void onClick(View v) {
			// Finishes the host activity first and then hides the panel.
			ADShareView.this.activity.finish();
			ADShareView.this.setVisibility(View.GONE);
		}
	};
	
	//微信朋友圈
	private OnClickListener momentsClickListener = new OnClickListener(){
		
	

		@Override
		public void onClick(View v) {
			// Same steps as the WeChat listener: finish the host activity, then hide the panel.
			ADShareView.this.activity.finish();
			ADShareView.this.setVisibility(View.GONE);
		}
	};
	
	//facebook
	private OnClickListener facebookClickListener = new ShareChoiceClickListener(this);
	
	/**
	 * Overwrites all five values, nulls included; since the listeners read them only at tap time,
	 * this must run before the user can tap.
	 */
	public void setShareData(Activity activity,String title,String shareUrl,String content,Bitmap newsImage){
		this.title = title;
		this.shareUrl = shareUrl;
		this.content=content;
		this.newsImage = newsImage;
		this.activity = activity;
		
	}

	/**
	 * Sets the host activity without touching the stored share data.
	 */
	public void setActivity(Activity activity){
		this.activity = activity;
	}
	
	public ADShareView(Context context) {
		super(context);
		initViews(context);
	}
	
	public ADShareView(Context context, AttributeSet attrs){
		super(context,attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		// Read once per view, so a later locale change does not swap the layout.
		isChinese = NewsUtils.isChineseSimplified();
		if (isChinese){
			// attachToRoot true adds the inflated views as children of this panel, so the
			// findViewById calls below search them.
			LayoutInflater.from(getContext()).inflate(R.layout.web_share_view, this, true);
			this.context = context;
			// Only fields for this layout are assigned; in this branch the Facebook and Twitter
			// fields stay null.
			this.weiboIcon = (ImageView)findViewById(R.id.web_share_to_weibo);
			this.wechatIcon = (ImageView)findViewById(R.id.web_share_to_wechat);
			this.momentsIcon = (ImageView)findViewById(R.id.web_share_to_wechat_moments);
			this.moreIcon = (ImageView)findViewById(R.id.web_share_to_more);
			
			this.weiboText = (TextView)findViewById(R.id.web_weibo_text);
			this.wechatText = (TextView)findViewById(R.id.web_wechat_text);
			this.momentsText = (TextView)findViewById(R.id.web_wechat_moments_text);
			this.moreText = (TextView)findViewById(R.id.web_more_text);

			
			
			this.weiboText.setTypeface(APDApplication.lightTypeface);
			this.wechatText.setTypeface(APDApplication.lightTypeface);
			this.momentsText.setTypeface(APDApplication.lightTypeface);
			this.moreText.setTypeface(APDApplication.lightTypeface);
			
			
			this.weiboIcon	.setOnClickListener(weiboClickListener);
			this.wechatIcon.setOnClickListener(wechatClickListener);
			this.momentsIcon.setOnClickListener(momentsClickListener);
			this.moreIcon.setOnClickListener(moreClickListener);
		}else{
			//海外版
			LayoutInflater.from(getContext()).inflate(R.layout.web_share_view_other, this, true);
			this.context = context;
			// This branch leaves the Weibo fields null, so the Weibo listener is attached only in
			// the Chinese layout.
			this.facebookIcon = (ImageView)findViewById(R.id.web_share_to_facebook);
			this.twitterIcon = (ImageView)findViewById(R.id.web_share_to_twitter);
			this.wechatIcon = (ImageView)findViewById(R.id.web_share_to_wechat);
			this.momentsIcon = (ImageView)findViewById(R.id.web_share_to_wechat_moments);
			this.moreIcon = (ImageView)findViewById(R.id.web_share_to_more);
			
			this.twitterText = (TextView)findViewById(R.id.web_twitter_text);
			this.facebookText = (TextView)findViewById(R.id.web_facebook_text);
			this.wechatText = (TextView)findViewById(R.id.web_wechat_text);
			this.momentsText = (TextView)findViewById(R.id.web_wechat_moments_text);
			this.moreText = (TextView)findViewById(R.id.web_more_text);

			
			this.twitterText.setTypeface(APDApplication.lightTypeface);
			this.facebookText.setTypeface(APDApplication.lightTypeface);
			this.wechatText.setTypeface(APDApplication.lightTypeface);
			this.momentsText.setTypeface(APDApplication.lightTypeface);
			this.moreText.setTypeface(APDApplication.lightTypeface);
			
			
			// The WeChat, Moments and More listeners are shared by both layouts.
			this.wechatIcon.setOnClickListener(wechatClickListener);
			this.momentsIcon.setOnClickListener(momentsClickListener);
			this.facebookIcon.setOnClickListener(facebookClickListener);
			this.twitterIcon	.setOnClickListener(twitterClickListener);
			this.moreIcon.setOnClickListener(moreClickListener);
		}
		
		
	}

	/**
	 * Weibo share results arrive in these three callbacks, which leave the panel unchanged.
	 */
	@Override
	public void onWbShareSuccess() {
		
	}

	@Override
	public void onWbShareCancel() {
		
	}

	@Override
	public void onWbShareFail() {
		
	}
	

//******************新浪微博 Loign**********************/////////

    class WeiboAuthListener implements WbAuthListener {
        /**
         * Reference to the enclosing panel, taken when the listener is created.
         */
        final ADShareView shareView = ADShareView.this;

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
        	// The token goes to a TokenSaveTask built with this listener; runOnUiThread runs it at
        	// once if already on the UI thread, otherwise queues it there.
        	ADShareView.this.activity.runOnUiThread(new TokenSaveTask(this,token));
        }

        /**
         * Cancel and failure return without changing the panel.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
        }
    }
	


    /**
     * UMeng share callbacks go to a ShareResultListener built with this panel.
     */
    UMShareListener umShareListener = new ShareResultListener(this);
	
}
