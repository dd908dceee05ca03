/*
 * Downloads the splash-screen list from a given URL and returns it as an ArrayList of
 * SplashScreen. execute reports onResult(null, CODE_FAILED) when offline. Otherwise load sends a
 * SplashScreenRequest; its SplashScreenHandler parses the reply, stores it under cacheKey and
 * calls onResult, with progress forwarded to onProgress.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.bean.SplashScreen;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.net.protocol.SplashScreenRequest;
import com.dradano.utils.NewsUtils;

import java.util.ArrayList;

public abstract class SplashScreenAction extends Action
{
    public static final String CODE_EMPTY = "222";
    public static final String CODE_FAILED = "333";
    public static final String CODE_OK = "0";
    /**
     * Package-visible so SplashScreenHandler can save the parsed list under this key.
     */
    String cacheKey;
    private SplashScreenRequest request;
    private String url;

    public SplashScreenAction(String s, String s1)
    {
        url = "";
        cacheKey = "";
        cacheKey = s1;
        url = s;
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
        // Offline gives a null list, while the handler's failure paths give an empty list, so
        // callers must handle both.
        if(NewsUtils.isNetworkAvailable())
            load(this);
        else
            onResult(null, "333");
    }

    public void load(Action action)
    {
        SplashScreenHandler splashscreenhandler = new SplashScreenHandler(this);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        StringBuilder stringbuilder = (new StringBuilder("NewsCategoryURL = ")).append(url);
        Logger.logDebug(stringbuilder.toString());
        request = new SplashScreenRequest(splashscreenhandler, bundle);
        ProtocolHelper.checkRequest(request);
    }

    public abstract void onProgress(long l, long l1);

    public abstract void onResult(ArrayList<SplashScreen> arraylist, String s);
}
