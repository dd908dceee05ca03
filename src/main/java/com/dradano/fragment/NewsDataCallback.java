/*
 * Adapts ImageLoader's news result callback to the four abstract hooks of NewsListBaseFragment2,
 * choosing a hook by result code and a type of 0 or 1.
 */
package com.dradano.fragment;

import com.dradano.activity.ImageLoader;
import com.dradano.bean.NewsSummary;

import java.util.concurrent.CopyOnWriteArrayList;

class NewsDataCallback implements ImageLoader.NewsDataListener {
    final NewsListBaseFragment2 owner;
    final String typeId;

    NewsDataCallback(NewsListBaseFragment2 owner, String typeId) {
        this.owner = owner;
        this.typeId = typeId;
    }

    @Override
    public void onResult(CopyOnWriteArrayList<NewsSummary> newsSummaryData, String errorCode) {
        // A typeId of "0" gives type 0 and any other number gives type 1; a typeId that is not a
        // decimal integer makes parseInt throw.
        int type = Integer.parseInt(typeId) == 0 ? 0 : 1;
        // errorCode must be non-null; any code other than these four is ignored.
        if (errorCode.equals("111")) {
            owner.onRefreshData(newsSummaryData, type);
        } else if (errorCode.equals("0")) {
            owner.onLoadMoreData(newsSummaryData, type);
        } else if (errorCode.equals("333")) {
            owner.onRefreshFailed(type);
        } else if (errorCode.equals("222")) {
            owner.onLoadMoreFailed(type);
        }
    }
}
