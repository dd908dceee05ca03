/*
 * Requests an activity page for a given URL and hands back two strings through onResult. execute
 * calls onResult(null, null) at once when offline. Otherwise load sends an ActivityShareRequest
 * that SpecialEventHandler answers, and that handler also forwards progress.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.Logger;
import com.dradano.net.protocol.ActivityShareRequest;
import com.dradano.net.protocol.ProtocolHelper;
import com.dradano.utils.NewsUtils;

public abstract class SpecialEventAction extends Action
{
    /**
     * Set by load so cancel can stop it; null until then.
     */
    private ActivityShareRequest request;
    private String url;

    public SpecialEventAction(String s)
    {
        url = "";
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
        // Offline and failed requests look the same to subclasses: both arrive as two nulls.
        if(NewsUtils.isNetworkAvailable())
            load(this);
        else
            onResult(null, null);
    }

    public void load(Action action)
    {
        SpecialEventHandler specialeventhandler = new SpecialEventHandler(this);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        StringBuilder stringbuilder = (new StringBuilder("specialEventURL = ")).append(url);
        Logger.logDebug(stringbuilder.toString());
        request = new ActivityShareRequest(specialeventhandler, bundle);
        ProtocolHelper.checkRequest(request);
    }

    public abstract void onProgress(long l, long l1);

    public abstract void onResult(String s, String s1);
}
