/*
 * Full-screen viewer that pages through a list of web images passed in the launching Intent.
 * onCreate reads the tapped image URL ("image") and the full list ("imageUrls"), splits the list
 * on backticks, finds the 1-based page of the tapped image, and then sets the page indicator and
 * the ViewPager's starting item. ImagePagerAdapter builds each page on demand, as a GIF view with
 * a progress bar or as a MatrixImageView, and both load through ImageLoader. Close, save and
 * page-change handling live in listener objects given this activity, which reach the package
 * fields currentPage, imageUrlArray and pageIndicator.
 */
package com.dradano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradano.R;
import com.dradano.view.circularprogressbar.CircularProgressBar;
import com.dradano.view.webview.MatrixImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class ShowWebImageActivity extends Activity
{

	private String imageUrls;          //可滑动的图片地址集合
    private String currentImage;       //当前显示的图片
    ImageView downloadButton;          //下载按钮       
    private ViewPager viewPager;       //左右滑动翻页
    private Context context;           //上下文
    TextView pageIndicator;

	String currentUrl;
	String[] imageUrlArray;            //将图片地址分割存入数组中
    int currentPage;                   //当前显示图片的页码（从1开始）
	
    private View.OnClickListener closeListener = new ShowWebImageCloseListener(this);
    private View.OnClickListener saveListener = new ShowWebImageSaveListener(this);
	
	
    @Override
    protected void onCreate(Bundle bundle)
    {
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(bundle);
        this.setContentView(R.layout.show_webimage);
        
        if (Build.VERSION.SDK_INT >= 19) 
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        
        APDApplication.getInstance().addActivity(this);
        context = this;
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        
        Intent intent = getIntent();
        currentImage = intent.getStringExtra("image");
        imageUrls = intent.getStringExtra("imageUrls");
        // Drops the last character of the list, e.g. "a.jpg`b.png`" becomes "a.jpg`b.png"; an
        // empty extra throws StringIndexOutOfBoundsException and a missing one throws
        // NullPointerException.
        String tempUrls = imageUrls.substring(0, imageUrls.length()-1);
        if (tempUrls.contains("`")) 
        {
			imageUrlArray = tempUrls.split("`");
			currentPage = 1;
			// For the list ["a.jpg", "b.png"] with currentImage "b.png", the match is at i = 1, so
			// currentPage becomes 2; without a match it stays 1.
			for (int i = 0; i < imageUrlArray.length; i++) 
			{
				if (currentImage.equals(imageUrlArray[i])) 
				{
					currentPage = i+1;
					break;
				}
			}
		}
        else
        {
        	// Without a backtick the whole trimmed string is the one image, and currentUrl is set
        	// only in this branch.
        	imageUrlArray = new String[1];
			imageUrlArray[0] = tempUrls;
			currentPage = 1;
			currentUrl = tempUrls;
		}
        
        downloadButton = (ImageView) findViewById(R.id.download_webimage);
        viewPager = (ViewPager) findViewById(R.id.show_webimage_viewpager);
        // With a limit of 1, one page on each side of the visible one stays built, and farther
        // pages go through destroyItem.
        viewPager.setOffscreenPageLimit(1); //设定预加载图片的左右页数
        
        pageIndicator = (TextView) findViewById(R.id.show_page_id);        
        // Shows a 1-based position, e.g. "2/5" for the second of five images.
        pageIndicator.setText(currentPage + "/" + imageUrlArray.length);
            
        downloadButton.setOnClickListener(saveListener);
        viewPager.setAdapter(new ImagePagerAdapter());
        // ViewPager items are 0-based, so page 2 maps to item 1.
        viewPager.setCurrentItem(currentPage-1);
        viewPager.setOnPageChangeListener(new ShowWebImagePageListener(this));
    }
    
    ArrayList<String> loadedUrls = new ArrayList<String>();
    
    class ImagePagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount() 
        {
            return imageUrlArray.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) 
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) 
        {
        	View view = null;
        	// The GIF branch is chosen by a substring test anywhere in the URL, not by its
        	// extension or content type.
        	if (imageUrlArray[position].contains("gif")) 
        	{
                view = View.inflate(context, R.layout.activity_showgif, null);
                final CircularProgressBar loading  = (CircularProgressBar) view.findViewById(R.id.progress_bar);
                GifImageView gifView = (GifImageView) view.findViewById(R.id.gifview);
                
                String imageUrl = imageUrlArray[position];
        		ImageLoader.getInstance().loadGif(ShowWebImageActivity.this, imageUrl, gifView, loading,APDApplication.memoryFlagN,APDApplication.memoryFlagM);
        		// The view must be added to the container and returned as the key, because
        		// isViewFromObject compares by identity.
        		container.addView(view);
			} 
        	else 
        	{
                // The page view is built with the application context rather than the activity.
                MatrixImageView photoView = new MatrixImageView(getApplicationContext());
                view = photoView;
                
                String imageUrl = imageUrlArray[position];
                ImageLoader.getInstance().loadImage(ShowWebImageActivity.this, imageUrl, photoView,APDApplication.memoryFlagN,APDApplication.memoryFlagM);
                container.addView(view);
			}

        	return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,Object object) 
        {
            // The object is the view that instantiateItem returned, so it can be removed directly.
            container.removeView((View) object);
            System.out.println("销毁item:" + position);
        }
    }
    
    @Override
    protected void onResume() 
    {
        super.onResume();
        MobclickAgent.onPageStart("ShowWebImageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        MobclickAgent.onPageEnd("ShowWebImageActivity");
        MobclickAgent.onPause(this);
    }
}
