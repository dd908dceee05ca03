/*
 * Binds a list of UserPreferences to rows inflated from list_cache_item. getView gets a row from
 * obtainRowView, which inflates a row and tags it with a ViewHolder only when no recycled view is
 * given. It then fills the title, detail text, progress indicator and check box from the item's
 * flags. Each bind writes the visibility of every one of these views, so a recycled row does not
 * keep the visibility left by its previous item.
 */
package com.dradano.view.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.dradano.R;
import com.dradano.bean.UserPreferences;
import com.dradano.cache.CacheManager;
import com.dradano.utils.AppPrefs;

public class NewsListAdapter2 extends BaseAdapter
{	
	public static final String CACHE_FLAG = "IS_Cache"; 
	
	public static final String NOT_CACHE_FLAG = "IS_NOT_Cache";
	
	private Context context;
	 
	/**
	 * 보여주려는 아이템 리스트
	 */
	private ArrayList<UserPreferences> items;
	
	/**
	 * 생성자
	 * @param items : 실제 데이터의 배열.
	 */
	public NewsListAdapter2(Context context, ArrayList<UserPreferences> items) {
		this.context = context;
		this.items = items;
	}
	
	public UserPreferences getItemAt(int pos) {
		// Reads straight from the backing list, so an out-of-range pos throws as ArrayList.get
		// does.
		return items.get(pos);
	}

	/**
	 * 어댑터에 연결된 데이터의 개수를 리턴한다.
	 */
	@Override
	public int getCount() {
		return this.items.size();
	}

	/**
	 * 지정한 위치(position)에 있는 데이터 리턴
	 */
	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}

	/**
	 * 지정한 위치(position)에 있는 데이터와 관계된 아이템(row)의 ID를 리턴 
	 */
	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids shift when items are inserted or removed.
		return position;
	}

	/**
	 * RowView를 만들어서 리턴한다.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = this.obtainRowView(convertView, parent);
		
		ViewHolder holder = (ViewHolder)row.getTag();

		TextView title = holder.titleView;
		TextView detailView = holder.detailView;
		ProgressBar cacheProgress = holder.progressBar;
		CheckBox vibrateBox = holder.checkBox; 
		
		title.setTextColor(Color.parseColor("#3c3c3c"));
		
		UserPreferences articleInfo = this.items.get(position);
		
		String titleStr = articleInfo.getName();
		title.setText(titleStr);
				
        // With sound on, the detail view shows the avatar text, and the progress indicator appears
        // only if push is also on; for example, sound on with push off hides the indicator.
        if (articleInfo.isSoundOn()) {
        	detailView.setVisibility(View.VISIBLE);
        	
        	CacheManager.getInstance(this.context, "", 0);
        	detailView.setText(articleInfo.getAvatar());

        	if(articleInfo.isPushOn()) {
        		cacheProgress.setVisibility(View.VISIBLE);
        	} else {
        		cacheProgress.setVisibility(View.GONE);
        	}
        	
        } else {
        	cacheProgress.setVisibility(View.GONE);
        	detailView.setVisibility(View.GONE);
        }
        
        /* 진동 켰을때, 현재상태표시 */
        
        if(articleInfo.isVibrateOn()) {
        	
        	// The box is shown for vibrate-enabled items, but its checked state comes from the
        	// global AppPrefs push state, so every visible box shows the same state.
        	vibrateBox.setVisibility(View.VISIBLE);
        	
        	if(AppPrefs.isPushState()) {
        		vibrateBox.setChecked(true);
        	} else {
        		vibrateBox.setChecked(false);
        	}
        } else {
        	vibrateBox.setVisibility(View.GONE);
        }
        
        /* 사용자 야간모드 설정에따라 textView에 Mark */
        if(articleInfo.isNightMode()) {
        	// This runs after the sound branch and overrides it: with sound off and night mode on,
        	// the detail view is made visible again and shows the signature.
        	detailView.setVisibility(View.VISIBLE);
        	detailView.setText(articleInfo.getSignature());
        	
        }
        
		return row;
	}
	
	/**
	 * convertView 재사용
	 * parent를 사용하지 않는 경우 레이아웃 속성이 무시될수 있음. 
	 */
	private View obtainRowView(View convertView, ViewGroup parent) {

		// A row is inflated only when nothing can be recycled; a recycled row already carries its
		// ViewHolder tag.
		if (convertView == null) {
			
			ViewHolder holder = new ViewHolder(this);
			
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.list_cache_item, null);
			// Inflating with a null root drops the layout's own root params, so full-width,
			// content-height row params are set here.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
	        holder.titleView = (TextView) convertView.findViewById(R.id.cacheTitle);
	        holder.detailView = (TextView) convertView.findViewById(R.id.cacheDetail);
	        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.cacheIndicator);
	        holder.checkBox = (CheckBox) convertView.findViewById(R.id.cacheCheck);
			convertView.setTag(holder);
		}
		return convertView;
	}
}
