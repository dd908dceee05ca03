/*
 * Turns the reply to an ActivityShareRequest into the activityUrl and shareUrl strings for
 * SpecialEventAction. No status code is passed: failure is signalled by null for both values. A
 * successful reply passes whatever the bundle holds, which is null for a missing key.
 */
package com.dradano.action;

import android.os.Bundle;

import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

class SpecialEventHandler extends RequestListener
{
    final SpecialEventAction action;

    SpecialEventHandler(SpecialEventAction specialeventaction)
    {
        super();
        action = specialeventaction;
    }

    /**
     * Decides from the result code alone; the bundle is not read.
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
            action.onResult(null, null);
        } else {
            String s = bundle1.getString("activityUrl");
            String s1 = bundle1.getString("shareUrl");
            action.onResult(s, s1);
        }
    }

    @Override
    public void onProgress(long l, long l1)
    {
        action.onProgress(l, l1);
    }
}
