/*
 * Bundle key for a news list request URL; it is the shared "url" string.
 */
package com.dradano.net.protocol;

public interface NewsListUrlKeys {

    String KEY_URL = "url";

}
