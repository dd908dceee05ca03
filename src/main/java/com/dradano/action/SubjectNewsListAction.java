/*
 * Fetches a subject page from a given URL and returns it as one SubjectSummary. execute reports
 * onResult(null, CODE_FAILED) when offline. Otherwise load sends a SubjectNewsRequest that
 * SubjectNewsListHandler answers: it parses the reply, may cache its JSON under cacheKey, and
 * calls onResult and onProgress.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.bean.SubjectSummary;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.net.protocol.SubjectNewsRequest;
import com.dradano.utils.NewsUtils;

public abstract class SubjectNewsListAction extends Action
{
    public static final String CODE_EMPTY = "222";
    public static final String CODE_FAILED = "333";
    public static final String CODE_OK = "0";
    public static final String CODE_PENDING = "111";
    /**
     * cacheFlag and cacheMode are read by the handler: the JSON is saved when either of them
     * equals "0".
     */
    String cacheFlag;
    String cacheKey;
    String cacheMode;
    /**
     * Assigned in load and used by cancel; null before load runs.
     */
    private SubjectNewsRequest request;
    private String url;

    public SubjectNewsListAction(String s, String s1, String s2, String s3)
    {
        url = "";
        cacheKey = "";
        cacheFlag = "";
        cacheMode = "";
        url = s;
        cacheKey = s1;
        cacheFlag = s2;
        cacheMode = s3;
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
    	SubjectNewsListHandler subjectnewslisthandler = new SubjectNewsListHandler(this);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        StringBuilder stringbuilder = (new StringBuilder("NewsListURL = ")).append(url);
        Logger.logDebug(stringbuilder.toString());
        request = new SubjectNewsRequest(subjectnewslisthandler, bundle);
        ProtocolHelper.checkRequest(request);
    }

    public abstract void onProgress(long l, long l1);

    public abstract void onResult(SubjectSummary subjectsummary, String s);
}
