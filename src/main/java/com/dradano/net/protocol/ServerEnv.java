package com.dradano.net.protocol;

/**
 * 服务器环境类型
 * 
 */
public enum ServerEnv {

	/** 发布环境 */
	release,
	/** 验证环境 */
	verify,
	/** 正式环境 */
	formal;

}
