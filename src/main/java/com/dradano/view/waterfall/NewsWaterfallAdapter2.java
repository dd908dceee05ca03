/*
 * Feeds a ListView of news rows in two view types: display type 1 selects a horizontal
 * RecyclerView layout and every other value a normal row. setData clears and refills newsList in
 * place, and rebuilds normalNews, which each row's NewsItemClickListener2 reads when tapped.
 * getView inflates a layout per view type, caches its children in a ViewHolder tag, and binds each
 * normal row. A normal row becomes either a plate-title heading or a news item with text, time,
 * source, image and a click listener.
 */
package com.dradano.view.waterfall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.activity.ImageLoader;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsWaterfallAdapter2 extends BaseAdapter{
	
	/**
	 * displayType value that selects the horizontal plate layout; with TYPE_NORMAL it is one of
	 * the two view types getViewTypeCount reports.
	 */
	public final static int TYPE_PLATE = 1;
	public static final String NEWS_SUMMARY_KEY="NewsSummary";
	private static final int TYPE_NORMAL=0;
	
	private CopyOnWriteArrayList<NewsSummary> newsList = new CopyOnWriteArrayList<NewsSummary>();
	private CopyOnWriteArrayList<NewsSummary> cachedList = new CopyOnWriteArrayList<NewsSummary>();
	private LinkedHashMap<Integer, Integer>  positionMap= new LinkedHashMap<Integer, Integer>();
	private LinkedHashMap<Integer, Integer>  indexMap= new LinkedHashMap<Integer, Integer>();
	/**
	 * Rows with no plate title and news type 0, rebuilt by each setData and handed to
	 * SlideWebNewsActivity on a row tap; it stays empty until setData first runs.
	 */
	ArrayList<NewsSummary> normalNews = new ArrayList<NewsSummary>();
	String subjectName = "";
	String categoryName;
	Activity activity;


	public Object getItem(int arg0) {
		return getNews(arg0);
	}
	
	public NewsWaterfallAdapter2(Activity a, String categoryName){
		this.categoryName = categoryName;
		activity = a;
	}
	
	public NewsWaterfallAdapter2(Activity a, CopyOnWriteArrayList<NewsSummary> data, String categoryName, String subjectName){
		this.categoryName = categoryName;
		activity = a;
		this.subjectName = subjectName;
		newsList.clear();
		positionMap = new LinkedHashMap<Integer, Integer>();
		indexMap = new LinkedHashMap<Integer, Integer>();
		
		// Keeps data itself rather than a copy, so later setData or clear calls change the
		// caller's list; normalNews is not built here.
		newsList = data;
		notifyDataSetChanged();
	}
	
	public void setData(CopyOnWriteArrayList<NewsSummary> data, String categoryName, boolean isrefresh, String subjectName){
		this.categoryName = categoryName;
		this.subjectName = subjectName;
		// data must be a different list object from newsList, or this clear empties it before
		// addAll copies it.
		newsList.clear();
		normalNews.clear();
		newsList.addAll(data);
		for(int i=0;i<newsList.size();i++){
			// Example: rows [plate heading "Top", article of type 0, link of type 2] leave only
			// the article in normalNews.
			if(TextUtils.isEmpty(newsList.get(i).getPlateTitle()) && newsList.get(i).getNewsType()==0){
				normalNews.add(newsList.get(i));
			}
		}
		if(isrefresh){
			positionMap = new LinkedHashMap<Integer, Integer>();
			indexMap = new LinkedHashMap<Integer, Integer>();
		}
		notifyDataSetChanged();
	}

	/**
	 * Shows the rows the subject screen has gathered so far (it keeps every page, by id), through
	 * setData.
	 */
	public void addItems(List<NewsSummary> data, String categoryName, boolean isrefresh, String subjectName){
		// The fresh copy is never the list setData clears, so the incoming rows survive that
		// clear.
		setData(new CopyOnWriteArrayList<NewsSummary>(data), categoryName, isrefresh, subjectName);
	}
	
	/**
	 * Must match getItemViewType, which only returns 0 or 1; ListView needs every type below this
	 * count.
	 */
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getCount() {
		return (newsList == null) ? 0 : newsList.size();
	}
	
	@Override
	public int getItemViewType(int position) {

		int type = TYPE_NORMAL;

		// Only displayType 1 yields TYPE_PLATE; any other value, for example 5, falls to
		// TYPE_NORMAL.
		switch ((newsList != null) ? newsList.get(position).getDisplayType() : 0) {
			case TYPE_NORMAL:
				type = TYPE_NORMAL;
				break;
			case TYPE_PLATE:
				type = TYPE_PLATE;
				break;


		}
		
		return type;
	}
	
	/**
	 * Child views of one inflated row, stored as its tag; plate rows fill only recyclerView and
	 * title, normal rows the rest.
	 */
	class ViewHolder{
		TextView title;
		RecyclerView recyclerView;
		ImageView image;
		TextView summary;
		TextView source;
		TextView timeElapse;
		LinearLayout extraLayout;
		LinearLayout effectButton;
		ScaleImageView scaleImage;
		TextView plateTitle;
		ImageView line;
		RelativeLayout plateContent;
		LinearLayout plateContainer;

	}
	
	public NewsSummary getNews(int position){
		return newsList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id does not stay with its row when the data changes.
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		ViewHolder holder = null;
		// ListView only passes back a convertView of the same view type, so the tag holder matches
		// the layout chosen here.
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			holder = new ViewHolder();
			switch (type) {
				case TYPE_PLATE:
					convertView = inflater.inflate(R.layout.activity_news_list_row_hor,null);
					holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.id_scrollview);
					holder.title= (TextView) convertView.findViewById(R.id.tv_title);
					holder.recyclerView.setHasFixedSize(true);
					             //设置布局管理器
					LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
					   //设置为水平布局
					    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
					             //设置RecyclerView 布局
					             holder.recyclerView.setLayoutManager(mLayoutManager);
					convertView.setTag(holder);

					break;

				case TYPE_NORMAL:
					convertView = inflater.inflate(R.layout.subject_news_list_item, null);
					holder =new ViewHolder();
					holder.image = (ImageView)convertView.findViewById(R.id.iv_image);
					holder.summary = (TextView)convertView.findViewById(R.id.news_summary);
					holder.source = (TextView)convertView.findViewById(R.id.news_source);
					holder.timeElapse = (TextView)convertView.findViewById(R.id.news_time_elaspe);
					holder.effectButton = (LinearLayout)convertView.findViewById(R.id.effect_btn);
					holder.plateTitle=(TextView)convertView.findViewById(R.id.tv_plate_title);
					holder.plateContent=(RelativeLayout)convertView.findViewById(R.id.rl_plate_content);
					holder.plateContainer=(LinearLayout)convertView.findViewById(R.id.ll_plate_container);
					holder.line=(ImageView)convertView.findViewById(R.id.iv_line);

					convertView.setTag(holder);
					break;
			}
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		switch (type) {
			case TYPE_PLATE:


  			    break;
			case TYPE_NORMAL:
				final NewsSummary summary=newsList.get(position);
				// A non-empty plate title makes the row a heading: only the title container shows,
				// and the news content and divider are hidden.
				if(!TextUtils.isEmpty(summary.getPlateTitle())){
					holder.plateContainer.setVisibility(View.VISIBLE);
					holder.plateTitle.setTypeface(APDApplication.boldTypeface);
					holder.plateContent.setVisibility(View.GONE);
					holder.line.setVisibility(View.GONE);
					holder.plateTitle.setText(summary.getPlateTitle());
				}else{
					holder.line.setVisibility(View.VISIBLE);
					holder.plateContent.setVisibility(View.VISIBLE);
					// Resetting to the placeholder first keeps a recycled view from showing the
					// previous row's picture while the new one loads.
					holder.image.setImageResource(R.drawable.water_fall_loading_image);
					holder.plateContainer.setVisibility(View.GONE);
					// Both branches use size 16; only the non-Chinese branch also sets the light
					// and bold typefaces.
					if (NewsUtils.isChineseLanguage()) {
						holder.summary.setTextSize(16);
					} else {
						holder.summary.setTextSize(16);
						holder.summary.setTypeface(APDApplication.lightTypeface);
						holder.plateTitle.setTypeface(APDApplication.boldTypeface);
						holder.timeElapse.setTypeface(APDApplication.lightTypeface);
						holder.source.setTypeface(APDApplication.lightTypeface);
			        }
					if(summary != null){
						String summaryText = summary.getSummary();
						final int newsType = summary.getNewsType();
				        // Turns the two-character sequences backslash-n and /n into line breaks
				        // and removes <br>; for example a/nb<br> becomes a, a line break, then b.
				        if(!TextUtils.isEmpty(summaryText)){
					        summaryText = summaryText.replace("\\n", "\n");
					        summaryText = summaryText.replace("/n", "\n");
					        summaryText = summaryText.replace("<br>", "");
				        }
						holder.summary.setText(summaryText);
						// The publish time is parsed to a long and shown as a relative time.
						holder.timeElapse.setText(NewsUtils.formatRelativeTime(NewsUtils.parseLongSafe(summary.getPublishTime())).trim());
						holder.source.setText(summary.getSource().trim());
						
						String imageUrl=summary.getImageUrl();
						loadImage(imageUrl, holder.image);
						
						// A new listener is set on each bind, replacing the one from the row this
						// view showed before.
						holder.effectButton.setOnClickListener(new NewsItemClickListener2(this, newsType, summary));
					}
  			    break;
				}
		}
		
		return convertView;
	}
	
	private void loadImage(String imageUrl, ImageView imageView) {
		String newUrl=imageUrl;
		
		if(NewsUtils.isWifiConnected(activity)) 
			ImageLoader.getInstance().loadImage(activity, newUrl, imageView, 116, APDApplication.memoryFlagM/2-16);
		else
			//非WiFi时使用带 _280 后缀的图片地址
			ImageLoader.getInstance().loadImageWithFallback(activity, newUrl,  newUrl+"_280", imageView, 116, APDApplication.memoryFlagM/2-16);
	}
	
	/**
	 * Empties the rows without notifyDataSetChanged, so the list view learns of it only when the
	 * caller notifies.
	 */
	public void clear(){
		if(newsList != null){
			newsList.clear();
		}
	}
	
}
