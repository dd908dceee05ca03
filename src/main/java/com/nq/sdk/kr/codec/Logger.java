/*
 * Writes debug messages under the "krsdk" tag only while SdkConfig.printLog is on, dropping null
 * messages.
 */
package com.nq.sdk.kr.codec;

import android.util.Log;

import com.nq.sdk.SdkConfig;

/**
 * 
 * [共通UTILクラス]<BR>
 */
public final class Logger {
    public static void log(String message) {
        if (SdkConfig.printLog && message != null) {
            if (null != message) {
                Log.d("krsdk", message);
            }
        }
    }
}
