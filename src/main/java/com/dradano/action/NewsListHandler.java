/*
 * Parses a news-list reply for NewsListAction2. The body is decoded as UTF-8 once for inspection,
 * and one of three NewsUtils parsers is applied to the raw bytes. The JSON text may then be
 * cached. The action receives the list with "0", null with "222" when parsing yields null, or null
 * with "333" when the request failed.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.bean.NewsSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

import java.util.concurrent.CopyOnWriteArrayList;

class NewsListHandler extends RequestListener
{
    final NewsListAction2 action;

    NewsListHandler(NewsListAction2 newslistaction2)
    {
        super();
        action = newslistaction2;
    }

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
            byte abyte0[] = bundle1.getByteArray("newsListByteArray");
            String s = NewsUtils.decodeUtf8(abyte0);
            CopyOnWriteArrayList<NewsSummary> copyonwritearraylist;
            // The parser is chosen by the fields present in the payload
            if(s != null && s.contains("webViewUrl")) {
                // Example: a body containing both webViewUrl and ssId goes to
                // parseNewsArrayWithWebView; webViewUrl without ssId goes to parseNewsArrayPlain;
                // no webViewUrl, or a null decoded string, goes to parseNewsArray.
                if(s.contains("ssId"))
                    copyonwritearraylist = NewsUtils.parseNewsArrayWithWebView(abyte0);
                else
                    copyonwritearraylist = NewsUtils.parseNewsArrayPlain(abyte0);
            } else {
                copyonwritearraylist = NewsUtils.parseNewsArray(abyte0);
            }
            // Caching happens before the parse result is checked, so the JSON is stored even when
            // the list comes back null.
            if("0".equals(action.cacheFlag) && s != null)
                PreferenceStore.saveOtherNewsJson(s, action.cacheKey);
            if(copyonwritearraylist != null)
                action.onResult(copyonwritearraylist, "0");
            else
                action.onResult(null, "222");
        }
    }

    @Override
    public void onProgress(long l, long l1)
    {
        action.onProgress(l, l1);
    }
}
