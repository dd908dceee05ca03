/*
 * Bundle key for the request URL, the same "url" string that UrlKeys uses.
 */
package com.dradano.net.protocol;

public interface NewsDetailUrlKeys {

	String KEY_URL = "url";

}
