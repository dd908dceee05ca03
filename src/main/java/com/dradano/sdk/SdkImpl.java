/*
 * Passes environment and logging settings on to SdkConfig; setEnvironment first turns its integer
 * into an EnvType and supplies the application instance.
 */
package com.dradano.sdk;

import com.dradano.activity.APDApplication;
import com.nq.sdk.EnvType;
import com.nq.sdk.SdkConfig;

class SdkImpl {

	static void setEnvironment(int environmentType) {
		SdkConfig.setEnvironment(toEnvType(environmentType), APDApplication.getInstance());
	}

	/**
	 * 
	 * 设置SDK是否打印log
	 * 
	 */
	static void setDebugMode(boolean isDebugMode) {
		SdkConfig.setPrintLog(isDebugMode);
	}

	/**
	 * 2 gives VERIFY and 3 gives PRODUCTION; every other value, such as 0 or -1, gives RELEASE.
	 */
	private static EnvType toEnvType(int environmentType) {
		EnvType type;
		switch (environmentType) {
		case 2:
			type = EnvType.VERIFY;
			break;
		case 3:
			type = EnvType.PRODUCTION;
			break;
		default:
			type = EnvType.RELEASE;
			break;
		}
		return type;
	}

}
