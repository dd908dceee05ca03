/*
 * Lazily builds one shared instance that loads override values for device and app fields from an
 * XML file on external storage, then answers lookups by TestDataType when the SDK's
 * extra-test-file flag is on. The file is read and parsed only once, on the first getInstance
 * call; later calls reuse whatever the handler collected.
 */
package com.nq.sdk.common.test;

import android.os.Environment;
import android.util.Xml;

import com.nq.sdk.SdkConfig;
import com.nq.sdk.xp.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class TestDataManager
{
  private static TestDataManager instance;
  private TestDataXmlHandler xmlHandler;

  private TestDataManager()
  {
  }

  public static synchronized TestDataManager getInstance()
  {
    FileInputStream localFileInputStream1;
    String str;
    if (instance == null)
    {
      instance = new TestDataManager();
      instance.xmlHandler = new TestDataXmlHandler();
      str = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xpkr-sdk-test/xpkr-sdk-test.xml";
      Logger.logDebug("Test file path:" + str);
      File localFile = new File(str);
      // With no file the handler stays unparsed, and a file that fails to parse is only logged;
      // either way the instance is kept, so the file is not tried again in this process.
      if (localFile.exists())
      {
        localFileInputStream1 = null;
        try
        {
          FileInputStream localFileInputStream2 = new FileInputStream(localFile);
          localFileInputStream1 = localFileInputStream2;
          // The whole file goes into one buffer sized by its length and is decoded with the
          // platform default charset.
          byte[] arrayOfByte = new byte[(int)localFile.length()];
          localFileInputStream1.read(arrayOfByte);
          Xml.parse(new String(arrayOfByte), instance.xmlHandler);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        finally
        {
          if (localFileInputStream1 != null)
            try
            {
              localFileInputStream1.close();
            }
            catch (IOException localIOException1)
            {
              localIOException1.printStackTrace();
            }
        }
      }
    }
    TestDataManager localTestDataManager = instance;
    return localTestDataManager;
  }

  public final String getData(TestDataType paramTestDataType)
  {
    // The flag is checked first, so with it off the result is the empty string even if the file
    // was parsed.
    if (!SdkConfig.extraTestFile)
      return "";
    if (this.xmlHandler != null)
      switch (paramTestDataType)
      {
      case IMSI:
        return this.xmlHandler.getImsi();
      case IMEI:
        return this.xmlHandler.getImei();
      case ANDROID_ID:
        return this.xmlHandler.getAndroidId();
      case OS_VERSION:
        return this.xmlHandler.getOsVersion();
      case WIFI_MAC:
        return this.xmlHandler.getWifiMac();
      case APP_ID:
        return this.xmlHandler.getAppId();
      case TRACKER_ID:
        return this.xmlHandler.getTrackerId();
      case REFERRER:
        return this.xmlHandler.getReferrer();
      case PLATFORM_ID:
        return this.xmlHandler.getPlatformId();
      case VERSION_NAME:
        return this.xmlHandler.getVersionName();
      case PARTNER:
        return this.xmlHandler.getPartner();
      case SUB_CHANNEL:
        return this.xmlHandler.getSubChannel();
      }
    // Reached when no case matches or the handler is null; callers get null here, not the empty
    // string.
    return null;
  }
}
