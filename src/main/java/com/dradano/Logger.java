/*
 * Writes log lines only while AppConfig.DEBUG_MODE is true. The three printException methods share
 * one pattern. Each takes the top frame of the exception's stack trace and logs it at debug,
 * warning or error level, using its method name as the tag and its file, line and the given tips
 * as the text. Each returns that frame's line number, or -1 without logging when debug mode is off
 * or the trace is empty.
 */
package com.dradano;

import android.util.Log;

public class Logger {

	public static int printExceptionDebug(Exception e, String tips) {
		StackTraceElement[] stackElements = e.getStackTrace();
		if (stackElements != null && stackElements.length != 0 && AppConfig.DEBUG_MODE) {
			if (AppConfig.DEBUG_MODE)
				Log.d(stackElements[0].getMethodName(), "[ "
						+ stackElements[0].getFileName() + " ],[ " + "line "
						+ stackElements[0].getLineNumber() + " ],[ " + tips
						+ " ]");

			return stackElements[0].getLineNumber();

		} else {
			return -1;
		}
	}
	
	public static int printExceptionWarn(Exception e, String tips) {
		StackTraceElement[] stackElements = e.getStackTrace();
		if (stackElements != null && stackElements.length != 0 && AppConfig.DEBUG_MODE) {
			if (AppConfig.DEBUG_MODE)
				Log.w(stackElements[0].getMethodName(), "[ "
						+ stackElements[0].getFileName() + " ],[ " + "line "
						+ stackElements[0].getLineNumber() + " ],[ " + tips
						+ " ]");

			return stackElements[0].getLineNumber();

		} else {
			return -1;
		}
	}
	
	public static int printExceptionError(Exception e, String tips) {
		StackTraceElement[] stackElements = e.getStackTrace();
		if (stackElements != null && stackElements.length != 0 && AppConfig.DEBUG_MODE) {
			if (AppConfig.DEBUG_MODE)
				Log.e(stackElements[0].getMethodName(), "[ "
						+ stackElements[0].getFileName() + " ],[ " + "line "
						+ stackElements[0].getLineNumber() + " ],[ " + tips
						+ " ]");

			return stackElements[0].getLineNumber();

		} else {
			return -1;
		}
	}
	
	/**
	 * Logs under the fixed tag Apd, and only while debug mode is on.
	 */
	public static void logDebug(String info) {
		if (AppConfig.DEBUG_MODE)
			Log.d("Apd", info);
	}

}
