/*
 * Maps ImageLoader's menu result codes onto NewsMenuFragment's flags and callbacks, passing 0 as
 * updateInfo or loadAction when the requested menu id was empty and 1 otherwise.
 */
package com.dradano.fragment;

import android.text.TextUtils;

import com.dradano.Logger;
import com.dradano.activity.ImageLoader;
import com.dradano.bean.NewsMenu;

class NewsMenuLoadCallback implements ImageLoader.NewsMenuCallback {

    NewsMenuLoadCallback(NewsMenuFragment f, String byId) {
        fragment = f;
        targetMenuId = byId;
    }

    final NewsMenuFragment fragment;
    final String targetMenuId;

    /* (non-Javadoc)
     * @see com.dradano.activity.ImageLoader.NewsMenuCallback#onResult(com.dradano.bean.NewsMenu, java.lang.String)
     */
    @Override
    public void onResult(NewsMenu menu, String resultCode) {
        Logger.logDebug("NewsMenu load result : " + resultCode);
        // A 111 result with a menu sets newsLoaded and delivers the menu through onMenuLoaded; a
        // 111 result without a menu is ignored.
        if (resultCode.equals("111")) {
            if (menu != null) {
                //finish loading
                fragment.newsLoaded = true;
                fragment.onMenuLoaded(menu, TextUtils.isEmpty(targetMenuId)?0:1);
            }
        } else if (resultCode.equals("0")) {
            //news has updated
            if (menu != null) {
                // A 0 result always sets cacheLoaded; when it carries no menu, it is reported as
                // updated false with a null menu.
                fragment.cacheLoaded = true;
                fragment.onMenuLoadedWithResult(menu, true, TextUtils.isEmpty(targetMenuId)?0:1);
            } else {
                //news is the same
                fragment.cacheLoaded = true;
                fragment.onMenuLoadedWithResult(null, false, TextUtils.isEmpty(targetMenuId)?0:1);
            }
        } else if (resultCode.equals("333")) {
            // 333 and 222 both set loadFailed and report a network error or a load failure; any
            // other code does nothing.
            fragment.loadFailed = true;
            fragment.onNetworkError(TextUtils.isEmpty(targetMenuId)?0:1);
        } else if (resultCode.equals("222")) {
            fragment.loadFailed = true;
            fragment.onMenuLoadFail(TextUtils.isEmpty(targetMenuId)?0:1);
        }
    }
}
