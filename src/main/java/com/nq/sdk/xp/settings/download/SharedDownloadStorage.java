/*
 * SdkDownloadStorage variant that returns "shared" as the package subdirectory for every context
 * and keeps the ".SDKDownloads" cache name.
 */
package com.nq.sdk.xp.settings.download;

import android.content.Context;

public final class SharedDownloadStorage extends SdkDownloadStorage
{

    public SharedDownloadStorage(Context context, String packageName)
    {
        super(context, packageName);
    }

    @Override
    public final String getPackageSubdirectory(Context context)
    {
        return "shared";
    }
}
