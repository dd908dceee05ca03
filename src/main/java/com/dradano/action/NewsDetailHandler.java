/*
 * Handles the reply to a news-detail request for a NewsDetailAction and keeps the CacheManager
 * detail cache in step with it. A failed request or a missing body gives onResult(null, "333"). An
 * empty body deletes the cached entry for the action's newsId and reports an empty string with
 * "0". Any other body is decoded, cached under that newsId and passed on with "0". Progress events
 * are forwarded unchanged.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.activity.APDApplication;
import com.dradano.cache.CacheManager;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

import java.io.UnsupportedEncodingException;

class NewsDetailHandler extends RequestListener
{
    final NewsDetailAction action;

    NewsDetailHandler(NewsDetailAction newsdetailaction)
    {
        super();
        action = newsdetailaction;
    }

    /**
     * Decides from the result code alone; the bundle is ignored.
     */
    private boolean isSuccess(Bundle bundle, ResultCode resultcode)
    {
        boolean flag;
        if(resultcode != ResultCode.SUCCESS)
            flag = false;
        else
            flag = true;
        return flag;
    }

    @Override
    public void onFinish(ListenerRegistry listenerregistry, Bundle bundle, Bundle bundle1, ResultCode resultcode)
    {
        if(!isSuccess(bundle1, resultcode)) {
            action.onResult(null, "333");
        } else {
            byte abyte0[] = bundle1.getByteArray("newsDetailByteArray");
            String s;
            if(abyte0 == null) {
                action.onResult(null, "333");
            } else if(abyte0.length == 0) {
                // An empty body removes the cached detail
            	CacheManager cm = CacheManager.getInstance(APDApplication.getInstance().getApplicationContext(), null, 0);
            	NewsDetailAction a = action;
            	cm.deleteNews(a.newsId);
                action.onResult("", "0");
            } else {
                // Java requires every platform to support UTF-8, so the default-charset fallback
                // only satisfies the checked exception.
                try {
                    s = new String(abyte0, "UTF-8");
                }
                catch(UnsupportedEncodingException unsupportedencodingexception) {
                    s = new String(abyte0);
                    unsupportedencodingexception.printStackTrace();
                }
            	// The text is cached before the callback, so the entry is already stored when the
            	// caller receives it.
            	CacheManager.getInstance(APDApplication.getInstance().getApplicationContext(), null, 0).saveText(action.newsId, s);
                action.onResult(s, "0");
            }
        }
    }

    @Override
    public void onProgress(long l, long l1)
    {
        action.onProgress(l, l1);
    }
}
