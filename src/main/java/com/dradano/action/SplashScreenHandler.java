/*
 * Parses a splash-screen reply for SplashScreenAction and persists it. A failed request returns an
 * empty list with "333". A reply that parses to a list is saved under the action's cacheKey and
 * returned with "0". A reply that parses to null leaves the stored list untouched and returns an
 * empty list with "222".
 */
package com.dradano.action;

import android.os.Bundle;

import com.dradano.bean.SplashScreen;
import com.dradano.utils.NewsUtils;
import com.dradano.utils.PreferenceStore;
import com.nq.ps.network.ListenerRegistry;
import com.nq.ps.network.RequestListener;
import com.nq.ps.network.ResultCode;

import java.util.ArrayList;

class SplashScreenHandler extends RequestListener
{
    final SplashScreenAction action;

    SplashScreenHandler(SplashScreenAction splashscreenaction)
    {
        super();
        action = splashscreenaction;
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
            action.onResult(new ArrayList<SplashScreen>(), "333");
        } else {
            byte abyte0[] = bundle1.getByteArray("splashScreenByteArray");
            ArrayList<SplashScreen> arraylist = NewsUtils.parseHomeBannerList(abyte0);
            // The stored list is cleared and replaced only when the parse succeeded.
            if(arraylist != null) {
                // Example: the parse yields three entries; the store first receives an empty list,
                // then the three entries, under the same key.
                PreferenceStore.saveSplashScreens(new ArrayList<SplashScreen>(), action.cacheKey);
                PreferenceStore.saveSplashScreens(arraylist, action.cacheKey);
            }
            if(arraylist != null)
                action.onResult(arraylist, "0");
            else
                action.onResult(new ArrayList<SplashScreen>(), "222");
        }
    }

    @Override
    public void onProgress(long l, long l1)
    {
        action.onProgress(l, l1);
    }
}
