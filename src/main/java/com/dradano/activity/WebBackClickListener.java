/*
 * Decides what the back button of WebActivity does, based on the WebView's current URL, the
 * activity's url and its firstUrl: go back in history, load a page, or finish the activity. Pages
 * whose URL contains res/static are handled separately from all others. For other pages, the first
 * 15 characters of firstUrl act as a prefix that marks pages still on the starting site. The exit
 * transition is applied after every branch.
 */
package com.dradano.activity;

import android.text.TextUtils;
import android.view.View;

import com.dradano.R;

class WebBackClickListener implements View.OnClickListener{

	final WebActivity activity;
    
    WebBackClickListener(WebActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
    	if(activity.webView.getUrl().contains("res/static")){
			if(activity.url.equals(activity.webView.getUrl())){
		    	activity.finish();
			}else {
				if (activity.webView.canGoBack()){
					activity.webView.stopLoading();
					activity.webView.goBack();
					
				}
			}
		}else {
			// An empty firstUrl, or one shorter than 16 characters, finishes the activity at once;
			// this also keeps substring(0, 15) below within range.
			if (TextUtils.isEmpty(activity.firstUrl)||activity.firstUrl.length()<16) {
				activity.finish();
				return;
			}
			if(activity.firstUrl.equals(activity.webView.getUrl())){
				if (activity.url.contains("res/static")) {
					activity.webView.loadUrl(activity.url);
				} else{
					activity.finish();
				}
			} else if(activity.webView.getUrl().startsWith(activity.firstUrl.substring(0, 15)) && activity.webView.canGoBack()){
				activity.webView.stopLoading();
				activity.webView.goBack();
			}else if (!activity.webView.getUrl().startsWith(activity.firstUrl.substring(0, 15))){
				activity.webView.loadUrl(activity.firstUrl);
			}else{
				activity.finish();
			}
		}
		// The transition override runs even when goBack or loadUrl keeps the activity open.
		activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
		
	}
    
}
