package com.dradano.sdk;

/**
 * Public entry point that only forwards to the package-private SdkImpl.
 */
public class SdkFacade {

	/**
	 * 
	 * 切换SDK的运行环境
	 * 
	 * @param environmentType
	 * 
	 *            <b>2</b> VERIFY 环境 <br>
	 *            <b>3</b> PRODUCTION 环境 <br>
	 *            其他值为 RELEASE 环境<br>
	 * 
	 */
	public static void setEnvironment(int environmentType) {
		// Codes other than 2 and 3 fall back to RELEASE, so an unknown value never fails.
		SdkImpl.setEnvironment(environmentType);
	}

	/**
	 * 
	 * 设置SDK是否打印log
	 * 
	 */
	public static void setDebugMode(boolean isDebugMode) {
		SdkImpl.setDebugMode(isDebugMode);
	}

}
