/*
 * FileCache whose cache name is ".SDKDownloads". The context and package name go straight to the
 * FileCache constructor.
 */
package com.nq.sdk.xp.settings.download;

import android.content.Context;

import com.nq.sdk.common.cache.FileCache;

public class SdkDownloadStorage extends FileCache
{

    public SdkDownloadStorage(Context context, String packageName)
    {
        super(context, packageName);
    }

    @Override
    public final String getCacheName()
    {
        return ".SDKDownloads";
    }
}
