/*
 * Bundle key for news detail bytes, equal in value to the one in NewsDetailHighKeys.
 */
package com.dradano.net.protocol;

public interface NewsDetailKeys {

	String KEY_NEWS_DETAIL_BYTES = "newsDetailByteArray";

}
