/*
 * Base fragment that makes sure user info has been uploaded before it asks for news. loadNews
 * stores its arguments in fields. If PreferenceStore does not yet report a successful upload, it
 * posts a 15 second timeout to BaseHandler and runs UploadUserInfoCallback. Whichever of the two
 * answers ends in requestNews, which passes the request to the ImageLoader singleton.
 * NewsDataCallback then routes the result to the four abstract hooks that subclasses implement.
 * Each of the three teardown callbacks removes the pending timeout, so it cannot trigger a request
 * after the view or fragment is gone.
 */
package com.dradano.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.dradano.Logger;
import com.dradano.R;
import com.dradano.activity.ImageLoader;
import com.dradano.activity.MainFragmentActivity;
import com.dradano.bean.NewsSummary;
import com.dradano.utils.PreferenceStore;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class NewsListBaseFragment2
        extends Fragment {

    public abstract void onRefreshData(CopyOnWriteArrayList<NewsSummary> newsSummaryData, int position);

    public abstract void onRefreshFailed(int position);

    public abstract void onLoadMoreData(CopyOnWriteArrayList<NewsSummary> newsSummaryData, int position);

    public abstract void onLoadMoreFailed(int position);

    /**
     * The four fields below hold the last loadNews arguments; BaseHandler reads them if the upload
     * timeout fires.
     */
    String typeId = "";
    String pageNum = "";
    String pageIndex = "";
    boolean isRefresh = false;
    private int pagerPosition = 0;

    final private static int msgUploadTimeout = 111;
    private static final int timeoutMillis = 15000;

    @SuppressLint("HandlerLeak")
    Handler handler = new BaseHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the pager position from the arguments, or uses 0 when there are none, and
        // registers the title bar color in the activity's static tabColors map under that
        // position.
        pagerPosition = (Integer) (getArguments() != null ? getArguments().get("news_fragment_position_key") : 0);
        MainFragmentActivity.tabColors.put(pagerPosition, getResources()
                .getColor(R.color.news_title_bar_color));

        Logger.logDebug("pagerPosition " + pagerPosition);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The second argument is kept in pageNum and the third in pageIndex, which is the order
     * requestNews takes them, so the timeout retry passes them in the same positions.
     */
    public void loadNews(String newsType, String pageSize, String pageNum, boolean refresh) {
        this.typeId = newsType;
        this.pageNum = pageSize;
        this.pageIndex = pageNum;
        this.isRefresh = refresh;

        Logger.logDebug("doDataRefresh for NewsList");
        if (!PreferenceStore.isUploadSuccess()) {
            Logger.logDebug("doInsideDataRefresh for NewsList UploadUserInfoAction");
            // Posts the timeout before the upload starts; UploadUserInfoCallback removes it on an
            // answer, and otherwise BaseHandler requests news after 15000 ms.
            handler.sendEmptyMessageDelayed(msgUploadTimeout, timeoutMillis);
            new UploadUserInfoCallback(this, newsType,
                    pageSize, pageNum, refresh).execute();
        } else {
            requestNews(newsType, pageSize, pageNum, refresh);
        }
    }

    /**
     * Called directly, from the upload callback and from the timeout handler; each call creates a
     * new NewsDataCallback for the result.
     */
    final void requestNews(String typeId, String pageSize, String pageIndex, boolean isRefresh) {
        ImageLoader.getInstance().loadNewsSummaryList(typeId, pageSize, pageIndex,
                isRefresh, new NewsDataCallback(this, pageIndex));
    }

    @Override
    public void onDestroyView() {
        // Removes the queued upload timeout so it cannot call requestNews once the view is gone;
        // onDestroy and onDetach repeat this.
        handler.removeMessages(msgUploadTimeout);
        super.onDestroyView();
        Logger.logDebug("onDestroyView NewsListBaseFragment");
    }

    @Override
    public void onDestroy() {
        handler.removeMessages(msgUploadTimeout);
        super.onDestroy();
        Logger.logDebug("onDestroy NewsListBaseFragment");
    }

    @Override
    public void onDetach() {
        handler.removeMessages(msgUploadTimeout);
        super.onDetach();
        Logger.logDebug("onDetach NewsListBaseFragment");
    }
}
