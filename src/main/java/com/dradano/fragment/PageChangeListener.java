/*
 * Reacts to tab selection in the activity's sliding tabs. It acts only while the network is up and
 * the owning fragment is flagged as current. It records visited tab positions in the activity's
 * tabTitles. On a first visit to a nonzero position it turns on a refresh spinner and schedules
 * MSG_PAGE_SWITCH_TIMEOUT on the fragment's handler 1200 ms later.
 */
package com.dradano.fragment;

import android.support.v4.view.ViewPager;

import com.dradano.activity.MainFragmentActivity;
import com.dradano.utils.NewsUtils;

/**
 * 切换页面成功后会执行 这里
 *
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final WaterFallFragment fragment;
	final MainFragmentActivity activity;
	
	PageChangeListener(WaterFallFragment waterFallFragment, MainFragmentActivity activity) {
		this.fragment=waterFallFragment;
		this.activity=activity;
	}
	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
      if(NewsUtils.isNetworkAvailable()){
		
		if(fragment.isCurrentPage){
		
			
				
			fragment.needRefresh=true;
			 // A new selection cancels any switch timeout still pending from the previous one and
			 // stops the spinner that selection started.
			 if(fragment.handler2.hasMessages(WaterFallFragment.MSG_PAGE_SWITCH_TIMEOUT)){	
				 fragment.handler2.removeMessages(WaterFallFragment.MSG_PAGE_SWITCH_TIMEOUT);
				 fragment.otherFragment.swipeRefresh.setRefreshing(false);
			}
				// A position already in tabTitles was visited before, so no new spinner or timeout
				// is started for it.
				if(activity.tabTitles.contains(position)){
				
					if (fragment.swipeRefresh.isRefreshing()) {
						fragment.otherFragment.swipeRefresh.setRefreshing(false);
					}
		
				}else{
					fragment.needRefresh=false;
					
	          // Position 0 is never added to tabTitles, so each visit to it lands here and only
	          // clears needRefresh.
	          if(position!=0){

	        	
	                	   
	      fragment.otherFragment=((WaterFallFragment)activity.getFragment(fragment.fragmentPosition));
	     
	
		  fragment.otherFragment.swipeRefresh.setRefreshing(true);
		
		   
		    activity.tabTitles.add(position);
	
				
			fragment.handler2.sendEmptyMessageDelayed(WaterFallFragment.MSG_PAGE_SWITCH_TIMEOUT, 1200);
				}
				}
			
		}
      }
	}
}
