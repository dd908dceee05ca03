/*
 * Parses a subject-page reply for SubjectNewsListAction. A failed request returns null with "333".
 * Otherwise the handler decodes the body as text, parses the raw bytes into a SubjectSummary and
 * may store the text. It then returns the summary with "0", or null with "222" when parsing yields
 * null.
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.bean.SubjectSummary;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

class SubjectNewsListHandler extends RequestListener
{
    final SubjectNewsListAction action;

    SubjectNewsListHandler(SubjectNewsListAction subjectnewslistaction)
    {
        super();
        action = subjectnewslistaction;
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
            byte abyte0[] = bundle1.getByteArray("subjectnewsListByteArray");
            String s = NewsUtils.decodeUtf8(abyte0);
            SubjectSummary subjectsummary = NewsUtils.parseSectionPage(abyte0);
            // Example: cacheFlag "1" with cacheMode "0" still saves, because one of them being "0"
            // is enough; the save runs before the parse result is checked.
            if("0".equals(action.cacheFlag) || "0".equals(action.cacheMode))
                PreferenceStore.saveSubjectNewsJson(s, action.cacheKey);
            if(subjectsummary != null)
                action.onResult(subjectsummary, "0");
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
