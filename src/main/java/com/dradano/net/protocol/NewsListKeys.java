/*
 * Bundle key naming the byte array of a news list.
 */
package com.dradano.net.protocol;

public interface NewsListKeys {

    String KEY_NEWS_LIST_BYTES = "newsListByteArray";

}
