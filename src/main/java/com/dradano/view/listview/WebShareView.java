/*
 * Share panel for web pages, with two locale-dependent layouts. Simplified Chinese gets
 * web_share_view with Weibo, WeChat, Moments and More; other locales get web_share_view_other with
 * Facebook, Twitter, WeChat, Moments and More. setShareData stores the values the listeners read
 * at tap time. The More listener builds its text from shareUrl and content, not title, and sends
 * it through the system chooser, falling back to a plain ACTION_SEND. No host activity is stored,
 * and the code here never hides the panel.
 */
package com.dradano.view.listview;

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

public class WebShareView extends LinearLayout {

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
	 * Constructor context, used by the More listener for string resources and startActivity.
	 */
	Context context;
	
	public String shareUrl;
	public String title;
	public String content;
	public Bitmap newsImage;
	/**
	 * Set once in initViews; it picks both the layout and the word order of the More text.
	 */
	boolean isChinese;
	
	/**
	 * Each listener is built with this panel; as field initializers they exist before the
	 * constructor body calls initViews.
	 */
	private OnClickListener defaultClickListener = new WebSharePlainClickListener(this);
	
	private OnClickListener weiboClickListener = new WebShareWeiboClickListener(this);
	
	private OnClickListener twitterClickListener = new WebShareToggleClickListener(this);
	
	private OnClickListener moreClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {

			String share_text = "";
			if (isChinese){
				// Chinese order is the share_text prefix, shareUrl, then content; otherwise
				// shareUrl, content, then other_share_text. For example, shareUrl U and content C
				// give "<share_text> U C" or "U C <other_share_text>".
				share_text = context.getString(R.string.share_text)+" " + shareUrl  + " " + content;
			}else{
				share_text = shareUrl+ " " +content+" " +context.getString(R.string.other_share_text);
			}
			
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
			sendIntent.setType("text/plain");
			Intent choiceIntent = Intent.createChooser(sendIntent, "");
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
			// Activity.
			choiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// On failure a bare ACTION_SEND without the chooser is tried; a second failure is only
			// printed and the click ends there.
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
			
		}
	};
	
	/**
	 * Used by both layouts, as are the Moments and More listeners.
	 */
	private OnClickListener wechatClickListener = new WebShareTalkClickListener(this);
	
	private OnClickListener momentsClickListener = new WebShareFriendsClickListener(this);
	
	//facebook
	private OnClickListener facebookClickListener = new WebShareChoiceClickListener(this);
	
	/**
	 * Replaces all four values. Callers pass the share text, the title and the link in that
	 * order (title, shareUrl, content), as the share listeners read them.
	 */
	public void setShareData(String title, String shareUrl, String content, Bitmap newsImage){
		// Fields are overwritten as given, nulls included, with no checks.
		this.title = title;
		this.shareUrl = shareUrl;
		this.content=content;
		this.newsImage = newsImage;
	}
	
	public WebShareView(Context context) {
		super(context);
		initViews(context);
	}
	
	public WebShareView(Context context, AttributeSet attrs){
		super(context,attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		// Read once, so the layout matches the locale at construction time.
		isChinese = NewsUtils.isChineseSimplified();
		if (isChinese){
			// attachToRoot true adds the inflated views to this panel before the findViewById
			// calls run.
			LayoutInflater.from(getContext()).inflate(R.layout.web_share_view, this, true);
			this.context = context;
			// In this branch the Facebook and Twitter fields stay null; in the other branch the
			// Weibo fields do.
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
			// The Facebook and Twitter icons exist only in this layout, and only here do they
			// receive listeners.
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
			
			
			this.wechatIcon.setOnClickListener(wechatClickListener);
			this.momentsIcon.setOnClickListener(momentsClickListener);
			this.facebookIcon.setOnClickListener(facebookClickListener);
			this.twitterIcon	.setOnClickListener(twitterClickListener);
			this.moreIcon.setOnClickListener(moreClickListener);
		}
		
	}

		
}
