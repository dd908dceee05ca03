package com.nq.sdk.common.test;

/**
 * The values a test file may override (see TestDataManager).
 */
public enum TestDataType {
    IMSI, IMEI, ANDROID_ID, OS_VERSION, WIFI_MAC, APP_ID, TRACKER_ID, REFERRER, PLATFORM_ID,
    VERSION_NAME, PARTNER, SUB_CHANNEL
}
