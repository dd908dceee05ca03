/*
 * Bundle key for news detail bytes; it has the same string value as NewsDetailKeys.
 */
package com.dradano.net.protocol;

public interface NewsDetailHighKeys {

    String KEY_NEWS_DETAIL_BYTES = "newsDetailByteArray";

}
