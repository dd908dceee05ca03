/*
 * Catches exceptions that no thread handles, reports them to Google Analytics and then ends the
 * process. install() must run first: it saves the previous default handler and registers the
 * singleton in its place. On a crash, reportException sends a fatal exception hit holding the full
 * stack trace and flushes pending hits, but only in release mode. The handler then waits, logs in
 * debug mode, and kills the process. The saved default handler runs only for a null throwable,
 * because reportException returns true for every other input.
 */
package com.dradano;

import android.content.Context;
import android.util.Log;

import com.dradano.activity.APDApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.m;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final int RESTART_DELAY_MS = 3000;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashHandler instance;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	public void install() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!reportException(ex) && defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
		else {
			onCrashCleanup();
			try {
				// The pause gives the hits flushed by dispatchLocalHits time to go out before the
				// process is killed.
				Thread.sleep(RESTART_DELAY_MS);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (AppConfig.DEBUG_MODE) {
				Log.e("Apd", ex.toString());
				ex.printStackTrace();
			}
			// killProcess ends the process; System.exit follows in case the kill has not yet taken
			// effect.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	/**
	 * Writes the trace of tr and then the trace of each cause in its getCause chain, one after
	 * another, into a single string.
	 */
	private static String getStackTraceString(Throwable tr) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pr = new PrintWriter(sw);
		tr.printStackTrace(pr);
		Throwable t = tr.getCause();
		while (t != null) {
			t.printStackTrace(pr);
			t = t.getCause();
		}
		String res = sw.toString();
		pr.close();
		return res;
	}

	/**
	 * Returns false only for a null throwable; otherwise true, even in debug mode, where nothing
	 * is sent.
	 */
	private boolean reportException(Throwable tr) {
		if (tr == null)
			return false;

		m t = APDApplication.getInstance().getTracker(
				APDApplication.TrackerName.APP_TRACKER); // Get tracker.
		if (!AppConfig.DEBUG_MODE) {
			String exceptionInfo = getStackTraceString(tr);

			// report the stack trace to analytics
			t.a(new HitBuilders.ExceptionBuilder().setDescription(exceptionInfo)
					.setFatal(true)
					.build());
			GoogleAnalytics.getInstance((Context) APDApplication.getInstance())
					.dispatchLocalHits();
		}
		return true;
	}

	/**
	 * handler clean up here ...
	 */
	private void onCrashCleanup() {
	}
}
