/*
 * Holds constants: the protocol version that fillCommonParams sends as the version field, the base
 * API and resource URLs for development, test and production servers in En and Cn variants, and an
 * app store link.
 */
package com.dradano.net.protocol;

/**
 * API Config interface.
 */
public interface ApiConfig {

	String apiVersion = "1.0";

	String devApiUrl = "http://192.168.33.186:9080/BOSS_APD_WEB";
	String testApiUrlEn = "http://server-one.example/BOSS_CS_APD";
	String testApiUrlCn = "http://server-two.example/BOSS_CS_APD";
	String prodApiUrlEn = "https://server-three.example/BOSS_CS_APD";
	String prodApiUrlCn = "https://server-four.example/BOSS_CS_APD";

	String devResUrl = "http://192.168.33.186:9080/res";
	String testResUrlEn = "http://server-one.example/res";
	String testResUrlCn = "http://server-two.example/res";
	String prodResUrlEn = "https://server-three.example/res";
	String prodResUrlCn = "https://server-four.example/res";

	String appStoreUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.dradano";
}
