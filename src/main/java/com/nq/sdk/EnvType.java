package com.nq.sdk;

/**
 * The server environment the SDK runs against; its name is the key prefix in url.properties
 * (e.g. "PRODUCTION_XP").
 */
public enum EnvType {
	DEVELOP, RELEASE, VERIFY, PRODUCTION
}
