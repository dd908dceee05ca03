/*
 * Base for pager fragments that load a news menu and tint the app's title bar and tabs while the
 * list scrolls. loadData first checks whether user info has been uploaded: if PreferenceStore says
 * it has not, it runs UploadUserInfoAction with a 15-second fallback timer, and the action's
 * result or the timer leads to loadMenuData. loadMenuData asks ImageLoader for the menu, and
 * NewsMenuLoadCallback maps the result code onto the flags here and onto the four abstract
 * callbacks that subclasses implement. updateTabColor stores each color it applies in
 * MainFragmentActivity.tabColors under this fragment's pager position.
 */
package com.dradano.fragment;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.activity.APDApplication;
import com.dradano.activity.ImageLoader;
import com.dradano.activity.MainFragmentActivity;
import com.dradano.bean.NewsMenu;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;

public abstract class NewsMenuFragment extends Fragment {
    /**
     * Argument keys; of these, only POSITION_KEY and TYPE_COLOR_KEY are read here.
     */
    public static final String TYPE_ID_KEY = "news_type_id_key";
    public static final String TYPE_COLOR_KEY = "news_type_color_key";
    public static final String POSITION_KEY = "news_fragment_position_key";
    public static final String CATEGORY_NAME_KEY = "news_category_name";
    /**
     * Upload-timeout code; NewsMenuHandler and UploadUserInfoAction refer to it by the literal
     * 111.
     */
    private static final int MSG_UPLOAD_NO_RESPONSE = 111;
    /**
     * Milliseconds to wait for the user-info upload before loading the menu anyway.
     */
    private static final int UPLOAD_TIMEOUT = 15000;

    /**
     * Set by NewsMenuLoadCallback on a 0 result, with or without a new menu.
     */
    protected boolean cacheLoaded = false;

    /**
     * Set by NewsMenuLoadCallback on a 111 result that carries a menu; NewsListHandler shows the
     * retry tip on failure only while this is false.
     */
    protected boolean newsLoaded = false;

    /**
     * Set by NewsMenuLoadCallback on 222 and 333 results and never cleared in this class.
     */
    protected boolean loadFailed = false;

    /**
     * Arguments of the latest loadData call, kept so the upload timeout can load the same menu.
     */
    String typeId = "";
    String targetMenuId = "";
    /**
     * This fragment's index in MainFragmentActivity's pager; tab colors change only while it
     * equals currentTabIndex.
     */
    private int pagerPosition = 0;

    /**
     * Full tab color from the arguments, reached once the list scrolls past changeHeight.
     */
    private int colorValue = 0;

    /**
     * Last color applied during a drag or a fling to the bottom; starts at 0.
     */
    private int currentTabColor = 0;

    @SuppressLint("HandlerLeak")
    Handler timeoutHandler = new NewsMenuHandler(this);

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When arguments exist they must hold Integer values under POSITION_KEY and
        // TYPE_COLOR_KEY, because the casts unbox them; with no arguments both fields are 0.
        pagerPosition = (Integer) (getArguments() != null ? getArguments().get(POSITION_KEY) : 0);
        colorValue = (Integer) (getArguments() != null ? getArguments().get(TYPE_COLOR_KEY) : 0);
        // Each page starts with the title bar color recorded as its tab color.
        MainFragmentActivity.tabColors.put(pagerPosition, getResources().getColor(R.color.news_title_bar_color));
        Logger.logDebug("pagerPosition " + pagerPosition);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stores the target type and menu id, then loads the menu directly once upload has succeeded.
     * Otherwise UploadUserInfoAction's result cancels the timeout and loads; if the timeout fires
     * first, NewsMenuHandler loads with the stored ids and refreshCache true.
     */
    public void loadData(boolean refreshCache, String newsTypeId, String menuId) {
        typeId = newsTypeId;
        targetMenuId = menuId;
        Logger.logDebug("onScrollStateChanged doDataRefresh ");
        if (!PreferenceStore.isUploadSuccess()) {
            Logger.logDebug("doInsideDataRefresh UploadUserInfoAction");
            timeoutHandler.sendEmptyMessageDelayed(MSG_UPLOAD_NO_RESPONSE, UPLOAD_TIMEOUT);
            new UploadUserInfoAction(this, refreshCache, newsTypeId, menuId).execute();
        } else {
            loadMenuData(refreshCache, newsTypeId, menuId);
        }
    }

    /**
     * The callback later derives updateInfo from the menuId given here: 0 when it is empty, 1
     * otherwise.
     */
    final void loadMenuData(boolean refreshCache, String newsTypeId, String menuId) {
        Logger.logDebug("doInsideDataRefresh targetMenuID: " + menuId + " typeID: " + newsTypeId);
        ImageLoader.getInstance().loadNewsMenu(menuId, refreshCache, newsTypeId, new NewsMenuLoadCallback(this, menuId));
    }

    @SuppressLint("NewApi")
    public void updateTabColor(RecyclerView recyclerView, int scrollState) {
        if (MainFragmentActivity.currentTabIndex == pagerPosition) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                linearLayoutManager.findFirstVisibleItemPosition();
                // lastItem 0 means the first item is the only one in the viewport.
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();

                int changeHeight = (int) (APDApplication.memoryFlagN * 0.4F);
                if (recyclerView != null && recyclerView.getChildAt(0) != null) {
                    int offset = recyclerView.getChildAt(0).getTop();

                    // A fling (state 2) that ends at the top animates back to the title bar color
                    // over 500 ms. The animation starts from currentTabColor, which the drag and
                    // fling-to-bottom branches update.
                    if (offset == 0 && lastItem == 0 && scrollState == 2) {
                        Logger.logDebug("set tab color when fling to top");
                        // AnimatorSet and ObjectAnimator need API 11; older devices switch to the
                        // title bar color at once.
                        if (Build.VERSION.SDK_INT >= 11) {
                            AnimatorSet setTitleBG = new AnimatorSet();
                            ObjectAnimator titleBar = ObjectAnimator.ofInt(((MainFragmentActivity) getActivity()).menuBar,
                                    "BackgroundColor", new int[] {currentTabColor, getResources().getColor(
                                            R.color.news_title_bar_color)});
                            ObjectAnimator tabStrip = ObjectAnimator.ofInt(((MainFragmentActivity) getActivity()).slidingTabs,
                                    "BackgroundColor", new int[] {currentTabColor,
                                            getResources().getColor(R.color.news_title_bar_color)});
                            // ArgbEvaluator interpolates each color channel separately; without it
                            // the packed int colors would be interpolated as plain numbers.
                            titleBar.setEvaluator(new ArgbEvaluator());
                            tabStrip.setEvaluator(new ArgbEvaluator());
                            setTitleBG.setDuration(500).playTogether(titleBar, tabStrip);
                            setTitleBG.start();
                        } else {
                            ((MainFragmentActivity) getActivity()).menuBar.setBackgroundResource(R.color.news_title_bar_color);
                            ((MainFragmentActivity) getActivity()).slidingTabs.setTabColor(
                                    getResources().getColor(R.color.news_title_bar_color));
                        }
                        // Stores the animation's end color for this page, not an intermediate
                        // frame.
                        MainFragmentActivity.tabColors.put(pagerPosition, getResources().getColor(R.color.news_title_bar_color));
                    }else if (offset <= 0 && offset >= -changeHeight && lastItem == 0 && scrollState == 1) {
                        // While dragging within changeHeight of the top, blends between the title
                        // bar color and colorValue and remembers the result as currentTabColor.
                        Logger.logDebug("set tab color when scroll");
                        // ratio is 1 at offset 0 and 0 at -changeHeight; with changeHeight 400 and
                        // offset -100, ratio is 1 - 100/400 = 0.75.
                        float ratio = 1.0f - (float) -offset / (float) changeHeight;
                        int baseColor = getResources().getColor(R.color.news_title_bar_color);
                        int startColor = baseColor;
                        int endColor = colorValue;
                        int startAlpha = 0;
                        int endAlpha = 255;
                        int blendColor = NewsUtils.blendColors(startColor, endColor, startAlpha, endAlpha, ratio);
                        currentTabColor = blendColor;
                        ((MainFragmentActivity) getActivity()).menuBar.setBackgroundColor(blendColor);
                        ((MainFragmentActivity) getActivity()).slidingTabs.setTabColor(blendColor);
                        MainFragmentActivity.tabColors.put(pagerPosition, blendColor);
                    }else if ((lastItem != 0 || offset < -changeHeight) && scrollState == 2) {
                        // A fling once past the first item or beyond changeHeight sets colorValue
                        // directly, with no animation.
                        Logger.logDebug("set tab color when fling to bottom");
                        currentTabColor = colorValue;
                        ((MainFragmentActivity) getActivity()).menuBar.setBackgroundColor(colorValue);
                        ((MainFragmentActivity) getActivity()).slidingTabs.setTabColor(colorValue);
                        MainFragmentActivity.tabColors.put(pagerPosition, colorValue);
                    }
                }
            }
        }
    }


    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        // Each teardown step drops the upload timeout, so NewsMenuHandler cannot start a load for
        // a fragment that is going away.
        timeoutHandler.removeMessages(MSG_UPLOAD_NO_RESPONSE);
        super.onDestroyView();
        Logger.logDebug("onDestroyView NewsMenuFragment");
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        timeoutHandler.removeMessages(MSG_UPLOAD_NO_RESPONSE);
        super.onDestroy();
        Logger.logDebug("onDestroy NewsMenuFragment");
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onDetach()
     */
    @Override
    public void onDetach() {
        timeoutHandler.removeMessages(MSG_UPLOAD_NO_RESPONSE);
        super.onDetach();
        Logger.logDebug("onDetach NewsMenuFragment");
    }

    /**
     * Result hooks called by NewsMenuLoadCallback; loadAction and updateInfo are 0 when the
     * request had an empty menu id and 1 otherwise.
     */
    public abstract void onNetworkError(int loadAction);

    public abstract void onMenuLoaded(NewsMenu menu, int updateInfo);

    public abstract void onMenuLoadedWithResult(NewsMenu menu, boolean updated, int updateInfo);

    public abstract void onMenuLoadFail(int loadAction);

    public boolean isNewsLoaded() {
        return newsLoaded;
    }

    public boolean isCacheLoaded() {
        return cacheLoaded;
    }

}
