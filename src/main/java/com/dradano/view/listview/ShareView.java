/*
 * Share bar for article details. It inflates detail_share_view with Weibo, WeChat, Moments and
 * More icons when NewsUtils reports simplified Chinese, or detail_share_view_other with Twitter,
 * Facebook, WeChat, Moments and More otherwise. setFooterData stores the title, link, image and
 * text, which the More listener reads when tapped, so it should be called before a tap. The More
 * icon builds a plain-text share and opens the system chooser.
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

import com.dradano.R;
import com.dradano.utils.NewsUtils;

public class ShareView extends LinearLayout {

	private ImageView mWeiBo;
	private ImageView mTwitter;
	private ImageView mFacebook;
	private ImageView mWeiXinTalk;
	private ImageView mWeiXinFriends;
	private ImageView mMore;
	
	private ImageView mWeiXinTalkOther;
	private ImageView mWeiXinFriendsOther;
	private ImageView mMoreOther;
	
	
	Context mContext;
	Bitmap mNewsImage;
	String mTitle;
	String mShareUrl;
	String mContent;
	/**
	 * Decided once in initViews; the More listener also reads it to order its share text.
	 */
	private boolean zh_CN;
	
	public ShareView(Context context) {
		super(context);
		initViews(context);
	}
	
	public ShareView(Context context, AttributeSet attrs){
		super(context,attrs);
		initViews(context);
	}

	//点击分享 到 Twitter
	private OnClickListener mTwitterListener = new ShareViewTwitterClickListener(this);
	
	//分享到 Facebook 点击事件
	private OnClickListener mFacebookListener = new ShareViewFacebookClickListener(this);
	
	/**
	 * Listeners are field initializers, which Java runs before the constructor body, so they
	 * already exist when initViews attaches them.
	 */
	private OnClickListener mWeiBoListener = new ShareViewWeiboClickListener(this);
	
	private OnClickListener mMoreListener = new OnClickListener(){


		@Override
		public void onClick(View v) {

			String share_text;
			if (zh_CN){
				// Chinese order is the share_text prefix, then title and link; otherwise title and
				// link, then other_share_text. Unset fields appear in the text as null.
				share_text = mContext.getString(R.string.share_text)+" " + mTitle  + " " + mShareUrl;
			}else{
				share_text = mTitle+ " " +mShareUrl+" " + mContext.getString(R.string.other_share_text);
			}
			
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, share_text);
			sendIntent.setType("text/plain");
			Intent choiceIntent = Intent.createChooser(sendIntent, "");
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
			choiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			// On failure a direct ACTION_SEND without the chooser is tried, and a second failure
			// is only printed. The bar stays visible either way.
			try{
				mContext.startActivity(choiceIntent);
				
			}catch(Exception e){
				// 不兼容处理 
            	Intent plainIntent = new Intent();
            	plainIntent.setAction(Intent.ACTION_SEND);
				plainIntent.putExtra(Intent.EXTRA_TEXT, share_text);
				plainIntent.setType("text/plain");
				plainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try{
					mContext.startActivity(plainIntent);
					
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
		}
	};
	
	
	
	private OnClickListener mWeiXinTalkListener = new ShareViewTalkImageClickListener(this);
	
	private OnClickListener mWeiXinFriendsListener = new ShareViewFriendsImageClickListener(this);
	
	
	private void initViews(Context context) {
		this.zh_CN = NewsUtils.isChineseSimplified();
		if (zh_CN){
			// attachToRoot true makes the inflated icons children of this bar, so findViewById
			// finds them.
			LayoutInflater.from(getContext()).inflate(R.layout.detail_share_view, this, true);
			this.mContext = context;
			// Only this layout's icons are looked up; the Twitter, Facebook and Other-suffixed
			// fields stay null here.
			this.mWeiBo = (ImageView)findViewById(R.id.share_to_weibo);
			this.mWeiXinTalk = (ImageView)findViewById(R.id.share_to_weixintalk);
			this.mWeiXinFriends = (ImageView)findViewById(R.id.share_to_weixinfriends);
			this.mMore = (ImageView)findViewById(R.id.share_to_more);
	
			
			this.mWeiBo.setOnClickListener(mWeiBoListener);
			this.mWeiXinTalk.setOnClickListener(mWeiXinTalkListener);
			this.mWeiXinFriends.setOnClickListener(mWeiXinFriendsListener);
			this.mMore.setOnClickListener(mMoreListener);
		}else{
			//海外版
			LayoutInflater.from(getContext()).inflate(R.layout.detail_share_view_other, this, true);
			this.mContext = context;
			// Here the Weibo field stays null; both branches share the WeChat, Moments and More
			// listeners.
			this.mTwitter = (ImageView)findViewById(R.id.share_to_twitter);
			this.mFacebook = (ImageView)findViewById(R.id.share_to_facebook);
			this.mWeiXinTalkOther = (ImageView)findViewById(R.id.share_to_weixintalk);
			this.mWeiXinFriendsOther = (ImageView)findViewById(R.id.share_to_weixinfriends);
			this.mMoreOther = (ImageView)findViewById(R.id.share_to_more);
	
			
			this.mTwitter.setOnClickListener(mTwitterListener);
			this.mFacebook.setOnClickListener(mFacebookListener);
			this.mWeiXinTalkOther.setOnClickListener(mWeiXinTalkListener);
			this.mWeiXinFriendsOther.setOnClickListener(mWeiXinFriendsListener);
			this.mMoreOther.setOnClickListener(mMoreListener);
		}
		
	}

	public void setFooterData(String title,String shareUrl,Bitmap image,String content){
		// Overwrites every stored value, nulls included; the parameter order is title, url, image,
		// content.
		this.mShareUrl = shareUrl;
		this.mTitle = title;
		this.mNewsImage = image;
		this.mContent = content;
		
	}
	
	
	
}
