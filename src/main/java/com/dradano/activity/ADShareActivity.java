package com.dradano.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dradano.R;
import com.dradano.cache.CacheManager;
import com.dradano.utils.NewsUtils;
import com.umeng.socialize.UMShareListener;

/**
 * Share panel of an ad page (started by ADResourcesActivity with SHARE_TITLE, SHARE_CONTENT,
 * SHARE_URL and TITLE_IMAGE_URL). The Chinese panel offers Weibo, the other one Twitter and
 * Facebook; both offer WeChat, Moments and the system share.
 */
public class ADShareActivity extends Activity {

	String shareTitle, shareContent, shareUrl, titleImageUrl;
	Bitmap shareImage;
	UMShareListener shareListener = new ShareResultListener2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareTitle = getIntent().getStringExtra("SHARE_TITLE");
		shareContent = getIntent().getStringExtra("SHARE_CONTENT");
		shareUrl = getIntent().getStringExtra("SHARE_URL");
		titleImageUrl = getIntent().getStringExtra("TITLE_IMAGE_URL");
		// The WeChat rows send the title image (cached under its URL's MD5 hex), or the logo.
		shareImage = NewsUtils.decodeBitmap(CacheManager.getInstance(this, null, 0)
				.getFileBytes(NewsUtils.md5Hex(titleImageUrl)), null);
		if (shareImage == null) {
			shareImage = BitmapFactory.decodeResource(getResources(), R.drawable.about_logo);
		}

		if (NewsUtils.isChineseSimplified()) {
			setContentView(R.layout.activity_more_share);
			findViewById(R.id.iv_weibo).setOnClickListener(new ADShareImageLoadListener(this));
		} else {
			setContentView(R.layout.activity_more_share_other);
			findViewById(R.id.iv_twitter).setOnClickListener(new ADShareTwitterListener(this));
			findViewById(R.id.iv_facebook).setOnClickListener(new ADShareQqListener(this));
		}
		findViewById(R.id.iv_weixinfriends).setOnClickListener(new ADShareFriendsListener(this));
		findViewById(R.id.iv_weixintalk).setOnClickListener(new ADShareTalkListener(this));
		findViewById(R.id.iv_more).setOnClickListener(new ADShareGenericListener(this));
		findViewById(R.id.iv_close).setOnClickListener(new ADShareCloseListener(this));
		View.OnClickListener dismissListener = new ADShareDismissListener(this);
		findViewById(R.id.iv_trans1).setOnClickListener(dismissListener);
		findViewById(R.id.iv_trans2).setOnClickListener(dismissListener);
	}

	final void share(String text, String url, Bitmap bitmap, String extra, String activity) {
		WeiboShareActivity.share(this, text, url, bitmap, extra, activity);
	}
}
