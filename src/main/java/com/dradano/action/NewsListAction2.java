/*
 * Fetches a news list from a caller-supplied URL and delivers it as a CopyOnWriteArrayList of
 * NewsSummary. execute checks the network first and reports onResult(null, CODE_FAILED) when
 * offline. Otherwise load sends a NewsListRequest; its NewsListHandler parses the reply, may cache
 * it, and calls back onResult and onProgress. The status constants hold the same strings that the
 * handler passes as literals.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.bean.NewsSummary;
import com.dradano.net.protocol.NewsListRequest;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.utils.NewsUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class NewsListAction2 extends Action
{
    public static final String CODE_EMPTY = "222";
    public static final String CODE_FAILED = "333";
    public static final String CODE_OK = "0";
    public static final String CODE_PENDING = "111";
    /**
     * Read by NewsListHandler: "0" means the raw JSON is saved under cacheKey after a successful
     * reply.
     */
    String cacheFlag;
    String cacheKey;
    /**
     * Set by load and used by cancel; it is null before the first load.
     */
    private NewsListRequest request;
    private String url;

    public NewsListAction2(String s, String s1, String s2)
    {
        url = "";
        cacheKey = "";
        cacheFlag = "";
        url = s;
        cacheKey = s1;
        cacheFlag = s2;
    }

    @Override
    protected void cancel()
    {
        if(request != null)
            request.cancel();
    }

    @Override
    public void execute()
    {
        if(NewsUtils.isNetworkAvailable())
            load(this);
        else
            onResult(null, "333");
    }

    public void load(Action action)
    {
        NewsListHandler newslisthandler = new NewsListHandler(this);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        StringBuilder stringbuilder = (new StringBuilder("NewsListURL = ")).append(url);
        Logger.logDebug(stringbuilder.toString());
        request = new NewsListRequest(newslisthandler, bundle);
        ProtocolHelper.checkRequest(request);
    }

    public abstract void onProgress(long l, long l1);

    public abstract void onResult(CopyOnWriteArrayList<NewsSummary> copyonwritearraylist, String s);
}
