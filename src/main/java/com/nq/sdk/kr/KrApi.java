/*
 * Static entry points that store and read the SDK's string settings through Storage under fixed
 * keys, and that start KrService with command codes. Each load supplies its own default when the
 * key is unset, and each start method only queues a command; the work itself runs later in
 * CommandRunnable on the service's executor.
 */
package com.nq.sdk.kr;

import android.content.Context;

import com.nq.sdk.kr.base.Storage;
import com.nq.sdk.kr.codec.Utils;
import com.nq.sdk.kr.task.AliveUserTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class KrApi
{
  private static final String EMPTY = "";
  private static final String DEFAULT_PARTNER_ID = "351";
  private static final String DEFAULT_ZERO = "0";

  public static void savePartner(Context paramContext, String paramString)
  {
    // Key 00004 is read back by loadPartner, which falls back to "0".
    saveValue(paramContext, "00004", paramString);
  }

  public static void saveSubChannel(Context paramContext, String paramString)
  {
    saveValue(paramContext, "00006", paramString);
  }

  public static void saveIdentifier(Context paramContext, String paramString)
  {
    // Key 00002 is read back by loadIdentifier, whose default is "351".
    saveValue(paramContext, "00002", paramString);
  }

  /**
   * Decoding then encoding makes raw and already-encoded input store alike: "a b" and "a%20b" both
   * become "a+b". With a malformed % escape the value is stored as given.
   */
  public static void saveEncodedValue(Context paramContext, String paramString)
  {
    // Normalise the value by decoding and re-encoding it before storing.
    try
    {
      String str1 = URLDecoder.decode(paramString, "UTF-8");
      paramString = str1;
      String str2 = URLEncoder.encode(paramString, "UTF-8");
      paramString = str2;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      localIllegalArgumentException.printStackTrace();
    }
    // Reached after either exception too, so a store always happens; Java always supports UTF-8,
    // so the first catch is not expected to fire.
    saveValue(paramContext, "00008", paramString);
  }

  public static void saveReferrer(Context paramContext, String paramString)
  {
    // Referrers share key 00008 with saveEncodedValue and are read back by loadEncodedValue.
    saveEncodedValue(paramContext, paramString);
  }

  private static void saveValue(Context paramContext, String paramString1, String paramString2)
  {
    Storage.getInstance(paramContext).putString(paramString1, paramString2);
  }

  private static String loadValue(Context paramContext, String paramString1, String paramString2)
  {
    return Storage.getInstance(paramContext).getString(paramString1, paramString2);
  }

  public static void clearValue(Context paramContext, String paramString)
  {
    // Writes nothing under the keys above; the string goes to Storage.setStoredCode.
    Storage.getInstance(paramContext).setStoredCode(paramString);
  }

  public static void setTimeout(long paramLong)
  {
    // Values up to and including 5000 ms are ignored: 5000 leaves the old timeout, 5001 replaces
    // it. The field belongs to AliveUserTask, which reads the new value directly.
    if (paramLong <= 5000L)
      return;
    AliveUserTask.sessionTimeoutMillis = paramLong;
  }

  public static long getTimeout()
  {
    return AliveUserTask.sessionTimeoutMillis;
  }

  public static void startInitTask(Context paramContext)
  {
    try
    {
      // Code 3 makes CommandRunnable call NewUserTask.start; any exception from startService is
      // printed and dropped, so callers see no failure.
      paramContext.startService(KrService.commandIntent(paramContext, 3));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void startSyncTask(Context paramContext)
  {
    try
    {
      // Code 5 starts an AliveUserTask session.
      paramContext.startService(KrService.commandIntent(paramContext, 5));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void startFlushTask(Context paramContext)
  {
    try
    {
      // Code 6 ends the AliveUserTask session.
      paramContext.startService(KrService.commandIntent(paramContext, 6));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void startReportTask(Context paramContext)
  {
    try
    {
      // Code 4 runs SubscribeUserTask.uploadAll.
      paramContext.startService(KrService.commandIntent(paramContext, 4));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static String loadPartner(Context paramContext)
  {
    return loadValue(paramContext, "00004", "0");
  }

  public static String loadSubChannel(Context paramContext)
  {
    // An unset sub channel or encoded value reads as the empty string, not null.
    return loadValue(paramContext, "00006", "");
  }

  public static String loadIdentifier(Context paramContext)
  {
    return loadValue(paramContext, "00002", "351");
  }

  public static String loadEncodedValue(Context paramContext)
  {
    return loadValue(paramContext, "00008", "");
  }

  public static String getDeviceInfo(Context paramContext)
  {
    return Utils.getVersionName(paramContext);
  }

  public static String getPlatformInfo(Context paramContext)
  {
    return Utils.getAppId(paramContext);
  }
}
