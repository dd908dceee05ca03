/*
 * Shows a swipeable pager of news detail pages built from the news list passed in the launching
 * Intent. It opens on the entry whose id matches the "newsid" extra. createLayout reads all the
 * extras into fields, and only then is NewsPagerAdapter built, because both its page count and its
 * fragments read newsList. A delayed message goes to timeoutHandler at creation and is removed in
 * onDestroy. Share results from the Weibo share handler arrive through onNewIntent. Two page
 * transformer classes map a page's offset position to alpha, translation and scale.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dradano.R;
import com.dradano.bean.NewsSummary;
import com.dradano.fragment.WebNewsFragment;
import com.dradano.utils.PreferenceStore;
import com.dradano.view.swipeback.SwipeBackActivity;
import com.dradano.view.swipeback.SwipeBackLayout;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;

public class SlideWebNewsActivity extends SwipeBackActivity implements WbShareCallback {

    /**
     * Maps each page index to the fragment getItem last built for it. It is created inside the
     * adapter constructor with an initial capacity of getCount at that moment.
     */
    private SparseArray<Fragment> fragmentCache;

    private WbShareHandler shareHandler;

    /**
     * Set from the EXTRA_NORMAL_NEWS_DATA extra in createLayout. The adapter's getCount and
     * getItem read it, so it must be filled before the pager receives the adapter.
     */
    public ArrayList<NewsSummary> newsList;

    /**
     * First page shown. It stays 0 unless an entry's id equals newsId.
     */
    public int currentIndex = 0;

    public boolean isSubject = false;

    private float touchStartX = -1;
    private float touchStartY = -1;
    private float touchLastX = -1;

    long startTimeMillis = 0;
    /**
     * Message code posted once, timeoutMillis (300000 ms, five minutes) after creation, and
     * removed in onDestroy so it is not delivered after the activity is gone.
     */
    private final int timeoutMessage = 111;
    private final int timeoutMillis = 300000;

    private NewsPagerAdapter pagerAdapter;

    /**
     * 滑动viewPage 控件
     */
    private ViewPager viewPager;

    boolean shareEnabled = false;

    /**
     * 当前新闻对象
     */
    NewsSummary currentNews = new NewsSummary();

    /**
     * 点击位置
     */
    int selectedIndex = 0;

    String languageCode;

    public String newsId;

    String categoryName = "头条";
    String subjectName = "";

    @SuppressLint("HandlerLeak")
    Handler timeoutHandler = new SlideWebNewsHandler(this);

    /**
     * 点击新闻的传递新闻的详情
     */
    public static final String EXTRA_NEWS_LIST = "NEWS_LIST";
    public static final String EXTRA_NORMAL_NEWS_DATA = "NORMAL_NEWS_DATA";
    public static final String EXTRA_NEWS_POSITION = "NEWS_POSITION";

    /**
     * 专题名称
     **/
    public static final String EXTRA_SUBJECT_NAME = "SUBJECT_NAME";
    /**
     * 取出新闻所在列表名称
     **/
    public static final String EXTRA_CATEGORY_NAME = "CATEGORY_NAME";

    public static final String EXTRA_IS_SUBJECT = "ISSUBJECT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The handler is registered here so that share results delivered later through onNewIntent
        // can be passed to it.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        setContentView(R.layout.activity_slide_web);
        // 设置拖动模式 不设置则是不需要
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        // From API 19 on, the status bar is made translucent so the layout draws behind it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager_newsdetail);

        // Must precede the adapter: the NewsPagerAdapter constructor calls getCount, which reads
        // newsList.size().
        createLayout();
        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager());

        /** 设置适配器 */
        viewPager.setAdapter(pagerAdapter);


        // The start time is recorded at the same moment the timeout message is scheduled.
        startTimeMillis = System.currentTimeMillis();
        timeoutHandler.sendEmptyMessageDelayed(timeoutMessage, timeoutMillis);


        viewPager.setOnPageChangeListener(new SlideWebNewsPageListener(this));

        // Set after the adapter, so currentIndex is checked against a known page count.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void createLayout() {
        // Channels not matched below keep the default code given here.
        languageCode = "1000";
        String languageChannel = PreferenceStore.getLanguageChannel();
        if (languageChannel.equals("zh_TW")) {
            languageCode = "1002";
        } else if (languageChannel.equals("th")) {
            languageCode = "1004";
        } else if (languageChannel.equals("zh_CN")) {
            languageCode = "1001";
        } else if (languageChannel.equals("en")) {
            languageCode = "1000";
        }
        // These resource values are defaults. The extras read next overwrite both, and only
        // subjectName falls back to its resource when its extra is missing.
        categoryName = getResources().getString(R.string.tab_label_top);
        subjectName = getResources().getString(R.string.subject_flag_text);

        newsList = (ArrayList<NewsSummary>) getIntent().getSerializableExtra(EXTRA_NORMAL_NEWS_DATA);
        newsId = getIntent().getStringExtra("newsid");
        categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        subjectName = getIntent().getStringExtra(EXTRA_SUBJECT_NAME);
        if (subjectName == null) {
            subjectName = getResources().getString(R.string.subject_flag_text);
        }
        isSubject = getIntent().getBooleanExtra(EXTRA_IS_SUBJECT, false);

        getIntent().getExtras();

        // The loop does not stop at the first match, so the last entry with a matching id wins.
        // For example, ids [a, b, c] with newsId b give currentIndex 1. With no match,
        // selectedIndex stays 0 and currentNews is the first entry.
        if (newsList != null) {
            for (int i = 0; i < newsList.size(); i++) {
                if (newsList.get(i).getNewsId().equals(newsId)) {
                    currentIndex = i;
                    selectedIndex = currentIndex;
                }
            }

            currentNews = newsList.get(selectedIndex);
        }
    }

    /**
     * 微博分享的接口
     **/
    @Override
    public void onWbShareSuccess() {
    }

    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        timeoutHandler.removeMessages(timeoutMessage);
        super.onDestroy();
    }

    /**
     * Pages are built on demand by getItem; the pager asks for pages by index, within the range of
     * getCount.
     */
    public class NewsPagerAdapter extends FragmentStatePagerAdapter {
        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentCache = new SparseArray<Fragment>(getCount());
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter hands back no saved page state to restore when the
            // activity is recreated.
            return null;
        }

        @Override
        @SuppressLint("NewApi")
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        /**
         * 横向展示新闻
         */
        @Override
        public Fragment getItem(int index) {
            // Every call builds a new fragment carrying the summary under the
            // "news_fragment_news_summary" key. It replaces any earlier cache entry at the same
            // index.
            WebNewsFragment fragment = new WebNewsFragment();
            Bundle args = new Bundle();
            args.putSerializable("news_fragment_news_summary", newsList.get(index));
            fragment.setArguments(args);
            fragmentCache.put(index, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return newsList.size();
        }
    }


    /**
     * 滑动具体的UI 动画
     */
    class DepthPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            // position is the page's offset from the centered page: 0 is centered, -1 is one width
            // to the left, and 1 is one width to the right.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }


    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;
        private static final float MIN_ALPHA = 0.7f;

        @Override
        @SuppressLint("NewApi")
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Pages left of center are shifted right and pages right of center are shifted
                // left, pulling the shrunken pages toward the middle.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

}
