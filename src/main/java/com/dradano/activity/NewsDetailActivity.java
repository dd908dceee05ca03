/*
 * Shows one news article as a parallax list of paragraphs. onCreate reads "newsid" and an optional
 * serialized NewsSummary from the intent. Without a summary it requests the full detail by id.
 * With one, it copies the summary's header fields into newsDetail and requests only the cached
 * content. Request results go to listener objects built with this activity, and they can reach its
 * package-visible fields plus splitContent, loadImage and dismissProgress. The loading flag stops
 * onResume from requesting again while a load is in progress, and reading time measured from
 * onCreate is reported in onDestroy.
 */
package com.dradano.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradano.AppConfig;
import com.dradano.Logger;
import com.dradano.R;
import com.dradano.bean.NewsDetail;
import com.dradano.bean.NewsMetaInfo;
import com.dradano.bean.NewsSummary;
import com.dradano.view.actionbar.ActionBar;
import com.dradano.view.adapter.DetailListAdapter;
import com.dradano.view.anim.AnimAdapter;
import com.dradano.view.anim.SwingBottomInAnimationAdapter;
import com.dradano.view.parallax.ParallaxHeaderProvider;
import com.dradano.view.parallax.ParallaxListView;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsDetailActivity extends BaseActivity {

    ParallaxListView listView;
    DetailListAdapter newsAdapter;
    ActionBar actionBar;
    private ImageView imageView, backgroundImageView;
    LinearLayout loadingLayout, retryLayout;

    ProgressDialog progressDialog;
    Bitmap bitmap;
    String newsId;
    boolean loading;
    private Context context;
    NewsSummary newsSummary;
    private AnimAdapter animAdapter;

    NewsDetail newsDetail = new NewsDetail();
    ArrayList<NewsMetaInfo> newsParagraphs = new ArrayList<NewsMetaInfo>();

    /**
     * The message code of the read timeout. onCreate posts it delayed by readTimeoutMillis, and
     * onDestroy removes it.
     */
    private final int loadTimeoutWhat = 111;
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private final int readTimeoutMillis = 5 * 60 * 1000; // 5 min
    private long startTime = 0L;
    /**
     * onDestroy sends the read event and cancels the timeout only while this flag is false.
     */
    boolean readEventSent = false;

    private final int modeOne = 0x3E9;
    private final int modeTwo = 0x3EA;
    private final int modeThree = 0x3EB;


    /**
     * NewsDetailHandler is built with this activity and handles the loadTimeoutWhat message.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new NewsDetailHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_list);
        APDApplication.getInstance().addActivity(this);
        initViews();
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.sendTracking(getApplicationContext());
        PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        newsId = intent.getStringExtra("newsid");
        newsSummary = (NewsSummary) intent.getSerializableExtra("NewsSummary");
        // With no summary in the intent, nothing is known about the article yet, so the whole
        // detail is fetched. Otherwise the header comes from the summary and only the body is
        // requested.
        if (newsSummary == null) {
            loadNewsById(newsId);
        } else {
            fillDetail(newsSummary);
            loadNewsContent(newsId);
        }

        // initViews has just cleared newsParagraphs. So unless a load call filled it
        // synchronously, the loading layout is shown and the footer hidden.
        if (newsParagraphs.size() > 0) {
            newsAdapter.addItems(newsParagraphs);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            listView.hideFooter();
        }
        // startTime is the baseline for read duration. If the activity is destroyed 90 s later,
        // 90000 ms is passed to sendReadEvent.
        startTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(loadTimeoutWhat, readTimeoutMillis);
    }

    private void initViews() {
        context = this;
        actionBar = getCustomActionBar();
        actionBar.setBackButtonVisible(true);
        actionBar.setIconVisible(false);
        actionBar.hideMenu();
        actionBar.setOnActionListener(actionBarListener);
        actionBar.show();
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        retryLayout = (LinearLayout) findViewById(R.id.retryTipView);
        retryLayout.setOnTouchListener(touchListener);

        imageView = (ImageView) findViewById(R.id.image_view);
        backgroundImageView = (ImageView) findViewById(R.id.image_view_bg);

        newsAdapter = new DetailListAdapter(context);
        listView = (ParallaxListView) findViewById(R.id.list);
        listView.setOnItemClickListener(itemClickListener);
        listView.setFastScrollEnabled(true);
        // On API 11 and above, the adapter is wrapped in the swing-in animation adapter. Older
        // releases get the plain DetailListAdapter.
        if (Build.VERSION.SDK_INT >= 11) {
            animAdapter = new AnimAdapter(new SwingBottomInAnimationAdapter(newsAdapter), true);
            animAdapter.setListView(listView);
            listView.setAdapter(animAdapter);
        } else {
            listView.setAdapter(newsAdapter);
        }
        newsParagraphs.clear();
        // The background image is given factor 1.0 and the title image 0.8, so the two images
        // receive different parallax factors.
        if (listView instanceof ParallaxHeaderProvider) {
            listView.setActivity(this);
            listView.setActionBar(actionBar);
            listView.parallaxViewBy(backgroundImageView, 1.0f);
            listView.parallaxViewBy(imageView, 0.8f);
        }


    }

    private AdapterView.OnItemClickListener itemClickListener = new NewsDetailItemClickListener(this);

    private ActionBar.OnActionListener actionBarListener = new NewsDetailBackListener(this);


    private View.OnTouchListener touchListener = new NewsDetailTouchListener(this);

    public void loadNewsById(final String id) {
        // loading is set before the request starts, so the onResume that follows onCreate skips a
        // second fetch.
        this.loading = true;
        ImageLoader.getInstance().loadNewsDetail(id, new NewsDetailLoadListener(this));
    }

    public void loadNewsContent(final String id) {
        this.loading = true;
        ImageLoader.getInstance().loadCachedNewsDetail(id, new NewsDetailProtocolListener(this));
    }

    // splits the news text into paragraphs at blank lines
    final ArrayList<NewsMetaInfo> splitContent() {
        String splitRegex = "[\\n]{2,100}";
        String text = newsDetail.getNews();
        text = replaceBlankLines(splitRegex, text);
        String[] strs = text.split("\n\n");
        if (newsParagraphs != null) {
            newsParagraphs.clear();
        }

        for (int i = 0; i < strs.length; i++) {
            NewsMetaInfo newsMetaInfo = new NewsMetaInfo();
            if (strs[i] != null && !TextUtils.isEmpty(strs[i].trim())) {
                newsMetaInfo.setSubtitle(strs[i]);
                newsMetaInfo.setKeyword(String.valueOf(i));
                newsParagraphs.add(newsMetaInfo);
                if (AppConfig.DEBUG_MODE) {
                    System.out.printf("strs[%d] = %s%n", i, strs[i]);
                }
            }

        }
        return newsParagraphs;
    }


    /**
     * Replaces every match of splitRegex with exactly "\n\n" using the
     * appendReplacement/appendTail loop. The replacement contains no $ or backslash, so it is
     * inserted literally.
     */
    private String replaceBlankLines(String splitRegex, String text) {
        Pattern p = Pattern.compile(splitRegex);
        Matcher m = p.matcher(text);
        StringBuffer sb = new StringBuffer();
        boolean result = m.find();
        while (result) {
            m.appendReplacement(sb, "\n\n");
            result = m.find();
        }
        m.appendTail(sb);
        return sb.toString();
    }


    /**
     * Loads newsDetail's title image URL into imageView through the shared loader, passing 400 and
     * memoryFlagM along.
     */
    final void loadImage() {
        ImageLoader.getInstance().loadImage(this, newsDetail.getTitleImageUrl(), imageView, 400, APDApplication.memoryFlagM);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fetch happens here only when no load is in progress. After onCreate, loading is
        // already true, so the first resume skips it.
        if (!loading) {
            if (newsSummary == null) {
                loadNewsById(newsId);
            } else {
                loadNewsContent(newsId);
            }
        }

        /* 友盟Page */
        MobclickAgent.onPageStart("NewsDetailActivity");
        MobclickAgent.onResume(this);
        Logger.logDebug("youmeng: onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsDetailActivity");
        /*友盟自带统计pause*/
        MobclickAgent.onPause(this);
        Logger.logDebug("youmeng: onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag makes the next onResume, after returning from the background, fetch
        // the article again.
        loading = false;

    }

    @Override
    protected void onDestroy() {
        // The timeout message is removed only inside this branch, together with sending the
        // elapsed read time.
        if (!readEventSent) {
            sendReadEvent(newsDetail, System.currentTimeMillis() - startTime);
            handler.removeMessages(loadTimeoutWhat);
        }
        super.onDestroy();
        Logger.logDebug("detail activity onDestroy");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
    }

    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Copies only the header fields from the summary. The article text itself is not among them
     * and comes from loadNewsContent.
     */
    private void fillDetail(NewsSummary news) {
        newsDetail.setId(news.getId());
        newsDetail.setAuthor(news.getAuthor());
        newsDetail.setColor(news.getColor());
        newsDetail.setDate(news.getDate());
        newsDetail.setShareUrl(news.getShareUrl());
        newsDetail.setSource(news.getSource());
        newsDetail.setTitle(news.getTitle());
        newsDetail.setTitleImageUrl(news.getTitleImageUrl());
        newsDetail.setType(news.getType());
    }


}
